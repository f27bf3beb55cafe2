/*
 * Declares one wide contract, with no implementation here, that a single class must fill. It
 * groups app and device identity getters, Android lifecycle hooks, text and key-value storage, and
 * many positional report methods. It also covers UI show and hide toggles, and listener-based
 * requests whose callback types are nested in AdSdkProvider. Nearly every method returns void, so
 * results reach callers only through the few getters, a listener argument or side effects. Two
 * methods carry reflection's checked exceptions, and the compiler makes callers handle them.
 */
package app.analytics.impl;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.ad.agent.AdItem;
import app.sdk.impl.AdSdkProvider;

import java.io.BufferedInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The interface has no default or static methods, so every implementing class must define all of
 * the members. Adding a member here stops each implementer from compiling until it supplies that
 * method.
 */
public interface DeviceApi {
    String getAppName();

    String getChannel();

    String getImsi();

    String getOaid();

    /**
     * These six hooks match the signatures of androidx DefaultLifecycleObserver, but this
     * interface does not extend it. They therefore run only if the implementing class also
     * implements that observer and is registered, or if a caller forwards each lifecycle event by
     * hand.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void applyText(String text);

    void storeText(String text);

    void sendText(String text);

    String readText();

    void applyLevel(int level);

    void refresh();

    void reset();

    /**
     * All five numeric arguments are int, so the compiler cannot catch two of them being swapped.
     * Callers must keep the declared order first through fifth exactly.
     */
    void reportStats(String name, int first, int second, int third, int fourth, int fifth);

    /**
     * IllegalAccessException and InvocationTargetException are checked exceptions, so every caller
     * must catch them or declare them. The boolean result is never reached when either one is
     * thrown.
     */
    boolean invokeCheck() throws IllegalAccessException, InvocationTargetException;

    void reportAmount(double amount, String name, int count, double total, int type);

    void reportProgress(String name, int step, float ratio);

    void openPage(String page);

    /**
     * The parameter type is HashMap rather than Map. A caller holding some other Map, such as a
     * TreeMap or an unmodifiable view, must first copy it into a new HashMap to call this.
     */
    void reportParams(HashMap<String, String> params, String name, int code, String extra, int flag);

    void clear();

    void removeText(String text);

    void updatePair(int first, int second);

    /**
     * Only a BufferedInputStream is accepted, so a plain InputStream must be wrapped before the
     * call. The signature does not say which side closes the stream.
     */
    String readStream(BufferedInputStream input);

    void release();

    boolean hasKey(String key);

    int getCount();

    void setName(String name);

    void load();

    void start();

    void finish();

    boolean handleAdItem(AdItem item);

    void show();

    void hide();

    String lookup(String key);

    void close();

    void open();

    void setTag(String tag);

    void restart();

    void putValue(String key, String value);

    void sendParams(String name, HashMap<String, String> params, int code);

    void setLabel(String label);

    void setMode(int mode);

    int getMode();

    void setTitle(String title);

    void setMessage(String message);

    String resolve(String key);

    int getLevel();

    void cancel();

    String getLabel();

    void setDescription(String description);

    void setPath(String path);

    void submitRecord(String first, String second, String third, String fourth);

    void dismiss();

    void resume();

    HashMap<String, String> getParams();

    void setSource(String source);

    /**
     * The raw Map inside List<Map> turns off key and value type checks, so callers see unchecked
     * warnings. The Object result must be cast to whatever the implementation returns.
     */
    Object buildResult(String name, List<Map> items);

    /**
     * There are nine positional arguments, six of them String: id, name, extra, source, target and
     * note. Moving any two of these compiles without error, so arguments must follow the declared
     * order.
     */
    void reportOrder(int type, int status, String id, String name, int amount, String extra, String source, String target,
            String note);

    void reportValue(String name, int count, double value, int type);

    void setRatio(String name, float ratio);

    void log(String message);

    String getName();

    String getValue(String key, String defaultValue);

    void putParams(HashMap<String, String> params);

    void flush();

    void setKey(String key);

    void reportResult(int type, int code, int value, String message);

    void setEntry(String key, String value);

    void sendMessage(String target, String message);

    void notifyCode(int code, String message);

    void reportItem(int type, String id, String name, float value, int count);

    void setState(int state);

    boolean isReady();

    void setExtra(String extra);

    void stop();

    boolean isEnabled(int type);

    void update();

    int getState();

    String format(String value);

    String getIdentifier();

    String getSource();

    String encode(String value);

    boolean isActive();

    int getInt(String key);

    void reportCode(int type, String name, int value);

    void setGroup(String group);

    void sync();

    void setCategory(String category);

    void prepare();

    void putString(String key, String value);

    void retry();

    void setSize(int width, int height);

    String getPath();

    void destroy();

    void exit();

    void login();

    void logout();

    int getStatus();

    /**
     * The callback type is nested in the game manager (AdSdkProvider), so this interface depends on that class
     * for compilation. The same holds for the exit listener.
     */
    void request(int type, AdSdkProvider.ResultListener listener);

    /**
     * Both inputs and the result are plain String, so the signature does not show which argument
     * comes first in the result. Callers must keep first and second as declared.
     */
    String combine(String first, String second);

    String getTag();

    String decode(String value);

    String getMessage();

    void setFlag(boolean enabled, String name);

    void track(String event);

    void reportProfile(String first, String second, String third, String fourth, String fifth, int type);

    int getType();

    void reportPosition(int x, int y, int type, String name);

    void clearCache();

    void share(String content);

    void setIndex(int index);

    int getIndex();

    void reportRating(String key, String name, float value);

    String getKey();

    void updateStatus(int status, String message);

    String getCategory();

    int indexOf(String value);

    void reportRange(double min, double max, int type);

    void initialize();

    String transform(String value);

    String getSummary();

    void sendEvent(int type, HashMap<String, String> params);

    void setRange(int start, int end);

    void setContent(String content);

    void reportDetails(String id, String name, int type, String first, String second, String third, int count, int value,
            String extra);

    void setHeader(String name, String value);

    void reload();

    void setTarget(String target);

    void copy(String text);

    String getContent();

    int getTotal();

    void clearAll();

    void notifyChanged();

    void invalidate();

    boolean check(String name, int value);

    /**
     * There are thirteen positional arguments, and four int values sit together: count, value,
     * level and status. Swapping any two of them still compiles.
     */
    void reportRecord(int type, String first, String second, String third, String fourth, int count, int value, int level,
            int status, String extra, String source, String target, String note);

    boolean contains(String value);

    /**
     * The parameter is named config, but its type is AdSdkProvider.ExitListener, as it is for
     * applyOptions further down. Both methods accept the same listener type.
     */
    void configure(AdSdkProvider.ExitListener config);

    void setPrefix(String prefix);

    void setType(String type);

    String getTypeName();

    void reportEntry(String name, int value, String extra);

    String getTarget();

    void init(Context context);

    boolean isLoaded();

    void saveString(String key, String value);

    String getString(String key);

    void reportCounts(String name, int first, int second, int third);

    void reportCodes(int type, int code, String message);

    void setAttribute(String name, String value);

    /**
     * There are twelve arguments that alternate between String and int. For example, name sits
     * between type and level, so dropping one argument shifts the types and is caught, while
     * swapping two strings is not.
     */
    void reportSession(String id, int type, String name, int level, String first, int count, String second, String third,
            int value, String fourth, String fifth, int status);

    void setProperty(String name, String value);

    /**
     * This mirrors reportRecord parameter for parameter, except that the tenth argument is a
     * HashMap of params where reportRecord takes the String extra. Overload resolution picks
     * between them by that one argument.
     */
    void reportRecordWithParams(int type, String first, String second, String third, String fourth, int count, int value,
            int level, int status, HashMap<String, String> params, String source, String target, String note);

    void remove(String key);

    void clearData();

    String describe(int first, int second);

    void goBack();

    void navigate(String page, String extra);

    String getText(int id);

    void resetState();

    /**
     * The method returns void, so the outcome can only arrive through the ResultListener. The same
     * holds for request, subscribe and listen, which take a type code and a listener.
     */
    void fetch(String key, String value, AdSdkProvider.ResultListener listener);

    String getTitle();

    String getDescription();

    String getExtra();

    void setOption(boolean enabled, String name);

    void setEnabled(boolean enabled);

    void submitForm(String first, String second, String third, String fourth);

    void showNext();

    int getWidth();

    boolean isVisible();

    void toggle();

    void submitEntry(String first, String second, String third);

    int getHeight();

    void setIcon(String icon);

    void setStatusText(String status);

    boolean isValid(String value);

    String getStatusText();

    void submitDetails(String first, String second, String third, String fourth);

    boolean isConnected();

    /**
     * The delay is a long here and in setDelay, while setTimeout and setDuration take int. Passing
     * a long value to those int methods needs an explicit cast.
     */
    void schedule(boolean repeat, long delay);

    void startTimer();

    void setScale(int type, float scale);

    void setTheme(String theme);

    boolean exists(String name);

    void applyOptions(AdSdkProvider.ExitListener options);

    void stopTimer();

    void setVisible(boolean visible);

    void showView();

    void reportMetric(String name, int count, double value);

    void hideView();

    String getLocale();

    boolean isAllowed(String name);

    /**
     * Eight arguments run type, name, three ints, the params HashMap, extra and note. The three
     * ints come one after another, so their order must match the declaration.
     */
    void reportWithParams(int type, String name, int first, int second, int third, HashMap<String, String> params,
            String extra, String note);

    boolean matches(String value);

    void setScene(String scene);

    /**
     * This declares the same two reflection exceptions as invokeCheck, so callers must handle both
     * before using the returned String.
     */
    String invokeForText() throws IllegalAccessException, InvocationTargetException;

    void submitInfo(String first, String second, String third, String fourth);

    void setDelay(long delay);

    void markReady();

    void showLoading();

    void showMessage(int type, String message);

    void showText(String text);

    void setHint(String hint);

    void setNote(String note);

    /**
     * Three consecutive int arguments follow name, and three String arguments follow them. Each
     * run must keep the declared order, since the compiler cannot catch swaps inside a run.
     */
    void reportLevel(int type, String name, int first, int second, int third, String extra, String source, String note);

    void reportScore(String name, int value, float ratio);

    void hideLoading();

    void setPosition(int x, int y);

    int getLimit();

    void setCode(String code);

    void setVersion(String version);

    String getNameAt(int index);

    void clearMessages();

    void reportAction(int type, int status, String first, String second, int count, String third, String fourth,
            String fifth);

    void reportRate(String key, String name, float value);

    void setOrigin(String origin);

    void setCount(int count);

    String getCode();

    void putExtra(String key, String value);

    void setLink(String link);

    void showAll();

    void reportGrid(String name, int first, int second, int third, int fourth);

    boolean isFinished();

    void hideAll();

    void reportRatio(String name, int value, float ratio);

    String getOrigin();

    void subscribe(int type, AdSdkProvider.ResultListener listener);

    void setLimits(int min, int max);

    void setField(String field);

    void setQuery(String query);

    void setMapping(String from, String to);

    void setModeName(String mode);

    void setChannelName(String channel);

    void setDuration(int duration);

    void markDone();

    boolean isPaused();

    void setPaused(boolean paused);

    void ping();

    void setPage(int page);

    void setPageName(String page);

    void reportCounters(String name, int first, int second, int third);

    String getPageName();

    void nextPage();

    void setData(String data);

    void setParams(HashMap<String, String> params);

    void setReason(String reason);

    void previousPage();

    boolean isEmpty();

    void setPayload(String payload);

    void replace(String target, String replacement);

    String getData();

    void sendNamedParams(String name, HashMap<String, String> params);

    void setEnvironment(String environment);

    void focus();

    void setUnit(String unit);

    void reportMeasure(String name, int count, double value);

    void mapValue(String key, String value);

    void setRegion(String region);

    /**
     * The amount is a double, so fractional values pass through unchanged. The int type argument
     * comes after it, which is the reverse of the order in reportRange, where the doubles also
     * come first.
     */
    void setAmount(double amount, int type);

    void blur();

    void setDebug(boolean debug);

    void mergeParams(HashMap<String, String> params);

    /**
     * The result is a long. Storing it in an int narrows it, which needs a cast and drops the high
     * 32 bits.
     */
    long getTimestamp();

    void setOptionValue(String key, String value, boolean enabled);

    void setPriority(int priority);

    boolean isDebug();

    void setSession(String session);

    boolean isOnline();

    String getSession();

    void reportStrings(String first, String second, String third);

    void startSession();

    String getRegion();

    void endSession();

    void trackEvent(String event, String value);

    void setRemark(String remark);

    void setSubject(String subject);

    void confirm();

    String getSubject();

    void setStage(String stage);

    void listen(int type, AdSdkProvider.ResultListener listener);

    String getStage();

    void putTag(String key, String value);

    void commit();

    void setComment(String comment);

    void setBounds(int first, int second);

    /**
     * The timeout is an int, so a long value such as 3000000000L must be cast down. That cast
     * wraps it to a negative number, since it exceeds Integer.MAX_VALUE.
     */
    void setTimeout(int timeout);
}
