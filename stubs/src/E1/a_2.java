// Stand-in for Tink's Aead: holds the real primitive.
package E1;

import com.google.crypto.tink.Aead;

public final class a_2 {
    public final Aead a;

    public a_2(Aead a) {
        this.a = a;
    }
}
