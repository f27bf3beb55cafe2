/*
 * Callback receiving an integer id, two strings and a HashMap.
 */
package app.cache.listener;

import java.util.HashMap;

public interface EventListener {

    public void onResult(int eventId, String action, String objectClass, HashMap<String, Object> map);

}
