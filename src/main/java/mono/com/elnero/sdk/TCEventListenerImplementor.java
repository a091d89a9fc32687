/*
 * Relays TCEventListener events from Java to a managed implementation. The static block registers
 * the native method table, and the constructor activates the managed type only for exact
 * instances. Each onEvent call passes the event type and device to n_onEvent, and refList retains
 * objects on the runtime's request.
 */
package mono.com.elnero.sdk;

public class TCEventListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.elnero.sdk.TCEventListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onEvent:(Lcom/elnero/sdk/TCEventType;Landroid/bluetooth/BluetoothDevice;)V:GetOnEvent_Lcom_elnero_sdk_TCEventType_Landroid_bluetooth_BluetoothDevice_Handler:Com.Elnero.Sdk.ITCEventListenerInvoker, TimerCapBindingLib\n" +
			"";
		mono.android.Runtime.register ("Com.Elnero.Sdk.ITCEventListenerImplementor, TimerCapBindingLib", TCEventListenerImplementor.class, __md_methods);
	}


	public TCEventListenerImplementor ()
	{
		super ();
		if (getClass () == TCEventListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Elnero.Sdk.ITCEventListenerImplementor, TimerCapBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onEvent (com.elnero.sdk.TCEventType type, android.bluetooth.BluetoothDevice device)
	{
		n_onEvent (type, device);
	}

	private native void n_onEvent (com.elnero.sdk.TCEventType type, android.bluetooth.BluetoothDevice device);

	public void monodroidAddReference (java.lang.Object obj)
	{
		// refList starts null and is created on the first add. Clearing before any add does
		// nothing, and after a clear the same emptied list is reused.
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
