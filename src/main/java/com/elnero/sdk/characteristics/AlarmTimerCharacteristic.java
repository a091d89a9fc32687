/*
 * Packs one alarm timer into the fixed byte value the cap is written with. A builder collects the
 * twelve fields as ints, each zero until set, and build passes the builder to the private
 * constructor. The constructor writes every field into one array at its offset: one-byte fields
 * keep only their low eight bits, and the three countdowns go through putInt. The array is filled
 * once in the constructor, and getDataBytes and toString only read it.
 */
package com.elnero.sdk.characteristics;

import com.elnero.sdk.util.Bytes;

/**
 * One alarm timer, as written to the cap. Fixed 21-byte layout, multi-byte values high byte
 * first:
 * 0 alarm index, 1 slot index, 2-7 action indexes for early dose, on-time dose, late dose, early
 * event, on-time event and late event, 8-11 seconds to the next early dose, 12-15 seconds to the
 * next on-time dose, 16-19 seconds to the next late dose, 20 next alarm index.
 */
public final class AlarmTimerCharacteristic {

    /**
     * Its length of 21 matches the layout in the class comment, and the constructor writes every
     * offset from 0 to 20.
     */
    private final byte[] dataBytes = new byte[21];

    /**
     * Index fields over 255 wrap, because & 0xFF keeps only the low byte. An index of 257 is
     * written as 1, and -1 is written as 0xFF.
     */
    private AlarmTimerCharacteristic(Builder builder) {
        dataBytes[0] = (byte) (builder.alarmIndex & 0xFF);
        dataBytes[1] = (byte) (builder.slotIndex & 0xFF);
        dataBytes[2] = (byte) (builder.actionIndexForEarlyDose & 0xFF);
        dataBytes[3] = (byte) (builder.actionIndexForOnTimeDose & 0xFF);
        dataBytes[4] = (byte) (builder.actionIndexForLateDose & 0xFF);
        dataBytes[5] = (byte) (builder.actionIndexForEarlyEvent & 0xFF);
        dataBytes[6] = (byte) (builder.actionIndexForOnTimeEvent & 0xFF);
        dataBytes[7] = (byte) (builder.actionIndexForLateEvent & 0xFF);
        // The three countdowns fill offsets 8, 12 and 16, four bytes each. They end where the
        // next-alarm byte at 20 begins, with no gap.
        putInt(8, builder.secondsToNextEarlyDose);
        putInt(12, builder.secondsToNextOnTimeDose);
        putInt(16, builder.secondsToNextLateDose);
        dataBytes[20] = (byte) (builder.nextAlarmIndex & 0xFF);
    }

    /**
     * Writes a 32-bit value high byte first, from offset to offset + 3. For example, 3600 becomes
     * 00 00 0E 10, and a negative value keeps its two's-complement bytes.
     */
    private void putInt(int offset, int value) {
        dataBytes[offset] = (byte) (value >> 24 & 0xFF);
        dataBytes[offset + 1] = (byte) (value >> 16 & 0xFF);
        dataBytes[offset + 2] = (byte) (value >> 8 & 0xFF);
        dataBytes[offset + 3] = (byte) (value & 0xFF);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the array itself, not a copy, so a change made by the caller changes what this timer
     * sends and prints.
     */
    public byte[] getDataBytes() {
        return dataBytes;
    }

    @Override
    public String toString() {
        return "AlarmTimerCharacteristic{" +
                "dataBytes=" + Bytes.toHexString(dataBytes) +
                '}';
    }

    /**
     * The setters only store ints and return the same builder for chaining. Nothing is checked;
     * out-of-range values are simply truncated by the constructor.
     */
    public static final class Builder {
        private int alarmIndex;
        private int slotIndex;
        private int actionIndexForEarlyDose;
        private int actionIndexForOnTimeDose;
        private int actionIndexForLateDose;
        private int actionIndexForEarlyEvent;
        private int actionIndexForOnTimeEvent;
        private int actionIndexForLateEvent;
        private int secondsToNextEarlyDose;
        private int secondsToNextOnTimeDose;
        private int secondsToNextLateDose;
        private int nextAlarmIndex;

        private Builder() {
        }

        public Builder alarmIndex(int alarmIndex) {
            this.alarmIndex = alarmIndex;
            return this;
        }

        public Builder slotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
            return this;
        }

        public Builder actionIndexForEarlyDose(int actionIndex) {
            this.actionIndexForEarlyDose = actionIndex;
            return this;
        }

        public Builder actionIndexForOnTimeDose(int actionIndex) {
            this.actionIndexForOnTimeDose = actionIndex;
            return this;
        }

        public Builder actionIndexForLateDose(int actionIndex) {
            this.actionIndexForLateDose = actionIndex;
            return this;
        }

        public Builder actionIndexForEarlyEvent(int actionIndex) {
            this.actionIndexForEarlyEvent = actionIndex;
            return this;
        }

        public Builder actionIndexForOnTimeEvent(int actionIndex) {
            this.actionIndexForOnTimeEvent = actionIndex;
            return this;
        }

        public Builder actionIndexForLateEvent(int actionIndex) {
            this.actionIndexForLateEvent = actionIndex;
            return this;
        }

        public Builder secondsToNextEarlyDose(int seconds) {
            this.secondsToNextEarlyDose = seconds;
            return this;
        }

        public Builder secondsToNextOnTimeDose(int seconds) {
            this.secondsToNextOnTimeDose = seconds;
            return this;
        }

        public Builder secondsToNextLateDose(int seconds) {
            this.secondsToNextLateDose = seconds;
            return this;
        }

        public Builder nextAlarmIndex(int nextAlarmIndex) {
            this.nextAlarmIndex = nextAlarmIndex;
            return this;
        }

        /**
         * Each call makes a new characteristic from the current fields, so one builder can produce
         * several timers.
         */
        public AlarmTimerCharacteristic build() {
            return new AlarmTimerCharacteristic(this);
        }
    }
}
