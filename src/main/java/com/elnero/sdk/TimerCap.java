/*
 * Process-wide singleton that builds the SDK's components once from a Context and hands them out
 * through accessors. initialize must run exactly once before getInstance: a second initialize
 * throws, and so does getInstance before initialization. create builds the Bluetooth transport
 * layer first (GATT manager over a task queue, device scanner), then the business layer on top.
 * One Store and one scheduled scanner are shared by the device monitor and the medication manager.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.elnero.sdk.bluetooth.gatt.GattDeviceManager;
import com.elnero.sdk.tasks.TaskQueue;
import com.elnero.sdk.util.TCLog;

public class TimerCap {
    private static TimerCap instance;
    private final TCDeviceScanner deviceScanner;
    private final GattDeviceManager gattDeviceManager;
    private final TCBluetoothRequests bluetoothRequests;
    private final TCMedicationManager medicationsManager;
    private final TCDeviceMonitor deviceMonitor;

    private TimerCap(TCDeviceScanner deviceScanner,
                     GattDeviceManager gattDeviceManager,
                     TCBluetoothRequests bluetoothRequests,
                     TCMedicationManager medicationsManager,
                     TCDeviceMonitor deviceMonitor) {
        this.deviceScanner = deviceScanner;
        this.gattDeviceManager = gattDeviceManager;
        this.bluetoothRequests = bluetoothRequests;
        this.medicationsManager = medicationsManager;
        this.deviceMonitor = deviceMonitor;
    }

    /**
     * Synchronized with the other static methods so concurrent callers cannot create two
     * instances.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new RuntimeException("TimerCap already initialized.");
        }

        instance = create(context);
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized TimerCap getInstance() {
        if (!isInitialized()) {
            throw new RuntimeException("TimerCap not initialized.");
        }
        return instance;
    }

    private static TimerCap create(Context context) {
        // Every creation forces verbose logging.
        TCLog.setLogLevel(TCLog.VERBOSE);

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

        //Bluetooth transport layer
        TaskQueue transportLayerTaskQueue = new TaskQueue();
        GattDeviceManager gattDeviceManager = new GattDeviceManager(context, bluetoothManager, transportLayerTaskQueue);
        TCDeviceScanner deviceScanner = new TCDeviceScanner(bluetoothManager);

        //TimerCap business layer
        KeyStore keyStore = KeyStore.create(context);
        TCBluetoothRequests bluetoothRequests = new TCBluetoothRequests(gattDeviceManager, keyStore);
        Store store = new Store(context);
        // Its constructor registers it as deviceScanner's scan callback, so deviceScanner must be
        // built first. TimerCap keeps no field for it; it is reachable only through the monitor
        // and medication manager.
        TCScheduledScanner monitoringScanner = new TCScheduledScanner(context, deviceScanner, store);
        TCDeviceMonitor deviceMonitor = new TCDeviceMonitor(bluetoothRequests, store, monitoringScanner);
        TCMedicationManager medicationsManager = new TCMedicationManager(store, monitoringScanner);

        return new TimerCap(deviceScanner, gattDeviceManager, bluetoothRequests, medicationsManager, deviceMonitor);
    }


    public TCMedicationManager medicationsManager() {
        return medicationsManager;
    }

    public TCDeviceScanner deviceScanner() {
        return deviceScanner;
    }

    public TCDeviceMonitor deviceMonitor() {
        return deviceMonitor;
    }

    public TCBluetoothRequests bluetoothRequests() {
        return bluetoothRequests;
    }

    public GattDeviceManager gattDeviceManager() {
        return gattDeviceManager;
    }
}
