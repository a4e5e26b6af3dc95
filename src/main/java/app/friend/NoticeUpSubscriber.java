/*
 * Receives the reply to the online-tip toggle. On success it flips the row's noticeUp and redraws
 * the row at the clicked position.
 */
package app.friend;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.mine.MineUserList;

public class NoticeUpSubscriber extends AresSubscriber<String> {

    private final FriendListFragment fragment;
    private final MineUserList list;
    private final int noticeUp;
    private final int position;

    public NoticeUpSubscriber(FriendListFragment fragment, MineUserList list, int noticeUp, int position) {
        this.fragment = fragment;
        this.list = list;
        this.noticeUp = noticeUp;
        this.position = position;
    }

    @Override
    public void onSuccess(String userTip) {
        // Starts from the value read at click time: a captured 1 becomes 0, and any other value
        // becomes 1.
        list.setNoticeUp(noticeUp == 1 ? 0 : 1);
        FriendListFragment.getAdapter(fragment).notifyItemChanged(position);
    }

}
