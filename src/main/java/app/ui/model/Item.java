package app.ui.model;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * 数据模型，用于存储标签和对应的URL。
 */
public class Item {
    public String label;
    public String url;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return StringDecoder2.release(new byte[]{}, 253) + label + "'"
                + StringDecoder.release(new byte[]{}, 82)
                + url + "'}";
    }
}
