/*
 * Gives VideoAdView a write side: each setter stores straight into an inherited public field, and
 * the overridden getters only delegate to the parent. setLayoutApplier and setLayoutListener
 * decide which layoutAd overload does placement work. The other setters fill the values that the
 * parent's getters return.
 */
package app.video.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ad.agent.AdItem;

public class VideoAdViewImpl extends VideoAdView {

    public VideoAdViewImpl(Context context, AdItem config) {
        super(context, config);
    }

    public void setPreview(Bitmap bitmap) {
        super.preview = bitmap;
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public void setTitle(String title) {
        super.title = title;
    }

    @Override
    public String getSubtitle() {
        return super.getSubtitle();
    }

    public void setLabel(String label) {
        super.label = label;
    }

    public VideoAdListener getListener() {
        return super.listener;
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    public void setCloseText(String closeText) {
        super.closeText = closeText;
    }

    @Override
    public String getCloseText() {
        return super.getCloseText();
    }

    /**
     * Only the AdLayout overload of layoutAd calls this listener.
     */
    public void setLayoutListener(VideoAdView.AdLayoutListener layoutListener) {
        super.layoutListener = layoutListener;
    }

    /**
     * Returns the same value as getConfig.
     */
    public AdItem readConfig() {
        return super.getConfig();
    }

    /**
     * Sets what getView returns; release() clears it again.
     */
    public void setContentView(View view) {
        super.contentView = view;
    }

    public Object getTag() {
        return super.tag;
    }

    public void setTag(Object o) {
        super.tag = o;
    }

    public void setSubtitle(String subtitle) {
        super.subtitle = subtitle;
    }

    /**
     * Appends without removing duplicates. Throws NullPointerException if keywords is null, or
     * once release() has set the list to null.
     */
    public void addKeywords(List<String> keywords) {
        super.keywords.addAll(keywords);
    }

    public void setDescription(String description) {
        super.description = description;
    }

    /**
     * Only the ViewGroup overload of layoutAd, and layoutAdCompat through it, calls this applier.
     */
    public void setLayoutApplier(VideoAdView.LayoutApplier applier) {
        super.layoutApplier = applier;
    }


}
