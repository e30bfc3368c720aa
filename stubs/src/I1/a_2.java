// Stand-in for Tink's TinkFipsUtil: whether only FIPS primitives may be used.
package I1;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

public final class a_2 {
    public static boolean a() {
        return TinkFipsUtil.useOnlyFips();
    }
}
