/*
 * Issues the cap's Bluetooth GATT requests as chained Bolts tasks: connecting, authenticating,
 * reading status, device name and history, and writing alarm actions, timers and limits. Each
 * public method turns one operation into a task chain over a GattConnection. In these chains,
 * onSuccess and onSuccessTask steps run only after the previous step succeeded, while
 * continueWithTask logging steps run either way, so a failure skips the remaining work but is
 * still logged and returned. Multi-step flows such as authenticate, link and readHistory keep
 * intermediate values in Capture holders or closure arguments and depend on their chain order.
 * Connection management and per-device listeners are delegated to the GattDeviceManager given to
 * the constructor.
 */
package com.elnero.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.util.Pair;

import com.elnero.sdk.bluetooth.gatt.GattConnection;
import com.elnero.sdk.bluetooth.gatt.GattDeviceManager;
import com.elnero.sdk.bluetooth.gatt.GattObservableCallback;
import bolts.Capture;
import bolts.Task;
import com.elnero.sdk.characteristics.AlarmActionCharacteristic;
import com.elnero.sdk.characteristics.AlarmTimerCharacteristic;
import com.elnero.sdk.characteristics.CapStatusCharacteristic;
import com.elnero.sdk.characteristics.CurrentRecordCharacteristic;
import com.elnero.sdk.characteristics.DeviceNameCharacteristic;
import com.elnero.sdk.characteristics.EarlyTimeLimitCharacteristic;
import com.elnero.sdk.characteristics.HistoryInfoCharacteristic;
import com.elnero.sdk.characteristics.HistoryRecordCharacteristic;
import com.elnero.sdk.characteristics.HistoryRequestCharacteristic;
import com.elnero.sdk.characteristics.LinkPhoneCharacteristic;
import com.elnero.sdk.tasks.CaptureUtils;
import com.elnero.sdk.util.TCHistoryUtils;
import com.elnero.sdk.util.TCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no per-connection state: every request takes the connection or device it acts on, and the
 * only fields are the manager, the key generator and the name parser.
 */
public final class TCBluetoothRequests {

  private final GattDeviceManager deviceManager;
  /**
   * Built from the KeyStore passed to the constructor; authenticate uses it to check the passkey
   * read from the peripheral and to generate the central passkey.
   */
  private final KeyGen keyGen;
  /**
   * Used only by readCapCode, to pull the cap code out of the device name string.
   */
  private final TCDeviceInfoParser infoParser = new TCDeviceInfoParser();

  /**
   * Package-private, so instances are created within this package; the key store is not kept as a
   * field, only wrapped in a new KeyGen.
   */
  TCBluetoothRequests(GattDeviceManager deviceManager, KeyStore keyStore) {
    this.deviceManager = deviceManager;
    this.keyGen = new KeyGen(keyStore);
  }

  /**
   * Delegates to the device manager; the returned connection is what the request methods below
   * take.
   */
  public Task<GattConnection> connect(final BluetoothDevice device) {
    return deviceManager.connect(device);
  }

  /**
   * Same as connect, with enableDelay passed through unchanged to the device manager.
   */
  public Task<GattConnection> connect(final BluetoothDevice device, int enableDelay) {
    return deviceManager.connect(device, enableDelay);
  }

  public Task<Boolean> disconnect(final BluetoothDevice device) {
    return deviceManager.disconnect(device);
  }

  /**
   * Authenticates with the Timer Cap device
   *
   * @param connection connection to the Timer Cap
   * @param capCode cap code written to the link phone characteristic
   * @return Task of true if the device was authenticated successfully, and error if not
   */
  public Task<Boolean> authenticate(final GattConnection connection, final String capCode) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Authenticating.");
    // Both MAC captures start as empty arrays rather than null, so get() returns an array even
    // before the reads fill them.
    final Capture<byte[]> centralMacAddress = new Capture<>(new byte[0]);
    final Capture<byte[]> peripheralMacAddress = new Capture<>(new byte[0]);

    // Chain order: read the central MAC and capture it, read the peripheral MAC and capture it,
    // read the peripheral passkey, check it against both MACs, write the generated central
    // passkey, then write the cap code. Once any step fails, the later onSuccess and onSuccessTask
    // steps are skipped, so a rejected passkey never reaches the cap code write. The logging step
    // uses continueWithTask and runs on success and on failure. The last step maps success to
    // true, and a failure stays as the chain's error.
    return readCentralMacAddress(connection).onSuccess(TCBluetoothRequests$$Lambda$1.lambdaFactory$(centralMacAddress)).onSuccessTask(TCBluetoothRequests$$Lambda$2.lambdaFactory$(this, connection)).onSuccess(TCBluetoothRequests$$Lambda$3.lambdaFactory$(peripheralMacAddress)).onSuccessTask(TCBluetoothRequests$$Lambda$4.lambdaFactory$(this, connection)).onSuccessTask(TCBluetoothRequests$$Lambda$5.lambdaFactory$(this, peripheralMacAddress, centralMacAddress, device, connection)).onSuccessTask(TCBluetoothRequests$$Lambda$6.lambdaFactory$(this, connection, capCode)).continueWithTask(TCBluetoothRequests$$Lambda$7.lambdaFactory$(device)).onSuccess(TCBluetoothRequests$$Lambda$8.lambdaFactory$());
  }

  /**
   * Hands the central MAC read result and its capture to CaptureUtils.captureTask;
   * _lambda$authenticate$81 later reads this capture for the passkey check.
   */
  static byte[] _lambda$authenticate$77(Capture<byte[]> centralMacAddress, Task<byte[]> task) throws Exception {
    return CaptureUtils.captureTask(centralMacAddress, task);
  }

  /**
   * The previous byte[] result is ignored here; this step only needs the central read to have
   * succeeded.
   */
  Task<byte[]> _lambda$authenticate$78(GattConnection connection, Task<byte[]> task) throws Exception {
    return readPeripheralMacAddress(connection);
  }

  static byte[] _lambda$authenticate$79(Capture<byte[]> peripheralMacAddress, Task<byte[]> task) throws Exception {
    return CaptureUtils.captureTask(peripheralMacAddress, task);
  }

  /**
   * The passkey is read only after both MAC addresses are captured, because the next step needs
   * all three values.
   */
  Task<PassKeyCharacteristic> _lambda$authenticate$80(GattConnection connection, Task<byte[]> task) throws Exception {
    return readPeripheralPasskey(connection);
  }

  /**
   * When KeyGen rejects the passkey for this peripheral and central MAC pair, this step throws
   * TCAuthenticationException with the device address. An exception thrown inside onSuccessTask
   * fails the chain, so neither the central passkey nor the cap code is written.
   */
  Task<BluetoothGattCharacteristic> _lambda$authenticate$81(Capture<byte[]> peripheralMacAddress, Capture<byte[]> centralMacAddress, BluetoothDevice device, GattConnection connection, Task<PassKeyCharacteristic> task) throws Exception {
    final PassKeyCharacteristic peripheralPasskey = task.getResult();
    if (!keyGen.isValidPeripheralPasskey(peripheralMacAddress.get(), centralMacAddress.get(), peripheralPasskey)) {
      throw new TCAuthenticationException(device.getAddress());
    }

    // Key generation takes the two MACs in the same order as the check: peripheral first, then
    // central.
    final PassKeyCharacteristic centralPasskey = keyGen.generateCentralPasskey(peripheralMacAddress.get(), centralMacAddress.get());
    return writeCentralPasskey(connection, centralPasskey);
  }

  /**
   * Runs only after the central passkey write succeeded.
   */
  Task<BluetoothGattCharacteristic> _lambda$authenticate$82(GattConnection connection, String capCode, Task<BluetoothGattCharacteristic> task) throws Exception {
    return writeCapCode(connection, capCode);
  }

  /**
   * Attached with continueWithTask, so it receives both successful and failed tasks, and its
   * returned task becomes the chain's value.
   */
  static Task<BluetoothGattCharacteristic> _lambda$authenticate$83(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Authenticated.", "Authentication failed.");
  }

  /**
   * Reached only on success; the written characteristic is dropped, and the caller sees only true.
   */
  static Boolean _lambda$authenticate$84(Task<BluetoothGattCharacteristic> task) throws Exception {
    return true;
  }

  /**
   * The value returned is the characteristic's raw bytes from getValue, with no parsing.
   */
  public Task<byte[]> readCentralMacAddress(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Reading central mac address.");
    return connection.readCharacteristic(UUIDS.CentralMacAddressCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$9.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$10.lambdaFactory$(device));
  }

  static byte[] _lambda$readCentralMacAddress$85(Task<BluetoothGattCharacteristic> task) throws Exception {
    return task.getResult().getValue();
  }

  /**
   * Attached with continueWithTask, so a failed read is logged too; the task it returns is the
   * method's result.
   */
  static Task<byte[]> _lambda$readCentralMacAddress$86(BluetoothDevice device, Task<byte[]> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read central address.", "Central address read failed.");
  }

  public Task<byte[]> readPeripheralMacAddress(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Reading peripheral mac address.");
    return connection.readCharacteristic(UUIDS.PeripheralMacAddressCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$11.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$12.lambdaFactory$(device));
  }

  static byte[] _lambda$readPeripheralMacAddress$87(Task<BluetoothGattCharacteristic> task) throws Exception {
    return task.getResult().getValue();
  }

  static Task<byte[]> _lambda$readPeripheralMacAddress$88(BluetoothDevice device, Task<byte[]> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read peripheral address.", "Peripheral address read failed.");
  }

  /**
   * Has no logging of its own; a failure here surfaces through authenticate's logging step.
   */
  private Task<PassKeyCharacteristic> readPeripheralPasskey(final GattConnection connection) {
    return connection.readCharacteristic(UUIDS.PeripheralPassKeyCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$13.lambdaFactory$());
  }

  /**
   * Wraps the whole read characteristic with PassKeyCharacteristic.create, so it can be handed to
   * the KeyGen check.
   */
  static PassKeyCharacteristic _lambda$readPeripheralPasskey$89(Task<BluetoothGattCharacteristic> task) throws Exception {
    return PassKeyCharacteristic.create(task.getResult());
  }

  /**
   * Unlike the other reads, this one names the Generic Access service explicitly along with the
   * characteristic.
   */
  public Task<DeviceNameCharacteristic> readDeviceName(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Reading peripheral long name.");
    return connection.readCharacteristic(UUIDS.GenericAccessService, UUIDS.DeviceNameCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$14.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$15.lambdaFactory$(device)).onSuccessTask(TCBluetoothRequests$$Lambda$16.lambdaFactory$(device));
  }

  static DeviceNameCharacteristic _lambda$readDeviceName$90(Task<BluetoothGattCharacteristic> task) throws Exception {
    return DeviceNameCharacteristic.create(task.getResult());
  }

  static Task<DeviceNameCharacteristic> _lambda$readDeviceName$91(BluetoothDevice device, Task<DeviceNameCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read peripheral long name.", "Peripheral long name read failed.");
  }

  /**
   * Attached with onSuccessTask and calls getResult, so the parsed name is logged only when the
   * read succeeded.
   */
  static Task<DeviceNameCharacteristic> _lambda$readDeviceName$92(BluetoothDevice device, Task<DeviceNameCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Peripheral long name: " + task.getResult().getDeviceName());
  }

  /**
   * The name is read first and only then parsed, so a failed name read fails the cap code task
   * without ever calling the parser.
   */
  public Task<String> readCapCode(final GattConnection connection) {
    return readDeviceName(connection).onSuccess(TCBluetoothRequests$$Lambda$17.lambdaFactory$(this));
  }

  String _lambda$readCapCode$93(Task<DeviceNameCharacteristic> task) throws Exception {
    final DeviceNameCharacteristic deviceNameCharacteristic = task.getResult();
    return infoParser.parseCapCode(deviceNameCharacteristic.getDeviceName());
  }

  /**
   * Used only by authenticate, after the peripheral passkey was accepted; it writes the passkey's
   * data bytes and attaches no logging.
   */
  private Task<BluetoothGattCharacteristic> writeCentralPasskey(final GattConnection connection, final PassKeyCharacteristic passKeyCharacteristic) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    return connection.writeCharacteristic(UUIDS.WriteCentralPassKeyCharacteristic, passKeyCharacteristic.getDataBytes());
  }

  /**
   * Package-private entry that takes the raw code, wraps it with LinkPhoneCharacteristic.create
   * and delegates to the private overload.
   */
  Task<BluetoothGattCharacteristic> writeCapCode(final GattConnection connection, String capCode) {
    return writeCapCode(connection, LinkPhoneCharacteristic.create(capCode));
  }

  private Task<BluetoothGattCharacteristic> writeCapCode(final GattConnection connection, LinkPhoneCharacteristic capCode) {
    return connection.writeCharacteristic(UUIDS.WriteLinkPhoneCharacteristic, capCode.getDataBytes());
  }

  /**
   * Wraps the read with CapStatusCharacteristic.create and logs the outcome either way; on success
   * it also logs the parsed status.
   */
  public Task<CapStatusCharacteristic> readCapStatus(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Reading cap status.");
    return connection.readCharacteristic(UUIDS.CapStatusCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$18.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$19.lambdaFactory$(device)).onSuccessTask(TCBluetoothRequests$$Lambda$20.lambdaFactory$(device));
  }

  static CapStatusCharacteristic _lambda$readCapStatus$94(Task<BluetoothGattCharacteristic> task) throws Exception {
    return CapStatusCharacteristic.create(task.getResult());
  }

  static Task<CapStatusCharacteristic> _lambda$readCapStatus$95(BluetoothDevice device, Task<CapStatusCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read cap status.", "Cap status read failed.");
  }

  static Task<CapStatusCharacteristic> _lambda$readCapStatus$96(BluetoothDevice device, Task<CapStatusCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Cap status: " + task.getResult());
  }

  /**
   * Turns on notifications for the cap status characteristic and returns the descriptor task after
   * logging either outcome.
   */
  public Task<BluetoothGattDescriptor> enableCapStatusNotification(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Enabling cap status notification.");
    return connection.setupCharacteristicNotification(UUIDS.CapStatusCharacteristic, true).continueWithTask(TCBluetoothRequests$$Lambda$21.lambdaFactory$(device));
  }

  static Task<BluetoothGattDescriptor> _lambda$enableCapStatusNotification$97(BluetoothDevice device, Task<BluetoothGattDescriptor> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Enabled cap status notification.", "Cap status notification enabling failed.");
  }

  /**
   * Listeners live on the device manager's observable callback for this device, so adding one
   * takes a device rather than a connection.
   */
  public void addCharacteristicChangedListener(final BluetoothDevice device, final GattObservableCallback.CharacteristicChangedListener listener) {
    deviceManager.getObservableCallback(device).addCharacteristicChangedListener(listener);
  }

  /**
   * Removal goes to the same per-device callback, so pass the same listener instance that was
   * added.
   */
  public void removeCharacteristicChangedListener(final BluetoothDevice device,
                                                  final GattObservableCallback.CharacteristicChangedListener listener) {
    deviceManager.getObservableCallback(device).removeCharacteristicChangedListener(listener);
  }

  /**
   * Reads the current record, then rewrites the default alarm actions, cancels the timers and
   * writes the given timers. The caller gets the record read before the reset, not the reset's
   * Boolean.
   */
  public Task<CurrentRecordCharacteristic> link(final GattConnection connection,
                                                final List<AlarmTimerCharacteristic> alarmTimers) {

    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Linking");

    // Starts empty and is filled by the first step; the final step, reached only on success,
    // returns whatever it holds.
    final Capture<CurrentRecordCharacteristic> currentRecordCharacteristic = new Capture<>();
    return readCurrentRecord(connection).onSuccess(TCBluetoothRequests$$Lambda$22.lambdaFactory$(currentRecordCharacteristic)).onSuccessTask(TCBluetoothRequests$$Lambda$23.lambdaFactory$(this, connection, alarmTimers)).continueWithTask(TCBluetoothRequests$$Lambda$24.lambdaFactory$(device)).onSuccess(TCBluetoothRequests$$Lambda$25.lambdaFactory$(currentRecordCharacteristic));
  }

  static CurrentRecordCharacteristic _lambda$link$98(Capture<CurrentRecordCharacteristic> currentRecordCharacteristic, Task<CurrentRecordCharacteristic> task) throws Exception {
    return CaptureUtils.captureTask(currentRecordCharacteristic, task);
  }

  Task<Boolean> _lambda$link$99(GattConnection connection, List<AlarmTimerCharacteristic> alarmTimers, Task<CurrentRecordCharacteristic> task) throws Exception {
    return resetActionsAndTimers(connection, alarmTimers);
  }

  /**
   * Runs after either outcome of the read or the reset, so a failure in either one is logged as a
   * link failure.
   */
  static Task<Boolean> _lambda$link$100(BluetoothDevice device, Task<Boolean> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Linked.", "Linking failed.");
  }

  static CurrentRecordCharacteristic _lambda$link$101(Capture<CurrentRecordCharacteristic> currentRecordCharacteristic, Task<Boolean> task) throws Exception {
    return currentRecordCharacteristic.get();
  }

  /**
   * Uses the list from TCDefaultAlarmActions.get() as the actions to write.
   */
  public Task<Boolean> resetActionsAndTimers(GattConnection connection,
                                             List<AlarmTimerCharacteristic> alarmTimers) {
    return resetActionsAndTimers(connection, TCDefaultAlarmActions.get(), alarmTimers);
  }

  public Task<Boolean> resetActionsAndTimers(GattConnection connection,
                                             List<AlarmActionCharacteristic> alarmActions,
                                             List<AlarmTimerCharacteristic> alarmTimers) {
    // Writes every action, then the cancel command, then every timer, each stage starting only
    // after the previous one succeeded. If an action write fails, the timers are neither canceled
    // nor written. The result is the Boolean from writeAlarmTimers.
    return writeAlarmActions(connection, alarmActions).onSuccessTask(TCBluetoothRequests$$Lambda$26.lambdaFactory$(this, connection)).onSuccessTask(TCBluetoothRequests$$Lambda$27.lambdaFactory$(this, connection, alarmTimers));
  }

  Task<BluetoothGattCharacteristic> _lambda$resetActionsAndTimers$102(GattConnection connection, Task<Boolean> task) throws Exception {
    return cancelAllAlarmTimers(connection);
  }

  Task<Boolean> _lambda$resetActionsAndTimers$103(GattConnection connection, List<AlarmTimerCharacteristic> alarmTimers, Task<BluetoothGattCharacteristic> task) throws Exception {
    return writeAlarmTimers(connection, alarmTimers);
  }

  public Task<CurrentRecordCharacteristic> readCurrentRecord(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Reading current record.");
    // Follows the same pattern as readCapStatus: wrap, log either outcome, and on success log the
    // parsed record.
    return connection.readCharacteristic(UUIDS.CurrentRecordCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$28.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$29.lambdaFactory$(device)).onSuccessTask(TCBluetoothRequests$$Lambda$30.lambdaFactory$(device));
  }

  static CurrentRecordCharacteristic _lambda$readCurrentRecord$104(Task<BluetoothGattCharacteristic> task) throws Exception {
    return CurrentRecordCharacteristic.create(task.getResult());
  }

  static Task<CurrentRecordCharacteristic> _lambda$readCurrentRecord$105(BluetoothDevice device, Task<CurrentRecordCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read current record.", "Current record read failed.");
  }

  static Task<CurrentRecordCharacteristic> _lambda$readCurrentRecord$106(BluetoothDevice device, Task<CurrentRecordCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Current record: " + task.getResult());
  }

  public Task<HistoryInfoCharacteristic> readHistoryInfo(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] " + "Reading history info.");
    // Provides the oldest and newest record indexes that readHistory clamps its requested range
    // to.
    return connection.readCharacteristic(UUIDS.HistoryInfoCharacteristic).onSuccess(TCBluetoothRequests$$Lambda$31.lambdaFactory$()).continueWithTask(TCBluetoothRequests$$Lambda$32.lambdaFactory$(device)).onSuccessTask(TCBluetoothRequests$$Lambda$33.lambdaFactory$(device));
  }

  static HistoryInfoCharacteristic _lambda$readHistoryInfo$107(Task<BluetoothGattCharacteristic> task) throws Exception {
    return HistoryInfoCharacteristic.create(task.getResult());
  }

  static Task<HistoryInfoCharacteristic> _lambda$readHistoryInfo$108(BluetoothDevice device, Task<HistoryInfoCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read history info.", "History info read failed.");
  }

  static Task<HistoryInfoCharacteristic> _lambda$readHistoryInfo$109(BluetoothDevice device, Task<HistoryInfoCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "History info: " + task.getResult());
  }

  public Task<List<HistoryRecordCharacteristic>> readHistoryRecords(final GattConnection connection, final HistoryRequestCharacteristic historyRequest) {
    final BluetoothDevice device = connection.getBluetoothDevice();
    TCLog.d("[" + device.getName() + "] Reading history records: " + historyRequest);

    // Requests the records, allowing one retry on an empty reply. If the number received differs
    // from the request's expected count, it requests the gaps again before logging.
    return readHistoryRecords(connection, historyRequest, 1).onSuccessTask(TCBluetoothRequests$$Lambda$34.lambdaFactory$(this, historyRequest, device, connection)).continueWithTask(TCBluetoothRequests$$Lambda$35.lambdaFactory$(device)).onSuccessTask(TCBluetoothRequests$$Lambda$36.lambdaFactory$(device));
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$readHistoryRecords$110(HistoryRequestCharacteristic historyRequest, BluetoothDevice device, GattConnection connection, Task<List<HistoryRecordCharacteristic>> task) throws Exception {
    final List<HistoryRecordCharacteristic> result = task.getResult();
    // Only the size is compared; when the sizes are equal, the task is returned unchanged without
    // checking which indexes arrived.
    if (result.size() == historyRequest.getExpectedResultCount()) {
      return task;
    }

    final List<Integer> indexes = new ArrayList<>();
    for (final HistoryRecordCharacteristic historyRecord : result) {
      indexes.add(historyRecord.getRecordIndex());
    }

    // Example: a request expecting 5 records gets back only indexes 5, 6 and 8. Because 3 differs
    // from 5, the list [5, 6, 8] and the request's start and end indexes go to
    // TCHistoryUtils.getMissingIndexes, and each returned pair is read again.
    final List<Pair<Integer, Integer>> intervals = TCHistoryUtils.getMissingIndexes(historyRequest.getStartRecordIndex(), historyRequest.getEndRecordIndex(), indexes);
    TCLog.d("[" + device.getName() + "] Dropped history records discovered: " + intervals);
    return readDroppedHistoryRecords(connection, intervals, result);
  }

  static Task<List<HistoryRecordCharacteristic>> _lambda$readHistoryRecords$111(BluetoothDevice device, Task<List<HistoryRecordCharacteristic>> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Read history records.", "History records read failed.");
  }

  static Task<List<HistoryRecordCharacteristic>> _lambda$readHistoryRecords$112(BluetoothDevice device, Task<List<HistoryRecordCharacteristic>> task) throws Exception {
    return TCLog.logReturnTask(task, device, "History records: " + task.getResult());
  }

  // read history records, requesting again while nothing arrives and retries remain
  private Task<List<HistoryRecordCharacteristic>> readHistoryRecords(GattConnection connection, HistoryRequestCharacteristic historyRequest, int retries) {
    final int expectedCount = historyRequest.getExpectedResultCount();
    // requestResponse receives the request and record characteristic UUIDs, the request bytes,
    // expectedCount and the number 40000 (4000 * 10).
    return connection.requestResponse(UUIDS.WriteHistoryRequestCharacteristic, UUIDS.HistoryRecordCharacteristic, historyRequest.getDataBytes(), expectedCount, 4000 * 10).onSuccessTask(TCBluetoothRequests$$Lambda$37.lambdaFactory$(this, retries, connection, historyRequest));
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$readHistoryRecords$113(int retries, GattConnection connection, HistoryRequestCharacteristic historyRequest, Task<List<byte[]>> task2) throws Exception {
    // An empty reply with retries left repeats the whole request with one fewer retry. The public
    // entry passes 1, so at most two requests are made. A non-empty partial reply is parsed as it
    // is.
    if (task2.getResult().isEmpty() && retries > 0) {
      return readHistoryRecords(connection, historyRequest, retries - 1);
    }
    // Each raw byte array becomes one HistoryRecordCharacteristic, in the order the reply listed
    // them.
    final List<HistoryRecordCharacteristic> result = new ArrayList<>(task2.getResult().size());
    for (final byte[] historyRecord : task2.getResult()) {
      result.add(HistoryRecordCharacteristic.create(historyRecord));
    }
    return Task.forResult(result);
  }

  // the flag is ignored; reads once without retrying
  private Task<List<HistoryRecordCharacteristic>> readHistoryRecords(GattConnection connection, HistoryRequestCharacteristic historyRequest, boolean withChecker) {
    return readHistoryRecords(connection, historyRequest, 0);
  }

  private Task<List<HistoryRecordCharacteristic>> readDroppedHistoryRecords(GattConnection connection,
                                                                            List<Pair<Integer, Integer>> intervals,
                                                                            List<HistoryRecordCharacteristic> result) {
    // Fails at once when the first reply was empty, since there is nothing to complete. Otherwise
    // each interval is read in turn, and every batch is appended to the same result list that was
    // passed in, which is also the list returned.
    if (result.isEmpty()) {
      return Task.forError(new Exception("Can't read missing history records."));
    }
    // The chain starts from an empty list, so the first step appends nothing before reading the
    // first interval.
    Task<List<HistoryRecordCharacteristic>> task = Task.forResult(Collections.emptyList());
    for (Pair<Integer, Integer> interval : intervals) {
      TCLog.d("Get dropped history records from interval: " + interval);
      final HistoryRequestCharacteristic historyRequest = HistoryRequestCharacteristic.create(interval.first, interval.second);
      // Each step appends the previous step's records to result and then reads this interval once,
      // with no retry, so each batch is added by the step that follows it.
      task = task.continueWithTask(TCBluetoothRequests$$Lambda$38.lambdaFactory$(this, connection, historyRequest, result));
    }
    // The final step appends the last interval's records, so the reread records end up after the
    // original ones, in interval order. Example: two intervals give steps that add nothing, then
    // batch one, then batch two.
    return task.continueWithTask(TCBluetoothRequests$$Lambda$39.lambdaFactory$(result));
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$readDroppedHistoryRecords$114(GattConnection connection, HistoryRequestCharacteristic historyRequest, List<HistoryRecordCharacteristic> result, Task<List<HistoryRecordCharacteristic>> task1) throws Exception {
    // addAll runs for its effect on result; its boolean return only fills the withChecker
    // argument.
    return readHistoryRecords(connection, historyRequest, result.addAll(task1.getResult()));
  }

  static Task<List<HistoryRecordCharacteristic>> _lambda$readDroppedHistoryRecords$115(List<HistoryRecordCharacteristic> result, Task<List<HistoryRecordCharacteristic>> task1) throws Exception {
    result.addAll(task1.getResult());
    return Task.forResult(result);
  }

  public Task<BluetoothGattDescriptor> enableHistoryNotification(final GattConnection connection) {
    // Unlike the cap status version, no logging is attached here.
    return connection.setupCharacteristicNotification(UUIDS.HistoryRecordCharacteristic, true);
  }

  public Task<BluetoothGattDescriptor> disableHistoryNotification(final GattConnection connection) {
    return connection.setupCharacteristicNotification(UUIDS.HistoryRecordCharacteristic, false);
  }

  Task<List<HistoryRecordCharacteristic>> readHistory(final GattConnection connection, final int startRecordIndex, final int endRecordIndex) {
    // Reads the history info, clamps the requested range to it, enables history notifications,
    // reads the records, then disables notifications again whatever the read's outcome.
    return readHistoryInfo(connection).onSuccessTask(TCBluetoothRequests$$Lambda$40.lambdaFactory$(this, startRecordIndex, endRecordIndex, connection));
  }

  static Task<List<HistoryRecordCharacteristic>> _lambda$null$116(Task<List<HistoryRecordCharacteristic>> readHistoryRecordsTask, Task<BluetoothGattDescriptor> disableHistoryTask) throws Exception {
    // Ignores how disabling went and returns the records task, so the caller sees the read's own
    // result or error.
    return readHistoryRecordsTask;
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$null$117(GattConnection connection, Task<List<HistoryRecordCharacteristic>> readHistoryRecordsTask) throws Exception {
    // Attached with continueWithTask, so notifications are disabled after a failed read as well as
    // after a successful one.
    return disableHistoryNotification(connection).continueWithTask(TCBluetoothRequests$$Lambda$52.lambdaFactory$(readHistoryRecordsTask));
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$null$118(GattConnection connection, HistoryRequestCharacteristic historyRequest, Task<BluetoothGattDescriptor> enableHistoryTask) throws Exception {
    // Runs only when enabling succeeded; a failed enable skips both the read and the disable.
    return readHistoryRecords(connection, historyRequest).continueWithTask(TCBluetoothRequests$$Lambda$51.lambdaFactory$(this, connection));
  }

  Task<List<HistoryRecordCharacteristic>> _lambda$readHistory$119(int startRecordIndex, int endRecordIndex, GattConnection connection, Task<HistoryInfoCharacteristic> task) throws Exception {
    final HistoryInfoCharacteristic historyInfo = task.getResult();
    // Example: with oldest 10, newest 50 and a request for 0 to 30, start becomes 10 and end stays
    // 30, so records 10 to 30 are requested.
    final int startIndex = Math.max(historyInfo.getOldestRecordIndex(), startRecordIndex);
    final int endIndex = Math.min(historyInfo.getNewestRecordIndex(), endRecordIndex);

    // Clamping can invert the range. Example: oldest 10, newest 50, requested 60 to 80 gives
    // start 60 and end 50. The cap holds none of those records, so nothing is requested.
    if (startIndex > endIndex) {
      return Task.forResult(Collections.<HistoryRecordCharacteristic>emptyList());
    }
    // Past the check above, start is not greater than end, so this min and max keep the same
    // order.
    final HistoryRequestCharacteristic historyRequest = HistoryRequestCharacteristic.create(Math.min(startIndex, endIndex), Math.max(startIndex, endIndex));

    // enable history request notifications
    return enableHistoryNotification(connection).onSuccessTask(TCBluetoothRequests$$Lambda$50.lambdaFactory$(this, connection, historyRequest));
  }

  private Task<BluetoothGattCharacteristic> writeAlarmAction(final GattConnection connection, final AlarmActionCharacteristic alarmAction) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Writing alarm action: " + alarmAction);
    // One logged write per action; writeAlarmActions calls this in sequence.
    return connection.writeCharacteristic(UUIDS.WriteAlarmActionCharacteristic, alarmAction.getDataBytes()).continueWithTask(TCBluetoothRequests$$Lambda$41.lambdaFactory$(device));
  }

  static Task<BluetoothGattCharacteristic> _lambda$writeAlarmAction$120(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Wrote alarm action.", "Alarm action write failed.");
  }

  public Task<Boolean> writeAlarmActions(final GattConnection connection, final List<AlarmActionCharacteristic> alarmActions) {
    // Chains one write per action, each starting only after the previous one succeeded. The first
    // failure skips the rest and fails the result, and an empty list yields true without any
    // write.
    Task<?> task = Task.forResult(null);
    for (final AlarmActionCharacteristic alarmAction : alarmActions) {
      task = task.onSuccessTask(TCBluetoothRequests$$Lambda$42.lambdaFactory$(this, connection, alarmAction));
    }
    return task.onSuccess(TCBluetoothRequests$$Lambda$43.lambdaFactory$());
  }

  Task<BluetoothGattCharacteristic> _lambda$writeAlarmActions$121(GattConnection connection, AlarmActionCharacteristic alarmAction, Task<?> task2) throws Exception {
    return writeAlarmAction(connection, alarmAction);
  }

  static Boolean _lambda$writeAlarmActions$122(Task<?> task2) throws Exception {
    return true;
  }

  public Task<Boolean> writeDefaultAlarmActions(final GattConnection connection) {
    // These are the same defaults resetActionsAndTimers uses when no actions are given.
    final List<AlarmActionCharacteristic> defaultActions = TCDefaultAlarmActions.get();

    return writeAlarmActions(connection, defaultActions);
  }

  public Task<BluetoothGattCharacteristic> cancelAllAlarmTimers(final GattConnection connection) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Canceling alarm timers.");
    // Writes the single byte 1 to the cancel characteristic; resetActionsAndTimers calls this
    // between the action writes and the timer writes.
    return connection.writeCharacteristic(UUIDS.WriteCancelAlarmsCharacteristic, new byte[]{1}).continueWithTask(TCBluetoothRequests$$Lambda$44.lambdaFactory$(device));
  }

  static Task<BluetoothGattCharacteristic> _lambda$cancelAllAlarmTimers$123(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Canceled alarm timers.", "Alarm timers cancel failed.");
  }

  private Task<BluetoothGattCharacteristic> writeAlarmTimer(final GattConnection connection, final AlarmTimerCharacteristic alarmTimer) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Writing alarm timer: " + alarmTimer);
    return connection.writeCharacteristic(UUIDS.WriteAlarmTimerCharacteristic, alarmTimer.getDataBytes()).continueWithTask(TCBluetoothRequests$$Lambda$45.lambdaFactory$(device));
  }

  static Task<BluetoothGattCharacteristic> _lambda$writeAlarmTimer$124(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Wrote alarm timer.", "Alarm timer write failed.");
  }

  public Task<Boolean> writeAlarmTimers(final GattConnection connection, final List<AlarmTimerCharacteristic> alarmTimers) {
    // Works like writeAlarmActions: sequential writes that stop at the first failure, and true
    // when all writes succeed or the list is empty.
    Task<?> task = Task.forResult(null);
    for (final AlarmTimerCharacteristic alarmTimer : alarmTimers) {
      task = task.onSuccessTask(TCBluetoothRequests$$Lambda$46.lambdaFactory$(this, connection, alarmTimer));
    }
    return task.onSuccess(TCBluetoothRequests$$Lambda$47.lambdaFactory$());
  }

  Task<BluetoothGattCharacteristic> _lambda$writeAlarmTimers$125(GattConnection connection, AlarmTimerCharacteristic alarmTimer, Task<?> task2) throws Exception {
    return writeAlarmTimer(connection, alarmTimer);
  }

  static Boolean _lambda$writeAlarmTimers$126(Task<?> task2) throws Exception {
    return true;
  }

  public Task<BluetoothGattCharacteristic> writeEarlyLimit(final GattConnection connection, final EarlyTimeLimitCharacteristic earlyTimeLimit) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Writing early limit: " + earlyTimeLimit);
    // A single write of the limit's data bytes, with either outcome logged.
    return connection.writeCharacteristic(UUIDS.WriteEarlyTimeLimitCharacteristic, earlyTimeLimit.getDataBytes()).continueWithTask(TCBluetoothRequests$$Lambda$48.lambdaFactory$(device));
  }

  static Task<BluetoothGattCharacteristic> _lambda$writeEarlyLimit$127(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Wrote early limit.", "Early limit write failed.");
  }

  Task<BluetoothGattCharacteristic> writeLinkedPhonesLimit(final GattConnection connection, final LinkedPhonesLimitCharacteristic phoneLimit) {
    final BluetoothDevice device = connection.getBluetoothDevice();

    TCLog.d("[" + device.getName() + "] Writing phone limit: " + phoneLimit);
    // Package-private, unlike writeEarlyLimit; otherwise it is the same single logged write.
    return connection.writeCharacteristic(UUIDS.WriteLinkedPhonesLimitCharacteristic, phoneLimit.getDataBytes()).continueWithTask(TCBluetoothRequests$$Lambda$49.lambdaFactory$(device));
  }

  static Task<BluetoothGattCharacteristic> _lambda$writeLinkedPhonesLimit$128(BluetoothDevice device, Task<BluetoothGattCharacteristic> task) throws Exception {
    return TCLog.logReturnTask(task, device, "Wrote phone limit.", "Phone limit write failed.");
  }

}
