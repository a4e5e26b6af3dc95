/*
 * Binds game entries into item_game_list rows: the name as a tag, the count with the suffix 场, and
 * the icon loaded into the avatar image. Load-more paging comes from LoadMoreModule.
 */
package app.adapter2;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.main.GameEntry;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GameListAdapter extends BaseQuickAdapter<GameEntry, BaseViewHolder> implements LoadMoreModule {
    public GameListAdapter() {
        super(R.layout.item_game_list);
    }

    @Override
    public void convert(BaseViewHolder holder, GameEntry item) {
        holder.setText(R.id.tv_tag, item.getName());
        // String concatenation turns a count of 12 into "12场".
        holder.setText(R.id.tv_count, item.getNum()+"场");

        ImageView imgAvatar = holder.getView(R.id.img_avatar);

        ImageLoadUtil.loadPhoto(holder.itemView.getContext(),
                item.getIcon(),
                imgAvatar);
    }
}
