/*
 * Stand-in for Xamarin.Android's runtime (mono.android.TypeManager), which only a Xamarin app
 * supplies. A Xamarin app creates the managed peer of each activated object; here nothing is
 * created, the peer's type name is only kept. Not packaged with the SDK.
 */
package mono.android;

import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {

    private static final Map<Object, String> activated = new WeakHashMap<>();

    private TypeManager() {
    }

    public static synchronized void Activate(String typeName, String signature, Object instance, Object[] parameters) {
        activated.put(instance, typeName);
    }

    public static synchronized String activatedType(Object instance) {
        return activated.get(instance);
    }
}
