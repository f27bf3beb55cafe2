/*
 * Holds one native ad's display texts and media details, and turns them into a JSON string. The
 * constructor sets the four texts; setDetails fills keywords, preview, bitmap and description
 * later, so getConfig called before it writes a zero description.
 */
package app.ad.agent;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdData {
	public String keywords;
	public String preview;
	public String bitmap;
	public int description;
	public String closeText;
	public String title;
	public String subtitle;
	public String source;

	public NativeAdData(String closeText, String title, String subtitle,
			String source) {
		this.closeText = closeText;
		this.title = title;
		this.subtitle = subtitle;
		this.source = source;
	}

	/**
	 * Builds a JSON object with one entry per field, each key produced by a signSalt call; if any
	 * put throws JSONException, the trace is printed and an empty string is returned rather than
	 * partial JSON.
	 */
	public String getConfig() {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder2.signSalt(new byte[]{}, 134), description);
			json.put(StringDecoder.signSalt(new byte[]{}, 209), keywords);
			json.put(StringDecoder.signSalt(new byte[]{}, 251), preview);
			json.put(StringDecoder2.signSalt(new byte[]{}, 40), bitmap);
			json.put(StringDecoder2.signSalt(new byte[]{}, 219), closeText);
			json.put(StringDecoder.signSalt(new byte[]{}, 55), title);
			json.put(StringDecoder2.signSalt(new byte[]{}, 80), subtitle);
			json.put(StringDecoder2.signSalt(new byte[]{}, 247), source);
			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Fills the four fields the constructor leaves unset and overwrites any earlier values.
	 */
	public void setDetails(String keywords, String preview, String bitmap,
			int description) {
		this.keywords = keywords;
		this.preview = preview;
		this.bitmap = bitmap;
		this.description = description;
	}
}
