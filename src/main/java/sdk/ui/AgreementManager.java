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
    public Listener listener;

    private AgreementManager() {
    }

    public static AgreementManager getInstance(Activity activity) {
        return INSTANCE;
    }

    /** The user agreed. */
    public void agree() {
        PrefsStore.putBoolean(KEY_AGREED, true);
    }

    /** The user refused. */
    public void refuse() {
        PrefsStore.putBoolean(KEY_AGREED, false);
    }

    public interface Listener {
        /** Agreed: go on. */
        void onAgreed();

        /** Refused: stop. */
        void onRefused();
    }
}
