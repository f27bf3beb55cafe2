/*
 * Mutable data holders for a cached index: CacheIndex pairs an id, a count, a list of PageNode
 * entries and a JSONObject, while PageNode carries position, size, ordering and text fields plus
 * four string-keyed maps of further PageNodes. Because those maps hold PageNodes, nodes can nest
 * into a tree or cross-reference one another by key. Every field is public, so the accessors and
 * direct field access are interchangeable, and nothing is computed or validated on the way in or
 * out. The maps start null, so a map must be installed before its add method is used.
 */
package app.cache.model;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CacheIndex {
    /**
     * Fields start at Java defaults (0 or null) and nothing ties them together: start may exceed
     * end and count may differ from total without any check.
     */
    public static class PageNode {
        public int start;
        public int end;
        public String name;
        public int total;
        public int count;
        public String title;
        public String path;
        public String description;
        /**
         * All four maps are ConcurrentHashMap, which rejects null keys and values, so a null name
         * or node passed to addChild or addByName throws NullPointerException.
         */
        public ConcurrentHashMap<String, PageNode> children;
        public ConcurrentHashMap<String, PageNode> index;
        public int width;
        public String label;
        public int height;
        public ConcurrentHashMap<String, PageNode> byName;
        public ConcurrentHashMap<String, PageNode> byId;
        public String url;
        public List<String> tags;
        public int weight;
        public int order;
        public int level;

        public void setName(String n) {
            name = n;
        }

        public int getOrder() {
            return order;
        }

        public void setWidth(int w) {
            width = w;
        }

        public String getName() {
            return name;
        }

        public void setTitle(String t) {
            title = t;
        }

        public String getLabel() {
            return label;
        }

        public ConcurrentHashMap<String, PageNode> getByName() {
            return byName;
        }

        public void setTag(String tag) {
            // Intentionally empty.
        }

        /**
         * Throws NullPointerException unless setByName has installed a map first, because byName
         * starts null; a node already stored under the same name is replaced.
         */
        public void addByName(String name, PageNode node) {
            byName.put(name, node);
        }

        public int getLevel() {
            return level;
        }

        public void setById(ConcurrentHashMap<String, PageNode> m) {
            byId = m;
        }

        public void setLabel(String s) {
            label = s;
        }

        public int getStart() {
            return start;
        }

        public int getTotal() {
            return total;
        }

        public void setLevel(int v) {
            level = v;
        }

        public void setEnd(int e) {
            end = e;
        }

        /**
         * Reading the field once into a local means a concurrent setByName(null) between the check
         * and the remove cannot cause a NullPointerException; a missing name is simply ignored.
         */
        public void removeByName(String name) {
            ConcurrentHashMap<String, PageNode> map = byName;
            if (map != null) {
                map.remove(name);
            }
        }

        public ConcurrentHashMap<String, PageNode> getById() {
            return byId;
        }

        public void setHeight(int h) {
            height = h;
        }

        public String getUrl() {
            return url;
        }

        public ConcurrentHashMap<String, PageNode> getChildren() {
            return children;
        }

        public void setSnapshot(CopyOnWriteArrayList<PageNode> tree) {
            // Intentionally empty.
        }

        public void setDescription(String d) {
            description = d;
        }

        public void setUrl(String s) {
            url = s;
        }

        /**
         * Needs setChildren called first, since children starts null; unlike removeChild, this
         * method has no null guard.
         */
        public void addChild(String name, PageNode node) {
            children.put(name, node);
        }

        public int getEnd() {
            return end;
        }

        public void setStart(int s) {
            start = s;
        }

        public ConcurrentHashMap<String, PageNode> getIndex() {
            return index;
        }

        /**
         * Stores the caller's map reference itself, so later changes made through either the
         * caller or this node are seen by both.
         */
        public void setChildren(ConcurrentHashMap<String, PageNode> m) {
            children = m;
        }

        public int getCount() {
            return count;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public int getWeight() {
            return weight;
        }

        public String getTitle() {
            return title;
        }

        public void setTotal(int c) {
            total = c;
        }

        public void setWeight(int w) {
            weight = w;
        }

        public void setIndex(ConcurrentHashMap<String, PageNode> idx) {
            index = idx;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String p) {
            path = p;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setOrder(int o) {
            order = o;
        }

        public String getDescription() {
            return description;
        }

        public void removeChild(String name) {
            ConcurrentHashMap<String, PageNode> map = children;
            if (map != null) {
                map.remove(name);
            }
        }

        public void setCount(int c) {
            count = c;
        }

        public void setByName(ConcurrentHashMap<String, PageNode> m) {
            byName = m;
        }
    }

    public String id;

    public int count;

    /**
     * setPages and getPages hand the same list reference back and forth, so callers can change the
     * index's pages in place.
     */
    public List<PageNode> pages;

    public JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setVersion(int v) {
        // Intentionally empty.
    }

    public String getId() {
        return id;
    }

    public void setPages(List<PageNode> p) {
        pages = p;
    }

    public void setId(String i) {
        this.id = i;
    }

    public List<PageNode> getPages() {
        return pages;
    }

    /**
     * count is set independently of pages; nothing keeps it equal to pages.size(), so after pages
     * change it must be updated by hand.
     */
    public void setCount(int c) {
        this.count = c;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getCount() {
        return count;
    }
}
