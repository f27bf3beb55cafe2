package app.config.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.SparseArray;

import com.gardadex.ConfigLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.remote.ProviderObserver;
import app.config.remote.RemoteConfig;
import app.config.xml.io.parser.LocalConfig;
import app.core.base.common.core.service.ServiceType;
import app.core.modules.ModuleEntry;
import app.core.plugin.listener.DefaultConfigListener;
import app.core.store.version.api.events.NetworkClient;
import app.core.store.version.api.events.PayOrderFactory;
import app.core.store.version.core.AdSdkConfig;
import app.core.ui.SdkBridge;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @After
    public void clearReporter() {
        AdSdkConfig.reporter = null;
    }

    @Test
    public void remoteConfigParsesGroupsEntriesAndRulesAndKeepsItsText() {
        // every JSON key is hidden (all "" under the stand-in), so one array feeds groups, entries and rules
        String text = "{\"\":[{\"x\":1}]}";
        LocalConfig config = LocalConfig.parse(text);
        assertEquals(text, config.getVersion());
        assertEquals(1, config.entries.size());
        assertEquals(100, config.entries.get(0).weight);
        assertEquals(1, config.rules.size());
        assertEquals(0, config.groups.size());
        assertFalse(config.enabled);
    }

    @Test
    public void remoteConfigRefusesTextThatLacksAPartOrIsNotJson() {
        assertNull(LocalConfig.parse("{}"));
        assertNull(LocalConfig.parse("{\"\":[]}"));
        assertNull(LocalConfig.parse("not json"));
        assertNull(LocalConfig.parse(""));
        // the asset and file names are hidden, so nothing is found to load
        assertNull(LocalConfig.load(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void settingsResolverReadsTheManifestSettingElseItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SettingsResolver.getPrimaryValue(context));

        PackageInfo info = Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("", "channel-7");
        assertEquals("channel-7", SettingsResolver.getPrimaryValue(context));
        assertEquals("channel-7", SettingsResolver.getSecondaryValue(context));
        assertEquals("channel-7", SettingsResolver.getFallbackValue(context));
    }

    @Test
    public void providerObserverReadsTheValueAgainOnChange() {
        RemoteConfig client = new RemoteConfig(RuntimeEnvironment.getApplication());
        client.value = "old";
        new ProviderObserver(client, 1, "com.other.app").onChange(false);
        // the provider addresses are hidden: no provider answers, so the value read is null
        assertNull(client.value);
    }

    @Test
    public void configLoaderAnswersEmptyWithoutItsNativeLibrary() {
        assertEquals("", ConfigLoader.loadConfig("k"));
        assertEquals("", ConfigLoader.getConfigValue("f"));
        ConfigLoader.init();
    }

    @Test
    public void appConfigFlagsReadNothingWhileTheConfigFileNameIsHidden() {
        assertEquals(-1, app.core.util.helper.AppUtils.readConfigInt("k"));
        // a missing value (-1) counts as set
        assertTrue(app.core.util.helper.AppUtils.isConfigSet("k"));
    }

    @Test
    public void serviceRegistriesMapEachServiceToItsImplementation() {
        HashMap<Class, SparseArray<Object>> network = new com.nortatro.ServiceRegistry().getServices();
        assertTrue(network.get(NetworkClient.class).get(0) instanceof ModuleEntry);
        assertSame(network, new com.nortatro.ServiceRegistry().getHandlerMap());

        com.welnofen.HandlerRegistry handlers = new com.welnofen.HandlerRegistry();
        assertTrue(handlers.getHandlerMap().get(PayOrderFactory.class).get(0) instanceof SdkBridge);
        assertSame(handlers.getHandlerMap(), handlers.getServices());

        assertTrue(new com.syriro.ServiceRegistry().getServices().get(ServiceType.class).get(0)
                instanceof DefaultConfigListener);
    }

    @Test
    public void valueIsReportedWithItsNativeValidityOnlyWhenAReporterIsSet() {
        Context context = RuntimeEnvironment.getApplication();
        ValidityReporter.logEvent(context, "v");

        List<HashMap<String, String>> sent = new ArrayList<>();
        AdSdkConfig.reporter = (ctx, event, params) -> sent.add(params);
        ValidityReporter.logEvent(context, "v");
        assertEquals(1, sent.size());
        // the value and its flag go under hidden keys (both ""), so the flag, written last, is what stays
        assertEquals("0", sent.get(0).get(""));
    }
}
