package app.config.store;

import android.app.Activity;

import app.config.loader.PrefsStore;
import sdk.platform.common.config.parser.ConfigParser;

/**
 * The user's agreement settings: which agreement flow applies (-1 when none is set), and the privacy,
 * data-sharing and children's pages, opened from the agreement text.
 */
public final class UserConfig {

    static final String KEY_AGREEMENT_STATUS = "agreement_status";

    private static final UserConfig INSTANCE = new UserConfig();

    private UserConfig() {
    }

    public static UserConfig sharedInstance() {
        return INSTANCE;
    }

    public int getAgreementStatus() {
        return PrefsStore.getInt(KEY_AGREEMENT_STATUS, -1);
    }

    public void openWebPage(Activity activity, int companyIndex) {
        open(activity, 0);
    }

    public void openSharePage(Activity activity, int companyIndex) {
        open(activity, 1);
    }

    public void openPage(Activity activity, int companyIndex) {
        open(activity, 2);
    }

    private void open(Activity activity, int page) {
        String[] pages = ConfigParser.getInstance().getPages();
        if (pages != null && page < pages.length) {
            ConfigParser.getInstance().launch(activity, pages[page]);
        }
    }
}
