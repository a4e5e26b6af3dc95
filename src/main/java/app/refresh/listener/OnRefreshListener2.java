package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.layout.RefreshLayout2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Called when a refresh is triggered on the given layout.
 * It is the library's refresh listener too, so it can be set on any SmartRefreshLayout; the layout is handed on when it is the app's
 * RefreshLayout2, else null (the implementers use their own field then).
 */
public interface OnRefreshListener2 extends OnRefreshListener {
  void onRefresh(@NonNull RefreshLayout2 refreshLayout);

  @Override
  default void onRefresh(@NonNull RefreshLayout refreshLayout) {
    onRefresh(refreshLayout instanceof RefreshLayout2 ? (RefreshLayout2) refreshLayout : null);
  }
}
