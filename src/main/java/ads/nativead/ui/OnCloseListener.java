/*
 * Callback run by a native ad view when its full release closes it.
 */
package ads.nativead.ui;

/**
 * 通用关闭监听器接口
 */
public interface OnCloseListener {
    void onClose();
}
