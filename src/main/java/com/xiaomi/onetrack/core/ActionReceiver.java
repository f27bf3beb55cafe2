/*
 * Handles broadcasts for two specific actions: for either one it logs a label chosen by the
 * action, then passes this receiver and the intent to an IntentActionTask posted through
 * TaskRunner. Any other action is ignored.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.storage.IntentActionTask;
import com.xiaomi.onetrack.task.TaskRunner;
import com.xiaomi.onetrack.util.Logger2;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Logs which of the two registered actions was received and runs the upload task for it.
 */
public final class ActionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(StringDecoder2.decode(new byte[] {}, 73))
				|| action
				.equals(StringDecoder2.decode(new byte[] {}, 3))) {
			String retId;
			// The label comes from a second comparison of the action; any action that fails it
			// gets the other label.
			if (action.equals(StringDecoder.decode(new byte[] {}, 213)))
				retId = StringDecoder.decode(new byte[] {}, 95);
			else
				retId = StringDecoder2.decode(new byte[] {}, 138);

			Logger2.log(StringDecoder.decode(new byte[] {}, 26), retId);
			// The task gets the whole intent, not only the action.
			TaskRunner.post(new IntentActionTask(this, intent));
		}
	}
}
