/*
 * Creates a lazily built singleton that reads an optional config file from the app's external
 * files directory the first time it is fetched. When the file exists, it loads it through
 * ConfigFile and copies a run mode and a series of string values into the object's fields. Each
 * non-empty value is also passed to the matching DeviceInfo setter. A run mode of 1 also turns on
 * verbose logging through LogManager.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.device.util.DeviceInfo;

import java.io.File;

import app.promo.dialog.AppContext;
import app.promo.dialog.LogOptions;
import app.sdk.base.util.common.Logger2;
import app.log.core.LogManager;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class CacheStorageInit {

    /**
     * Stays -1 unless the config file supplies a parsable integer, so getRunMode returns -1 when
     * no override was applied.
     */
    public int runMode = -1;
    public String token2;
    public String channelValue;
    public String value2;
    public String storedValue;
    public String altId;
    public String deviceRecord;
    public String installRecord;
    public String cachedId;
    public String value;
    public String token;
    /**
     * Assigned once by getInstance and then returned on every later call.
     */
    public static CacheStorageInit instance;

    /**
     * Runs loadOverrides before returning a new instance, so the fields are already filled when
     * the first caller receives the object; later calls skip the file read entirely.
     */
    public static CacheStorageInit getInstance() {
        if (instance == null) {
            instance = new CacheStorageInit();
            instance.loadOverrides();
        }
        return instance;
    }

    public int getRunMode() {
        return runMode;
    }

    // Reads optional overrides from a config file in the app's external files directory
    public final void loadOverrides() {
        // Stays empty when there is no context or no external files directory; the file lookup
        // below still runs with this empty parent path.
        String dirPath = "";
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            // getExternalFilesDir(null) can return null, for example when shared storage is
            // unavailable, so it is checked before its path is taken.
            if (AppContext.getInstance().getContext().getExternalFilesDir(null) != null) {
                dirPath = AppContext.getInstance().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                Logger2.debug(
                        StringDecoder2.signSalt(new byte[]{},214),
                        StringDecoder.signSalt(new byte[]{},24)
                );
            }
        } else {
            Logger2.debug(
                    StringDecoder.signSalt(new byte[]{},17),
                    StringDecoder.signSalt(new byte[]{},6));
        }
        if (TextUtils.isEmpty(dirPath) == false) {
            Logger2.debug(
                    StringDecoder2.signSalt(new byte[]{},88),
                    StringDecoder2.signSalt(new byte[]{},189) + dirPath
            );
        } else {
            Logger2.debug(
                    StringDecoder2.signSalt(new byte[]{},88),
                    StringDecoder2.signSalt(new byte[]{},189)
            );
        }
        File parserFile = new File(dirPath, StringDecoder2.signSalt(new byte[]{},30));
        // Every value read below depends on this file existing; otherwise only a debug message is
        // logged, runMode stays -1 and the string fields stay null.
        if (parserFile.exists()) {
            try {
                // A load failure is caught and printed, so the getValue calls below still run
                // against whatever ConfigFile holds.
                ConfigFile.load(parserFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.debug(
                    StringDecoder.signSalt(new byte[]{},239),
                    StringDecoder2.signSalt(new byte[]{},183) + parserFile.getPath());
            String debugStr = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},121),
                    StringDecoder2.signSalt(new byte[]{},41));
            Boolean.parseBoolean(debugStr);

            String appLevid = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},87),
                    StringDecoder2.signSalt(new byte[]{},4));
            // Integer.valueOf throws NumberFormatException on non-numeric text; catching it keeps
            // runMode at its prior value and lets the remaining values still be read. For example,
            // "1" sets runMode to 1 and saves it through DeviceInfo.saveRunMode, while "abc"
            // leaves it at -1.
            if (TextUtils.isEmpty(appLevid) == false) {
                try {
                    runMode = Integer.valueOf(appLevid);
                    DeviceInfo.saveRunMode(runMode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Only run mode 1 changes logging: the builder starts from its defaults, turns verbose
            // on, is built, and the resulting level is handed to LogManager.
            if (runMode == 1) {
                LogOptions.Builder builder;
                builder = new LogOptions.Builder();
                builder.setDefaults();
                builder.setVerbose(true);
                builder.build();
                LogOptions logOptions = builder.getBuilt();
                if (logOptions != null) {
                    LogManager.getInstance().setEnabled(logOptions.getLevel());
                }
                LogManager.getInstance().setEnabled(logOptions.getLevel());
            }

            // Each block from here on follows the same pattern: read a value by its key pair,
            // store it in the field, and call the DeviceInfo setter only when the value is
            // non-empty. An absent or blank key therefore still overwrites the field, but no
            // DeviceInfo call is made for it.
            token = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},179),
                    StringDecoder2.signSalt(new byte[]{},195));
            if (TextUtils.isEmpty(token) == false) {
                DeviceInfo.saveToken(token);
            }

            value = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},168),
                    StringDecoder2.signSalt(new byte[]{},35));
            if (TextUtils.isEmpty(value) == false) {
                DeviceInfo.saveValue(value);
            }

            cachedId = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},165),
                  StringDecoder.signSalt(new byte[]{},193));
            if (TextUtils.isEmpty(cachedId) == false) {
                DeviceInfo.setCachedId(cachedId);
            }

            deviceRecord = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},155),
                    StringDecoder2.signSalt(new byte[]{},220));
            if (TextUtils.isEmpty(deviceRecord) == false) {
                DeviceInfo.saveDeviceRecord(deviceRecord);
            }

            channelValue = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},235),
                    StringDecoder2.signSalt(new byte[]{},167));
            if (TextUtils.isEmpty(channelValue) == false) {
                DeviceInfo.saveChannel(channelValue);
            }

            altId = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},86),
                    StringDecoder.signSalt(new byte[]{},1));
            if (TextUtils.isEmpty(altId) == false) {
                DeviceInfo.setAltId(altId);
            }

            storedValue = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},233),
                    StringDecoder.signSalt(new byte[]{},238)
            );
            if (TextUtils.isEmpty(storedValue) == false) {
                DeviceInfo.saveStoredValue(storedValue);
            }

            value2 = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},44),
                    StringDecoder2.signSalt(new byte[]{},65)
            );
            if (TextUtils.isEmpty(value2) == false) {
                DeviceInfo.saveValue2(value2);
            }

            installRecord = ConfigFile.getValue(
                    StringDecoder.signSalt(new byte[]{},39),
                    StringDecoder2.signSalt(new byte[]{},207)
            );
            if (TextUtils.isEmpty(installRecord) == false) {
                DeviceInfo.saveInstallRecord(installRecord);
            }

            token2 = ConfigFile.getValue(
                    StringDecoder2.signSalt(new byte[]{},144),
                    StringDecoder2.signSalt(new byte[]{},101)
            );
            if (TextUtils.isEmpty(token2) == false) {
                DeviceInfo.saveToken2(token2);
            }
        } else {
            // Reached when no config file exists at the built path, so none of the overrides are
            // applied.
            Logger2.debug(StringDecoder2.signSalt(new byte[]{},117),
                    StringDecoder2.signSalt(new byte[]{},206));
        }
    }
}
