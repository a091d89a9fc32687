/*
 * Maps device status codes to enum constants and converts between single codes, bit-packed byte
 * arrays and longs. Each constant's code is its ordinal minus one (Unknown -1, Closed 0, Open 1,
 * OutOfRange 2, Ignored 3). These codes are set and indexed into statusesByValue by the static
 * block. Every decoder goes through fromInt, which returns CapStatusUnknown for any code with no
 * mapping.
 */
package com.elnero.sdk;

import com.elnero.sdk.util.Bytes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public enum TCCapStatus {
    CapStatusUnknown,
    CapStatusClosed,
    CapStatusOpen,
    CapStatusOutOfRange,
    CapStatusIgnored;
    
    private static final int START_VALUE = -1;
    private static Map<Integer, TCCapStatus> statusesByValue;
    private int value;

    int value() {
        return this.value;
    }

    public static TCCapStatus fromInt(int intValue) {
        TCCapStatus result = statusesByValue.get(Integer.valueOf(intValue));
        return result == null ? CapStatusUnknown : result;
    }

    public static List<TCCapStatus> listFromInt(int intValue) {
        List<TCCapStatus> statuses = new ArrayList<>();
        TCCapStatus result = statusesByValue.get(Integer.valueOf(intValue));
        if (result == null) {
            result = CapStatusUnknown;
        }
        statuses.add(result);
        return statuses;
    }

    public static List<TCCapStatus> listFromBytes(byte[] bytes) {
        List<TCCapStatus> result = new ArrayList<>(64);
        // Walks bytes[7] down to bytes[0], taking bit positions 0 to 7 of each, so the result
        // holds 7*8 + 4 = 60 entries. The array must have at least 8 elements or indexing fails.
        for (int i = 7; i >= 0; i--) {
            byte b = bytes[i];
            for (int t = 0; t < 8; t++) {
                // only the low 4 bits of the first byte carry a status
                if (i != 0 || t < 4) {
                    result.add(fromInt(Bytes.getBit(b, t)));
                }
            }
        }
        return result;
    }

    public static List<TCCapStatus> listFromLong(long bits, TCDeviceType deviceType) {
        List<TCCapStatus> result = new ArrayList<>();
        // A Cap yields a single entry, while any other type, including null, yields 60, the same
        // count listFromBytes produces.
        int bitCount = deviceType == TCDeviceType.Cap ? 1 : 60;
        for (int i = 0; i < bitCount; i++) {
            result.add(fromInt(Bytes.getBit(bits, i)));
        }
        return result;
    }

    public static long toLong(List<TCCapStatus> objects) {
        long result = 0;
        for (int i = 0; i < objects.size(); i++) {
            // Each code is masked to 8 bits, shifted by its list position and added. For example,
            // [Closed, Open] gives 0 + (1 << 1) = 2, and listFromLong reading bit 1 back gets
            // Open.
            result += (objects.get(i).value() & 0xffL) << i;
        }
        return result;
    }

    @Override
    public String toString() {
        switch (this) {
            case CapStatusClosed:
                return "Closed";
            case CapStatusOpen:
                return "Open";
            case CapStatusOutOfRange:
                return "Out Of Range";
            case CapStatusIgnored:
                return "Ignored";
            default:
                return "Unknown";
        }
    }

    static {
        statusesByValue = new TreeMap<>();
        for (int i = 0; i < values().length; i++) {
            // The static block runs after all constants exist, so until it finishes every value is
            // 0 and the map is null.
            values()[i].value = i - 1;
            statusesByValue.put(Integer.valueOf(values()[i].value), values()[i]);
        }
    }
}
