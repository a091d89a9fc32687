/*
 * Turns the single Android GATT callback into ten listener lists, one per event kind, so several
 * parts of the program can watch one connection at once. Callers register through the add and
 * remove pairs. When the Bluetooth stack invokes an overridden callback, it first calls the base
 * method, then every listener of the matching kind with the same arguments, in registration order.
 * Each list is its own lock, shared by its add, remove and dispatch methods, so different kinds
 * never block each other. Services-discovered listeners alone get an extra argument: the
 * discovered services wrapped in a GattServiceCollection.
 */
package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand an instance to the Bluetooth stack as the connection's callback. The lists start empty, so
 * events that arrive before any listener registers only reach the base method and are otherwise
 * dropped.
 */
public final class GattObservableCallback extends BluetoothGattCallback {

    /**
     * Each list doubles as the monitor for its own registration and dispatch, so a long-running
     * connection-state listener holds up only connection-state registration, not reads, writes or
     * notifications.
     */
    private final List<ConnectionStateListener> connectionStateListeners = new ArrayList<>();
    private final List<ServicesDiscoveredListener> servicesDiscoveredListeners = new ArrayList<>();
    private final List<CharacteristicReadListener> characteristicReadListeners = new ArrayList<>();
    private final List<CharacteristicWriteListener> characteristicWriteListeners = new ArrayList<>();
    private final List<CharacteristicChangedListener> characteristicChangedListeners = new ArrayList<>();
    private final List<DescriptorReadListener> descriptorReadListeners = new ArrayList<>();
    private final List<DescriptorWriteListener> descriptorWriteListeners = new ArrayList<>();
    private final List<ReliableWriteCompletedListener> reliableWriteCompletedListeners = new ArrayList<>();
    private final List<ReadRemoteRssiListener> readRemoteRssiListeners = new ArrayList<>();
    private final List<MtuChangedListener> mtuChangedListeners = new ArrayList<>();

    public void addConnectionStateChangeListener(ConnectionStateListener connectionStateListener){
        synchronized (connectionStateListeners) {
            // Registration here is idempotent: adding an equal listener a second time leaves one
            // entry, so it is called once per event. Only this list and the characteristic-changed
            // list check for duplicates.
            if(!connectionStateListeners.contains(connectionStateListener))
                connectionStateListeners.add(connectionStateListener);
        }
    }

    public void removeConnectionStateChangeListener(ConnectionStateListener connectionStateListener){
        synchronized (connectionStateListeners) {
            // Removes the first equal entry; removing a listener that was never added does
            // nothing.
            connectionStateListeners.remove(connectionStateListener);
        }
    }

    public void addServicesDiscoveredListener(ServicesDiscoveredListener servicesDiscoveredListener){
        synchronized (servicesDiscoveredListeners) {
            // No duplicate check: a listener added twice is called twice per event. Since remove
            // drops one entry per call, it keeps being called until it has been removed twice.
            servicesDiscoveredListeners.add(servicesDiscoveredListener);
        }
    }

    public void removeServicesDiscoveredListener(ServicesDiscoveredListener servicesDiscoveredListener){
        synchronized (servicesDiscoveredListeners) {
            servicesDiscoveredListeners.remove(servicesDiscoveredListener);
        }
    }

    public void addCharacteristicReadListener(CharacteristicReadListener characteristicReadListener){
        synchronized (characteristicReadListeners) {
            characteristicReadListeners.add(characteristicReadListener);
        }
    }

    public void removeCharacteristicReadListener(CharacteristicReadListener characteristicReadListener){
        synchronized (characteristicReadListeners) {
            characteristicReadListeners.remove(characteristicReadListener);
        }
    }

    public void addCharacteristicWriteListener(CharacteristicWriteListener characteristicWriteListener) {
        synchronized (characteristicWriteListeners) {
            characteristicWriteListeners.add(characteristicWriteListener);
        }
    }

    public void removeCharacteristicWriteListener(CharacteristicWriteListener characteristicWriteListener){
        synchronized (characteristicWriteListeners) {
            characteristicWriteListeners.remove(characteristicWriteListener);
        }
    }

    public void addCharacteristicChangedListener(CharacteristicChangedListener characteristicChangedListener){
        synchronized (characteristicChangedListeners) {
            // Duplicate adds are ignored, so a listener registered again for the same
            // notifications still sees each notification once.
            if(!characteristicChangedListeners.contains(characteristicChangedListener))
                characteristicChangedListeners.add(characteristicChangedListener);
        }
    }

    public void removeCharacteristicChangedListener(CharacteristicChangedListener characteristicChangedListener){
        synchronized (characteristicChangedListeners) {
            characteristicChangedListeners.remove(characteristicChangedListener);
        }
    }

    public void addDescriptorReadListener(DescriptorReadListener descriptorReadListener){
        synchronized (descriptorReadListeners) {
            descriptorReadListeners.add(descriptorReadListener);
        }
    }

    public void removeDescriptorReadListener(DescriptorReadListener descriptorReadListener){
        synchronized (descriptorReadListeners) {
            descriptorReadListeners.remove(descriptorReadListener);
        }
    }

    public void addDescriptorWriteListener(DescriptorWriteListener descriptorWriteListener){
        synchronized (descriptorWriteListeners) {
            descriptorWriteListeners.add(descriptorWriteListener);
        }
    }

    public void removeDescriptorWriteListener(DescriptorWriteListener descriptorWriteListener){
        synchronized (descriptorWriteListeners) {
            descriptorWriteListeners.remove(descriptorWriteListener);
        }
    }

    public void addReliableWriteCompletedListener(ReliableWriteCompletedListener reliableWriteCompletedListener){
        synchronized (reliableWriteCompletedListeners) {
            reliableWriteCompletedListeners.add(reliableWriteCompletedListener);
        }
    }

    public void removeReliableWriteCompletedListener(ReliableWriteCompletedListener reliableWriteCompletedListener){
        synchronized (reliableWriteCompletedListeners) {
            reliableWriteCompletedListeners.remove(reliableWriteCompletedListener);
        }
    }

    public void addReadRemoteRssiListener(ReadRemoteRssiListener readRemoteRssiListener){
        synchronized (readRemoteRssiListeners) {
            readRemoteRssiListeners.add(readRemoteRssiListener);
        }
    }

    public void removeReadRemoteRssiListener(ReadRemoteRssiListener readRemoteRssiListener){
        synchronized (readRemoteRssiListeners) {
            readRemoteRssiListeners.remove(readRemoteRssiListener);
        }
    }

    public void addMtuChangedListener(MtuChangedListener mtuChangedListener){
        synchronized (mtuChangedListeners) {
            mtuChangedListeners.add(mtuChangedListener);
        }
    }

    public void removeMtuChangedListener(MtuChangedListener mtuChangedListener){
        synchronized (mtuChangedListeners) {
            mtuChangedListeners.remove(mtuChangedListener);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Listeners run while the lock is held, over a copy of the list, so a listener may add or
        // remove a listener of the same kind from inside its callback. A slow listener also blocks
        // registration calls from other threads.
        synchronized (connectionStateListeners) {
            // The copy is taken before the loop. If the first of two listeners removes the second,
            // the second is still called for this event and stops only from the next one; a
            // listener added during the loop is first called on the next event. If a listener
            // throws, the rest are skipped for this event and the exception leaves the callback,
            // releasing the lock.
            for (ConnectionStateListener listener : new ArrayList<>(connectionStateListeners))
                listener.onConnectionStateChange(gatt, status, newState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Built once per discovery, before the lock is taken, and the same collection goes to
        // every listener. It is built whatever the status, so listeners also receive it when
        // status reports a failure.
        GattServiceCollection servicePack=new GattServiceCollection(gatt.getServices());
        synchronized (servicesDiscoveredListeners) {
            for (ServicesDiscoveredListener listener : new ArrayList<>(servicesDiscoveredListeners))
                listener.onServicesDiscovered(gatt, status, servicePack);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        synchronized (characteristicReadListeners) {
            // Each listener gets every read result, whatever the characteristic; matching on the
            // characteristic's UUID is left to the listener.
            for (CharacteristicReadListener listener : new ArrayList<>(characteristicReadListeners))
                listener.onCharacteristicRead(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        synchronized (characteristicWriteListeners) {
            // Write results likewise go to all listeners unfiltered, in registration order.
            for (CharacteristicWriteListener listener : new ArrayList<>(characteristicWriteListeners))
                listener.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        synchronized (characteristicChangedListeners) {
            // Every notification or indication from any characteristic reaches every listener;
            // nothing is filtered by UUID here.
            for (CharacteristicChangedListener listener : new ArrayList<>(characteristicChangedListeners))
                listener.onCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
        synchronized (descriptorReadListeners) {
            // Descriptor results are not filtered by descriptor or characteristic, so each
            // listener must pick out the ones it asked for.
            for (DescriptorReadListener listener : new ArrayList<>(descriptorReadListeners))
                listener.onDescriptorRead(gatt, descriptor, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        synchronized (descriptorWriteListeners) {
            for (DescriptorWriteListener listener : new ArrayList<>(descriptorWriteListeners))
                listener.onDescriptorWrite(gatt, descriptor, status);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        super.onReliableWriteCompleted(gatt, status);
        synchronized (reliableWriteCompletedListeners) {
            // Only the status reaches listeners; the callback carries no list of the writes it
            // completed.
            for (ReliableWriteCompletedListener listener : new ArrayList<>(reliableWriteCompletedListeners))
                listener.onReliableWriteCompleted(gatt, status);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        synchronized (readRemoteRssiListeners) {
            // The rssi value is passed through unchanged, with no check of status first.
            for (ReadRemoteRssiListener listener : new ArrayList<>(readRemoteRssiListeners))
                listener.onReadRemoteRssi(gatt, rssi, status);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        synchronized (mtuChangedListeners) {
            // The new mtu is forwarded as reported even when status reports a failure, so
            // listeners decide whether to use it.
            for (MtuChangedListener listener : new ArrayList<>(mtuChangedListeners))
                listener.onMtuChanged(gatt, mtu, status);
        }
    }



    /**
     * Apart from services discovered, each listener interface has one method with the same
     * arguments as the callback that feeds it, so a lambda can be registered for a single event
     * kind.
     */
    public interface ConnectionStateListener{
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    /**
     * The only listener whose signature differs from its callback: the third argument is the
     * collection built in onServicesDiscovered, so services can be looked up by UUID without
     * calling gatt.getServices again.
     */
    public interface ServicesDiscoveredListener{
        void onServicesDiscovered(BluetoothGatt gatt, int status, GattServiceCollection services);
    }

    public interface CharacteristicReadListener{
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public interface CharacteristicWriteListener {
        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public interface CharacteristicChangedListener{
        /**
         * No status argument, matching the base callback it mirrors.
         */
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
    }

    public interface DescriptorReadListener{
        void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    public interface DescriptorWriteListener{
        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
    }

    public interface ReliableWriteCompletedListener{
        void onReliableWriteCompleted(BluetoothGatt gatt, int status);
    }

    public interface ReadRemoteRssiListener {
        void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
    }

    public interface MtuChangedListener{
        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
    }
}
