package app.ad.agent;

import android.app.Activity;
import android.view.View;

public interface AdView {

    void release(View v, String key);

    Activity getActivity();
}
