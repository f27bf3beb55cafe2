package app.config.remote;

import android.content.Context;

/**
 * Client of the id providers: reads a value again when its provider tells of a change, and keeps it.
 */
public class RemoteConfig {

    public final ProviderReader reader;
    public String value;

    public RemoteConfig(Context context) {
        this.reader = new ProviderReader(context);
    }

    public synchronized void requestAndWait(int type, String argument) {
        value = reader.queryProviderValue(type, argument);
    }
}
