package app.analytics.impl.module.info;

/**
 * One notice of the notice config: its id (url), title (name), text (path / desc), show rule (page size),
 * show limit (page index), priority (max retries) and button type (1 exit, 2 next; parsed as min version).
 */
public class Notice {
    private String url;
    private String name;
    private String desc;
    private int pageIndex;
    private int maxRetries;
    private int buttonType;
    private int pageSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setPath(String path) {
        this.desc = path;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setMinVersion(int minVersion) {
        this.buttonType = minVersion;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
