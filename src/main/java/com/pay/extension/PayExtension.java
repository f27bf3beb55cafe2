package com.pay.extension;

import android.app.Application;
import android.content.Context;

/**
 * An app-start hook of a pay plug-in: release runs when the Application attaches its base context,
 * init when it is created; reportAndShow gives the hook's order among the others (lower first).
 */
public abstract class PayExtension {
    public abstract void init(Application application);

    public abstract int reportAndShow();

    public abstract void release(Application application, Context context);
}
