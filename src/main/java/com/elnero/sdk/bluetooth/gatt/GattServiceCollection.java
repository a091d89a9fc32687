package com.elnero.sdk.bluetooth.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.elnero.sdk.bluetooth.gatt.exceptions.GattCharacteristicNotFoundException;
import com.elnero.sdk.bluetooth.gatt.exceptions.GattServiceNotFoundException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Container class for the discovered GATT services.
 */
public class GattServiceCollection {

    /**
     * The list is stored as given, not copied, and may be null. getService treats null the same as
     * an empty list.
     */
    private final List<BluetoothGattService> bluetoothGattServices;

    public GattServiceCollection(List<BluetoothGattService> bluetoothGattServices) throws GattServiceNotFoundException {
        this.bluetoothGattServices = bluetoothGattServices;
    }

    public List<BluetoothGattService> getBluetoothGattServices() {
        return bluetoothGattServices;
    }

    /**
     * Returns the service with the given UUID.
     *
     * @param serviceUUID UUID of the service
     * @return The requested service, or null if no services were discovered.
     * @throws GattServiceNotFoundException if services exist but none has the given UUID
     */
    public BluetoothGattService getService(final UUID serviceUUID) {
        // When nothing was discovered, this returns null instead of throwing, so callers must
        // handle a null result.
        if(bluetoothGattServices == null || bluetoothGattServices.isEmpty()){
            return null;
        }
        BluetoothGattService result = null;
        // The first match wins. If two services share a UUID, the later one is never returned.
        for (BluetoothGattService current : bluetoothGattServices) {
            if (current.getUuid().equals(serviceUUID)) {
                result = current;
                break;
            }
        }

        if (result == null) {
            throw new GattServiceNotFoundException(serviceUUID);
        }

        return result;
    }

    /**
     * Returns the characteristic with the given UUID from the first service offering it.
     *
     * @param characteristicUuid UUID of the Characteristic
     * @return The requested characteristic.
     * @throws GattCharacteristicNotFoundException
     */
    public BluetoothGattCharacteristic getCharacteristic(final UUID characteristicUuid)
            throws GattCharacteristicNotFoundException {
        BluetoothGattCharacteristic characteristic = null;
        // Each service instance is searched itself, so with duplicate service UUIDs every one of
        // them is searched. A null list is searched as an empty one.
        for(BluetoothGattService bluetoothGattService : bluetoothGattServices == null ? Collections.<BluetoothGattService>emptyList() : bluetoothGattServices){
            try {
                // Only a missing characteristic is swallowed. Any other exception from the lookup
                // propagates out of this method.
                characteristic = bluetoothGattService.getCharacteristic(characteristicUuid);
            } catch (GattCharacteristicNotFoundException e){
                //this service has no such characteristic, go to the next service
            }
            if(characteristic != null){
                break;
            }
        }
        if(characteristic == null){
            throw new GattCharacteristicNotFoundException(characteristicUuid);
        }
        return characteristic;
    }

    /**
     * Returns the characteristic with the given UUID on the given service.
     *
     * @param serviceUuid UUID of the Service
     * @param characteristicUuid UUID of the Characteristic
     * @return The requested characteristic on this service.
     * @throws GattServiceNotFoundException
     * @throws GattCharacteristicNotFoundException
     */
    public BluetoothGattCharacteristic getCharacteristic(final UUID serviceUuid, final UUID characteristicUuid)
            throws GattServiceNotFoundException, GattCharacteristicNotFoundException {
        BluetoothGattService service = getService(serviceUuid);
        // With no services discovered, getService returns null: the service is not found.
        if (service == null) {
            throw new GattServiceNotFoundException(serviceUuid);
        }

        // The platform returns null for an absent characteristic. Here that becomes an exception,
        // so callers get a throw instead of null.
        BluetoothGattCharacteristic ret = service.getCharacteristic(characteristicUuid);

        if (ret == null) {
            throw new GattCharacteristicNotFoundException(characteristicUuid);
        }
        return ret;
    }

    /**
     * Returns the descriptor with the given UUID on the characteristic with the given UUID.
     *
     * @param characteristicUuid UUID of the Characteristic
     * @param descriptorUuid UUID of the Descriptor
     * @return The requested descriptor, or null if the characteristic does not have it.
     * @throws GattServiceNotFoundException
     * @throws GattCharacteristicNotFoundException
     */
    public BluetoothGattDescriptor getDescriptor(final UUID characteristicUuid, final UUID descriptorUuid)
            throws GattServiceNotFoundException, GattCharacteristicNotFoundException {
        // The descriptor comes from the first service offering the characteristic, and it is
        // returned unchecked, so it may be null.
        return getCharacteristic(characteristicUuid).getDescriptor(descriptorUuid);
    }

    /**
     * Returns the descriptor with the given UUID on the given characteristic of the given service.
     *
     * @param serviceUuid UUID of the Service
     * @param characteristicUuid UUID of the Characteristic
     * @param descriptorUuid UUID of the Descriptor
     * @return The requested descriptor, or null if the characteristic does not have it.
     * @throws GattServiceNotFoundException
     * @throws GattCharacteristicNotFoundException
     */
    public BluetoothGattDescriptor getDescriptor(final UUID serviceUuid, final UUID characteristicUuid, final UUID descriptorUuid)
            throws GattServiceNotFoundException, GattCharacteristicNotFoundException {
        return getCharacteristic(serviceUuid, characteristicUuid).getDescriptor(descriptorUuid);
    }

    @Override
    public String toString() {
        StringBuilder sb=new StringBuilder();
        sb.append("GattServiceCollection{");
        for (int i=0;bluetoothGattServices!=null && i<bluetoothGattServices.size();i++){
            BluetoothGattService current=bluetoothGattServices.get(i);
            sb.append(current.getUuid());
            // The separator goes only between entries. Services A, B, C give
            // "GattServiceCollection{A, B, C}", and an empty list gives "GattServiceCollection{}".
            if(i!=bluetoothGattServices.size()-1)
                sb.append(", ");
        }
        sb.append("}");
        return sb.toString();
    }
}
