/*
 * Stand-in for Xamarin.Android's runtime (mono.android.IGCUserPeer), which only a Xamarin app
 * supplies. It lets the SDK's listener implementors compile; it is not packaged with the SDK.
 */
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
