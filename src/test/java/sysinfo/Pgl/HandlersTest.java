package sysinfo.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    private static Object ask(Handlers.Handler handler) throws Throwable {
        return handler.handle(0, 0L, "", null);
    }

    @Test
    public void handlersAnswerTheAppAndDeviceFacts() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals("com.zentetor.mhllx.mi", ask(new PackageNameReader()));
        assertEquals("1050", ask(new VersionCodeReader()));
        assertEquals("1.0.5.0", ask(new VersionNameReader()));
        assertNull(ask(new CacheResetter()));
        assertNull(ask(new DebugLogger()));

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(true, ask(new DebuggableCheck()));
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(false, ask(new DebuggableCheck()));
    }

    @Test
    public void handlersThatNeedHiddenNamesGiveTheirFallback() throws Throwable {
        // the class and method names come from the SDK's hidden strings: the call fails and the default is given
        assertEquals("0", ask(new ReflectiveInvoker()));
        assertNull(new ReflectiveProvider(RuntimeEnvironment.getApplication()).fetchValue());
    }
}
