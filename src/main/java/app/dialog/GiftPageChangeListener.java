/*
 * Reacts to page changes in a GiftTabFragment's ViewPager, reaching the fragment's private state
 * through its static accessors. Each selection stores the page index in GiftManager2's tab3
 * position array. It may also schedule a tip popup under the tab strip, and it shows or hides the
 * send-to-self row while posting a matching GiftSendSelfEvent. The tip appears 400 ms after
 * selection and closes 3 s later through GiftTipDismissTask. Detaching the root view cancels both
 * tasks and closes an open popup.
 */
package app.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.popup.GiftTipPopup;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.gift.GiftSendSelfEvent;

import gift.GiftManager2;

import app.util.CacheStore;

public class GiftPageChangeListener implements ViewPager.OnPageChangeListener{

    public final GiftTabFragment fragment;
    private final View rootView;
    /**
     * Kept as a field so the same Runnable instance can be removed when the view detaches.
     */
    private final Runnable showTipTask = this::showGiftTip;
    private Runnable dismissTipTask;

    public GiftPageChangeListener(GiftTabFragment giftTabFragment, View rootView) {
        fragment = giftTabFragment;
        this.rootView = rootView;
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Without this cleanup, a pending task could show or touch the popup after the
                // view is gone.
                GiftTabFragment.getHandler(fragment).removeCallbacks(showTipTask);
                if (dismissTipTask != null) {
                    GiftTabFragment.getHandler(fragment).removeCallbacks(dismissTipTask);
                }
                if (GiftTabFragment.getGiftPopup(fragment) != null && GiftTabFragment.getGiftPopup(fragment).isShowing()) {
                    GiftTabFragment.getGiftPopup(fragment).dismiss();
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int [] list = GiftManager2.getInstance().getPositionsTab3();
        // Index 1 of the tab3 array holds the selected page.
        list[1] = position;
        GiftManager2.getInstance().setPositionsTab3(list);
        // The tip is shown only on a type 1 fragment's page whose gift group id is 500, and at
        // most three times overall. The cached count is raised before posting, so counts 0, 1 and
        // 2 show the tip and 3 or more do not.
        if (GiftTabFragment.getType(fragment) == 1 && GiftTabFragment.getGifts(fragment).get(position).getId() == 500) {
            int showCount = CacheStore.getInstance().getInteger("gift_tip_num_show", 0);
            if (showCount < 3) {
                CacheStore.getInstance().putInt("gift_tip_num_show", showCount+1);
                GiftTabFragment.getHandler(fragment).postDelayed(showTipTask, 400);
            }
        }
        // Only type 2 with group id 2 shows the row and posts the switch's current state. Every
        // other page posts false, so subscribers stop sending to self.
        if (GiftTabFragment.getType(fragment) == 2 && GiftTabFragment.getGifts(fragment).get(position).getId() == 2) {
            rootView.findViewById(R.id.send_self_layout).setVisibility(View.VISIBLE);
            RxBus.getDefault().post(new GiftSendSelfEvent(GiftTabFragment.getSendSelfSwitch(fragment).isChecked()));
        } else {
            RxBus.getDefault().post(new GiftSendSelfEvent(false));
            rootView.findViewById(R.id.send_self_layout).setVisibility(View.GONE);
        }
    }

    private void showGiftTip() {
        if (GiftTabFragment.getGiftPopup(fragment) == null) {
            // The popup is created once, on first need, and stored on the fragment for reuse.
            GiftTabFragment.setGiftPopup(fragment, new GiftTipPopup(fragment.getActivity()));
        }
        GiftTabFragment.getGiftPopup(fragment).showAsDropDown(GiftTabFragment.getTabLayout(fragment), 0,0);
        // Each show creates a new dismiss task, and only the latest one is kept for cancellation
        // on detach.
        dismissTipTask = new GiftTipDismissTask(this);
        GiftTabFragment.getHandler(fragment).postDelayed(dismissTipTask, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
