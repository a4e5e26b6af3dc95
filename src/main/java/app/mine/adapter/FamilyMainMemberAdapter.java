/*
 * Paged list adapter for the family's main member grid. For a real member it shows the avatar,
 * name and a role tag; an invitation item leaves the row blank.
 */
package app.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class FamilyMainMemberAdapter extends BaseQuickAdapter<FamilyMemberBean, BaseViewHolder> implements LoadMoreModule {

    public FamilyMainMemberAdapter() {
        super(R.layout.item_family_main_member_list);
    }

    @Override
    public void convert(BaseViewHolder holder, FamilyMemberBean item) {
        // Invitation items clear the avatar, name and tag so a recycled row shows no member data.
        if (!item.isInvitation()){
            RoundImageView imageView = holder.getView(R.id.iv_avatar);
            ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(),imageView);
            ImageView ivTag = holder.getView(R.id.iv_tag);

            holder.setText(R.id.tvName,item.getNickName());
            // The tag is made visible first because a recycled row may have hidden it. Competence
            // 1 and 2 each pick their own icon, and any other value hides the tag again.
            ivTag.setVisibility(View.VISIBLE);
            if (item.getCompetence() == 1){
                ivTag.setBackgroundResource(R.mipmap.icon_zuzhang);
            }else if (item.getCompetence() == 2){
                ivTag.setBackgroundResource(R.mipmap.icon_fuzuzhang);
            }else {
                ivTag.setVisibility(View.GONE);
            }
        } else {
            RoundImageView imageView = holder.getView(R.id.iv_avatar);
            imageView.setImageDrawable(null);
            ImageView ivTag = holder.getView(R.id.iv_tag);
            ivTag.setVisibility(View.GONE);
            holder.setText(R.id.tvName, "");
        }
    }
}
