// Stand-in for security-crypto's AndroidKeysetManager: field a is its keyset manager.
package K1;

import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.security.GeneralSecurityException;

public final class b_2 {
    public final Manager a;

    b_2(AndroidKeysetManager manager) {
        a = new Manager(manager);
    }

    // Stand-in for Tink's KeysetManager: c() gives the current keyset handle.
    public static final class Manager {
        private final AndroidKeysetManager manager;

        Manager(AndroidKeysetManager manager) {
            this.manager = manager;
        }

        public KeysetHandle c() throws GeneralSecurityException {
            return manager.getKeysetHandle();
        }
    }
}
