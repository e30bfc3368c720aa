/*
 * Keeps one AuthToken in an encrypted SharedPreferences file named swimming_log_auth and rebuilds
 * it from JSON on demand. The constructor first makes sure an AES-256 GCM master key exists in the
 * Android Keystore and registers Tink AEAD support. It then builds two keysets, AES256_SIV and
 * AES256_GCM, each pointed at that master key by URI, and wraps the raw preferences with both
 * primitives. load, save and clear all touch the single KEY_TOKEN entry through that wrapper, so
 * they work only on a fully constructed store.
 */
package com.lanvitor.swimminglog.data;

import E1.p_2;

import F1.f;
import F1.h_2;

import Q1.F;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.DeterministicAead;
import com.google.crypto.tink.KeyTemplates;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.lanvitor.swimminglog.mi.AuthToken;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;

import javax.crypto.KeyGenerator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import w1.c_2;

public final class AuthTokenStore {
    public static final Companion Companion = new Companion(null);
    /**
     * Every token lives under this one key, so saving replaces the previous token rather than
     * adding another.
     */
    private static final String KEY_TOKEN = "auth_token_json";
    public static final int $stable = 8;

    /**
     * All reads and writes go through the w1.b_2 wrapper built at the end of the constructor,
     * never through the raw file.
     */
    private final SharedPreferences prefs;

    // Opens "swimming_log_auth" as encrypted preferences whose keysets are wrapped by an Android Keystore master key.
    public AuthTokenStore(Context context) {
        try {
            context.getApplicationContext();
            // The fixed alias means every store in the app shares one master key; the purposes are
            // the encrypt-and-decrypt pair named in the check below.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
            if (spec == null) {
                throw new NullPointerException("KeyGenParameterSpec was null after build() check");
            }
            // Each check compares the built spec against AES-256, GCM, encrypt-and-decrypt and
            // NoPadding, and throws IllegalArgumentException naming the value it actually found.
            if (spec.getKeySize() != 256) {
                String message = "invalid key size, want 256 bits got " + spec.getKeySize() + " bits";
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                String message = "invalid block mode, want GCM got " + Arrays.toString(spec.getBlockModes());
                throw new IllegalArgumentException(message);
            }
            if (spec.getPurposes() != (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) {
                String message = "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + spec.getPurposes();
                throw new IllegalArgumentException(message);
            }
            if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                String message = "invalid padding mode, want NoPadding got " + Arrays.toString(spec.getEncryptionPaddings());
                throw new IllegalArgumentException(message);
            }
            // The builder above never asks for user authentication, so this passes; a spec that
            // required it with a validity below one second would be rejected.
            if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
            }
            // The alias check and key generation run under one monitor, so two threads in this
            // block cannot both find the alias absent and both generate a key.
            synchronized (c_2.a) {
                String keystoreAlias = spec.getKeystoreAlias();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // A KeyStore must be loaded before containsAlias; the Android Keystore takes no
                // stream or password, hence null.
                keyStore.load(null);
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(spec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        String message = e.getMessage();
                        throw new GeneralSecurityException(message, e);
                    }
                }
            }
            String masterKeyAlias = spec.getKeystoreAlias();
            p_2.h(J1.c_2.b);
            // The DeterministicAead factory reaches p_2.f only outside FIPS-only mode, while
            // AeadConfig.register runs in both cases.
            if (!TinkFipsUtil.useOnlyFips()) {
                f[] factories = {new f(DeterministicAead.class, 9)};
                p_2.f(new h_2(F.class, factories, 8), true);
            }
            AeadConfig.register();
            Context applicationContext = context.getApplicationContext();
            K1.a_2 keyKeysetBuilder = new K1.a_2();
            // AES256_SIV is deterministic, so equal inputs give equal outputs. The value keyset
            // below uses AES256_GCM, whose outputs differ on each call.
            keyKeysetBuilder.f = KeyTemplates.get("AES256_SIV");
            // A null application context stops setup here, before either keyset is built.
            if (applicationContext == null) {
                throw new IllegalArgumentException("need an Android context");
            }
            keyKeysetBuilder.a = applicationContext;
            // The key and value keysets differ only in name and template; the file name and master
            // key URI are the same for both.
            keyKeysetBuilder.b = "__androidx_security_crypto_encrypted_prefs_key_keyset__";
            keyKeysetBuilder.c = "swimming_log_auth";
            String keyKeysetUri = "android-keystore://" + masterKeyAlias;
            if (!keyKeysetUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyKeysetBuilder.d = keyKeysetUri;
            K1.b_2 keyKeysetManager = keyKeysetBuilder.c();
            KeysetHandle keyKeysetHandle;
            synchronized (keyKeysetManager) {
                keyKeysetHandle = keyKeysetManager.a.c();
            }
            K1.a_2 valueKeysetBuilder = new K1.a_2();
            valueKeysetBuilder.f = KeyTemplates.get("AES256_GCM");
            valueKeysetBuilder.a = applicationContext;
            valueKeysetBuilder.b = "__androidx_security_crypto_encrypted_prefs_value_keyset__";
            valueKeysetBuilder.c = "swimming_log_auth";
            String valueKeysetUri = "android-keystore://" + masterKeyAlias;
            if (!valueKeysetUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueKeysetBuilder.d = valueKeysetUri;
            K1.b_2 valueKeysetManager = valueKeysetBuilder.c();
            KeysetHandle valueKeysetHandle;
            synchronized (valueKeysetManager) {
                valueKeysetHandle = valueKeysetManager.a.c();
            }
            // The SIV keyset yields a DeterministicAead and the GCM keyset an Aead. w1.b_2 takes
            // the value primitive before the key primitive.
            DeterministicAead keyPrimitive = keyKeysetHandle.getPrimitive(DeterministicAead.class);
            Aead valuePrimitive = valueKeysetHandle.getPrimitive(Aead.class);
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("swimming_log_auth", Context.MODE_PRIVATE);
            this.prefs = new w1.b_2(sharedPreferences, valuePrimitive, keyPrimitive);
        } catch (Throwable error) {
            // Every failure, checked or not, leaves as the original exception, so a keystore or
            // keyset error aborts construction and, through SwimmingLogApp.onCreate, application
            // start.
            throw rethrow(error);
        }
    }

    public final AuthToken load() {
        String json = this.prefs.getString(KEY_TOKEN, null);
        // A missing entry and a blank string both return null without parsing.
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // optString gives an empty string for absent fields, so partial JSON still builds
                // a token; only region falls back, to "ru". For example {"user_id":"42"} yields
                // userId "42", region "ru" and empty strings elsewhere.
                String userId = object.optString("user_id");
                String cUserId = object.optString("c_user_id");
                String serviceToken = object.optString("service_token");
                String ssecurity = object.optString("ssecurity");
                String passToken = object.optString("pass_token");
                String deviceId = object.optString("device_id");
                String region = object.optString("region", "ru");
                String username = object.optString("username");
                return new AuthToken(userId, cUserId, serviceToken, ssecurity, passToken, deviceId, region, username);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public final void save(AuthToken token) {
        // token must be non-null. apply() writes in the background and reports no failure to the
        // caller.
        this.prefs.edit().putString(KEY_TOKEN, token.toJson()).apply();
    }

    public final void clear() {
        // Removes only the token entry; any other entries in the file stay.
        this.prefs.edit().remove(KEY_TOKEN).apply();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so the original throwable propagates as-is. The
        // caller's throw only tells the compiler that the path ends there.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
