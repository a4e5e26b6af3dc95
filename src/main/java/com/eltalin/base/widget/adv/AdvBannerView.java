/*
 * Auto-scrolling banner strip. setData builds a BannerAdapter over the banner list, wires the page
 * indicator and a page listener, and starts a task on the shared Handler that reposts itself and
 * advances the pager every 3 seconds. Page selection, close clicks and detaching all cancel that
 * task, and page selection reposts it so the 3-second countdown restarts. Banner taps are routed
 * by link type to a web page, a room share, a gift event or, by default, a recharge event posted
 * on RxBus.
 */
package com.eltalin.base.widget.adv;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.main.AdvBannerList;
import com.eltalin.base.rxbus.gift.OpenUbiGiftEvent;
import com.eltalin.base.rxbus.main.AppRechargeEvent;
import com.eltalin.base.widget.PageIndicatorView;
import com.eltalin.base.widget.chatroom.LoopViewPager;

import app.banner4.BannerAdapter;
import app.route.MainRouter;

import java.util.List;

public class AdvBannerView extends FrameLayout {
  public Context context;

  public View rootView;
  public LoopViewPager viewPager;
  public PageIndicatorView indicator;

  /**
   * Count of the last non-empty list given to setData; an empty list leaves it unchanged.
   */
  public int dataSize = 0;

  public BannerAdapter adapter;

  public ImageView closeButton;
  public OnCloseListener listener;

  /**
   * Bound to the looper of the thread that creates the view, so the scroll task runs on that
   * thread.
   */
  public Handler handler = new Handler();

  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * Wraps to the first page when the current item equals the offscreen limit minus one. setData
   * sets that limit to the banner count, so with 3 banners item 2 goes back to 0 and any other
   * item moves forward by one. The task then posts itself again, so the loop runs until its
   * callbacks are removed.
   */
  public Runnable autoScrollTask = new Runnable() {
    @Override public void run() {
      int currentItem = viewPager.getCurrentItem();
      if (viewPager.getOffscreenPageLimit() - 1 == currentItem) {
        viewPager.setCurrentItem(0, true);
      } else {
        viewPager.setCurrentItem(currentItem + 1, true);
      }
      handler.postDelayed(autoScrollTask, 3000L);
    }
  };

  public AdvBannerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttrs(context, attrs);
    initView();
  }

  public void initAttrs(Context context, AttributeSet attrs) {

  }

  public final void initView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.layout_adv_banner, this, true);

    viewPager = findViewById(R.id.viewpager);
    indicator = findViewById(R.id.indicator);
    closeButton = findViewById(R.id.iv_active_menu_close);
    closeButton.setOnClickListener(v -> {
      onCloseClick(v);
    });
  }

  public int getDataSize() {
    return dataSize;
  }

  /**
   * Stops the scroll loop once the view leaves the window. Reattaching does not restart it; only
   * setData or a page selection posts it again.
   */
  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (autoScrollTask != null) {
      handler.removeCallbacks(autoScrollTask);
    }
  }

  /**
   * Null or empty input hides the whole view and returns before the adapter, indicator or pager
   * are touched.
   */
  public void setData(List<AdvBannerList> data) {
    if (data == null || data.size() == 0) {
      setVisibility(View.GONE);
      return;
    }

    dataSize = data.size();
    setVisibility(VISIBLE);

    // Tap routing by link type: 2 opens the link as a web page, 14 opens it through openTransWeb,
    // 4 does nothing, 13 opens the hall and requests a room share, 15 parses the link as gift
    // JSON, and any other type posts a recharge event.
    adapter = new BannerAdapter(getContext(), data, new BannerAdapter.OnBannerClickListener() {
      @Override public void onBannerClick(AdvBannerList banner) {
        int link = banner.getLinkType();
        switch (link) {
          case 2:
            String jumpUrl = banner.getLink();
            MainRouter.openWeb(jumpUrl);
            break;
          case 14:
            String payurl = banner.getLink();
            MainRouter.openTransWeb(payurl, null);
            break;
          case 4:
            break;
          case 13:
            UserCache.openHall();
            BizLayer.getInstance().getChatRoomModule().chatRoomShare(1, new AresSubscriber() {
              @Override public void onSuccess(Object o) {

              }

              @Override public boolean onErrorToast() {
                return false;
              }
            });
            break;
          //打开爱优比赠送页面
          case 15:
            String strLink = banner.getLink();
            GiftOpenInfo giftInfo = null;
            try {
              // A link that is not valid JSON for GiftOpenInfo is swallowed, leaving giftInfo null
              // so no event is posted.
              giftInfo = JSON.parseObject(strLink, GiftOpenInfo.class);
            } catch (Exception e) {

            }
            if (giftInfo != null) {
              RxBus.getDefault().post(new OpenUbiGiftEvent(giftInfo));
            }
            break;
          //默认充值
          default:
            String imgUrl = banner.getPic();
            int defaultTranType = banner.getLinkType();
            String defaultCode = banner.getLink();

            AppRechargeEvent event = new AppRechargeEvent(imgUrl, defaultTranType, defaultCode);
            RxBus.getDefault().post(event);
            break;
        }
      }
    });

    viewPager.setAdapter(adapter);
    indicator.setPageCount(data.size());
    indicator.setVisibility(data.size() > 1 ? VISIBLE : GONE);
    // Keeps every page in memory and also sets the wrap point that autoScrollTask reads.
    viewPager.setOffscreenPageLimit(data.size());
    // Removing the previous listener keeps repeated setData calls from stacking listeners that
    // each move the indicator and repost the task.
    if (pageChangeListener != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Moves the indicator and restarts the countdown, so a manual swipe delays the next
      // automatic advance.
      @Override public void onPageSelected(int position) {
        indicator.setSelectedPage(position);

        if (autoScrollTask != null) {
          handler.removeCallbacks(autoScrollTask);
        }
        if (data.size() > 0) {
          handler.postDelayed(autoScrollTask, 3000L);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);

    if (data.size() > 0) {
      // Clearing first keeps a second setData call from leaving the old countdown running
      // alongside the new one.
      handler.removeCallbacks(autoScrollTask);
      handler.postDelayed(autoScrollTask, 3000L);
    }
  }

  private void onCloseClick(View view) {
    if (autoScrollTask != null) {
      handler.removeCallbacks(autoScrollTask);
    }
    if (listener != null) {
      listener.onClose();
    }
    setVisibility(GONE);
  }

  public void setListener(OnCloseListener listener) {
    this.listener = listener;
  }

  public interface OnCloseListener {
    void onClose();
  }
}
