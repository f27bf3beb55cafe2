package app.identity.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceIdClientTest {

    @Test
    public void fetchIdentifierBindsTheServiceAndAsksItForTheId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the id service: answers "<type>@<package>" to the lookup call
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("org.repackage.a.a.a.a");
                String pkg = data.readString();
                data.readString();
                String type = data.readString();
                reply.writeNoException();
                reply.writeString(type + "@" + pkg);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("id.service", "IdService"), service);

        AtomicReference<String> id = new AtomicReference<>();
        Thread worker = new Thread(() -> id.set(ServiceIdClient.Holder.instance.fetchIdentifier(app, "OUID")));
        worker.start();
        // the connection arrives on the main looper while the worker waits for it
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }

        assertEquals("OUID@" + app.getPackageName(), id.get());
    }

    @Test
    public void fetchIdentifierRefusesTheMainThread() {
        assertThrows(IllegalStateException.class,
                () -> ServiceIdClient.Holder.instance.fetchIdentifier(RuntimeEnvironment.getApplication(), "OUID"));
    }
}
