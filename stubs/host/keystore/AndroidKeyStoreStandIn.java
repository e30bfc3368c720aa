// Stand-in for the device's "AndroidKeyStore" JCA provider: AES keys made from the spec, kept in memory.
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {
    /**
     * Keys live only in this static map and are gone when the JVM exits; the device keystore keeps
     * them.
     */
    static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1", "device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    static RuntimeException no() {
        return new UnsupportedOperationException();
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
        public void engineDeleteEntry(String a) { KEYS.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public int engineSize() { return KEYS.size(); }
        public void engineLoad(InputStream i, char[] p) { }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw no(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw no(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw no(); }
        public void engineStore(OutputStream o, char[] p) { throw no(); }
    }

    // The spec is a class of Robolectric's sandbox loader, so it is read by reflection.
    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private int bits;

        /**
         * Only the alias and size are read; the spec's purposes, block modes and padding, which
         * the device keystore enforces, are ignored.
         */
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) throws InvalidAlgorithmParameterException {
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                bits = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        protected void engineInit(SecureRandom r) { throw no(); }
        protected void engineInit(int n, SecureRandom r) { throw no(); }

        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[bits / 8];
            new SecureRandom().nextBytes(bytes);
            // getEncoded returns these raw bytes; device keystore keys give null.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }
}
