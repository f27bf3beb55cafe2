/*
 * Logs the held items only when debug logging is on, then passes the manager and the item list to
 * ConfigManager.saveEntriesOf, which handles them on whatever thread runs this task.
 */
package com.xiaomi.onetrack.db;

import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

public class SaveEntriesTask implements Runnable {
    public final ConfigManager manager;
    public final ArrayList items;

    public SaveEntriesTask(ConfigManager manager, ArrayList items) {
        this.manager = manager;
        this.items = items;
    }

    /*
     * 日志开关打开时记录条目，然后交给 ConfigManager 处理
     */
    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 156),
                    StringDecoder2.decode(new byte[]{}, 3) + items);
        }
        ConfigManager.saveEntriesOf(manager, items);

    }
}
