package com.xiaomi.onetrack.db;

import org.json.JSONObject;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/**
 * Represents a record read from the database.
 * This class is a Plain Old Java Object (POJO) for holding record data.
 */
public class CacheRecord {
    public long timestamp;
    public long percent;
    public JSONObject params;
    public String content;
    public String key;
    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 81) + key + '\'' +
                StringDecoder2.decode(new byte[]{}, 80) + percent +
                StringDecoder.decode(new byte[]{}, 14) + timestamp +
                StringDecoder2.decode(new byte[]{}, 3) + content + '\'' +
                StringDecoder2.decode(new byte[]{}, 21) + params + '\'' +
                '}';
    }
}
