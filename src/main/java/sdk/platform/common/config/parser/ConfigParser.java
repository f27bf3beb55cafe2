package sdk.platform.common.config.parser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config.xml.io.parser.ScreenConfig;
import app.core.util.helper.AppUtils;

/**
 * The agreement page's settings: the agreement pages offered, an extra page, the age-rating variant (0 none, 1-3)
 * and its page, and the screen orientation. They are read once from the app's XML config file (AppUtils), where
 * the app keeps its settings; without that file it offers no pages, no extra page and no age rating.
 */
public final class ConfigParser {

    // element names in the XML config; the code gives none, so these are named for the settings
    static final String KEY_PAGES = "agreement_pages";
    static final String KEY_EXTRA_PAGE = "agreement_extra_page";
    static final String KEY_RATING = "age_rating";
    static final String KEY_RATING_PAGE = "age_rating_page";

    private static ConfigParser instance;

    private String[] pages = new String[0];
    private String extraPage = "";
    private int flag;
    private String ratingPage = "";

    private ConfigParser() {
    }

    public static synchronized ConfigParser getInstance() {
        if (instance == null) {
            instance = new ConfigParser();
            instance.load();
        }
        return instance;
    }

    /** Pages (comma-separated), extra page, age-rating variant and its page from the app's XML config. */
    private void load() {
        String list = AppUtils.readXmlValue(KEY_PAGES);
        if (!TextUtils.isEmpty(list)) {
            pages = list.trim().split("\\s*,\\s*");
        }
        extraPage = text(AppUtils.readXmlValue(KEY_EXTRA_PAGE));
        try {
            flag = Integer.parseInt(text(AppUtils.readXmlValue(KEY_RATING)));
        } catch (NumberFormatException e) {
            flag = 0;
        }
        ratingPage = text(AppUtils.readXmlValue(KEY_RATING_PAGE));
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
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
