package mono.com.elnero.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.elnero.sdk.TCEventType;

import mono.android.Runtime;
import mono.android.TypeManager;

import org.junit.Test;

/** Job 15: an implementor registers with the runtime, activates its managed peer and forwards. */
public class ImplementorTest {

    @Test
    public void anImplementorActivatesItsPeerAndForwardsToManagedCode() {
        TCEventListenerImplementor implementor = new TCEventListenerImplementor();

        assertSame(TCEventListenerImplementor.class,
                Runtime.registeredType("Com.Elnero.Sdk.ITCEventListenerImplementor, TimerCapBindingLib"));
        assertEquals("Com.Elnero.Sdk.ITCEventListenerImplementor, TimerCapBindingLib", TypeManager.activatedType(implementor));
        // The managed side exists only in a Xamarin app, so the native method is not bound here.
        assertThrows(UnsatisfiedLinkError.class, () -> implementor.onEvent(TCEventType.CapOpenedClosed, null));
    }
}
