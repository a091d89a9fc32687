/*
 * Forwards records-update callbacks to managed code. Registration binds n_onRecordsUpdated to the
 * named managed invoker type, and construction of an exact instance activates its managed peer.
 * onRecordsUpdated passes device and result straight through, while refList pins objects until the
 * runtime clears it.
 */
package mono.com.elnero.sdk;

public class TCRecordsUpdateListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.elnero.sdk.TCRecordsUpdateListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onRecordsUpdated:(Landroid/bluetooth/BluetoothDevice;Lcom/elnero/sdk/TCRecordsResult;)V:GetOnRecordsUpdated_Landroid_bluetooth_BluetoothDevice_Lcom_elnero_sdk_TCRecordsResult_Handler:Com.Elnero.Sdk.ITCRecordsUpdateListenerInvoker, TimerCapBindingLib\n" +
			"";
		// The static block runs once at class initialisation, before any constructor, so the
		// method table is registered before the first onRecordsUpdated call reaches the native
		// method.
		mono.android.Runtime.register ("Com.Elnero.Sdk.ITCRecordsUpdateListenerImplementor, TimerCapBindingLib", TCRecordsUpdateListenerImplementor.class, __md_methods);
	}


	public TCRecordsUpdateListenerImplementor ()
	{
		super ();
		if (getClass () == TCRecordsUpdateListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Elnero.Sdk.ITCRecordsUpdateListenerImplementor, TimerCapBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onRecordsUpdated (android.bluetooth.BluetoothDevice device, com.elnero.sdk.TCRecordsResult result)
	{
		// No argument checks are made here, so a null device or result reaches the native side
		// unchanged.
		n_onRecordsUpdated (device, result);
	}

	private native void n_onRecordsUpdated (android.bluetooth.BluetoothDevice device, com.elnero.sdk.TCRecordsResult result);

	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}

	private java.util.ArrayList refList;
}
