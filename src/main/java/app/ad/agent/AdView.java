/*
 * Lets ad code attach a view under a key and reach its Activity.
 */
package app.ad.agent;

import android.app.Activity;
import android.view.View;

public interface AdView {

    void addAdView(View v, String key);

    Activity getActivity();
}
