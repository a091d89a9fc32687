/*
 * Packs the settings of one alarm action into a byte array. The nested builder collects int
 * fields, each 0 by default, and build hands the builder to the private constructor, which masks
 * each field into its slot. No value is range-checked, so an out-of-range field is cut down to its
 * slot width. getDataBytes gives the packed array, and toString shows it in hex.
 */
package com.elnero.sdk.characteristics;

import com.elnero.sdk.util.Bytes;

/**
 * One alarm action, as written to the cap. Fixed 13-byte layout, multi-byte values high byte
 * first:
 * 0 action index, 1 power level, 2-3 high-frequency advertising interval, 4 high-frequency
 * advertising duration, 5-6 low-frequency advertising interval, 7 low-frequency advertising
 * duration, 8 LED colour, 9 LED burst duration, 10 LED burst interval, 11 LED bursts total
 * duration, 12 LED intensity. Fields the builder is not given are 0.
 */
public final class AlarmActionCharacteristic {

    /**
     * The length is fixed at 13 whatever the builder holds, and the constructor sets every slot.
     */
    private final byte[] dataBytes = new byte[13];

    private AlarmActionCharacteristic(Builder builder) {
        // Each one-byte slot keeps only the low 8 bits: an ledIntensity of 260 is stored as 4, and
        // -1 becomes 0xFF.
        dataBytes[0] = (byte) (builder.actionIndex & 0xFF);
        dataBytes[1] = (byte) (builder.powerLevel & 0xFF);
        // Two-byte slots store the high byte first. Since >> binds tighter than &, the high byte
        // is (value >> 8) & 0xFF. An interval of 1600 (0x0640) puts 0x06 in slot 2 and 0x40 in
        // slot 3. Bits above 16 are dropped, so 70000 is stored as 4464 (0x1170).
        dataBytes[2] = (byte) (builder.highFrequencyAdvertisingInterval >> 8 & 0xFF);
        dataBytes[3] = (byte) (builder.highFrequencyAdvertisingInterval & 0xFF);
        dataBytes[4] = (byte) (builder.highFrequencyAdvertisingDuration & 0xFF);
        // Splits the low-frequency interval the same way, into slots 5 and 6.
        dataBytes[5] = (byte) (builder.lowFrequencyAdvertisingInterval >> 8 & 0xFF);
        dataBytes[6] = (byte) (builder.lowFrequencyAdvertisingInterval & 0xFF);
        dataBytes[7] = (byte) (builder.lowFrequencyAdvertisingDuration & 0xFF);
        dataBytes[8] = (byte) (builder.ledColor & 0xFF);
        dataBytes[9] = (byte) (builder.ledBurstDuration & 0xFF);
        dataBytes[10] = (byte) (builder.ledBurstInterval & 0xFF);
        dataBytes[11] = (byte) (builder.ledBurstsTotalDuration & 0xFF);
        dataBytes[12] = (byte) (builder.ledIntensity & 0xFF);
    }

    /**
     * Each call returns a fresh builder with every field at 0.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the internal array, not a copy, so changes made by the caller alter this object.
     */
    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "AlarmActionCharacteristic{" +
                "dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }

    /**
     * Setters return the builder for chaining; setting a field twice keeps the last value.
     */
    public static final class Builder {
        private int actionIndex;
        private int powerLevel;
        private int highFrequencyAdvertisingInterval;
        private int highFrequencyAdvertisingDuration;
        private int lowFrequencyAdvertisingInterval;
        private int lowFrequencyAdvertisingDuration;
        private int ledColor;
        private int ledBurstDuration;
        private int ledBurstInterval;
        private int ledBurstsTotalDuration;
        private int ledIntensity;

        private Builder() {
        }

        public Builder actionIndex(int actionIndex) {
            this.actionIndex = actionIndex;
            return this;
        }

        public Builder powerLevel(int powerLevel) {
            this.powerLevel = powerLevel;
            return this;
        }

        public Builder highFrequencyAdvertisingInterval(int highFrequencyAdvertisingInterval) {
            this.highFrequencyAdvertisingInterval = highFrequencyAdvertisingInterval;
            return this;
        }

        public Builder highFrequencyAdvertisingDuration(int highFrequencyAdvertisingDuration) {
            this.highFrequencyAdvertisingDuration = highFrequencyAdvertisingDuration;
            return this;
        }

        public Builder lowFrequencyAdvertisingInterval(int lowFrequencyAdvertisingInterval) {
            this.lowFrequencyAdvertisingInterval = lowFrequencyAdvertisingInterval;
            return this;
        }

        public Builder lowFrequencyAdvertisingDuration(int lowFrequencyAdvertisingDuration) {
            this.lowFrequencyAdvertisingDuration = lowFrequencyAdvertisingDuration;
            return this;
        }

        public Builder ledColor(int ledColor) {
            this.ledColor = ledColor;
            return this;
        }

        public Builder ledBurstDuration(int ledBurstDuration) {
            this.ledBurstDuration = ledBurstDuration;
            return this;
        }

        public Builder ledBurstInterval(int ledBurstInterval) {
            this.ledBurstInterval = ledBurstInterval;
            return this;
        }

        public Builder ledBurstsTotalDuration(int ledBurstsTotalDuration) {
            this.ledBurstsTotalDuration = ledBurstsTotalDuration;
            return this;
        }

        public Builder ledIntensity(int ledIntensity) {
            this.ledIntensity = ledIntensity;
            return this;
        }

        /**
         * Values are copied into the byte array at construction, so later setter calls do not
         * change objects already built, and build can be called again for another one.
         */
        public AlarmActionCharacteristic build() {
            return new AlarmActionCharacteristic(this);
        }
    }
}
