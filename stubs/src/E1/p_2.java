// Stand-in for Tink's Registry: registers the deterministic AEAD wrapper and the AES-SIV key manager.
package E1;

import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;

import java.security.GeneralSecurityException;

public final class p_2 {
    public static void h(J1.c_2 wrapper) throws GeneralSecurityException {
        DeterministicAeadWrapper.register();
    }

    public static void f(F1.h_2 manager, boolean newKeyAllowed) throws GeneralSecurityException {
        AesSivKeyManager.register(newKeyAllowed);
    }
}
