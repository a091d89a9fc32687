/*
 * Holds a link code and its UTF-8 bytes for writing to the device.
 */
package com.elnero.sdk.characteristics;

import com.elnero.sdk.util.Bytes;

import java.io.UnsupportedEncodingException;

@SuppressWarnings("unused")
public final class LinkPhoneCharacteristic {
    private String code;

    /**
     * Stays this empty array if the encoding call throws UnsupportedEncodingException.
     */
    private byte[] dataBytes = new byte[0];

    private LinkPhoneCharacteristic(String code) {
        this.code = code;

        try {
            // A null code throws NullPointerException here, and create passes it on to its caller.
            dataBytes = code.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static LinkPhoneCharacteristic create(String code) {
        return new LinkPhoneCharacteristic(code);
    }

    public String getCode() {
        return code;
    }

    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "LinkPhoneCharacteristic{" +
                "code='" + code + '\'' +
                ", dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }
}
