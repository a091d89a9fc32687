package com.elnero.sdk.util;

public final class Bytes {
    public static String toHexString(byte[] input) {
        // Null or empty input yields an empty string.
        String result = "";
        if (input != null && input.length > 0) {
            StringBuilder builder = new StringBuilder(input.length);
            for (byte b : input) {
                // Each byte becomes two uppercase hex digits and a space, e.g. {0x0A, 0xFF} gives
                // "0A FF " with a trailing space.
                builder.append(String.format("%02X ", b));
            }

            result = builder.toString();
        }

        return result;
    }

    public static byte getBit(int value, int position) {
        // The cast keeps the low 8 bits after shifting; masking with 1 gives the bit at position,
        // e.g. value 6, position 1 gives 1.
        byte rightMove = (byte) (value >> position);
        //将最高位置1，其余位置0，同1求于操作，得到bite中某位的值
        return (byte) (rightMove & 0x01);

    }

    public static byte getBit(long value, int position) {
        byte rightMove = (byte) (value >> position);
        //将最高位置1，其余位置0，同1求于操作，得到byte中某位的值
        return (byte) (rightMove & 0x01);
    }
    /**
     * Converts from signed bytes to an unsigned value.
     * @param b signed byte value
     * @return int The given byte as an unsigned int.
     */
    public static int toInt(byte b) {
        int unsignedByte = b & 0xff;
        return unsignedByte;
    }
    /**
     * Converts from signed bytes to an unsigned value.
     * @param b signed byte value
     * @return long The given byte as an unsigned value.
     */
    public static long toLong(byte b) {
        long unsignedByte = b & 0xFF;
        return unsignedByte;
    }
    /**
     * Converts from a signed int to an unsigned value.
     * @param b signed int value
     * @return long The given int as an unsigned value.
     */
    public static long toLong(int b) {
        long unsignedByte = b & 0xFFFFFFFFL;
        return unsignedByte;
    }
    public static short toShort(byte b) {
        short unsignedShort = (short)b;
        // The mask maps the byte to 0..255, e.g. -1 becomes 255.
        return (short) (unsignedShort&0xFF);
    }
}
