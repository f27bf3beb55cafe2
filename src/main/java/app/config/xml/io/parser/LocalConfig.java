/*
 * Builds an in-memory configuration from JSON text. load picks that text from a bundled asset or
 * from a string stored inside an XML file in the app's files directory, then parse hands it to
 * parseJson. parseJson fills three lists (groups of items, entries and rules) and an enabled flag.
 * Each nested type fills itself from one JSON object through its own parse method, and each list
 * parser clears its list before refilling it. A config counts as valid only when all three arrays
 * are present and non-empty; findItem then looks up items by group key and item id.
 */
package app.config.xml.io.parser;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.config.loader.JsonUtils;

public class LocalConfig {

    /**
     * One entry read from a JSON object; besides the typed fields it copies every value into
     * fields as a string, so callers can read any value by key.
     */
    public static class Entry {
        public String name;
        public String title;
        public String link;
        public int weight;
        public String[] tags = null;
        /**
         * String view of the entry, keyed by field name, including the joined tags and any extras.
         */
        public final HashMap<String, String> fields = new HashMap<>();
        /**
         * Stays null unless the JSON has the extras key; it then holds the same pairs that are
         * also copied into fields.
         */
        public HashMap<String, String> extras = null;

        /**
         * Missing keys fall back to empty strings and a weight of 100. It always returns true, so
         * parseEntries adds every element that is a JSON object.
         */
        public boolean parse(JSONObject json) {
            this.name = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 20), "");
            this.title = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 24), "");
            this.link = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 128), "");
            this.weight = JsonUtils.getInt(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 27), 100);
            String tagsValue = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 143), "");
            // tags stay null when the value is missing or empty, and that also skips the
            // joined-tags field below.
            if (!TextUtils.isEmpty(tagsValue)) {
                this.tags = tagsValue.split(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 208));
            }

            this.fields.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 17), this.name);
            this.fields.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 39), this.title);
            this.fields.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 2), this.link);
            // The weight is stored as its decimal text, so a default weight gives "100".
            this.fields.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 156), "" + this.weight);
            String joined = "";
            if (this.tags != null) {
                String[] tagArray;
                int count = (tagArray = this.tags).length;

                // Each tag is followed by one separator, so tags a and b build a, separator, b,
                // separator before one trailing character is cut below.
                for(int i = 0; i < count; ++i) {
                    String tag = tagArray[i];
                    joined = joined + tag;
                    joined = joined + app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 119);
                }

                // drop the trailing separator
                joined = joined.substring(0, joined.length() - 1);
                this.fields.put(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 33), joined);
            }
            // extras is created before the lookup, so if the value is not an object the exception
            // leaves extras as an empty map rather than null.
            if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 65))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject extrasJson = json.getJSONObject(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 239));
                    JSONArray keys = extrasJson.names();
                    if (keys != null) {
                        for(int i = 0; i < keys.length(); ++i) {
                            // Each pair goes into both maps; an extra key equal to a standard
                            // field key overwrites that value in fields, because it is put later.
                            this.extras.put(keys.getString(i), extrasJson.getString(keys.getString(i)));
                            this.fields.put(keys.getString(i), extrasJson.getString(keys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    /**
     * As a non-static inner class, each EntryList holds a reference to the LocalConfig that
     * created it.
     */
    public class EntryList extends ArrayList<Entry> {
    }

    /**
     * One item of a group; code is not read from JSON but set by the owning Group to its key.
     */
    public static class Item {
        public String name;
        public String url;
        public String id;
        public int priority;
        public String code;

        public Item() {
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Missing id, name and url become empty strings and a missing priority becomes -1. Two
         * further values are read and discarded, and the method always returns true.
         */
        public boolean parse(JSONObject json) {
            this.id = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 243), "");
            this.name = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 27), "");
            JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 162), "");
            this.url = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 93), "");
            JsonUtils.getInt(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 81), -1);
            this.priority = JsonUtils.getInt(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 174), -1);
            return true;
        }

        public String getUrl() {
            return this.url;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getName() {
            return this.name;
        }

        public String getId() {
            return this.id;
        }
    }

    public static class Group {
        public final ArrayList<Item> items;
        public String key;

        public Group() {
            this.items = new ArrayList<>();
        }

        /**
         * Appends to items without clearing them. An element that is not a JSON object is logged
         * and skipped while the loop goes on. key must already be set, since each item copies it
         * as its code, which is why parse assigns key before calling this.
         */
        public void parseItems(JSONArray array) {
            for(int i = 0; i < array.length(); ++i) {
                try {
                    Item item = new Item();
                    item.code = this.key;
                    if (item.parse(array.getJSONObject(i))) {
                        this.items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Returns false, so parseGroups drops the group, only when the items key is absent; a
         * present but unreadable array is logged and still returns true with no items.
         */
        public boolean parse(JSONObject json) {
            this.key = JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 159), "");
            JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 199), "");
            JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 176), "");
            if (!json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 184))) {
                return false;
            } else {
                try {
                    this.parseItems(json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 128)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }
        }

        /**
         * Linear scan that returns the first item whose id matches ignoring case, or null when
         * none does or the list is empty.
         */
        public Item getItem(String id) {
            if (this.items.size() > 0) {
                for(int i = 0; i < this.items.size(); ++i) {
                    Item item = this.items.get(i);
                    if (item.getId().equalsIgnoreCase(id)) {
                        return item;
                    }
                }
            }

            return null;
        }
    }

    public static class GroupList extends ArrayList<Group> {
    }

    /**
     * A rule holding a list of names and an optional list of integer codes.
     */
    public static class Rule {
        public final ArrayList<String> names;
        public final ArrayList<Integer> codes;

        public Rule() {
            this.names = new ArrayList<>();
            this.codes = new ArrayList<>();
        }

        /**
         * If the names array cannot be read, the exception skips both loops and leaves the lists
         * empty. A bad element stops the loop partway and keeps what was already added. It always
         * returns true, so parseRules keeps every rule object, even an empty one.
         */
        public boolean parse(JSONObject json) {
            JsonUtils.getString(json, app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 45), "");

            try {
                JSONArray array = json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{-1, -106, -14, -127}, 140));

                int i;
                for(i = 0; i < array.length(); ++i) {
                    this.names.add(array.getString(i));
                }

                // Codes are optional; without the key the codes list stays empty.
                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 224))) {
                    array = json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 196));

                    for(i = 0; i < array.length(); ++i) {
                        this.codes.add(array.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public static class RuleList extends ArrayList<Rule> {
    }

    /**
     * Filled by parseJson; the final lists are cleared and refilled in place rather than replaced.
     */
    public final LocalConfig.GroupList groups = new LocalConfig.GroupList();
    public final LocalConfig.EntryList entries = new LocalConfig.EntryList();
    public final LocalConfig.RuleList rules = new LocalConfig.RuleList();
    /**
     * False unless the JSON sets the flag to 1; load uses it to decide whether the asset config
     * wins over the stored one.
     */
    public boolean enabled = false;
    /**
     * Set by parse to the whole JSON text that was parsed, not to a field inside it.
     */
    public String version;

    public LocalConfig() {
        app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 242);
    }

    /**
     * Returns null for empty arguments or an empty group list. Otherwise it compares group keys in
     * lower case and returns the first matching group's lookup, even when that is null, so later
     * groups with the same key are never searched.
     */
    public LocalConfig.Item findItem(String groupKey, String itemId) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupKey) && !TextUtils.isEmpty(itemId)) {
            for(int i = 0; i < this.groups.size(); ++i) {
                if (this.groups.get(i) != null && this.groups.get(i).key.toLowerCase().equals(groupKey.toLowerCase())) {
                    return this.groups.get(i).getItem(itemId);
                }
            }

            return null;
        } else {
            return null;
        }
    }

    // Uses the bundled asset config if it is enabled, otherwise the stored file, falling back to the asset one.
    public static LocalConfig load(Context context) {
        String config = readAsset(context);
        LocalConfig fromAssets = parse(config);
        if (fromAssets != null && fromAssets.enabled) {
            return fromAssets;
        } else {
            config = readFromFile(context);
            LocalConfig fromFile = parse(config);
            // When both sources fail, fromAssets is null too and load returns null. A valid but
            // disabled asset config is returned only when the stored file gives nothing usable.
            return fromFile != null ? fromFile : fromAssets;
        }
    }

    public String getVersion() {
        return this.version;
    }


    /**
     * Lists the root of the assets folder first, so a missing file yields null instead of an open
     * failure. Otherwise it returns the whole file decoded as UTF-8, or null after an I/O error.
     */
    public static String readAsset(Context context) {
        String fileName = app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 85);
		
        try {
            String[] assets = context.getAssets().list("");
            boolean found = false;
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.equals(fileName)) {
                        found = true;
                        break;
                    }
                }
            }

            if (found) {
                InputStream stream = context.getAssets().open(fileName);
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Parses the stored file as XML and returns the text of the first element with the given tag
     * under the root, which is the JSON text that parse expects. It returns null when no such
     * element exists.
     */
    public static String readFromFile(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 29));
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try (InputStream stream = new FileInputStream(file)) {
            Document document = factory.newDocumentBuilder().parse(stream);
            Element element = (Element)document.getDocumentElement().getElementsByTagName(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 188)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
            // a missing or unreadable file yields null
        }

        return null;
    }

    /**
     * Null or empty text gives null without parsing. A config is returned only when parseJson
     * reports all three arrays present and non-empty.
     */
    public static LocalConfig parse(String adStr) {
        if (TextUtils.isEmpty(adStr)) {
            return null;
        } else {
            LocalConfig ad = new LocalConfig();
            if (ad.parseJson(adStr)) {
                ad.version = adStr;
                return ad;
            } else {
                return null;
            }
        }
    }
    /**
     * Invalid top-level JSON, or a listed key whose value is not an array, throws to the outer
     * catch and returns false. Lists filled before that point keep their contents.
     */
    public final boolean parseJson(String adStr) {
        try {
            JSONObject json = new JSONObject(adStr);
            boolean okGroups = false;
            boolean okEntries = false;
            boolean okRules = false;
            if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 138))) {
                okGroups = this.parseGroups(json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 201)));
            }

            if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 153))) {
                okEntries = this.parseEntries(json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 125)));
            }

            if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 116))) {
                okRules = this.parseRules(json.getJSONArray(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 54)));
            }

            // errors in the remaining keys do not change the result
            try {
                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 39))) {
                    // Only the value 1 enables the config; any other number disables it. A value
                    // that cannot be read as an int throws into the inner catch and leaves the
                    // flag unchanged.
                    boolean isEnabled = json.getInt(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 170)) == 1;
                    this.enabled = isEnabled;
                }

                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 228))) {
                    // These reads discard their values. Their only effect is that a failure ends
                    // the inner block and skips the checks after it, including the settings below.
                    json.getString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 61));
                }

                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 252))) {
                    json.getString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 105));
                }

                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder2.signSalt(new byte[]{}, 204))) {
                    json.getString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 179));
                }

                // The settings value is itself JSON text, parsed as a nested object; the option
                // read from it is discarded.
                if (json.has(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 92))) {
                    String settingsStr = json.getString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 167));
                    if (!TextUtils.isEmpty(settingsStr)) {
                        JSONObject settings = new JSONObject(settingsStr);
                        settings.optString(app.Strings.Strings.Decoder.Cipher2.StringDecoder.release(new byte[]{}, 163));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Groups and entries present but an empty rules array gives false, even though two
            // lists were filled.
            return okGroups && okEntries && okRules;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result depends only on the array length, not on how many groups were kept: two objects
     * that both lack items return true and leave groups empty.
     */
    public final boolean parseGroups(JSONArray array) {
        this.groups.clear();
        boolean result = false;

        for(int i = 0; i < array.length(); ++i) {
            try {
                LocalConfig.Group group = new LocalConfig.Group();
                if (group.parse(array.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (array.length() > 0) {
            result = true;
        }

        return result;
    }
    /**
     * As with groups, true means only that the array was non-empty; elements that are not JSON
     * objects are logged and skipped.
     */
    public final boolean parseRules(JSONArray jsonArray) {
        this.rules.clear();
        boolean flag = false;

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                Rule rule = new Rule();
                if (rule.parse(jsonArray.getJSONObject(i))) {
                    this.rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonArray.length() > 0) {
            flag = true;
        }

        return flag;
    }

    /**
     * Every element that is a JSON object becomes an entry, since Entry.parse always returns true;
     * true again means only a non-empty array.
     */
    public final boolean parseEntries(JSONArray jsonArray) {
        this.entries.clear();
        boolean flag = false;

        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                Entry entry = new Entry();
                if (entry.parse(jsonArray.getJSONObject(i))) {
                    this.entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonArray.length() > 0) {
            flag = true;
        }

        return flag;
    }

}
