package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshLayout2;

/**
 * Called when a load-more is triggered on the given layout.
 */
public interface OnLoadMoreListener2 {
  void onLoadMore(@NonNull RefreshLayout2 refreshLayout);
}
