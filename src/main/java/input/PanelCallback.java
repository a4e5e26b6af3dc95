package input;

/**
 * 输入结果回调
 */

public interface PanelCallback {

    /**
     * 展示更多面板
     */

    void onPanelShow();

    /**
     * 隐藏更多面板
     */

    void onPanelHide();
}
