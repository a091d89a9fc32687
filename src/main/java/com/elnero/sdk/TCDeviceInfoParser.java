/*
 * Derives device facts from advertised names and scan record text: the type from the name prefix,
 * the cap code from the first digit pattern in the record, and the number of slots from the type
 * and name.
 */
package com.elnero.sdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TCDeviceInfoParser {
    TCDeviceInfoParser() {
    }

    /**
     * Matching ignores case, so "ICAP-1" is a Cap. A name with neither prefix returns null, which
     * callers must handle.
     */
    TCDeviceType parseType(String name) {
        String lowercaseName = name.toLowerCase();
        if (lowercaseName.startsWith("icap")) {
            return TCDeviceType.Cap;
        }
        if (lowercaseName.startsWith("ibox")) {
            return TCDeviceType.Box;
        }
        return null;
    }

    String parseCapCode(String scanRecord) {
        String scanRecordSegment;
        // Only the first 19 characters are searched. For example, "1234-5678 rest" returns
        // "12345678", and text with no 4-digit, dash, 4-digit run returns null.
        if (scanRecord.length() > 19) {
            scanRecordSegment = scanRecord.substring(0, 19);
        } else {
            scanRecordSegment = scanRecord;
        }
        Pattern pattern = Pattern.compile("[0-9]{4}-[0-9]{4}");
        Matcher matcher = pattern.matcher(scanRecordSegment);
        if (!matcher.find()) {
            return null;
        }
        return matcher.group(0).replace("-", "");
    }

    int parseSlotCount(TCDeviceType type, String name) {
        if (type == TCDeviceType.Cap) {
            return 1;
        }
        // A null or unknown type has no slots, so it returns 0.
        if (type != TCDeviceType.Box) {
            return 0;
        }
        String lowercaseName = name.toLowerCase();
        // Checks the fixed model prefixes first, so "ibox28-x" returns 28 before the generic split
        // below runs.
        if (lowercaseName.startsWith("ibox28")) {
            return 28;
        }
        if (lowercaseName.startsWith("ibox21")) {
            return 21;
        }
        if (lowercaseName.startsWith("ibox14")) {
            return 14;
        }
        // For "ibox35-a" the split gives ["ibox35", "a"], so "35" parses to 35. A name with no
        // dash, or with non-digits after "ibox", reaches the fallback below.
        String[] nameParts = lowercaseName.split("-");
        if (nameParts.length >= 2) {
            // the digits following "ibox" give the slot count
            String slotCount = nameParts[0].substring(nameParts[0].indexOf("ibox") + "ibox".length());
            try {
                return Integer.parseInt(slotCount);
            } catch (NumberFormatException e) {
            }
        }
        // Any Box name whose slot count cannot be read gets 7.
        return 7;
    }
}
