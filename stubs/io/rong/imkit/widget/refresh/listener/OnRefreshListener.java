// Stand-in for RongCloud IM kit's pull-to-refresh listener: written from the app's calls.
package io.rong.imkit.widget.refresh.listener;

import androidx.annotation.NonNull;

import io.rong.imkit.widget.refresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
