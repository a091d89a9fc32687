package com.elnero.sdk;

/**
 * <p> EventType mappings so clients can parse events and properly provide feedback.
 * <p>
 *
 */
public enum TCEventType {

    /**
     * <p>A triggered event for when the CAP is opened or closed.
     * <p>
     */
    CapOpenedClosed,

    /**
     * <p>A triggered event for when the box itself is opened or closed.
     * <p>
     */
    BoxOpenedClosed,

    /**
     * <p>A triggered event for when new history records are found on a device.
     * <p>
     */
    NewHistoryRecords,

    /**
     * <p>A triggered event for when a devices battery level changes.
     * <p>
     */
    BatteryStatusChanged
}
