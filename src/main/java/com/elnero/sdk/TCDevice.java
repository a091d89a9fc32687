/*
 * Holds one device's stored record: identity (capCode, name, type, address), two sync timestamps,
 * a low-battery measurement count and its cap status list. TCDeviceDAO builds it from a database
 * row and writes each field back to a column, so any new field must be added to both conversions
 * there. Only status has a public setter. The sync and battery setters are package-private, so
 * only classes in this package can change them.
 */
package com.elnero.sdk;

import java.util.List;

public final class TCDevice {
    private String address;
    private String capCode;
    private long lastScheduleSync;
    private long lastSync;
    private int lowBatteryMeasurements;
    private String name;
    /**
     * Kept as the given list reference. When saved, TCCapStatus.toLong packs it into one long, and
     * when loaded it comes back with 1 entry for a Cap and 60 for any other type.
     */
    private List<TCCapStatus> status;
    private TCDeviceType type;

    TCDevice(String capCode, String name, TCDeviceType type, String address, long lastSync, long lastScheduleSync, int lowBatteryMeasurements, List<TCCapStatus> status) {
        this.capCode = capCode;
        this.name = name;
        this.type = type;
        this.address = address;
        this.lastSync = lastSync;
        this.lastScheduleSync = lastScheduleSync;
        this.lowBatteryMeasurements = lowBatteryMeasurements;
        this.status = status;
    }

    public String getCapCode() {
        return this.capCode;
    }

    public String getName() {
        return this.name;
    }

    public TCDeviceType getType() {
        return this.type;
    }

    public String getAddress() {
        return this.address;
    }

    public long getLastSync() {
        return this.lastSync;
    }

    void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    long getLastScheduleSync() {
        return this.lastScheduleSync;
    }

    void setLastScheduleSync(long lastScheduleSync) {
        this.lastScheduleSync = lastScheduleSync;
    }

    @Override
    public String toString() {
        // Includes every field, with the status list printed through each constant's toString, for
        // example "Open".
        return "TCDevice{capCode='" + this.capCode + '\'' + ", name='" + this.name + '\'' + ", type=" + this.type + ", address='" + this.address + '\'' + ", lastSync=" + this.lastSync + ", lastScheduleSync=" + this.lastScheduleSync + ", lowBatteryMeasurements=" + this.lowBatteryMeasurements + ", status=" + this.status + '}';
    }

    public int getLowBatteryMeasurements() {
        return this.lowBatteryMeasurements;
    }

    void setLowBatteryMeasurements(int lowBatteryMeasurements) {
        this.lowBatteryMeasurements = lowBatteryMeasurements;
    }

    public List<TCCapStatus> getStatus() {
        return this.status;
    }

    public void setStatus(List<TCCapStatus> status) {
        this.status = status;
    }
}
