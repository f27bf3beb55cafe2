package app.analytics.impl.module.info;

/**
 * One notice of the notice config: its id (url), title (name), text (desc), show rule, show limit, priority
 * and button type (1 exit, 2 next).
 */
public class Notice {
    private String url;
    private String name;
    private String desc;
    private int showLimit;
    private int priority;
    private int buttonType;
    private int showRule;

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

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public int getShowRule() {
        return showRule;
    }

    public void setShowRule(int showRule) {
        this.showRule = showRule;
    }
}
