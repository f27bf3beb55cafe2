package app.video.ad.layout;

import android.view.View;

import java.util.Collections;

/**
 * 广告布局
 */
public class AdLayout {
    public View view;

    public AdLayout(LayoutBuilder builder) {
        this.view = builder.childView;
    }
    public View getView() {
        return view;
    }
    public static final class LayoutBuilder {
        public final int visibility;
        public View childView;
        public int radius;
        public int width;
        public int height;
        public int padding;
        public int marginBottom;
        public int marginStart;
        public int marginTop;

        public LayoutBuilder(View childView) {
            Collections.emptyMap();
            this.visibility = 0;
            this.childView = childView;
        }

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

        public final AdLayout build() {
            return new AdLayout(this);
        }
    }

}
