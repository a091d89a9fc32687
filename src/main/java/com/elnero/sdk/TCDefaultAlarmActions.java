/*
 * Builds a fixed list of twelve AlarmActionCharacteristic presets once, when the class loads, and
 * hands that same list to every caller of get. Indexes 0 to 5 and 255 to 253 set power, high- and
 * low-frequency advertising and an LED pattern. Indexes 252 and 251 set only LED fields, and 250
 * sets only ledColor. Because get returns the list itself, a caller that adds, removes or replaces
 * entries changes the defaults seen by every later caller.
 */
package com.elnero.sdk;

import com.elnero.sdk.characteristics.AlarmActionCharacteristic;

import java.util.ArrayList;
import java.util.List;

public final class TCDefaultAlarmActions {
    /**
     * List order is insertion order (0 to 5, then 255 down to 250), not sorted by actionIndex, so
     * a lookup by index has to match on actionIndex rather than on list position.
     */
    private static List<AlarmActionCharacteristic> defaults = new ArrayList();

    static {
        // All nine fully specified presets share powerLevel 100 and the same four advertising
        // values and differ only in LED settings. Indexes 0 and 1 are identical, as are 3 and 4.
        // Index 2 differs from 5 only in ledBurstInterval (9 against 3).
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(0).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(3).ledBurstDuration(1).ledBurstInterval(9).ledBurstsTotalDuration(5).ledIntensity(25).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(1).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(3).ledBurstDuration(1).ledBurstInterval(9).ledBurstsTotalDuration(5).ledIntensity(25).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(2).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(1).ledBurstDuration(1).ledBurstInterval(9).ledBurstsTotalDuration(10).ledIntensity(50).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(3).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(3).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(4).ledIntensity(25).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(4).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(3).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(4).ledIntensity(25).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(5).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(1).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(10).ledIntensity(50).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(255).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(2).ledBurstDuration(1).ledBurstInterval(9).ledBurstsTotalDuration(5).ledIntensity(20).build());
        // Indexes 254 and 253 repeat exactly the settings of index 5.
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(254).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(1).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(10).ledIntensity(50).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(253).powerLevel(100).highFrequencyAdvertisingInterval(152).highFrequencyAdvertisingDuration(2).lowFrequencyAdvertisingInterval(1285).lowFrequencyAdvertisingDuration(16).ledColor(1).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(10).ledIntensity(50).build());
        // Index 252 copies the LED settings of indexes 3 and 4. Index 251 uses ledColor 1 and
        // intensity 50 with a total duration of 4. Neither sets power or advertising fields.
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(252).ledColor(3).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(4).ledIntensity(25).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(251).ledColor(1).ledBurstDuration(1).ledBurstInterval(3).ledBurstsTotalDuration(4).ledIntensity(50).build());
        defaults.add(AlarmActionCharacteristic.builder().actionIndex(250).ledColor(0).build());
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public static List<AlarmActionCharacteristic> get() {
        return defaults;
    }
}
