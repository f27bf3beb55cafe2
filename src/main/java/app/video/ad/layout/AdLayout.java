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

        /** 各角色视图的 id（方法名 → id） */
        public final java.util.Map<String, Integer> viewIds = new java.util.HashMap<>();

        public final LayoutBuilder bindId(String role, int id) {
            viewIds.put(role, id);
            return this;
        }

        public final AdLayout post() {
            return build();
        }

        public final LayoutBuilder adDescId(int id) {
            return bindId("adDescId", id);
        }

        public final LayoutBuilder alignWith(int id) {
            return bindId("alignWith", id);
        }

        public final LayoutBuilder buttonRow(int id) {
            return bindId("buttonRow", id);
        }

        public final LayoutBuilder childId(int id) {
            return bindId("childId", id);
        }

        public final LayoutBuilder childView(int id) {
            return bindId("childView", id);
        }

        public final LayoutBuilder chlNameId(int id) {
            return bindId("chlNameId", id);
        }

        public final LayoutBuilder closeButton(int id) {
            return bindId("closeButton", id);
        }

        public final LayoutBuilder contentContainer(int id) {
            return bindId("contentContainer", id);
        }

        public final LayoutBuilder contentView(int id) {
            return bindId("contentView", id);
        }

        public final LayoutBuilder ctaContainer(int id) {
            return bindId("ctaContainer", id);
        }

        public final LayoutBuilder ctaId(int id) {
            return bindId("ctaId", id);
        }

        public final LayoutBuilder descContainer(int id) {
            return bindId("descContainer", id);
        }

        public final LayoutBuilder height(int id) {
            return bindId("height", id);
        }

        public final LayoutBuilder marginEnd(int id) {
            return bindId("marginEnd", id);
        }

        public final LayoutBuilder marginStart(int id) {
            return bindId("marginStart", id);
        }

        public final LayoutBuilder mediaView(int id) {
            return bindId("mediaView", id);
        }

        public final LayoutBuilder mediaId(int id) {
            return bindId("mediaId", id);
        }

        public final LayoutBuilder setBottomLayout(int id) {
            return bindId("setBottomLayout", id);
        }

        public final LayoutBuilder setCallToActionId(int id) {
            return bindId("setCallToActionId", id);
        }

        public final LayoutBuilder setCoverImage(int id) {
            return bindId("setCoverImage", id);
        }

        public final LayoutBuilder setCta(int id) {
            return bindId("setCta", id);
        }

        public final LayoutBuilder setDescription(int id) {
            return bindId("setDescription", id);
        }

        public final LayoutBuilder setDescriptionId(int id) {
            return bindId("setDescriptionId", id);
        }

        public final LayoutBuilder setId(int id) {
            return bindId("setId", id);
        }

        public final LayoutBuilder setLogoContainerId(int id) {
            return bindId("setLogoContainerId", id);
        }

        public final LayoutBuilder setMediaView(int id) {
            return bindId("setMediaView", id);
        }

        public final LayoutBuilder setMediaViewId(int id) {
            return bindId("setMediaViewId", id);
        }

        public final LayoutBuilder setTitle(int id) {
            return bindId("setTitle", id);
        }

        public final LayoutBuilder setTitleId(int id) {
            return bindId("setTitleId", id);
        }

        public final LayoutBuilder titleId(int id) {
            return bindId("titleId", id);
        }

        public final LayoutBuilder visibility(int id) {
            return bindId("visibility", id);
        }
    }

}
