/*
 * Shows group members with an avatar, a nickname and a level badge, and shows a select checkbox
 * only when the adapter was built with mode 1.
 */
package app.message.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.GroupOnlineUser;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class GroupUserAdapter extends BaseQuickAdapter<GroupOnlineUser, BaseViewHolder>
    implements LoadMoreModule {

  /**
   * Fixed at construction; any value other than 1 leaves cb_select invisible but still taking up
   * its space.
   */
  public int mode;

  public GroupUserAdapter(int mode) {
    super(R.layout.item_group_user);
    this.mode = mode;
  }

  @Override public void convert(BaseViewHolder helper, GroupOnlineUser item) {
    ImageLoadUtil.loadImageWithCrossFade(getContext(), item.getIcon(),
        (RoundImageView) helper.getView(R.id.riv_avatar));
    helper.setText(R.id.tv_name, item.getNickName());
    // Gender 1 shows the rich grade with badge style 2; any other gender shows the charm grade
    // with style 1.
    int level = item.getGender() == 1 ?
        item.getRichGrade() :
        item.getCharmGrade();
    ((CharmLevelView) helper.getView(R.id.view_level)).setLevel(level,
        item.getGender() == 1 ? 2 : 1);

    // 选择模式下显示勾选框
    helper.setVisible(R.id.cb_select, mode == 1);
  }
}
