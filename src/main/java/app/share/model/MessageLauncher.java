/*
 * Opens the message and web-detail screens. postLaunch wraps a link and optional content in a
 * ShareItem and starts the message activity from a task posted through MainThreadExecutor.
 * launchDetail starts the web view activity directly with link, title and content extras. When its
 * context is not an Activity, it only logs the link.
 */
package app.share.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norraren.WebViewActivity;
import com.message.MessageActivity;

import app.instance.base.reflect.SingletonBase;
import app.config.loader.MainThreadExecutor;
import app.sdk.base.util.common.Logger2;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.TextDecoder;

public class MessageLauncher extends SingletonBase{
	
	/**
	 * Shared instance, looked up through SingletonBase by this class and cast.
	 */
	static public MessageLauncher getLauncher(){
		return (MessageLauncher) getInstance(MessageLauncher.class);
	}
	
	public void launch(Context context ,String url){
		// Passes no content, so the ShareItem's content stays null.
		postLaunch(context, url, null);
	}
	
	public void postLaunch(final Context context , final String url , final String content){
		MainThreadExecutor.post(new Runnable(){
			@Override
			public void run() {
				Intent intent = new Intent(context,MessageActivity.class);
				ShareItem item = new ShareItem();
				item.url = url;
				item.content = content;
				// The ShareItem travels as a Parcelable extra and is rebuilt by its CREATOR on the
				// receiving side.
				intent.putExtra(StringDecoder.decode(new byte[]{},106), item);
				context.startActivity(intent);
			}}
		);
	}
	
	public void launchDetail(Context context ,String url,String title,String content){
		if(context instanceof Activity) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra(TextDecoder.decode(new byte[]{},128), url);
			intent.putExtra(TextDecoder.decode(new byte[]{},94), title);
			intent.putExtra(StringDecoder.decode(new byte[]{},147), content);
			context.startActivity(intent);
		}else{
			// without an activity context only a log entry is written
			String tag = TextDecoder.decode(new byte[]{},226);
			String msg = TextDecoder.decode(new byte[]{},93) + url;
			Logger2.debug(tag, msg);
		}
	}
	
}
