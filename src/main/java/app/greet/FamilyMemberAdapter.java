/*
 * Binds family members into item_member rows, loading each member's avatar URL into the round
 * image view; no other member field is shown in the row.
 */
package app.greet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

public class FamilyMemberAdapter extends BaseQuickAdapter<FamilyMemberBean, BaseViewHolder> {
    public FamilyMemberAdapter() {
        super(R.layout.item_member);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyMemberBean item) {
        RoundImageView familyIv = helper.getView(R.id.avater_riv);
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), familyIv);
    }
}
