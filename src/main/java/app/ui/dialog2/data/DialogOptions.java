/*
 * Carries dialog settings made through the nested Builder. Callers chain Builder setters, then
 * build() passes the builder to the DialogOptions constructor, which copies five values through
 * the Builder's static accessors. release defaults to -1 and label to false in both classes, so
 * any value left unset keeps that default after build. The built object keeps no link to the
 * builder, but imageUrl and adItem can still be changed through setters.
 */
package app.ui.dialog2.data;

public class DialogOptions {
    public int release = -1;
    public boolean label = false;
    public String reportAndShow, adItem, imageUrl;

    /**
     * Copies each builder value once, so later changes to the builder do not reach this object. A
     * null builder fails with NullPointerException on the first accessor read.
     */
    public DialogOptions(Builder builder) {
        this.release = Builder.getRelease(builder);
        this.reportAndShow = Builder.getReportAndShow(builder);
        this.label = Builder.isLabel(builder);
        this.adItem = Builder.getAdItem(builder);
        this.imageUrl = Builder.getImageUrl(builder);
    }

    /**
     * Uses the same label-plus-value layout as DialogContent's toString. release and label are
     * printed without quotes, and the three strings are each closed by a single quote.
     */
    @Override
    public String toString() {
        // Field labels are decoded at runtime
        return app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 143) + release +
                app.Strings.Strings.Decoder.Cipher2.StringCipher2.release(new byte[]{}, 57) + reportAndShow + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 20) + label +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 216) + adItem + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 87) + imageUrl + "'}";
    }

    public boolean isLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRelease() {
        return release;
    }

    public void setAdItem(String adItem) {
        this.adItem = adItem;
    }

    public String getReportAndShow() {
        return reportAndShow;
    }

    public String getAdItem() {
        return adItem;
    }


    /**
     * Has no setter for imageUrl, so it can only be given through the public field before build().
     */
    public static class Builder {
        public String imageUrl, reportAndShow, adItem;
        public int release = -1;
        public boolean label = false;
        public Builder(){}

        public static String getAdItem(Builder builder){
            return builder.adItem;
        }
        public static String getReportAndShow(Builder builder){
            return builder.reportAndShow;
        }
        public static String getImageUrl(Builder builder){
            return builder.imageUrl;
        }
        public static boolean isLabel(Builder builder){
            return builder.label;
        }
        public static int getRelease(Builder builder){
            return builder.release;
        }

        public Builder setReportAndShow(String reportAndShow) {
            this.reportAndShow = reportAndShow;
            return this;
        }

        public Builder setRelease(int release) {
            this.release = release;
            return this;
        }

        public Builder setAdItem(String adItem) {
            this.adItem = adItem;
            return this;
        }

        public Builder setLabel(boolean label) {
            this.label = label;
            return this;
        }


        /**
         * Each call makes a new DialogOptions from the builder's current values, so one builder
         * can produce several instances.
         */
        public  DialogOptions build() {
            return new DialogOptions(this);
        }

    }
}
