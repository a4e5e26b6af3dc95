package app.refresh.listener;

/**
 * Reports the drag and refresh state to coordinated views.
 */
public interface CoordinatorUpdateListener {

  /**
   * @param isDragging 用户使用手指拖动了
   * @param isRefreshing 正在触发刷新或者加载动作
   */
  void onCoordinatorUpdate(boolean isDragging, boolean isRefreshing);
}
