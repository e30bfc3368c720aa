// Stand-in for Tink's KeysetHandle: gives its primitive as the E1 stand-in type asked for.
package A;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.RegistryConfiguration;

import java.security.GeneralSecurityException;

public final class l0_2 {
    private final KeysetHandle handle;

    public l0_2(KeysetHandle handle) {
        this.handle = handle;
    }

    public Object u(Class<?> type) throws GeneralSecurityException {
        return type == E1.a_2.class
                ? new E1.a_2(handle.getPrimitive(RegistryConfiguration.get(), Aead.class))
                : new E1.c_2(handle.getPrimitive(RegistryConfiguration.get(), DeterministicAead.class));
    }
}
