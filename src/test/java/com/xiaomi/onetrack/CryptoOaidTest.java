package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.IdConfigManager;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.ITrackingService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import vendor.oaid.OaidService;

/**
 * Keys exchanged and payloads encrypted (stopping at the hidden algorithm names), and the OAID looked up
 * through the vendor's service.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoOaidTest {

    @Test
    public void keyExchangeStopsAtItsAesKeySoNoIdsAndNoPayloadCipher() {
        String[] ids = IdConfigManager.getInstance().getIds();
        assertEquals("", ids[0]);
        assertEquals("", ids[1]);
        assertNull(AesCipher.encrypt("payload".getBytes(), new byte[16]));
    }

    @Test
    public void undecryptableTextGivesNull() {
        assertNull(AesCipher.decryptFromBase64("AAAA", "0123456789abcdef"));
        assertNull(AesCipher.decryptFromHex("0a0b0c", "0123456789abcdef"));
    }

    @Test
    public void serviceProxiesAskTheirOwnCallsOfARemoteBinder() {
        // a service in another process: no local interface; call 1 answers the OAID, call 2 that tracking is allowed
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-1");
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        assertTrue(new ITrackingService.Proxy(service).isTrackingEnabled());
        OaidProvider.OaidProviderStub local = new OaidProvider.OaidProviderStub() {
            @Override
            public String getOaid() {
                return "local";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        assertEquals("oaid-1", local.asInterface(service).getOaid());
    }

    @Test
    public void hashesAreHexEncodedInEitherCase() {
        byte[] digest = {0x0f, (byte) 0xa0, 0x01};
        assertEquals("0fa001", HashUtil.toHexString(digest, true));
        assertEquals("0FA001", HashUtil.toHexString(digest, false));
        assertEquals("", HashUtil.formattedDigestOrEmpty(""));
    }

    @Test
    public void oaidIsNotLookedUpOnTheMainThread() {
        assertEquals("", new OaidManager().getOaid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void oaidIsReadFromTheVendorServiceAndKept() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        IBinder binder = Robolectric.setupService(OaidService.class).onBind(new Intent());
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OaidService.class), binder);
        final OaidManager manager = new OaidManager();

        String oaid = lookUp(manager, app);

        assertFalse(oaid.isEmpty());
        assertEquals(new OaidProvider.OaidProviderProxy(binder).getOaid(), oaid);
        Shadows.shadowOf(app).declareActionUnbindable("");
        assertEquals(oaid, lookUp(manager, app));
    }

    private static String lookUp(final OaidManager manager, final Application app) throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> manager.getOaid(app));
        new Thread(task).start();
        long end = System.currentTimeMillis() + 10000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get(1, TimeUnit.SECONDS);
    }
}
