package app.ad.agent;

/**
 * 广告事件信息（错误/点击），由广告源交给监听者；调用方不读取其中的成员。
 */
public final class ActivityTracker {
}
