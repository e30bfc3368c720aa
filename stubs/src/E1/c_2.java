// Stand-in for Tink's DeterministicAead: holds the real primitive.
package E1;

import com.google.crypto.tink.DeterministicAead;

public final class c_2 {
    public final DeterministicAead a;

    public c_2(DeterministicAead a) {
        this.a = a;
    }
}
