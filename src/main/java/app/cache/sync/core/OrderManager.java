package app.cache.sync.core;

import android.app.Activity;

import com.app.base.BaseTask;

import java.util.HashMap;
import java.util.Map;

import app.promo.dialog.AppContext;

/**
 * Places the orders of the pay-method chooser: keeps the order's data as the current order's temporary info and
 * hands the order to the pay channel of its pay type.
 */
public final class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    private HashMap<String, String> tempInfo = new HashMap<>();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void orderPay(Map<?, ?> order) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<?, ?> entry : order.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                info.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        tempInfo = info;
        PageInfo pageInfo = new PageInfo(info);
        BaseTask task = Router.channelType().getTask(pageInfo.getCount());
        Activity activity = AppContext.getInstance().getTopActivity();
        if (task != null && activity != null) {
            task.startRequest(activity, pageInfo);
        }
    }

    /** The data of the order placed last (empty before the first). */
    public synchronized HashMap<String, String> getOrderTempInfo() {
        return tempInfo;
    }
}
