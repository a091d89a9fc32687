package com.elnero.sdk;

/**
 * Thrown when a cap's peripheral passkey does not match the one derived for its addresses.
 */
public class TCAuthenticationException extends Exception {

    public TCAuthenticationException(String deviceAddress) {
        super("Authentication failed: " + deviceAddress);
    }
}
