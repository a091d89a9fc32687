/*
 * Checks the byte layouts of single characteristics. It covers an alarm action's encoding, cap
 * versus box status decoding by value length, and the three extra status bits. It also checks the
 * passkey rule: peripheral and central passkeys are HMAC-SHA256 of the two addresses in opposite
 * orders, keyed by the key store's secret and cut to the passkey length.
 */
package com.elnero.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.elnero.sdk.characteristics.CapStatusCharacteristic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CharacteristicsTest {

    private static final byte[] PERIPHERAL = {0x0A, 0x0B, 0x0C, 0x00, 0x00, 0x01};
    private static final byte[] CENTRAL = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};

    @Test
    public void anAlarmActionIsWrittenHighByteFirst() {
        // Compares one fixed default action byte for byte, so any change to its field order or
        // width shows up here.
        assertArrayEquals(new byte[]{0, 100, 0, (byte) 152, 2, 5, 5, 16, 3, 1, 9, 5, 25},
                TCDefaultAlarmActions.get().get(0).getDataBytes());
    }

    @Test
    public void aCapStatusIsOneStatusAndABoxStatusIsSixty() {
        // A two-byte value is read as a cap: the flags byte, then a status of 1, which means open.
        CapStatusCharacteristic cap = CapStatusCharacteristic.create(value(UUIDS.CapStatusCharacteristic, 0, 1));
        assertEquals(Arrays.asList(TCCapStatus.CapStatusOpen), cap.getDeviceStatus());

        // slot 0 is the lowest bit of the last byte, slot 59 the fourth bit of the first
        CapStatusCharacteristic box = CapStatusCharacteristic.create(value(UUIDS.CapStatusCharacteristic, 0, 8, 0, 0, 0, 0, 0, 0, 1));
        // A nine-byte value is read as a box: the flags byte, then eight status bytes that yield
        // 60 slots.
        assertEquals(60, box.getDeviceStatus().size());
        assertEquals(TCCapStatus.CapStatusOpen, box.getDeviceStatus().get(0));
        assertEquals(TCCapStatus.CapStatusOpen, box.getDeviceStatus().get(59));
        assertEquals(TCCapStatus.CapStatusClosed, box.getDeviceStatus().get(1));

        // A value under another UUID gives null, whatever its bytes are.
        assertNull(CapStatusCharacteristic.create(value(UUIDS.CurrentRecordCharacteristic, 0, 1)));
    }

    @Test
    public void eachExtraStatusFlagHasItsBit() {
        // Flag byte 1 sets only bit 0, 2 sets only bit 1, and 4 sets only bit 2.
        CapStatusCharacteristic reset = CapStatusCharacteristic.create(value(UUIDS.CapStatusCharacteristic, 1, 0));
        CapStatusCharacteristic timeFix = CapStatusCharacteristic.create(value(UUIDS.CapStatusCharacteristic, 4, 0));

        assertTrue(reset.isExtraStatusReset());
        assertFalse(reset.isExtraStatusStorageInit());
        assertTrue(CapStatusCharacteristic.create(value(UUIDS.CapStatusCharacteristic, 2, 0)).isExtraStatusStorageInit());
        assertTrue(timeFix.isExtraStatusTimeFix());
        assertFalse(timeFix.isExtraStatusReset());
    }

    @Test
    public void keyGenAcceptsOnlyThePasskeyDerivedForTheSameAddresses() throws Exception {
        KeyStore keyStore = KeyStore.create(RuntimeEnvironment.getApplication());
        KeyGen keyGen = new KeyGen(keyStore);

        // The peripheral's passkey must be the HMAC over the peripheral address and then the
        // central address; swapping the order is rejected.
        assertTrue(keyGen.isValidPeripheralPasskey(PERIPHERAL, CENTRAL, PassKeyCharacteristic.create(hmac(keyStore, PERIPHERAL, CENTRAL))));
        assertFalse(keyGen.isValidPeripheralPasskey(PERIPHERAL, CENTRAL, PassKeyCharacteristic.create(hmac(keyStore, CENTRAL, PERIPHERAL))));
        // The central passkey is the HMAC over the central address and then the peripheral
        // address.
        assertArrayEquals(hmac(keyStore, CENTRAL, PERIPHERAL), keyGen.generateCentralPasskey(PERIPHERAL, CENTRAL).getDataBytes());
    }

    /**
     * Computes the expected passkey independently of the SDK: HMAC-SHA256 keyed by the stored
     * secret over first and then second, truncated to PassKeyCharacteristic.LENGTH.
     */
    private static byte[] hmac(KeyStore keyStore, byte[] first, byte[] second) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(keyStore.getSecret(), "HmacSHA256"));
        mac.update(first);
        mac.update(second);
        return Arrays.copyOf(mac.doFinal(), PassKeyCharacteristic.LENGTH);
    }

    /**
     * Builds a characteristic holding the given values, each cast to a byte, so 255 would be
     * stored as -1. Properties and permissions are both 0.
     */
    private static BluetoothGattCharacteristic value(UUID uuid, int... bytes) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, 0, 0);
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            value[i] = (byte) bytes[i];
        }
        characteristic.setValue(value);
        return characteristic;
    }
}
