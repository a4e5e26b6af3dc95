/*
 * Renders notice cards with a time, a title, content, an optional image and an optional detail row
 * whose tap passes the notice URL to MainRouter.openWeb. Both optional parts are collapsed when
 * their string is empty.
 */
package app.message.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.message.CompanyNoticeData;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.route.MainRouter;
import app.util.DateUtil;

public class OfficeNoticeAdapter extends BaseQuickAdapter<CompanyNoticeData, BaseViewHolder> {

  public OfficeNoticeAdapter(Activity activity) {
    super(R.layout.item_office_notice);
  }

  @Override public void convert(BaseViewHolder helper, CompanyNoticeData companyNoticeData) {
    final CompanyNoticeData notice = companyNoticeData;
    long time = notice.getTime();
    helper.setText(R.id.tv_time, DateUtil.formatTime(time));

    RoundImageView adView = helper.getView(R.id.iv_notice_adv);
    // The image view is collapsed when there is no image URL, so the card shrinks instead of
    // leaving blank space.
    if (!TextUtils.isEmpty(notice.getImage())) {
      adView.setVisibility(View.VISIBLE);
      ImageLoadUtil.loadImageSimple(adView.getContext(), notice.getImage(), adView);
    } else {
      adView.setVisibility(View.GONE);
    }

    //设置标题
    helper.setText(R.id.tv_title, notice.getTitle());
    helper.setText(R.id.tv_content, notice.getContent());
    LinearLayout llDetail = helper.getView(R.id.ll_detail);
    // The detail row is visible, and so tappable, only when a URL exists; a null or empty URL
    // hides it.
    if (!TextUtils.isEmpty(notice.getUrl())) {
      llDetail.setVisibility(View.VISIBLE);
    } else {
      llDetail.setVisibility(View.GONE);
    }
    // The listener is replaced on each bind so a recycled row opens the URL of the notice it now
    // shows.
    llDetail.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        MainRouter.openWeb(notice.getUrl());
      }
    });
  }
}
