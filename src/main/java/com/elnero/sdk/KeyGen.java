package com.elnero.sdk;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Derives the pairing passkeys from the two MAC addresses with the shared secret: an HMAC-SHA256
 * truncated to the passkey length. The peripheral passkey hashes the peripheral address then the
 * central one; the central passkey hashes them the other way round.
 */
final class KeyGen {

    private final KeyStore keyStore;

    KeyGen(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    boolean isValidPeripheralPasskey(byte[] peripheralMacAddress, byte[] centralMacAddress, PassKeyCharacteristic passkey) {
        return derive(peripheralMacAddress, centralMacAddress).equals(passkey);
    }

    PassKeyCharacteristic generateCentralPasskey(byte[] peripheralMacAddress, byte[] centralMacAddress) {
        return derive(centralMacAddress, peripheralMacAddress);
    }

    private PassKeyCharacteristic derive(byte[] first, byte[] second) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyStore.getSecret(), "HmacSHA256"));
            mac.update(first);
            mac.update(second);
            return PassKeyCharacteristic.create(Arrays.copyOf(mac.doFinal(), PassKeyCharacteristic.LENGTH));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
