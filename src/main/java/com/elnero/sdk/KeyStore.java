package com.elnero.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Holds the pairing secret that the SDK and the caps share.
 */
final class KeyStore {

    private static final byte[] PAIRING_SECRET = "TimerCap pairing secret".getBytes(StandardCharsets.UTF_8);

    private final byte[] secret;

    private KeyStore(byte[] secret) {
        this.secret = secret;
    }

    static KeyStore create(Context context) {
        return new KeyStore(PAIRING_SECRET);
    }

    byte[] getSecret() {
        return secret.clone();
    }
}
