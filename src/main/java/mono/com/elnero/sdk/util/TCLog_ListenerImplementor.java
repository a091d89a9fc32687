/*
 * Forwards TCLog.Listener callbacks into the Mono managed runtime. The static block registers the
 * native method table, the constructor activates a paired managed object, and onMessageLogged
 * hands its arguments to the native n_onMessageLogged.
 */
package mono.com.elnero.sdk.util;

public class TCLog_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.elnero.sdk.util.TCLog.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry is name:JNI signature:handler:managed type, ending with a newline.
		__md_methods = 
			"n_onMessageLogged:(ILjava/lang/String;Ljava/lang/String;)V:GetOnMessageLogged_ILjava_lang_String_Ljava_lang_String_Handler:Com.Elnero.Sdk.Util.TCLog/IListenerInvoker, TimerCapBindingLib\n" +
			"";
		mono.android.Runtime.register ("Com.Elnero.Sdk.Util.TCLog+IListenerImplementor, TimerCapBindingLib", TCLog_ListenerImplementor.class, __md_methods);
	}
	
	public TCLog_ListenerImplementor () {
		super ();
		// Activation runs only for this exact class, not for subclasses.
		if (getClass () == TCLog_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Elnero.Sdk.Util.TCLog+IListenerImplementor, TimerCapBindingLib", "", this, new java.lang.Object[] {  });
	}
	
	public void onMessageLogged (int p0, java.lang.String p1, java.lang.String p2)
	{
		n_onMessageLogged (p0, p1, p2);
	}
	
	private native void n_onMessageLogged (int p0, java.lang.String p1, java.lang.String p2);
	
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first add, and clearing empties it without discarding it.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}
	
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
