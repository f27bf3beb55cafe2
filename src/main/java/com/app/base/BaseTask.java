package com.app.base;

import android.app.Activity;
import android.content.Context;

import app.cache.sync.core.PageInfo;

/**
 * A pay-channel plug-in: it loads its channel (isAvailable, which registers it with the Router under its request
 * code), starts a payment for an order (startRequest) and hands the order back, with its status, to the callback.
 */
public abstract class BaseTask {

    /** Receives the order when the channel is done with it. */
    public interface Callback {
        void onResult(PageInfo pageInfo);
    }

    private boolean loaded;
    private Callback callback;

    public abstract String getUrl();

    public abstract boolean isAvailable(Context context);

    public abstract int getVersion();

    /** The pay type this channel serves. */
    public abstract int getRequestCode();

    public abstract void startRequest(Activity activity, PageInfo pageInfo);

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    /** Starts the channel's own SDK; a channel without one has nothing to start. */
    public boolean loadDefault(Context context) {
        return true;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onResponse(PageInfo pageInfo) {
        if (callback != null) {
            callback.onResult(pageInfo);
        }
    }
}
