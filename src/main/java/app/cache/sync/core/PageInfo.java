/*
 * Holds a page's numeric and text attributes and converts them to and from a flat string map. The
 * map constructor walks each entry, routes recognised keys to setters and parses numbers where
 * needed, while unrecognised keys go into the extras map. buildMap goes the other way: it writes
 * every field as text, then copies the extras over the result. setStatus ties two fields together,
 * since certain status codes also overwrite the summary, and readFrom fills the count and index
 * from a task object.
 */
package app.cache.sync.core;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;
import com.app.base.BaseTask;

import java.util.HashMap;
import java.util.Map;

public class PageInfo {


    /**
     * Starts at 1 and is read and written through getPageNumber and setPageNumber.
     */
    public int release = 1;

    public int count = 0;

    /**
     * Starts at -1, and there is no setter, so only readFrom or direct field access changes it.
     */
    public int index = -1;

    public int offset = -1;

    public int level = 0;

    public String title = "";

    public String subtitle = "";

    /**
     * The default -4 is not one of the codes that setStatus maps to a summary, so a new object
     * keeps an empty summary.
     */
    public int status = -4;

    public String description = "";

    public String summary = "";

    public String label = "";

    public int weight = 0;

    public float scale = 0.0f;

    public float zoom = 1.0f;

    public String headline = "";

    public String body = "";

    /**
     * Extras are copied last in buildMap, so an extra whose key matches one of the field keys
     * replaces that field's value in the exported map.
     */
    public HashMap<String, String> extras = new HashMap<>();




    public void putExtra(String name, String value) {

        extras.put(name, value);
    }

    public void setWeight(int weight) {

        this.weight = weight;
    }

    public int getCount() {

        return count;
    }

    public float getScale() {

        return scale;
    }

    public String getTitle() {

        return title;
    }

    public void setHeadline(String headline) {

        this.headline = headline;
    }

    public String getBody() {

        return body;
    }

    public int getOffset() {

        return offset;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getSubtitle() {

        return subtitle;
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it also changes this
     * object's extras.
     */
    public HashMap<String, String> getExtras() {

        return extras;
    }

    public void setCount(int count) {

        this.count = count;
    }

    /**
     * Null becomes the empty string here and in setSummary and setDescription, but setTitle,
     * setSubtitle, setHeadline and setBody store null as given. Writing the public fields directly
     * skips this step.
     */
    public void setLabel(String label) {

        if (label == null) {

            label = "";
        }

        this.label = label;
    }

    public int getWeight() {

        return weight;
    }

    public String getDescription() {

        return description;
    }

    public void setZoom(float zoom) {

        this.zoom = zoom;
    }

    public int getIndex() {

        return index;
    }

    public void setSummary(String summary) {

        if (summary == null) {

            summary = "";
        }

        this.summary = summary;
    }

    public int getStatus() {

        return status;
    }

    public void setPageNumber(int release) {

        this.release = release;
    }

    public String getHeadline() {

        return headline;
    }

    public void setLevel(int level) {

        this.level = level;
    }

    public void setBody(String body) {

        this.body = body;
    }

    /**
     * Overwrites count with the task's request code and index with its version, and touches no
     * other field.
     */
    public void readFrom(BaseTask task) {

        count = task.getRequestCode();
        index = task.getVersion();
    }

    public String getSummary() {

        return summary;
    }

    public void setScale(float scale) {

        this.scale = scale;
    }

    public String getLabel() {

        return label;
    }

    public void setOffset(int offset) {

        this.offset = offset;
    }

    public int getPageNumber() {

        return release;
    }

    public void setDescription(String description) {

        if (description == null) {

            description = "";
        }

        this.description = description;
    }

    public void setSubtitle(String subtitle) {

        this.subtitle = subtitle;
    }

    public int getLevel() {

        return level;
    }

    public float getZoom() {

        return zoom;
    }

    // Status codes -1, -2 and -3 also replace the summary text.
    public void setStatus(int status) {

        // Any other code leaves the summary unchanged, so moving from -1 to 0 keeps the text that
        // -1 set.
        this.status = status;

        if (status == -1) {

            summary = StringDecoder2.signSalt(new byte[]{}, 156);

        } else if (status == -2) {

            summary =  StringDecoder.release(new byte[]{}, 193);

        } else if (status == -3) {

            summary =  StringDecoder2.signSalt(new byte[]{},177);
        }
    }


    public PageInfo() {

    }


    // Known keys go to their setters; any other entry is kept as an extra.
    public PageInfo(HashMap<String, String> maps) {

        // Field initialisers have already set every default before this loop runs. HashMap
        // iteration order is unspecified, so the setters run in no fixed order.
        for(Map.Entry<String, String> entry : maps.entrySet()) {

            String name = entry.getKey();
            String value = entry.getValue();

            // An entry with a null key or a null value is dropped outright, not stored as an
            // extra.
            if (name == null || value == null) {

                continue;
            }

            if (name.equals(StringDecoder.release(new byte[]{}, 208))) {

                setBody(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 41))) {

                setDescription(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 142))) {

                // A later setStatus call with -1, -2 or -3 replaces the summary stored here.
                setSummary(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 41))) {

                setStatus(Integer.parseInt(value));

            } else if (name.equals(StringDecoder.release(new byte[]{}, 66))) {

                setTitle(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 92))) {

                setSubtitle(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 138))) {

                // Integer.parseInt throws NumberFormatException for text such as "12a" or an empty
                // value. The exception leaves the constructor, so no object is returned.
                setCount(Integer.parseInt(value));

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{}, 76))) {

                setWeight(Integer.parseInt(value));

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{},196))) {

                // Float.parseFloat trims surrounding whitespace and accepts forms such as "1.5" or
                // "NaN", while Integer.parseInt rejects a value like " 3".
                setScale(Float.parseFloat(value));

            } else if (name.equals(StringDecoder.release(new byte[]{}, 114))) {

                setHeadline(value);

            } else if (name.equals(StringDecoder.release(new byte[]{}, 117))) {

                setOffset(Integer.parseInt(value));

            } else if (name.equals(StringDecoder.release(new byte[]{}, 189))) {

                setZoom(Float.parseFloat(value));

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{},57))) {

                setLabel(value);

            } else if (name.equals(StringDecoder2.signSalt(new byte[]{},15))) {

                setLevel(Integer.parseInt(value));

            } else if (name.equals(StringDecoder.release(new byte[]{}, 164))) {

                setPageNumber(Integer.parseInt(value));

            } else {

                putExtra(name, value);
            }
        }
    }


    public static HashMap<String, String> buildMap(final PageInfo pageInfo) {

        // Builds an anonymous HashMap subclass whose instance initializer reads pageInfo, which is
        // why the parameter is final.
        HashMap<String, String> maps = new HashMap<String, String>() {{

            String update = String.valueOf(pageInfo.getPageNumber());
            put( StringDecoder2.signSalt(new byte[]{},227), update);

            String subtitle = String.valueOf(pageInfo.getCount());
            put( StringDecoder2.signSalt(new byte[]{}, 42), subtitle);

            String level = String.valueOf(pageInfo.getIndex());
            put( StringDecoder.release(new byte[]{}, 161), level);

            String weight = String.valueOf(pageInfo.getOffset());
            put( StringDecoder.release(new byte[]{}, 73), weight);

            String title = String.valueOf(pageInfo.getLevel());
            put( StringDecoder.release(new byte[]{}, 8), title);

            String medium = String.valueOf(pageInfo.getTitle());
            // String.valueOf turns a null title into the four-character text "null", and the
            // summary is handled the same way. The subtitle, description, label, headline and body
            // are put as they are, so a null there becomes a null map value.
            put( StringDecoder2.signSalt(new byte[]{},154), medium);

            String status = pageInfo.getSubtitle();
            put( StringDecoder.release(new byte[]{}, 184), status);

            String quality = String.valueOf(pageInfo.getStatus());
            put( StringDecoder.release(new byte[]{}, 123), quality);

            String encode = pageInfo.getDescription();
            put( StringDecoder2.signSalt(new byte[]{},66), encode);

            String version = String.valueOf(pageInfo.getSummary());
            put( StringDecoder.release(new byte[]{}, 86), version);

            String cover = pageInfo.getLabel();
            put( StringDecoder2.signSalt(new byte[]{},30), cover);

            String instate = String.valueOf(pageInfo.getWeight());
            put( StringDecoder.release(new byte[]{}, 42), instate);

            String paused = String.valueOf(pageInfo.getScale());
            // Floats are written through Float.toString, so the default scale becomes "0.0" and
            // the default zoom "1.0".
            put( StringDecoder2.signSalt(new byte[]{},183), paused);

            String backup = String.valueOf(pageInfo.getZoom());
            put( StringDecoder.release(new byte[]{}, 172), backup);

            String passby = pageInfo.getHeadline();
            put( StringDecoder.release(new byte[]{}, 223), passby);

            String payload = pageInfo.getBody();
            put( StringDecoder.release(new byte[]{}, 224), payload);
        }};


        // Runs after all fixed keys are written, so for a shared key the extra's value is the one
        // returned.
        for(Map.Entry<String, String> entry : pageInfo.getExtras().entrySet()) {

            String name = entry.getKey();
            String value = entry.getValue();

            // Extras with a null or empty name, or a null value, are skipped, so this loop adds no
            // null key or null value to the map.
            if (name == null || name.equals("")) {

                continue;
            }

            if (value == null) {

                continue;
            }

            maps.put(name, value);
        }

        return maps;
    }
}
