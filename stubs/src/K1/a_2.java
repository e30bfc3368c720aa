// Stand-in for security-crypto's AndroidKeysetManager.Builder: hands on to Tink's.
package K1;

import android.content.Context;

import com.google.crypto.tink.KeyTemplate;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

public final class a_2 {
    public KeyTemplate f;
    public Context a;
    public String b;
    public String c;
    public String d;

    public b_2 c() throws GeneralSecurityException, IOException {
        return new b_2(new AndroidKeysetManager.Builder().withKeyTemplate(f).withSharedPref(a, b, c)
                .withMasterKeyUri(d).build());
    }
}
