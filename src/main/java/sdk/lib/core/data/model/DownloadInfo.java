package sdk.lib.core.data.model;

/**
 * A file download as the web page asks for it.
 */
public class DownloadInfo {
    public int visible;
    public int level;
    public int flags;
    public String label;
    public String url;
    public int description;

    public DownloadInfo() {
    }
}
