package sysinfo.Pgl;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Utility that copies an asset into the app's files directory.
 */
public class AssetCopier {

    public static final String assetFileName = (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{});

    /**
     * Copies the asset to the app's files dir and returns a status code:
     * 0 - file written, 3 - asset was empty, otherwise 2 if an existing file
     * was deleted before, else 255.
     *
     * @param context application context
     * @return status code
     */
    public static int copyAsset(Context context) {
    	int ret = 0xff;
    	int result = 0x3;
    	File file = null;
    	InputStream is = null;
    	ByteArrayOutputStream input = null;
        try {
        	String path = context.getFilesDir().getAbsolutePath() + (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{}) + assetFileName;
        	file = new File(path);
	        if(file.exists()){
	        	file.delete();
	        	ret = 0x2;
	        }
        	is = context.getResources().getAssets().open(assetFileName);
        	input = new ByteArrayOutputStream();
	        int nRead = 0;
	        byte[] data = new byte[4096];
            while ((nRead = is.read(data, 0, data.length)) != -1) {
                input.write(data, 0, nRead);
            }
	        
	        FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(input.toByteArray());
            } finally {
                fos.close();
            }
            if(input.size()>0) {
            	file = new File(path);
	            if(file.exists()){
	                result = 0x0;
	            }
	            else{
	            	result = ret;
	            }
            }
        } catch (Throwable e) {
            String errMsg = (String) Dispatcher.call(0x1000001, 0, 0L, "", new byte[]{});
            result = ret;
        }finally {
	        try { if(is!=null) is.close();} catch (Throwable ignore) {}
	        try { if(input!=null) input.close();} catch (Throwable ignore) {} 
        }
        return result;
    }
}
