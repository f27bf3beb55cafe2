package com.bridge2;

import android.app.Activity;

import com.app.base.BaseTask;

import app.cache.sync.core.PageInfo;
import app.cache.sync.core.Router;
import app.promo.dialog.AppContext;

/**
 * Starts a payment on one pay channel directly, without the pay-method chooser.
 */
public final class GameSdkBridge {
    private GameSdkBridge() {
    }

    public static void launchPay(int offset, int level, int payType, String headline, String body) {
        BaseTask task = Router.channelType().getTask(payType);
        Activity activity = AppContext.getInstance().getTopActivity();
        if (task == null || activity == null) {
            return;
        }
        PageInfo pageInfo = new PageInfo();
        pageInfo.setOffset(offset);
        pageInfo.setLevel(level);
        pageInfo.setCount(payType);
        pageInfo.setHeadline(headline);
        pageInfo.setBody(body);
        task.startRequest(activity, pageInfo);
    }
}
