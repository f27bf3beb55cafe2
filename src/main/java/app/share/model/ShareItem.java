/*
 * A Parcelable bundle of share data (text, link, image path, optional bitmap and display flags)
 * passed between screens. writeToParcel and the Parcel constructor must handle the fields in the
 * same order with the same types, because a Parcel carries no field names. CREATOR calls that
 * constructor to rebuild items.
 */
package app.share.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;

public class ShareItem implements Parcelable{
	
	public String name = StringDecoder.decode(new byte[]{},0xFF);
	public String content;
	public int    type = 0;
	
	public int version = 1;
	
	public int flags = 0;
	public int enabled = 1;
	public int visible = 1;
	
	public String   label = TextDecoder.decode(new byte[]{},22);
	public String   description = "";
	public String   summary = "";
	
	public String   url = null;
	public Bitmap  icon = null;
	public String  imagePath = null;

	public int    level = 1;
	
	public ShareItem() {
		super();
	}
	
	/**
	 * Reading in any order other than the one writeToParcel uses would assign values to the wrong
	 * fields. For example, visible is read before enabled here, which is not their declaration
	 * order.
	 */
	public ShareItem(Parcel in) {
		super();
		name        = in.readString();
		label       = in.readString();
		
		type        = in.readInt();
		version     = in.readInt();
		
		flags       = in.readInt();
		visible     = in.readInt();
		enabled     = in.readInt();
		description = in.readString();
		summary      = in.readString();
		url         = in.readString();
		content		= in.readString();
		imagePath   = in.readString();
		// A null icon was written as null and reads back as null.
		icon        = in.readParcelable(Bitmap.class.getClassLoader());
		level = in.readInt();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(label);
		
		dest.writeInt(type);
		dest.writeInt(version);
		
		// The this prefix is needed because the flags parameter of this method hides the field of
		// the same name.
		dest.writeInt(this.flags);
		dest.writeInt(visible);
		dest.writeInt(enabled);
		dest.writeString(description);
		dest.writeString(summary);
		dest.writeString(url);
		dest.writeString(content);
		dest.writeString(imagePath);
		dest.writeParcelable(icon, 0);
		dest.writeInt(level);
	}
	
public static final Creator<ShareItem>CREATOR=new Creator<ShareItem>() {
		
		@Override
		public ShareItem[] newArray(int size) {
			return new ShareItem[size];
		}
		
		@Override
		public ShareItem createFromParcel(Parcel in) {
			return new ShareItem(in);
		}
};
}
