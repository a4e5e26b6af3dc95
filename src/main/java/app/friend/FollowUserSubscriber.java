package app.friend;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.network.response.HttpResponse;

public class FollowUserSubscriber extends AresSubscriber<HttpResponse> {

    private final FriendListFragment fragment;
    private final MineUserList list;
    private final int position;

    public FollowUserSubscriber(FriendListFragment fragment, MineUserList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onSuccess(HttpResponse userTip) {
        // The entry's current row is looked up, since the list may have changed after the click.
        // That row is replaced with this entry and redrawn.
        list.setIsFans(1);
        int index = FriendListFragment.getAdapter(fragment).getData().indexOf(list);
        if (index < 0) {
            return;
        }
        FriendListFragment.getAdapter(fragment).getData().set(index, list);
        FriendListFragment.getAdapter(fragment).notifyItemChanged(index);
    }

}
