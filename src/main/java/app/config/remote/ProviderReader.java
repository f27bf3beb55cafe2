/*
 * Builds one of several content-provider URIs from a numeric type, with types 1 and 2 appending
 * the given package name, then queries it. It returns the value column of the first row, or null
 * when the cursor is null or has no rows.
 */
package app.config.remote;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ProviderReader {

    public Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    // Reads the first row's value column from the provider selected by type
    public String queryProviderValue(int type, String packageName){
        Uri uri = null;
        // Types 0 and 4 use a fixed URI, and types 1 and 2 append packageName to a decoded prefix;
        // any other value leaves uri null.
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.release(new byte[]{},255));
                break;
            case 1:
                uri = Uri.parse(StringDecoder2.signSalt(new byte[]{},1)+packageName);
                break;
            case 2:
                uri = Uri.parse(StringDecoder2.signSalt(new byte[]{},224)+packageName);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.release(new byte[]{},221));
                break;
        }
        String result = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor!=null) {
            // Only the first row is read and later rows are ignored; the cursor is closed whether
            // or not a row was found.
            if(cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.release(new byte[]{},129)));
            }
            cursor.close();
        }else{
            Log.d(StringDecoder2.signSalt(new byte[]{},31), StringDecoder2.signSalt(new byte[]{},227));
        }
        return result;
    }
}
