/*
 * Receives each RefreshLayout2 state change as an old and a new RefreshState.
 */
package app.refresh.listener;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.refresh.layout.RefreshLayout2;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshStateListener {
    /**
     * RestrictTo makes lint flag calls from outside the library group and subclasses.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
