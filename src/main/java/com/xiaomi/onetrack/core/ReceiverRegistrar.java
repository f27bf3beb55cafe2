/*
 * Registers the one shared ActionReceiver for two actions. init creates a single instance, whose
 * constructor posts the registration to TaskRunner using the application context. register can
 * also be called directly.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.task.TaskRunner;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class ReceiverRegistrar {
	private static final String tag = StringDecoder2.decode(new byte[] {}, 27);
	private static ReceiverRegistrar instance;
	/**
	 * Static, so every registration uses this same receiver object.
	 */
	private static BroadcastReceiver receiver = new ActionReceiver();

	private ReceiverRegistrar(Context context) {
		// Taken from the caller's context before posting, so the registration is bound to the
		// application context and not to a shorter-lived one.
		final Context appContext = context.getApplicationContext();
		TaskRunner.post(new Runnable() {
			@Override
			public void run() {
				register(appContext);
			}
		});
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new ReceiverRegistrar(context);
		}
	}

	/**
	 * Public and unguarded: direct calls skip the instance check in init.
	 */
	public static void register(Context context) {
		registerActions(context);
	}

	private static void registerActions(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(StringDecoder.decode(new byte[] {}, 63));
		filter.addAction(StringDecoder.decode(new byte[] {}, 118));

		context.registerReceiver(receiver, filter);
	}
}
