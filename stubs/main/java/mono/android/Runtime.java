/*
 * Stand-in for Xamarin.Android's runtime (mono.android.Runtime), which only a Xamarin app
 * supplies. It keeps the registrations so that the implementors load outside a Xamarin app; it
 * binds no native methods and is not packaged with the SDK.
 */
package mono.android;

import java.util.HashMap;
import java.util.Map;

public final class Runtime {

    private static final Map<String, Class<?>> registered = new HashMap<>();

    private Runtime() {
    }

    public static synchronized void register(String managedType, Class<?> javaType, String methods) {
        registered.put(managedType, javaType);
    }

    public static synchronized Class<?> registeredType(String managedType) {
        return registered.get(managedType);
    }
}
