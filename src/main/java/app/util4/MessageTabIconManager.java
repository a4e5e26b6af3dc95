/*
 * Shows a conversation sender's avatar in place of the message tab's icon on a CommonTabLayout
 * while another tab is showing, and takes it down when the message tab is chosen. init stores the
 * context and tab layout once and subscribes to MainSwitchEvent on RxBus. Each switch event sets
 * msgTabSelected, which updateAvatar checks before doing anything. avatarUrl keeps the last
 * picture so it can be reloaded when the user leaves the message tab, and currentTag keeps the
 * sender id so clearIconIfTag can remove only that user's icon. release undoes init, and init
 * cannot subscribe again until it has run.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.ConversationInfo;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.rxbus.main.MainSwitchEvent;
import com.eltalin.commonwidget.tablayout.CommonTabLayout;
import com.eltalin.commonwidget.tablayout.widget.CircleImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.config.MainMenuUtils;
import app.util.DisplayUtils;

import rx.Subscription;

public class MessageTabIconManager {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static MessageTabIconManager instance;

    /**
     * Stops a second init from adding another RxBus subscription; release clears it.
     */
    public boolean initialized = false;
    /**
     * True after the latest switch event selected the message tab; while true, updateAvatar does
     * nothing.
     */
    public boolean msgTabSelected = false;
    public Subscription eventSubscription;
    public Context context;
    public CommonTabLayout tabLayout;
    /**
     * URL last shown in the tab icon, kept so onSwitchEvent can reload it; it is nulled when the
     * message tab is selected.
     */
    public String avatarUrl;

    /**
     * Sender id of the user whose avatar is on the tab, or empty when no custom icon is shown.
     */
    public String currentTag;

    public static MessageTabIconManager getInstance() {
        if (instance == null) {
            synchronized (MessageTabIconManager.class) {
                instance = new MessageTabIconManager();
            }
        }
        return instance;
    }

    /**
     * Only the first call after construction or release takes effect; later calls keep the first
     * context and layout.
     */
    public void init(Context context, CommonTabLayout tabLayout) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.context = context;
        this.tabLayout = tabLayout;
        eventSubscription = RxBus.getDefault().observerRxBus(MainSwitchEvent.class, (switchEvent) -> onSwitchEvent(tabLayout, context, switchEvent));
    }

    /**
     * Returns true before init and otherwise returns msgTabSelected. A true result means
     * updateAvatar must skip, because either no layout is bound yet or the message tab is the one
     * showing.
     */
    public final boolean isMsgTabInactive() {
        if (!initialized) {
            return true;
        }
        return msgTabSelected;
    }

    /**
     * Example: an event whose index equals the message menu index sets the flag, drops the stored
     * URL, hides the custom icon with position -1 and empties the tag. Any other index reloads the
     * stored avatar at the layout's icon height, or at 20dp when that height is 0 or less, and
     * puts the icon back on the message tab.
     */
    private void onSwitchEvent(CommonTabLayout tabLayout, Context context, MainSwitchEvent switchEvent) {
        if (switchEvent.getIndex() == MainMenuUtils.indexOfMenu("menuMsg")) {
            msgTabSelected = true;
            avatarUrl = null;
            tabLayout.setCustomIconPosition(-1);
            currentTag = "";
        } else {
            msgTabSelected = false;
            if (avatarUrl != null) {
                CircleImageView circleImageView = tabLayout.getTabCustomIcon(
                        MainMenuUtils.indexOfMenu("menuMsg"));
                if (circleImageView != null) {
                    int imageSize = tabLayout.getIv_tab_iconHeight();
                    if (imageSize <= 0) {
                        imageSize = DisplayUtils.dipToPx(20.0F);
                    }
                    ImageLoadUtil.loadImageSized(context, avatarUrl, circleImageView,
                            R.mipmap.default_photo, imageSize, imageSize);
                    tabLayout.setCustomIconPosition(
                            MainMenuUtils.indexOfMenu("menuMsg"));
                }
            }
        }
    }

    /**
     * Clears the context, layout and subscription so init can run again; avatarUrl, currentTag and
     * msgTabSelected keep their values.
     */
    public void release() {
        initialized = false;
        context = null;
        this.tabLayout = null;
        if (eventSubscription != null) {
            if (!eventSubscription.isUnsubscribed()) {
                eventSubscription.unsubscribe();
            }
            eventSubscription = null;
        }
    }

    /**
     * Hides the custom icon and redraws the current tab so the normal icon returns; it does
     * nothing when no layout is bound.
     */
    public void resetIcon(){
        if (this.tabLayout != null) {
            tabLayout.setCustomIconPosition(-1);
            currentTag = "";
            this.tabLayout.refreshTab(this.tabLayout.getCurrentTab());
        }
    }

    // 图标对应的是该用户时去掉显示
    public void clearIconIfTag(String userId){
        // Acts only when an icon is shown (non-empty tag) and it belongs to userId; another user's
        // avatar stays.
        if (this.tabLayout != null && !TextUtils.isEmpty(currentTag) && currentTag.equals(userId)){
            currentTag = "";
            this.tabLayout.setCustomIconPosition(-1);
            this.tabLayout.refreshTab(this.tabLayout.getCurrentTab());
        }
    }

    /**
     * A non-null avatar without "system/" is loaded at once. An avatar containing "system/"
     * triggers a fetch of the sender's portrait, which is shown only if it is non-empty and free
     * of "system/". A null avatar also fetches and draws the portrait, but avatarUrl is not set on
     * that path. Icon position and tag are set right away, before any reply arrives.
     */
    public void updateAvatar(FragmentActivity activity, ConversationInfo conversationInfo) {
        if (isMsgTabInactive()) {
            return;
        }
        if (tabLayout != null) {
            int tabPosition = MainMenuUtils.indexOfMenu("menuMsg");
            final CircleImageView circleImageView = tabLayout.getTabCustomIcon(tabPosition);
            if (conversationInfo.getAvatar() != null) {
                avatarUrl = conversationInfo.getAvatar();
                if (avatarUrl.contains("system/")) {
                    BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(conversationInfo.getSenderUserId(), new AresSubscriber<BasicUserInfoResponse>() {
                        @Override
                        public void onSuccess(BasicUserInfoResponse basicUserInfoResponse) {
                            String url = basicUserInfoResponse.getPortraitUrl();
                            // Comparing the conversation's avatar with avatarUrl lets this late
                            // reply replace avatarUrl only if no later updateAvatar has changed it
                            // meanwhile.
                            if (!TextUtils.isEmpty(url) && !url.contains("system/")
                                    && conversationInfo.getAvatar().equals(avatarUrl)) {
                                avatarUrl = url;
                            }
                            if (circleImageView != null && !TextUtils.isEmpty(url) && !url.contains("system/")) {
                                ImageLoadUtil.loadImageSimple(context, url, circleImageView);
                            }
                        }
                    });
                } else {
                    if (circleImageView != null) {
                        ImageLoadUtil.loadImageSimple(context, avatarUrl, circleImageView);
                    }
                }
            } else {
                BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(conversationInfo.getSenderUserId(), new AresSubscriber<BasicUserInfoResponse>() {
                    @Override
                    public void onSuccess(BasicUserInfoResponse basicUserInfoResponse) {
                        String url = basicUserInfoResponse.getPortraitUrl();
                        if (circleImageView != null && !TextUtils.isEmpty(url) && !url.contains("system/")) {
                            ImageLoadUtil.loadImageSimple(context, basicUserInfoResponse.getPortraitUrl(), circleImageView);
                        }
                    }
                });
            }
            // The icon slot is shown at once and currentTag names this sender so clearIconIfTag
            // can remove it later.
            tabLayout.setCustomIconPosition(tabPosition);
            currentTag = conversationInfo.getSenderUserId();
        }
    }
}
