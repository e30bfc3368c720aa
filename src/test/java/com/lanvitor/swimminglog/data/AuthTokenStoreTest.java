/*
 * Saves an AuthToken through one AuthTokenStore and reads it back through a second one, so the
 * value has to come from the preferences file and not from the first store's memory. It then scans
 * the raw preference map for a plain key name and for secret parts of the values. Last, it checks
 * that clear() leaves nothing a new store can load.
 */
package com.lanvitor.swimminglog.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanvitor.swimminglog.mi.AuthToken;

import host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class AuthTokenStoreTest {
    @Test
    public void tokenIsStoredEncryptedAndReadByANewStore() {
        Context context = RuntimeEnvironment.getApplication();
        AuthToken token = new AuthToken("1001", "c1001", "svc-SECRET", "ssec-SECRET", "pass-SECRET", "dev-7", "de", "swimmer");
        new AuthTokenStore(context).save(token);

        AuthTokenStore store = new AuthTokenStore(context);
        assertEquals(token, store.load());
        // getAll().toString() holds keys and values alike, so "auth_token_json" and
        // "service_token" test the key names, while "SECRET" and "swimmer" test the stored values.
        String raw = context.getSharedPreferences("swimming_log_auth", Context.MODE_PRIVATE).getAll().toString();
        for (String plain : new String[] {"auth_token_json", "service_token", "SECRET", "swimmer"}) {
            assertFalse(plain + " stored in plain text", raw.contains(plain));
        }

        store.clear();
        assertNull(new AuthTokenStore(context).load());
    }
}
