// Stand-in for RongCloud IM kit's refresh states: written from the app's calls.
package io.rong.imkit.widget.refresh.constant;

public enum RefreshState {
    None, Refreshing, Loading, RefreshFinish, LoadFinish
}
