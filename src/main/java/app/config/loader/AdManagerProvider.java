package app.config.loader;

import android.app.Application;
import android.content.res.Configuration;

/** Screen measures for ad strips. */
public class AdManagerProvider {

    /** The screen width in dp, limited to the screen's smallest width (an ad strip spans the short side at most). */
    public static Dimensions createDimensions(Application application) {
        Configuration configuration = application.getResources().getConfiguration();
        return new Dimensions(configuration.screenWidthDp, configuration.smallestScreenWidthDp);
    }
}
