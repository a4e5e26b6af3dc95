/*
 * Receives the reply to a family invite sent from the friend list. On success it shows a toast and
 * finishes the fragment's host activity.
 */
package app.friend;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

/**
 * 家族成员邀请
 */
public class FriendInviteSubscriber extends AresSubscriber {

    private final FriendListFragment fragment;

    public FriendInviteSubscriber(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object userTip) {
        ToastUtil.showMessage("邀请成功");
        FriendListFragment.getHostActivity(fragment).finish();
    }
}
