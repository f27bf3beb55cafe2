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
        open(activity, companyIndex, 0);
    }

    public void openSharePage(Activity activity, int companyIndex) {
        open(activity, companyIndex, 1);
    }

    public void openPage(Activity activity, int companyIndex) {
        open(activity, companyIndex, 2);
    }

    // the pages list holds each company's privacy, data-sharing and children's pages in turn
    private void open(Activity activity, int companyIndex, int kind) {
        String[] pages = ConfigParser.getInstance().getPages();
        int page = companyIndex * 3 + kind;
        if (pages != null && companyIndex >= 0 && page < pages.length) {
            ConfigParser.getInstance().launch(activity, pages[page]);
        }
    }
}
