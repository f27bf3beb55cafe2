package sdk.ui;

import android.app.Activity;

import app.config.loader.PrefsStore;

/**
 * The privacy-agreement gate: keeps the user's answer and tells the waiting start-up flow.
 */
public final class AgreementManager {

    static final String KEY_AGREED = "agreement_agreed";

    private static final AgreementManager INSTANCE = new AgreementManager();

    /** The start-up flow waiting for the answer; null when none waits. */
    public Listener title;

    private AgreementManager() {
    }

    public static AgreementManager reportAndShow(Activity activity) {
        return INSTANCE;
    }

    /** The user agreed. */
    public void clear() {
        PrefsStore.putBoolean(KEY_AGREED, true);
    }

    /** The user refused. */
    public void pendingOrders() {
        PrefsStore.putBoolean(KEY_AGREED, false);
    }

    public interface Listener {
        /** Agreed: go on. */
        void reportAndShow();

        /** Refused: stop. */
        void release();
    }
}
