/*
 * Checks how advertised names are parsed: the device type comes from the name's prefix regardless
 * of case. The cap code is the first code of four digits, a dash and four digits within the first
 * nineteen characters, with the dash dropped. The slot count comes from the type and the number
 * after the box prefix.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DeviceInfoParserTest {

    private final TCDeviceInfoParser parser = new TCDeviceInfoParser();

    @Test
    public void typeComesFromTheNamePrefix() {
        assertEquals(TCDeviceType.Cap, parser.parseType("iCap 1234-5678"));
        assertEquals(TCDeviceType.Box, parser.parseType("IBOX7-1234-5678"));
        assertNull(parser.parseType("Headset"));
    }

    @Test
    public void capCodeIsTheFirstCodeInTheFirstNineteenCharacters() {
        assertEquals("12345678", parser.parseCapCode("iCap 1234-5678 9999-0000"));
        // The code here ends past the nineteenth character, so no code is found.
        assertNull(parser.parseCapCode("iCap long name 1234-5678"));
    }

    @Test
    public void slotCountFollowsTheType() {
        assertEquals(1, parser.parseSlotCount(TCDeviceType.Cap, "iCap 1234-5678"));
        assertEquals(28, parser.parseSlotCount(TCDeviceType.Box, "iBox28-1234-5678"));
        assertEquals(9, parser.parseSlotCount(TCDeviceType.Box, "iBox9-1234-5678"));
        // A box name with no number defaults to seven slots.
        assertEquals(7, parser.parseSlotCount(TCDeviceType.Box, "iBox 1234"));
        // No type gives zero slots.
        assertEquals(0, parser.parseSlotCount(null, "Headset"));
    }
}
