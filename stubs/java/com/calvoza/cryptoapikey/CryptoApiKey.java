package com.calvoza.cryptoapikey;

import android.content.Context;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stand-in for the maker's key holder. It hands out placeholder values for the replacement servers
 * in stubs/ and decodes nothing: index 0 is the image-search key, index 1 a service-account key
 * made on this machine, whose token endpoint is the system property "releam.tokenUrl".
 */
public final class CryptoApiKey {
    public static final CryptoApiKey Companion = new CryptoApiKey();
    private static String privateKey;

    private CryptoApiKey() {
    }

    public static void init(Context context) {
    }

    public String lookupKey(int index) {
        return index == 0 ? "local-image-search-key" : serviceAccount();
    }

    /** The account's JSON with the current token endpoint; the key is made once. */
    private static synchronized String serviceAccount() {
        if (privateKey == null) {
            KeyPairGenerator generator;
            try {
                generator = KeyPairGenerator.getInstance("RSA");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            generator.initialize(2048);
            privateKey = Base64.getMimeEncoder(64, "\n".getBytes())
                    .encodeToString(generator.generateKeyPair().getPrivate().getEncoded()).replace("\n", "\\n");
        }
        return "{\"type\":\"service_account\",\"project_id\":\"releam-local\","
                + "\"private_key_id\":\"local\",\"private_key\":\"-----BEGIN PRIVATE KEY-----\\n" + privateKey
                + "\\n-----END PRIVATE KEY-----\\n\",\"client_email\":\"releam@localhost\",\"client_id\":\"1\","
                + "\"token_uri\":\"" + System.getProperty("releam.tokenUrl", "http://127.0.0.1:1/token") + "\"}";
    }
}
