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
        // position was captured at click time. The row there is replaced with this entry and
        // redrawn.
        list.setIsFans(1);
        FriendListFragment.getAdapter(fragment).getData().set(position, list);
        FriendListFragment.getAdapter(fragment).notifyItemChanged(position);
    }

}
