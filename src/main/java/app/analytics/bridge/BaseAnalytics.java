/*
 * Declares the contract an analytics backend must fulfil. Abstract methods cover init, plain and
 * valued events, the pay, buy, bonus and use calls, level start, finish and fail, player level,
 * profile sign-in and sign-off, and the activity and application lifecycle. A second group of
 * methods has empty bodies, so a subclass overrides only the extras it supports and calls to the
 * rest do nothing. The class keeps no fields, so all state lives in subclasses.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseAnalytics
{
    /**
     * Returns a boolean, so a backend can report to the caller whether its initialisation
     * succeeded.
     */
    public abstract boolean init(Context paramContext);

    public abstract void setOpenGLContext(GL10 paramGL10);

    public abstract void event(Context paramContext, String paramString);

    public abstract void event(Context paramContext, String paramString1, String paramString2);

    public abstract void event(Context paramContext, String paramString, HashMap<String, String> paramHashMap);

    public abstract void eventValue(Context paramContext, String paramString, HashMap<String, String> paramHashMap, int paramInt);

    public abstract void pay(double paramDouble1, double paramDouble2, int paramInt);

    public abstract void pay(double paramDouble1, String paramString, int paramInt1, double paramDouble2, int paramInt2);

    public abstract void buy(String paramString, int paramInt, double paramDouble);

    public abstract void bonus(double paramDouble, int paramInt);

    public abstract void bonus(String paramString, int paramInt1, double paramDouble, int paramInt2);

    public abstract void use(String paramString, int paramInt, double paramDouble);

    public abstract void startLevel(String paramString);

    public abstract void finishLevel(String paramString1, String paramString2);

    public abstract void failLevel(String paramString1, String paramString2);

    public abstract void setPlayerLevel(int paramInt);

    public abstract void profileSignIn(String paramString);

    public abstract void profileSignIn(String paramString1, String paramString2);

    public abstract void profileSignOff();

    public abstract void onCreate(Activity paramActivity);

    public abstract void onResume(Activity paramActivity);

    public abstract void onPause(Activity paramActivity);

    public abstract void onDestroy(Activity paramActivity);

    public abstract void onActivityResult(Activity paramActivity, int paramInt1, int paramInt2, Intent paramIntent);

    public abstract void setDebugMode(boolean paramBoolean);

    public abstract void applicationOnCreate(Application paramApplication);

    /**
     * Unlike the setup call in AgentAnalyticsService, this hook receives only the Application and
     * no separate base context.
     */
    public abstract void applicationAttachBaseContext(Application paramApplication);

    /**
     * From here down every hook has an empty body. A call that a subclass does not override is
     * ignored silently instead of failing, which keeps callers working against any backend.
     */
    public void realTimeUpload(String name, HashMap<String, Object> params) {}

    public void crashUpload(String name, HashMap<String, Object> params) {}

    public void trackCommonParameter(Map<String,Object> map){}

    public void trackCustomParameter(String eventId){}

    public void onPageStart(String name){}

    public void onPageEnd(String name){}

    public void setFirstLaunchEvent(Context context,List<String> names) {}

    public void setAccountId(String userId) {}
}
