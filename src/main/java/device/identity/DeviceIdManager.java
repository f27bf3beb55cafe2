package device.identity;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.device.util.DeviceInfo;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.promo.dialog.AppContext;
import app.sdk.base.util.common.Logger2;
import app.config.loader.PrefsStore;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class DeviceIdManager {
    public static DeviceIdManager instance;
    public int retryCount;
    public long lastCheckTime;
    public String uuid;
    public String deviceId;

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PrefsStore.getMMKV().getString(StringDecoder2.signSalt(new byte[]{}, 249), "");
            if (TextUtils.isEmpty(deviceId)) deviceId = StringDecoder2.signSalt(new byte[]{}, 41);
        }
        String base64 = Base64.encodeToString(deviceId.getBytes(), Base64.NO_WRAP);
        Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 208), StringDecoder.release(new byte[]{}, 139) + base64);
        return base64;
    }

    public boolean isPlaceholderId(String value) {
        if (TextUtils.isEmpty(value)) return false;
        Pattern pattern = Pattern.compile(StringDecoder.release(new byte[]{}, 73));
        Matcher matcher = pattern.matcher(value);
        boolean accept = matcher.matches();
        return !accept;
    }

    public void updateDeviceId(String value) {
        saveId(value, false);
    }

    public String getThrottledId() {
        uuid = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 13), "");
        if (TextUtils.isEmpty(uuid) && AppContext.getInstance().isReady()) {
            long start = lastCheckTime;
            long end = System.currentTimeMillis();
            if (start == 0) {
                lastCheckTime = end;
            } else {
                long diff = end - start;
                if (diff > 1500) {
                    retryCount++;
                    String name = DeviceInfo.getWifiName();
                    saveId(name, true);
                }
            }
        }
        return uuid;
    }

    public void saveId(String value, boolean force) {
        uuid = PrefsStore.getString(StringDecoder2.signSalt(new byte[]{}, 240), "");
        if (isPlaceholderId(uuid)) return;
        if (retryCount > 0 || !TextUtils.isEmpty(value)) {
            Logger2.debug(StringDecoder.release(new byte[]{}, 138), StringDecoder2.signSalt(new byte[]{}, 22) + value);
            if (isPlaceholderId(value)) {
                deviceId = StringDecoder2.signSalt(new byte[]{}, 18);
                uuid = UUID.nameUUIDFromBytes(value.getBytes()).toString();
                PrefsStore.getMMKV().putString(StringDecoder2.signSalt(new byte[]{}, 117), uuid);
                PrefsStore.getMMKV().putString(StringDecoder2.signSalt(new byte[]{}, 75), deviceId);
            } else {
                if (AppContext.getInstance().getConfig() == null && !force) {
                    // nothing
                } else {
                    resolveDeviceId();
                }
            }
        } else {
            retryCount++;
        }
    }

    // Tries each device source in turn until an accepted id is found, then stores it.
    public final void resolveDeviceId() {
        String data;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            data = DeviceInfo.getDeviceId() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(data)) {
                deviceId = DeviceInfo.getHardwareName() + StringDecoder.release(new byte[]{}, 19);
                uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
            }
            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 238), StringDecoder2.signSalt(new byte[]{}, 93) + data);
        }
        if (!isPlaceholderId(uuid)) {
            data = DeviceInfo.getCachedAndroidId();
            if (!TextUtils.isEmpty(data)) {
                deviceId = data + StringDecoder2.signSalt(new byte[]{}, 242);
                uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.release(new byte[]{}, 132), StringDecoder.release(new byte[]{}, 93) + data);
        }
        if (!isPlaceholderId(uuid)) {
            data = DeviceInfo.getPersistedId();
            if (!TextUtils.isEmpty(data)) {
                deviceId = data + StringDecoder.release(new byte[]{}, 180);
                uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
            }
            Logger2.debug(StringDecoder.release(new byte[]{}, 178), StringDecoder.release(new byte[]{}, 147) + data);
        }
        if (!isPlaceholderId(uuid)) {
            String phoneBrand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(phoneBrand) && (phoneBrand.toLowerCase().equals(StringDecoder2.signSalt(new byte[]{}, 129)) || phoneBrand.toLowerCase().equals(StringDecoder.release(new byte[]{}, 109)))) {
                String key = DeviceInfo.getSystemProperty("");
                data = key + DeviceInfo.getHardwareName();
                if (!TextUtils.isEmpty(data)) {
                    deviceId = DeviceInfo.getHardwareName() + StringDecoder2.signSalt(new byte[]{}, 83);
                    uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
                }
                Logger2.debug(StringDecoder.release(new byte[]{}, 220), StringDecoder.release(new byte[]{}, 164) + data);
            }
        }
        if (!isPlaceholderId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serialReflect = DeviceInfo.getSerialViaReflection();
            if (!TextUtils.isEmpty(serialReflect) && !serialReflect.equals(StringDecoder.release(new byte[]{}, 36))) {
                data = DeviceInfo.getSerialViaReflection() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(data)) {
                    deviceId = DeviceInfo.getBuildId() + StringDecoder2.signSalt(new byte[]{}, 130);
                    uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
                }
                Logger2.debug(StringDecoder.release(new byte[]{}, 62), StringDecoder2.signSalt(new byte[]{}, 247) + data);
            }
        }
        if (!isPlaceholderId(uuid)) {
            data = DeviceInfo.getBootTimeOffset() + DeviceInfo.getHardwareName();
            if (!TextUtils.isEmpty(data)) {
                deviceId = DeviceInfo.getHardwareName() + StringDecoder.release(new byte[]{}, 3);
                uuid = UUID.nameUUIDFromBytes(data.getBytes()).toString();
            }
            Logger2.debug(StringDecoder2.signSalt(new byte[]{}, 203), StringDecoder2.signSalt(new byte[]{}, 122) + data);
        }
        if (!isPlaceholderId(uuid)) {
            Logger2.debug(StringDecoder.release(new byte[]{}, 226), StringDecoder2.signSalt(new byte[]{}, 23));
            uuid = StringDecoder2.signSalt(new byte[]{}, 82);
        }
        if (!uuid.equals(StringDecoder2.signSalt(new byte[]{}, 27))) {
            PrefsStore.getMMKV().putString(StringDecoder.release(new byte[]{}, 148), uuid);
            PrefsStore.getMMKV().putString(StringDecoder2.signSalt(new byte[]{}, 30), deviceId);
        }
    }
}
