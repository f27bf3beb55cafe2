package app.analytics.impl;

/**
 * An ad event for the game, posted on EventBus: priority 0 is a click, 3 a result (status 0 = success).
 */
public class NotificationRecord {
    private final String key;
    private final String type;
    private final int priority;
    private final int status;
    private final String sender;
    private final String message;
    private final String body;
    private final String detail;
    private final String source;
    private final int unread;

    public NotificationRecord(String key, String type, int priority, int status, String sender, String message,
                              String body, String detail, String source, int unread) {
        this.key = key;
        this.type = type;
        this.priority = priority;
        this.status = status;
        this.sender = sender;
        this.message = message;
        this.body = body;
        this.detail = detail;
        this.source = source;
        this.unread = unread;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public int getStatus() {
        return status;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public String getDetail() {
        return detail;
    }

    public String getSource() {
        return source;
    }

    public int getUnread() {
        return unread;
    }

    @Override
    public String toString() {
        return "NotificationRecord{key=" + key + ", type=" + type + ", priority=" + priority + ", status=" + status
                + ", sender=" + sender + ", message=" + message + ", body=" + body + ", detail=" + detail
                + ", source=" + source + ", unread=" + unread + "}";
    }
}
