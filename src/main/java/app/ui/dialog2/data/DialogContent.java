/*
 * Holds seven text values describing a dialog's content. Every field is public and also has a
 * getter and a setter, so callers can write them either way. Only release can be set at
 * construction; the other fields stay null until they are assigned.
 */
package app.ui.dialog2.data;

public class DialogContent {
    public String imageUrl, reportAndShow, title, adItem, initAd, label, release;
    
    /**
     * Sets only release; the other six fields stay null, and toString prints them as the text
     * null.
     */
    public DialogContent(String str){
         this.release = str;
    }
    public DialogContent(){}
    /**
     * Builds a readable dump in which each field value follows a label returned by a StringCipher
     * call. Each value is closed by a single quote, and the result ends with "'}".
     */
    @Override
    public String toString() {
        // Field labels are decoded at runtime
        return app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 239) + release + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 251) + reportAndShow + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 117) + label + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 144) + adItem + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher2.release(new byte[]{}, 0) + imageUrl + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher.signSalt(new byte[]{}, 17) + title + "'" +
                app.Strings.Strings.Decoder.Cipher2.StringCipher2.release(new byte[]{}, 254) + initAd + "'}";
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setReportAndShow(String reportAndShow) {
        this.reportAndShow = reportAndShow;
    }

    public String getRelease() {
        return release;
    }

    public void setAdItem(String adItem) {
        this.adItem = adItem;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getInitAd() {
        return initAd;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getReportAndShow() {
        return reportAndShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInitAd(String initAd) {
        this.initAd = initAd;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdItem() {
        return adItem;
    }
}
