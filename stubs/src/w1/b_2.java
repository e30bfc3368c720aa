// Stand-in for security-crypto's EncryptedSharedPreferences: names encrypted deterministically,
// values with the Aead (associated data: the name), both stored as base64.
package w1;

import android.content.SharedPreferences;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

public final class b_2 implements SharedPreferences {
    private final SharedPreferences prefs;
    private final Aead values;
    private final DeterministicAead keys;

    public b_2(SharedPreferences prefs, Aead values, DeterministicAead keys) {
        this.prefs = prefs;
        this.values = values;
        this.keys = keys;
    }

    private static RuntimeException no() {
        return new UnsupportedOperationException();
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private String key(String name) {
        try {
            // Names are encrypted with empty associated data, whereas EncryptedSharedPreferences
            // uses the file name there.
            return Base64.getEncoder().encodeToString(keys.encryptDeterministically(utf8(name), new byte[0]));
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public String getString(String name, String defValue) {
        String stored = prefs.getString(key(name), null);
        try {
            return stored == null ? defValue
                    : new String(values.decrypt(Base64.getDecoder().decode(stored), utf8(name)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException(e);
        }
    }

    @Override
    public Editor edit() {
        Editor editor = prefs.edit();
        return new Editor() {
            @Override
            public Editor putString(String name, String value) {
                try {
                    editor.putString(key(name), Base64.getEncoder().encodeToString(values.encrypt(utf8(value), utf8(name))));
                } catch (GeneralSecurityException e) {
                    throw new SecurityException(e);
                }
                return this;
            }

            @Override
            public Editor remove(String name) {
                editor.remove(key(name));
                return this;
            }

            @Override
            public void apply() {
                editor.apply();
            }

            // Only putString, remove and apply work here, and every other editor method throws,
            // unlike EncryptedSharedPreferences, whose editor supports all types, clear and
            // commit.
            public Editor putStringSet(String k, Set<String> v) { throw no(); }
            public Editor putInt(String k, int v) { throw no(); }
            public Editor putLong(String k, long v) { throw no(); }
            public Editor putFloat(String k, float v) { throw no(); }
            public Editor putBoolean(String k, boolean v) { throw no(); }
            public Editor clear() { throw no(); }
            public boolean commit() { throw no(); }
        };
    }

    /**
     * Every read other than getString throws here, including contains and listener registration,
     * all of which EncryptedSharedPreferences supports.
     */
    public Map<String, ?> getAll() { throw no(); }
    public Set<String> getStringSet(String k, Set<String> d) { throw no(); }
    public int getInt(String k, int d) { throw no(); }
    public long getLong(String k, long d) { throw no(); }
    public float getFloat(String k, float d) { throw no(); }
    public boolean getBoolean(String k, boolean d) { throw no(); }
    public boolean contains(String k) { throw no(); }
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { throw no(); }
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { throw no(); }
}
