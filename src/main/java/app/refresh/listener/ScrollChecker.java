/*
 * Checks on the content view that decide whether refresh or load-more may start.
 */
package app.refresh.listener;

import android.view.View;

public interface ScrollChecker {
  /**
   * 设置刷新触发条件
   */
  boolean canRefresh(View contentView);

  /**
   * 设置加载触发条件
   */
  boolean canLoadMore(View contentView);
}
