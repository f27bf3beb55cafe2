package sdk.platform.common.config.parser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.xml.io.parser.ScreenConfig;

/**
 * The agreement page's settings: the agreement pages offered, an extra page, the age-rating variant (0 none, 1-3)
 * and its page, and the screen orientation. Nothing in the app supplies agreement settings, so it offers no
 * pages, no extra page and no age rating.
 */
public final class ConfigParser {

    private static final ConfigParser INSTANCE = new ConfigParser();

    private String[] pages = new String[0];
    private String extraPage = "";
    private int flag;
    private String ratingPage = "";

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        ScreenConfig.getInstance().register(activity);
    }

    public int getOrientation() {
        return ScreenConfig.getInstance().getOrientation();
    }

    public String getExtraPage() {
        return extraPage;
    }

    public String[] getPages() {
        return pages;
    }

    public int getFlag() {
        return flag;
    }

    /** The page of the given age-rating variant, "" when there is none. */
    public String getText(Context context, int flag) {
        return flag == this.flag ? ratingPage : "";
    }

    /** Opens the address in the browser. */
    public void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
