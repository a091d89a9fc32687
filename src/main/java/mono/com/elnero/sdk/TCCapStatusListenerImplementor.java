/*
 * Carries cap-status callbacks across to managed code. The static block registers the class with
 * the runtime, the constructor activates the managed peer for exact instances, and
 * onCapStatusUpdated forwards device and status to a native method. refList keeps added objects
 * strongly referenced until the runtime clears them.
 */
package mono.com.elnero.sdk;

public class TCCapStatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.elnero.sdk.TCCapStatusListener
{
/** @hide */
	public static final String __md_methods;
	static {
		// The entry's colon-separated fields are the native name, the JNI signature, the handler
		// getter and the managed invoker type. The single line maps n_onCapStatusUpdated, and the
		// trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onCapStatusUpdated:(Landroid/bluetooth/BluetoothDevice;Lcom/elnero/sdk/TCCapStatus;)V:GetOnCapStatusUpdated_Landroid_bluetooth_BluetoothDevice_Lcom_elnero_sdk_TCCapStatus_Handler:Com.Elnero.Sdk.ITCCapStatusListenerInvoker, TimerCapBindingLib\n" +
			"";
		mono.android.Runtime.register ("Com.Elnero.Sdk.ITCCapStatusListenerImplementor, TimerCapBindingLib", TCCapStatusListenerImplementor.class, __md_methods);
	}


	public TCCapStatusListenerImplementor ()
	{
		super ();
		if (getClass () == TCCapStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Elnero.Sdk.ITCCapStatusListenerImplementor, TimerCapBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onCapStatusUpdated (android.bluetooth.BluetoothDevice device, com.elnero.sdk.TCCapStatus status)
	{
		n_onCapStatusUpdated (device, status);
	}

	private native void n_onCapStatusUpdated (android.bluetooth.BluetoothDevice device, com.elnero.sdk.TCCapStatus status);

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
