/*
 * Binds paged user search results with an avatar, a name and a charm-level badge. LoadMoreModule
 * enables the library's load-more support.
 */
package app.chatroom.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class SearchUserAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SearchUser, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

    public SearchUserAdapter() {
        super(R.layout.item_search_user);
    }

    /**
     * The badge's second argument is 1 when gender equals 2, and 2 for any other gender value,
     * including unset ones.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchUser searchUser) {
        ImageLoadUtil.loadImageWithCrossFade(getContext(), searchUser.getAvatar(), baseViewHolder.getView(R.id.riv_avatar));
        baseViewHolder.setText(R.id.tv_name, searchUser.getUserName());
        ((CharmLevelView) baseViewHolder.getView(R.id.view_level)).setLevel(searchUser.getCharmGrade(), searchUser.getGender() == 2 ? 1 : 2);
    }
}
