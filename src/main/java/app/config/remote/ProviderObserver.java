/*
 * Watches content and, on each reported change, asks the stored RemoteConfig client to re-request
 * the value for its type and argument, logging an error instead when the client is null.
 */
package app.config.remote;

import android.database.ContentObserver;
import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ProviderObserver extends ContentObserver{

    public RemoteConfig client;
    public int type;
    public String argument;

    public ProviderObserver(RemoteConfig client, int type, String argument){
        // A null Handler means onChange is not posted to any particular looper.
        super(null);
        this.client = client;
        this.type = type;
        this.argument = argument;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(this.client!=null){
            this.client.requestAndWait(type,argument);
        }else{
            Log.e(StringDecoder2.signSalt(new byte[]{},68), StringDecoder2.signSalt(new byte[]{},163));
        }
    }


}
