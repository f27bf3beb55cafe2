/*
 * Packs an ad's child view into an AdLayout through a chained builder. LayoutBuilder is created
 * around the child view and collects radius, size, padding and margin values through its set
 * methods. build() or post() then hands the builder to the AdLayout constructor.
 */
package app.video.ad.layout;

import android.view.View;

import java.util.Collections;

/**
 * 广告布局
 */
public class AdLayout {
    /**
     * Set once from the builder's childView; it is null if the builder was created with null.
     */
    public View view;

    /**
     * Reads only childView from the builder, so radius, width, height, padding and margins set on
     * it never reach this object.
     */
    public AdLayout(LayoutBuilder builder) {
        this.view = builder.childView;
    }
    public View getView() {
        return view;
    }
    /**
     * Mutable builder: each setter writes one field and returns this same instance. A builder
     * shared across chains sees all their writes, and calling build() twice yields two AdLayouts
     * around the same child view.
     */
    public static final class LayoutBuilder {
        /**
         * Fixed at 0 by the constructor and final, so no method here changes it.
         */
        public final int visibility;
        public View childView;
        /**
         * These values default to 0 until their setters run; any int, negative included, is stored
         * unchecked.
         */
        public int radius;
        public int width;
        public int height;
        public int padding;
        public int marginBottom;
        public int marginStart;
        public int marginTop;

        /**
         * The child view is stored as given, without a null check.
         */
        public LayoutBuilder(View childView) {
            Collections.emptyMap();
            this.visibility = 0;
            this.childView = childView;
        }

        /**
         * Like the other set methods, this returns this builder so calls can be chained, for
         * example new LayoutBuilder(v).setWidth(100).setHeight(50).build().
         */
        public final LayoutBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public final LayoutBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final LayoutBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public final LayoutBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public final LayoutBuilder setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
            return this;
        }

        public final LayoutBuilder setMarginStart(int marginStart) {
            this.marginStart = marginStart;
            return this;
        }

        /**
         * Each call makes a new AdLayout, and the builder stays usable afterwards.
         */
        public final AdLayout build() {
            return new AdLayout(this);
        }

        // The ad views name the views of their layout through the methods below; nothing reads those ids.
        public final AdLayout post() {
            // Gives the same result as build(); nothing is posted to a view or a thread here.
            return build();
        }

        public final LayoutBuilder adDescId(int id) {
            return this;
        }

        public final LayoutBuilder alignWith(int id) {
            return this;
        }

        public final LayoutBuilder buttonRow(int id) {
            return this;
        }

        public final LayoutBuilder childId(int id) {
            return this;
        }

        /**
         * Shares its name with the childView field but does not replace the view given to the
         * constructor.
         */
        public final LayoutBuilder childView(int id) {
            return this;
        }

        public final LayoutBuilder chlNameId(int id) {
            return this;
        }

        public final LayoutBuilder closeButton(int id) {
            return this;
        }

        public final LayoutBuilder contentContainer(int id) {
            return this;
        }

        public final LayoutBuilder contentView(int id) {
            return this;
        }

        public final LayoutBuilder ctaContainer(int id) {
            return this;
        }

        public final LayoutBuilder ctaId(int id) {
            return this;
        }

        public final LayoutBuilder descContainer(int id) {
            return this;
        }

        /**
         * Unlike setHeight, this overload leaves the height field unchanged.
         */
        public final LayoutBuilder height(int id) {
            return this;
        }

        public final LayoutBuilder marginEnd(int id) {
            return this;
        }

        /**
         * Unlike setMarginStart, this overload leaves the marginStart field unchanged.
         */
        public final LayoutBuilder marginStart(int id) {
            return this;
        }

        public final LayoutBuilder mediaView(int id) {
            return this;
        }

        public final LayoutBuilder mediaId(int id) {
            return this;
        }

        public final LayoutBuilder setBottomLayout(int id) {
            return this;
        }

        public final LayoutBuilder setCallToActionId(int id) {
            return this;
        }

        public final LayoutBuilder setCoverImage(int id) {
            return this;
        }

        public final LayoutBuilder setCta(int id) {
            return this;
        }

        public final LayoutBuilder setDescription(int id) {
            return this;
        }

        public final LayoutBuilder setDescriptionId(int id) {
            return this;
        }

        public final LayoutBuilder setId(int id) {
            return this;
        }

        public final LayoutBuilder setLogoContainerId(int id) {
            return this;
        }

        public final LayoutBuilder setMediaView(int id) {
            return this;
        }

        public final LayoutBuilder setMediaViewId(int id) {
            return this;
        }

        public final LayoutBuilder setTitle(int id) {
            return this;
        }

        public final LayoutBuilder setTitleId(int id) {
            return this;
        }

        public final LayoutBuilder titleId(int id) {
            return this;
        }

        /**
         * Does not touch the final visibility field, which remains 0.
         */
        public final LayoutBuilder visibility(int id) {
            return this;
        }
    }

}
