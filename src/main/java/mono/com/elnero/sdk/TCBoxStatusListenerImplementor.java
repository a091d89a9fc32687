/*
 * Passes box-status callbacks from Java into managed code through the Mono Android runtime.
 * Loading the class registers its native method table. Constructing an exact instance activates
 * the paired managed type. Each onBoxStatusUpdated call hands the device and list unchanged to the
 * native n_onBoxStatusUpdated, and refList holds objects the runtime asks this peer to keep
 * reachable.
 */
package mono.com.elnero.sdk;

public class TCBoxStatusListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.elnero.sdk.TCBoxStatusListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBoxStatusUpdated:(Landroid/bluetooth/BluetoothDevice;Ljava/util/List;)V:GetOnBoxStatusUpdated_Landroid_bluetooth_BluetoothDevice_Ljava_util_List_Handler:Com.Elnero.Sdk.ITCBoxStatusListenerInvoker, TimerCapBindingLib\n" +
			"";
		mono.android.Runtime.register ("Com.Elnero.Sdk.ITCBoxStatusListenerImplementor, TimerCapBindingLib", TCBoxStatusListenerImplementor.class, __md_methods);
	}


	public TCBoxStatusListenerImplementor ()
	{
		super ();
		// The exact-class test means only a direct instance activates the managed type here, while
		// a subclass instance skips this call.
		if (getClass () == TCBoxStatusListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Elnero.Sdk.ITCBoxStatusListenerImplementor, TimerCapBindingLib", "", this, new java.lang.Object[] {  });
	}


	public void onBoxStatusUpdated (android.bluetooth.BluetoothDevice device, java.util.List list)
	{
		n_onBoxStatusUpdated (device, list);
	}

	private native void n_onBoxStatusUpdated (android.bluetooth.BluetoothDevice device, java.util.List list);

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
