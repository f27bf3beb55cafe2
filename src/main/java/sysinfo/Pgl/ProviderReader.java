package sysinfo.Pgl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderReader {

    public final Context context;

    public ProviderReader(Context context) {
        this.context = context;
    }

    public String readValue() {
        Uri uri = Uri.parse((String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}));
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String col = (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{});
                int idx = cursor.getColumnIndex(col);
                return cursor.getString(idx);
            }
        } catch (Throwable t) {
            String errMsg = (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{});
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Throwable ignore) {}
        }
        return null;
    }
}
