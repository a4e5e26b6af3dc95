package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshLayout2;

/**
 * Called when a refresh is triggered on the given layout.
 */
public interface OnRefreshListener2 {
  void onRefresh(@NonNull RefreshLayout2 refreshLayout);
}
