// Robolectric runner for the host: installs the device keystore stand-in before any test runs.
package host;

import java.security.Security;

import keystore.AndroidKeyStoreStandIn;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

public class HostRunner extends RobolectricTestRunner {
    static {
        // Added last (a no-op when present), so plain AES lookups keep the JDK's providers.
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
