/*
 * Binds search-result users into list rows, showing avatar, nickname, ID, gender and age. The row
 * whose uid equals the current uid gets a different status view.
 */
package app.user.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.SearchUser;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class BlueIdAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> implements LoadMoreModule {

    /**
     * Must be set through setCurrentUid before any row is bound, since convert calls equals on it.
     */
    public String currentUid;

    public BlueIdAdapter() {
        super(R.layout.item_blue_id);
    }

    public void setCurrentUid(String currentUid) {
        this.currentUid = currentUid;
    }

    @Override
    public void convert(BaseViewHolder helper, SearchUser item) {
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.avater_riv));
        helper.<TextView>getView(R.id.nickname_tv).setText(item.getUserName());
        // The noble flag is true only when getIsNobleShineId returns 1. The uid is passed with an
        // "ID: " prefix, next to the shine uid.
        helper.<ShineUidView>getView(R.id.id_tv).bindUid("ID: " + item.getUid(),
                item.getShineUid(), item.getIsNobleShineId() == 1);
        helper.<GenderAgeView>getView(R.id.gender_age_view).setGenderAndAge(item.getGender(), item.getAge());
        // Both status views are set on every bind, so a reused row never keeps the other state.
        if (currentUid.equals(item.getUid())) {
            helper.setVisible(R.id.tv_status, false);
            helper.setVisible(R.id.iv_status, true);
        } else {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.iv_status, false);
        }
    }

}
