/*
 * Shows the chat settings screen as a pull-to-refresh list of skill items from the skill module's
 * getReview call, filtered and extended locally. Each item's price-info entries become rows that
 * open another screen, pick a price or flip a switch. initData is the reload path: refresh,
 * onResume, the RxBus handlers, PriceSetSubscriber and the two status subscribers all call it. Its
 * success callback replaces the adapter data and the shared realPerson and verified flags, which
 * the click handlers check before allowing a change. Switch rows send the new state to the account
 * or mine module and flip the switch back on failure; price rows go through
 * SkillPriceClickListener, or through PriceEditDialog and then editSkillPrice. The adapter,
 * refresh layout and flags are public fields so the same-package listener and subscriber classes
 * can reach them.
 */
package com.eltalin.mine.setting.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alert.SystemAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingEntity;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.rxbus.main.RealAvatarAuthPostEvent;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.user.OpenVoiceVideoSwitchEvent;
import com.eltalin.base.rxbus.user.RefreshVoiceVideoSwitchEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.skill.AuthenticationUploadSkillLevelActivity;
import com.eltalin.mine.skill.AuthenticationVoiceActivity;
import com.eltalin.mine.skill.CustomPhotoAlbumActivity;
import com.eltalin.mine.skill.CustomTextActivity;
import com.eltalin.mine.skill.CustomVoiceActivity;
import com.eltalin.mine.skill.MoreSkillActivity;
import com.eltalin.network.response.HttpResponse;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import app.config.ConfigManager;
import app.dialog5.ConfirmDialog;
import app.dialog5.ProblemDialog2;
import app.graphics.TextDirection;
import keys.DialogKeys;
import app.refresh.listener.OnRefreshListener2;
import app.refresh.layout.RefreshLayout2;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.route.UserNavigator;
import pricedialog.PriceEditDialog;
import room.dialog.OpenSkillTipDialog;
import app.util4.DialogUtils;
import app.util4.MessageSettings;
import app.util4.ViewUtils;
import app.util.CacheStore;
import app.util.KeyboardUtils;
import app.util.StringUtils;

import java.util.List;

/**
 * 聊天设置
 */
@Route(path = "/setting/ChatSettingActivity")
@SuppressLint("SetTextI18n")
public class ChatSettingActivity extends BaseActivity implements OnRefreshListener2 {

    /**
     * The layout must contain the refreshLayout and recyclerView ids that initRefreshAndList looks
     * up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_open;
    }

    /**
     * Called when a price edit finishes; it checks first, so hideKeyboard is only asked to close a
     * keyboard that is open.
     */
    public void hideKeyboard() {
        if (KeyboardUtils.isKeyboardOpen(this)) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    /**
     * Route parameter. It is passed to getReview to choose which list the server returns, and the
     * value 0 also decides whether gender-2 users get the statistics button.
     */
    @Autowired
    int type;

    /**
     * Created in initRefreshAndList. The adapter positions it hands out are stored in row tags and
     * later read back by SkillPriceClickListener.
     */
    public SkillAdapter skillAdapter;
    /**
     * Assigned in initRefreshAndList, so the RxBus handlers and PriceSetSubscriber may only use it
     * after installViews has run.
     */
    public RefreshLayout2 refreshLayout;
    /**
     * Holds the last getReview response. showSkillDialog reads its verified flag and the dial
     * prompt reads its phone, so it is null until the first load succeeds.
     */
    public SkillApplyingEntity skillEntity;
    /**
     * Inflated once without a parent; initData attaches it again as the only footer after each
     * non-empty load.
     */
    public View footerView;
    public ImageView footerSkillIcon;
    /**
     * Set only when a load returns a non-empty list; an empty list leaves the previous value,
     * which starts as false.
     */
    public boolean verified;
    /**
     * Has the same update rule as verified. It decides whether the tip dialog or the real action
     * runs, and which colour the right-side texts and the footer icon use.
     */
    public boolean realPerson;

    /**
     * 供同包的监听类取得宿主 Activity
     */
    public static FragmentActivity getPriceDialogActivity(ChatSettingActivity activity) {
        // Returns the base class's mActivity; SkillPriceClickListener uses it as the host of the
        // option picker.
        return activity.mActivity;
    }

    public static FragmentActivity getPriceErrorActivity(ChatSettingActivity activity) {
        // Returns the same mActivity; PriceSetSubscriber shows the price error dialog on it.
        return activity.mActivity;
    }

    /**
     * Requests the list for the current type and rebuilds the adapter from the response. It
     * returns before making a request when the activity is finishing, so a closing screen starts
     * no load.
     */
    public final void initData() {
        if (isFinishing()) {
            return;
        }
        AresSubscriber<SkillApplyingEntity> subscriber = new AresSubscriber<SkillApplyingEntity>() {
            @Override
            public void onSuccess(SkillApplyingEntity skillData) {
                // Stored before the emptiness check. With an empty list skillEntity still moves to
                // the new response, while the adapter keeps its old rows and the flags keep their
                // old values.
                skillEntity = skillData;
                List<SkillApplyingItem> mList = skillData.getList();
                if(mList != null && mList.size() != 0){
                    // The loop walks backwards, so removing index i never shifts the items still
                    // to be checked. Example: for [A with extra, B without, C without], i=2
                    // removes C, i=1 removes B and i=0 keeps A. Rows without extra must go because
                    // the title row reads extra's tip and price infos.
                    for (int i = mList.size() - 1; i > -1; i--) {
                        if (mList.get(i).getExtra() == null) {
                            mList.remove(i);
                        }
                    }
                    realPerson = skillEntity.getData().isRealPerson();
                    verified = skillEntity.getData().isVerified();

                    // The footer icon shows which state the footer's open-more-skills action is
                    // in: red for a real person, the tip icon otherwise.
                    footerSkillIcon.setImageResource(realPerson ? R.mipmap.icon_skill_go_open_red : R.mipmap.icon_skill_go_open_tip);
                    for (SkillApplyingItem skillEntityItem : mList) {
                        // For each type -5 item with price infos, a local entry of type "999" is
                        // added; the adapter draws that type as the keep-alive switch backed by
                        // MessageSettings, not by the server.
                        if (skillEntityItem.getTypes() == -5 && skillEntityItem.getExtra() != null && skillEntityItem.getExtra().getPriceInfos() != null) {
                            List<SkillApplyingItem.PriceInfosDTO> priceInfos = skillEntityItem.getExtra().getPriceInfos();
                            if (priceInfos != null) {
                                // 插入本地的“允许APP在前台运行”开关
                                SkillApplyingItem.PriceInfosDTO priceInfosDTO = new SkillApplyingItem.PriceInfosDTO();
                                priceInfosDTO.setName("允许APP在前台运行");
                                priceInfosDTO.setDescription("手机休眠或锁屏时不会中断通话");
                                priceInfosDTO.setIcon("local_default_alive");
                                // The switch starts from the stored local status, so the row shows
                                // what setKeepAlive last saved.
                                priceInfosDTO.setState(MessageSettings.isMsgKeepAliveStatus());
                                priceInfosDTO.setType("999");
                                // The entry goes to index 2 when there are more than two entries,
                                // otherwise to the front. With 3 entries it becomes the third row;
                                // with 2 or fewer it becomes the first.
                                priceInfos.add(priceInfos.size() > 2 ? 2 : 0, priceInfosDTO);
                            }
                        }
                    }
                    // setList replaces the adapter data. The footer is then removed and added
                    // back, so repeated loads leave one footer, with its open-skill layout hidden.
                    skillAdapter.setList(mList);
                    skillAdapter.removeAllFooterView();
                    skillAdapter.addFooterView(footerView);
                    footerView.findViewById(R.id.open_skill_layout).setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Stops the refresh spinner whether the request succeeded or failed, so a failed
                // load does not leave the header spinning.
                refreshLayout.finishRefresh();
            }
        };
        BizLayer.getInstance().getSkillModule().getReview(type, subscriber);
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.chat_setting);
        // The statistics button in the title bar is only added for gender 2 with type 0; its
        // clicks arrive in onClick under mRightView.
        if (UserCache.getLoginInfo().getUserInfo().getGender() == 2 && type == 0) {
            View statisDataView = LayoutInflater.from(ChatSettingActivity.this).inflate(R.layout.layout_right_statistics, null);
            mTitleBar.setRightLayout(statisDataView);
            statisDataView.findViewById(R.id.mRightView).setOnClickListener(this);
        }
        // Must run before any load result arrives, because the success callback uses
        // refreshLayout, skillAdapter, footerView and footerSkillIcon, which this call creates.
        initRefreshAndList();
        // Subscriptions are made once here; each handler reloads or changes state on the live
        // activity.
        registerRxBusObservers();
        // The cached flag defaults to true and is set to false before the dialog opens. The
        // overlay prompt therefore appears at most once while that cached value stays false, even
        // if the user declines.
        if (CacheStore.getInstance().get("chatSettingApplyFloatPermission", true)) {
            CacheStore.getInstance().put("chatSettingApplyFloatPermission", false);

            showOverlayPermissionDialog();
        }

    }

    /**
     * 弹出 开启浮窗权限准备提示框
     */
    public final void showOverlayPermissionDialog() {
        // Nothing is shown when drawing over other apps is already allowed.
        if (!Settings.canDrawOverlays(this)) {
            SystemAlertDialog alertDialog = new SystemAlertDialog(mActivity);
            alertDialog.setTitle("悬浮窗权限");
            alertDialog.setContent("为了及时通知您有新的语音或视频通话的功能目的，需申请悬浮窗权限，不授权将容易错过他人的通话哦~");
            alertDialog.setPositiveButton("去开启");
            alertDialog.setNegativeButton("不开启");
            alertDialog.setPositiveClickListener(systemAlertDialog -> {
                onOverlayDialogConfirm(systemAlertDialog);
            });
            // Declining only dismisses the dialog; no setting is opened.
            alertDialog.setNegativeClickListener(SystemAlertDialog::dismissDialog);
            alertDialog.show();
        }
    }

    /**
     * 点击 “去开启”
     */
    private void onOverlayDialogConfirm(SystemAlertDialog dialog) {
        // The settings screen is started before the dialog is dismissed.
        openFlowWidowPermissionActivity();
        dialog.dismissDialog();
    }

    /**
     * 进入申请权限页
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void openFlowWidowPermissionActivity() {
        // The package: URI points the system overlay settings screen at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
        this.startActivityForResult(intent, 10000);
    }

    /**
     * Reports through resultCallback whether the toggle must be blocked. Only gender 2 asks the
     * server. True means getAnswered() was true and the problem dialog was shown; every other case
     * reports false. If the request fails, this code reports true so the toggle is blocked.
     */
    public final void checkHandlerProblem(int type, ResultCallback<Boolean> resultCallback) {
        // The gender here comes from UserCache.getGender2(), while installViews and
        // toggleAudioOnline read it from the login info.
        if (UserCache.getGender2() == 2) {
            BizLayer.getInstance().getAccountModule().checkIsHandlerProblem(new AresSubscriber<ProblemEntity>() {
                @Override
                public void onSuccess(ProblemEntity problemEntity) {
                    if (problemEntity.getAnswered()) {
                        // type is only forwarded to the problem dialog; onAudioToggle passes 1 and
                        // onVideoToggle passes 2.
                        showProblemDialog(problemEntity, type);
                        resultCallback.call(true);
                    } else {
                        resultCallback.call(false);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    resultCallback.call(true);
                }

            });
        } else {
            resultCallback.call(false);
        }
    }

    /**
     * One listener instance serves every type -3 price row; it finds its row through the view tags
     * set in convert.
     */
    public View.OnClickListener itemClickListener = new SkillPriceClickListener(this);

    /**
     * Shows OpenSkillTipDialog with content as its message. On confirm, real persons are routed by
     * item type and everyone else goes to the verify center.
     */
    public void showSkillDialog(SkillApplyingItem item, String content) {
        if (item == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("intent_content", content);
        BaseDialogFragment.showDialog(mActivity, OpenSkillTipDialog.class, bundle).setListener(() -> {

            // realPerson is read when the user confirms, not when the dialog opens. The items with
            // types -1 and -3 built for the footer and price rows match no case, so they only lead
            // somewhere through the verify-center branch.
            if (item != null && realPerson) {
                switch (item.getTypes()) {
                    // Type 0 opens real-name only when the last response says the account is
                    // not yet verified; otherwise confirming does nothing.
                    case 0:
                        //真人认证
                        if (!skillEntity.getData().isVerified()) {
                            ChatRoomRouter.openRealName(1);
                        }
                        break;
                    case 1:
                        AuthenticationVoiceActivity.launch(mActivity, item.getLabel(), String.valueOf(item.getCategoryId()));
                        break;
                    case 2:
                        AuthenticationUploadSkillLevelActivity.start(mActivity, item.getLabel(), String.valueOf(item.getCategoryId()));
                        break;
                    case 3:
                        UserNavigator.openSkillAuthStepVideo(item.getLabel(), String.valueOf(item.getCategoryId()));
                        break;
                }
            } else {
                UserNavigator.openVerifyCenter();
            }
        });
    }

    /**
     * Wires up the refresh layout, the list, the footer and both click paths. Row clicks and
     * price-layout clicks branch first on the item's types (-2, -1, 0, others) and then on its
     * status.
     */
    public final void initRefreshAndList() {
        refreshLayout = (RefreshLayout2) findViewById(R.id.refreshLayout);
        // Pull-to-refresh calls onRefresh, which reloads through initData.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.autoRefresh();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        skillAdapter = new SkillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(skillAdapter);
        // Inflated without a parent because the adapter attaches it as a footer after each load.
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_skill_footer, null);
        footerSkillIcon = (ImageView) footerView.findViewById(R.id.foot_skill_iv);
        // Both footer views are handled in onClick, which opens more skills or the real-person
        // tip.
        footerView.findViewById(R.id.open_skill_layout).setOnClickListener(this);
        footerSkillIcon.setOnClickListener(this);
        skillAdapter.setOnItemClickListener((adapter, view, position) -> {

            SkillApplyingItem skillApplyingItem = skillAdapter.getItem(position);
            // Rows whose item type is 1 (title rows) ignore whole-row clicks; their interactive
            // parts are the child rows built in convert.
            if (skillApplyingItem.getItemType() == 1) {
                return;
            }
            // Types -2: status 0 or 2 opens the verify center, status 1 shows an under-review
            // toast, and other statuses do nothing.
            if (skillApplyingItem.getTypes() == -2) {
                switch (skillApplyingItem.getStatus()) {
                    case 0:
                    case 2:
                        UserNavigator.openVerifyCenter();
                        break;
                    case 1:
                        ToastUtil.showMessage("正在审核，请耐心等待结果");
                        break;
                }
            } else if (skillApplyingItem.getTypes() == -1) {
                // Types -1: status 1 blocks changes with a toast; any other status opens the page
                // named by R.string.id_auth_url.
                if (skillApplyingItem.getStatus() == 1) {
                    ToastUtil.showMessage("正在审核中，无法修改");
                } else {
                    MainRouter.openWeb(getString(R.string.id_auth_url));
                }
            } else if (skillApplyingItem.getTypes() == 0) {
                // Types 0: a non-real person gets the tip dialog; a real person opens real-name at
                // any status.
                if (!realPerson) {
                    //真人
                    showSkillDialog(skillApplyingItem, "真人认证之后可以开启");
                } else {
                    ChatRoomRouter.openRealName(1);
                }
            } else {
                if (!realPerson) {
                    showSkillDialog(skillApplyingItem, "真人认证之后可以开启");
                } else {
                    // For a real person, statuses 0, 2 and 3 start the certification screen for
                    // types 1, 2 or 3; other types do nothing.
                    switch (skillApplyingItem.getStatus()) {
                        case 0:
                        case 2:
                        case 3:
                            switch (skillApplyingItem.getTypes()) {
                                case 1:
                                    AuthenticationVoiceActivity.launch(mActivity, skillApplyingItem.getLabel(), String.valueOf(skillApplyingItem.getCategoryId()));
                                    break;
                                case 2:
                                    AuthenticationUploadSkillLevelActivity.start(mActivity, skillApplyingItem.getLabel(), String.valueOf(skillApplyingItem.getCategoryId()));
                                    break;
                                case 3:
                                    UserNavigator.openSkillAuthStepVideo(skillApplyingItem.getLabel(), String.valueOf(skillApplyingItem.getCategoryId()));
                                    break;
                            }
                            break;
                        // Status 1 means review is pending, so only a toast is shown.
                        case 1:
                            if (skillApplyingItem.getTypes() == 0) {//真人
                                ToastUtil.showMessage("身份认证正在审核中，无法修改");
                            } else {
                                ToastUtil.showMessage("正在审核中，无法修改");
                            }
                            break;
                    }
                }
            }
        });
        // Registers price_layout as the child view whose clicks reach the listener below.
        skillAdapter.addChildClickViewIds(R.id.price_layout);
        skillAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SkillApplyingItem item = skillAdapter.getItem(position);
            if (view.getId() == R.id.price_layout) {
                // Types -2 behave as in the row click: verify center for status 0 or 2, toast for
                // status 1.
                if (item.getTypes() == -2) {
                    switch (item.getStatus()) {
                        case 0:
                        case 2:
                            //待认证
                            UserNavigator.openVerifyCenter();
                            break;
                        case 1:
                            ToastUtil.showMessage("正在审核，请耐心等待结果");
                            break;
                    }
                } else if (item.getTypes() == -1) {
                    // Reads the phone from skillEntity, so this relies on a completed load.
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    DialogUtils.showConfirmDialog(mActivity, "是否拨打客服电话(" + skillEntity.getData().getIdentifyPhone() + ")？", "取消", "拨打", new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onSureClick() {
                            // A failure to start the dialer is caught and dropped, so the click
                            // then does nothing.
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + skillEntity.getData().getIdentifyPhone());
                                intent.setData(data);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else if (!realPerson) {
                    showSkillDialog(item, "真人认证之后可以开启");
                } else {
                    switch (item.getStatus()) {
                        case 0:
                            switch (item.getTypes()) {
                                case 0://真人
                                    if (!realPerson) {
                                        showSkillDialog(item, "真人认证之后可以开启");
                                    } else if (!verified) {
                                        ChatRoomRouter.openRealName(1);
                                    }
                                    break;

                                case 1:
                                    AuthenticationVoiceActivity.launch(mActivity, item.getLabel(), String.valueOf(item.getCategoryId()));
                                    break;
                                case 2:
                                    AuthenticationUploadSkillLevelActivity.start(mActivity, item.getLabel(), String.valueOf(item.getCategoryId()));
                                    break;
                                case 3:
                                    UserNavigator.openSkillAuthStepVideo(item.getLabel(), String.valueOf(item.getCategoryId()));
                                    break;
                            }
                            break;
                        case 2:
                            if (item.getTypes() == 0) {//真人
                                showSkillDialog(item, "身份认证成功才支持修改");
                            } else {
                                showSkillDialog(item, "技能认证成功才支持修改");
                            }
                            break;
                        case 3:
                            // The submitted price goes to editSkillPrice together with this
                            // adapter position, which is used to update the row locally.
                            PriceEditDialog dialog = BaseDialogFragment.showDialog(mActivity, PriceEditDialog.class);
                            dialog.setSkillItem(item);
                            dialog.setOnPriceConfirmListener(new PriceEditDialog.OnPriceConfirmListener() {
                                @Override
                                public void onConfirm(String price) {
                                    // The keyboard is closed before the request; the callbacks
                                    // close it again when they finish.
                                    ViewUtils.hideKeyboard(mActivity);
                                    editSkillPrice(price, item, position);
                                }
                            });
                            break;
                        case 1:
                            if (item.getTypes() == 0) {//真人
                                ToastUtil.showMessage("身份认证正在审核中，无法修改");
                            } else {
                                ToastUtil.showMessage("正在审核中，无法修改");
                            }
                            break;
                    }
                }
            }
        });
    }

    //修改技能价格
    public final void editSkillPrice(String price, SkillApplyingItem item, int position) {
        // Sends a new price by item type: type 3 calls setPrice with 1, type 0 calls setPrice with
        // 0, and every other type calls editSkillPrice with the category id. On status 200 each
        // path parses the price into the row at position and redraws the whole list without
        // reloading. Example: "30" stores 30. It returns without a request when
        // StringUtils.isEmpty reports the price empty.
        if (StringUtils.isEmpty(price)) {
            return;
        }
        switch (item.getTypes()) {
            case 3:
                BizLayer.getInstance().getSkillModule().setPrice(1, price, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        HttpResponse httpResponse = (HttpResponse) result;
                        if (httpResponse.status == 200) {
                            // Of the three paths, only type 3 shows the server's message as a
                            // toast.
                            ToastUtil.showMessage(httpResponse.content);
                            skillAdapter.getData().get(position).setPrice(Integer.parseInt(price));
                            skillAdapter.notifyDataSetChanged();
                            hideKeyboard();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        hideKeyboard();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        // closeProgress runs in the final callback of each path.
                        closeProgress();
                    }
                });
                break;
            case 0://真人视频连线
                // item.getTypes() is 0 in this case, so setPrice receives 0.
                BizLayer.getInstance().getSkillModule().setPrice(item.getTypes(), price, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        HttpResponse httpResponse = (HttpResponse) result;
                        if (httpResponse.status == 200) {
                            skillAdapter.getData().get(position).setPrice(Integer.parseInt(price));
                            skillAdapter.notifyDataSetChanged();
                            hideKeyboard();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        hideKeyboard();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                });
                break;
            default:
                // The other types are priced per category, so the category id identifies the
                // skill.
                BizLayer.getInstance().getSkillModule().editSkillPrice(item.getCategoryId(), price, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        HttpResponse httpResponse = (HttpResponse) result;
                        if (httpResponse.status == 200) {
                            skillAdapter.getData().get(position).setPrice(Integer.parseInt(price));
                            skillAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        hideKeyboard();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                });
                break;

        }

    }

    @Override
    public void onClick(int id) {
        super.onClick(id);

        if (id == R.id.mRightView) {
            AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
            if (appTextMap != null && !TextUtils.isEmpty(appTextMap.getStatisticsConfigUrl())) {
                MainRouter.openWeb(appTextMap.getStatisticsConfigUrl());
            } else {
                MainRouter.openWeb("https://app.example/page/j_help#/weekStats");
            }

        } else if (id == R.id.open_skill_layout || id == R.id.foot_skill_iv) {
            // Real persons open MoreSkillActivity. Others get the tip dialog with an item built
            // here with types -1; confirming it leads to the verify center while realPerson is
            // still false.
            if (realPerson) {
                MoreSkillActivity.start(mActivity);
            } else {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-1);
                showSkillDialog(skillApplyingItem, "真人认证之后可以开启");
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout2 refreshLayout) {
        initData();
    }

    @Override
    public void onResume() {
        // Reloads each time the screen comes back, so changes made in launched screens show up
        // without an event.
        super.onResume();
        initData();
    }

    /**
     * 初始化RxBus观察订阅
     */
    public final void registerRxBusObservers() {
        // Three of the subscriptions reload the list; the voice/video switch event instead turns a
        // service on.
        observerRxBus(OpenVoiceVideoSwitchEvent.class, openVoiceVideoSwitchEvent -> onVoiceVideoSwitchEvent(openVoiceVideoSwitchEvent));
        observerRxBus(RefreshSkillOpenEvent.class, refreshSkillOpenEvent -> onSkillOpenEvent(refreshSkillOpenEvent));
        observerRxBus(RealNameAuthEvent.class, realNameAuthEvent -> onRealNameAuthEvent(realNameAuthEvent));
        observerRxBus(RealAvatarAuthPostEvent.class, realAvatarAuthPostEvent -> onRealAvatarAuthEvent(realAvatarAuthPostEvent));
    }

    private void onRealAvatarAuthEvent(RealAvatarAuthPostEvent mEvent) {
        // State 0 shows a progress message; state 1 closes it and reloads; other states are
        // ignored.
        if (mEvent.state == 0) {
            showMProgress("提交中，请稍后");
        } else if (mEvent.state == 1) {
            closeProgress();
            refreshLayout.autoRefresh();
            initData();
        }
    }

    private void onRealNameAuthEvent(RealNameAuthEvent mEvent) {
        // A real-name result can change realPerson and verified, so the list is reloaded.
        refreshLayout.autoRefresh();
        initData();
    }

    private void onSkillOpenEvent(RefreshSkillOpenEvent mEvent) {
        refreshLayout.autoRefresh();
        initData();
    }

    private void onVoiceVideoSwitchEvent(OpenVoiceVideoSwitchEvent mEvent) {
        // Type 1 turns audio on and type 2 turns video on, both with value 1. On success the
        // subscribers reload the list, so the switches show the server state.
        if (mEvent.type == 1) {
            BizLayer.getInstance().getAccountModule().setOnLine(1, new LineStatusSubscriber(this));
        } else if (mEvent.type == 2) {
            BizLayer.getInstance().getAccountModule().setVideoOnline(1, new VideoStatusSubscriber(this));
        }
    }

    /**
     * Two view types keyed by the item's item type: 0 uses item_skill_open and 1 uses
     * item_skill_open_edit. Only title rows are filled in convert.
     */
    public class SkillAdapter extends BaseMultiItemQuickAdapter<SkillApplyingItem, BaseViewHolder> {
        private static final int ITEM_TYPE_CONTENT = 0;
        private static final int ITEM_TYPE_TITLE = 1;

        public SkillAdapter() {
            addItemType(ITEM_TYPE_CONTENT, R.layout.item_skill_open);
            addItemType(ITEM_TYPE_TITLE, R.layout.item_skill_open_edit);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, SkillApplyingItem skillApplyingItem) {
            // Each title row rebuilds its child rows: the container is cleared and one
            // item_chat_setting view is inflated per price info, so recycled holders keep no stale
            // rows.
            if (holder.getItemViewType() == ITEM_TYPE_TITLE) {
                SkillApplyingItem.ExtraDTO extra = skillApplyingItem.getExtra();
                LinearLayout line = (LinearLayout) holder.getView(R.id.llParent);
                Context context = holder.itemView.getContext();
                ImageView skillIcon = (ImageView) holder.getView(R.id.skill_icon_iv);
                ImageLoadUtil.loadPhoto(context, skillApplyingItem.getIcon(), skillIcon);
                holder.setText(R.id.skill_title_tv, skillApplyingItem.getLabel());
                // extra is non-null because initData removed every item without it;
                // getPriceInfos() must also be non-null for each title row.
                holder.setText(R.id.tvTips, extra.getTip());
                line.removeAllViews();
                for (int i = 0; i < extra.getPriceInfos().size(); i++) {
                    SkillApplyingItem.PriceInfosDTO itemdto = extra.getPriceInfos().get(i);
                    View chatSettingItem = LayoutInflater.from(context).inflate(R.layout.item_chat_setting, null);
                    TextView tvSwitchHint = chatSettingItem.findViewById(R.id.tv_switch_hint);
                    tvSwitchHint.setVisibility(View.GONE);
                    // Stores the row's adapter position and its index in price infos;
                    // SkillPriceClickListener reads both back to find the entry.
                    chatSettingItem.setTag(R.id.list_data, holder.getLayoutPosition());
                    chatSettingItem.setTag(R.id.list_index, i);
                    line.addView(chatSettingItem);
                    ImageView ivIcon = (ImageView) chatSettingItem.findViewById(R.id.ivIcon);
                    View viewLine = chatSettingItem.findViewById(R.id.view_line);
                    // The divider is hidden above the first child row only.
                    if (i == 0) {
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    TextView tvTitle = (TextView) chatSettingItem.findViewById(R.id.tvTitle);
                    TextView tvContent = (TextView) chatSettingItem.findViewById(R.id.tv_content);
                    TextView tvDelete = (TextView) chatSettingItem.findViewById(R.id.tvContent);
                    SwitchView switchView = (SwitchView) chatSettingItem.findViewById(R.id.switch_view);
                    ImageView ivchatSettingArrow = (ImageView) chatSettingItem.findViewById(R.id.iv_chat_setting_arrow);
                    tvTitle.setText(itemdto.getName());
                    // Default colour for the right-side text; the -4 and type 5 rows below set
                    // their own.
                    tvDelete.setTextColor(Color.parseColor(realPerson ? "#FF6550" : "#6d7278"));
                    ImageLoadUtil.loadImageSimple(mActivity, itemdto.getIcon(), ivIcon);
                    if (TextUtils.isEmpty(itemdto.getDescription())) {
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setText(itemdto.getDescription());
                        tvContent.setVisibility(View.VISIBLE);
                    }
                    // Defaults for every row: arrow and right-side text shown, switch hidden. The
                    // -5 switch branches below undo these.
                    switchView.setVisibility(View.GONE);
                    ivchatSettingArrow.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.VISIBLE);
                    if (skillApplyingItem.getTypes() == -3) {
                        // Price rows show price, price unit and unit together. Example: price 30,
                        // price unit "c" and unit "min" show "30c/min". A type "5" entry shows a
                        // rules label instead, and the shared listener opens a web page for it.
                        tvDelete.setText(itemdto.getPrice() + itemdto.getPriceUnit() + "/" + itemdto.getUnit());
                        if ("5".equals(itemdto.getType())) {
                            tvDelete.setText("规则说明");
                        }
                        chatSettingItem.setOnClickListener(itemClickListener);
                    } else if (skillApplyingItem.getTypes() == -4) {
                        String text = "";
                        if ("1".equals(itemdto.getType())) {
                            chatSettingItem.setOnClickListener(v -> {
                                onCustomVoiceClick(v);
                            });
                            if (!itemdto.isUpload()) {
                                text = "未录制";
                            }
                        } else if ("2".equals(itemdto.getType())) {
                            chatSettingItem.setOnClickListener(v -> {
                                onCustomAlbumClick(v);
                            });


                            if (!itemdto.isUpload()) {
                                text = "未上传";
                            }
                        } else if ("3".equals(itemdto.getType())) {
                            chatSettingItem.setOnClickListener(v -> {
                                onCustomTextClick(v);
                            });

                            if (!itemdto.isUpload()) {
                                text = "未上传";
                            }
                        }

                        if (TextUtils.isEmpty(text)) {
                            tvDelete.setTextColor(Color.parseColor("#6d7278"));
                        } else {
                            tvDelete.setTextColor(Color.parseColor("#FF6550"));
                        }
                        tvDelete.setText(text);
                    } else if (skillApplyingItem.getTypes() == -5) {
                        // Types 1, 2, 6 and 7 are server-backed switches with a state hint; 999 is
                        // the local keep-alive switch; 3, 4 and 5 stay clickable rows.
                        if ("1".equals(itemdto.getType())) {//语音
                            tvSwitchHint.setVisibility(View.VISIBLE);
                            switchView.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            ivchatSettingArrow.setVisibility(View.GONE);
                            // The row view is freshly inflated, so setting the checked state
                            // before attaching the listener does not send a request during
                            // binding.
                            switchView.setChecked(itemdto.getState());
                            // updateSwitchText posts a RefreshVoiceVideoSwitchEvent, so each bind
                            // of these rows also posts one.
                            updateSwitchText(tvSwitchHint, itemdto.getState());
                            switchView.setOnStateChangeListener((float progress, TextDirection direction, JellyToggleButton view) -> {
                                onAudioToggle(switchView, itemdto, tvSwitchHint, progress, direction, view);
                            });
                        } else if ("2".equals(itemdto.getType())) {//视频
                            tvSwitchHint.setVisibility(View.VISIBLE);
                            switchView.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            ivchatSettingArrow.setVisibility(View.GONE);
                            switchView.setChecked(itemdto.getState());
                            updateSwitchText(tvSwitchHint, itemdto.getState());
                            switchView.setOnStateChangeListener((float progress, TextDirection direction, JellyToggleButton view) -> {
                                onVideoToggle(switchView, itemdto, tvSwitchHint, progress, direction, view);
                            });
                        } else if ("6".equals(itemdto.getType())) {//自动接单
                            tvSwitchHint.setVisibility(View.VISIBLE);
                            switchView.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            ivchatSettingArrow.setVisibility(View.GONE);
                            switchView.setChecked(itemdto.getState());
                            updateSwitchText(tvSwitchHint, itemdto.getState());
                            switchView.setOnStateChangeListener((float progress, TextDirection direction, JellyToggleButton view) -> {
                                onAutoMatchToggle(switchView, itemdto, tvSwitchHint, progress, direction, view);
                            });
                        } else if ("7".equals(itemdto.getType())) {//语音/视频直播通知
                            tvSwitchHint.setVisibility(View.VISIBLE);
                            switchView.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            ivchatSettingArrow.setVisibility(View.GONE);
                            switchView.setChecked(itemdto.getState());
                            updateSwitchText(tvSwitchHint, itemdto.getState());
                            switchView.setOnStateChangeListener((float progress, TextDirection direction, JellyToggleButton view) -> {
                                onLiveVideoToggle(switchView, itemdto, tvSwitchHint, progress, direction, view);
                            });
                        } else if ("999".equals(itemdto.getType())) {//允许APP在前台运行
                            // Replaces the icon requested for the "local_default_alive" value with
                            // the local keep-alive image.
                            ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.icon_keep_alive, ivIcon);
                            switchView.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            ivchatSettingArrow.setVisibility(View.GONE);
                            switchView.setChecked(itemdto.getState());
                            switchView.setOnStateChangeListener((float progress, TextDirection direction, JellyToggleButton view) -> {
                                onKeepAliveToggle(switchView, progress, direction, view);
                            });
                        } else if ("3".equals(itemdto.getType())) {//直播美颜
                            tvDelete.setVisibility(View.GONE);
                            chatSettingItem.setOnClickListener(v -> {
                                onLiveBeautyClick(v);
                            });
                        } else if ("4".equals(itemdto.getType())) {//呼叫转移
                            // Call transfer shows the open prompt only while it is off; when it is
                            // on, the right-side text is empty.
                            String text = "去开启";
                            if (itemdto.getState()) {
                                text = "";
                            }
                            tvDelete.setText(text);
                            chatSettingItem.setOnClickListener(v -> {
                                onCallTransferClick(v);
                            });
                        } else if ("5".equals(itemdto.getType())) {
                            // Notification row: grey "已开启" when on, red "去开启" when off.
                            String text = "去开启";
                            if (itemdto.getState()) {
                                text = "已开启";
                            }
                            tvDelete.setText(text);
                            if (itemdto.getState()) {
                                tvDelete.setTextColor(Color.parseColor("#6d7278"));
                            } else {
                                tvDelete.setTextColor(Color.parseColor("#FF6550"));
                            }
                            chatSettingItem.setOnClickListener(v -> {
                                onNotificationClick(itemdto, v);
                            });

                        }
                    }
                }
            }
        }

        /**
         * 录制语音
         */

        private void onCustomVoiceClick(View v) {
            CustomVoiceActivity.start(mActivity);
        }

        /**
         * 录制相册
         */

        private void onCustomAlbumClick(View v) {
            CustomPhotoAlbumActivity.start(mActivity);
        }

        /**
         * 语音/视频直播通知
         */
        private void onNotificationClick(SkillApplyingItem.PriceInfosDTO itemdto, View v) {
            // The current state goes to the notification page as "3" when on and "0" when off.
            MineNavigator.openWXNoticeService("/show/page/normal_page#/notification", itemdto.getState() ? "3" : "0");
        }

        /**
         * 呼叫转移
         */
        private void onCallTransferClick(View v) {
            CallTransferSettingActivity.launch(mActivity);
        }

        /**
         * 录制文字
         */

        private void onCustomTextClick(View v) {
            CustomTextActivity.start(mActivity);
        }

        /**
         * 直播美颜
         */
        private void onLiveBeautyClick(View v) {
            ChatRoomRouter.openLiveBeautySetting();
        }

        /**
         * APP在前台运行
         */

        private void onKeepAliveToggle(SwitchView switchView, float progress, TextDirection direction, JellyToggleButton jellyToggleButton) {
            // Saves the switch's checked state locally on each state change callback, without a
            // server call and without the progress check the other switches use.
            setKeepAlive(switchView.isChecked());
        }

        /**
         * 语音/视频直播通知
         */
        private void onLiveVideoToggle(SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint, float progress, TextDirection direction, JellyToggleButton jellyToggleButton) {
            // The listener also fires during the toggle animation. Progress values strictly
            // between 0 and 1 are skipped, so the request is sent only once the switch rests at an
            // end.
            if (progress > 0 && progress < 1){
                return;
            }


            setLiveVideoNotice(switchView.isChecked(), switchView, itemdto, tvSwitchHint);

        }

        /**
         * 开启自动接单
         */
        private void onAutoMatchToggle(SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint, float progress, TextDirection direction, JellyToggleButton jellyToggleButton) {
            if (progress > 0 && progress < 1){
                return;
            }

            setAutoMatch(switchView.isChecked(), switchView, itemdto, tvSwitchHint);

        }

        /**
         * 开启视频
         */
        private void onVideoToggle(SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint, float progress, TextDirection direction, JellyToggleButton jellyToggleButton) {
            if (progress > 0 && progress < 1){
                return;
            }

            // Turning video on first asks checkHandlerProblem with type 2; a true result unchecks
            // the switch without a request. Turning it off skips the check.
            if (switchView.isChecked()) {
                checkHandlerProblem(2,
                        (ResultCallback<Boolean>) aBoolean -> {
                            if (aBoolean) {
                                switchView.setChecked(false);
                            } else {
                                setVideoOnline(switchView.isChecked(), switchView, itemdto, tvSwitchHint);
                            }
                        });
            } else {
                setVideoOnline(switchView.isChecked(), switchView, itemdto, tvSwitchHint);
            }
        }

        /**
         * 开启语音
         */
        private void onAudioToggle(SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint, float progress, TextDirection direction, JellyToggleButton jellyToggleButton) {
            if (progress > 0 && progress < 1){
                return;
            }

            // Same flow as video, with type 1, ending in toggleAudioOnline.
            if (switchView.isChecked()) {
                checkHandlerProblem(1,
                        (ResultCallback<Boolean>) aBoolean -> {
                            if (aBoolean) {
                                switchView.setChecked(false);
                            } else {
                                toggleAudioOnline(switchView.isChecked(), switchView, itemdto, tvSwitchHint);
                            }
                        });
            } else {
                toggleAudioOnline(switchView.isChecked(), switchView, itemdto, tvSwitchHint);
            }
        }
    }

    /**
     * The dialog receives the entity under "data" and the type under "type".
     */
    public final void showProblemDialog(ProblemEntity entity, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", entity);
        bundle.putInt("type", type);
        BaseDialogFragment.showDialog(mActivity, ProblemDialog2.class, bundle);
    }

    /**
     * Besides setting the hint text and colour, this posts RefreshVoiceVideoSwitchEvent on each
     * call, so every bind and every toggle outcome is announced on the bus.
     */
    public final void updateSwitchText(TextView textView, boolean state) {
        if (state) {
            textView.setText("(已开启)");
            textView.setTextColor(Color.parseColor("#FF6551"));
        } else {
            textView.setText("(已关闭)");
            textView.setTextColor(Color.parseColor("#212121"));
        }
        RxBus.getDefault().post(new RefreshVoiceVideoSwitchEvent());
    }

    /**
     * When audio is turned off by a user whose gender is not 1, a confirmation is shown while the
     * cached tip flag is true. Turning on, gender 1, or a flag already cleared go straight to
     * setAudioOnline with isShow false.
     */
    public final void toggleAudioOnline(boolean state, SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint) {
        int gender = UserCache.getLoginInfo().getUserInfo().getGender();
        boolean isShow = CacheStore.getInstance().get(DialogKeys.getAudioTipKey(), true);
        if (!state && gender != 1 && isShow) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "确认关闭");
            bundle.putString("intent_submit", "再看看");
            bundle.putString("intent_content", "关闭语音将接不到语音通话，流失大量收益，是否要关闭？");
            ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
            dialog.setArguments(bundle);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void selectCancel() {
                    setAudioOnline(false, switchView, isShow, itemdto, tvSwitchHint);
                }

                @Override
                public void selectSubmit() {
                    // Keeps audio on: the switch, hint and entry state are restored locally
                    // without a request.
                    switchView.setChecked(true);
                    updateSwitchText(tvSwitchHint, true);
                    itemdto.setState(true);
                    dialog.dismiss();
                }
            });
        } else {
            setAudioOnline(state, switchView, false, itemdto, tvSwitchHint);
        }
    }

    /**
     * Maps state to 1 for on and 2 for off for setOnLine. On success it updates the cached
     * PersonalDetail audio flag, the entry state and the hint, and clears the tip flag when isShow
     * is set. On error the switch and hint go back to !state.
     */
    public final void setAudioOnline(boolean state, SwitchView switchView, boolean isShow, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint) {
        int onLine = 2;
        if (state) {
            onLine = 1;
        }
        BizLayer.getInstance().getAccountModule().setOnLine(onLine, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                PersonalDetail personalDetail = UserCache.getPersonalDetail();
                personalDetail.getChatServiceStatus().setAudioChatOn(state);
                itemdto.setState(state);
                UserCache.savePersonalDetail(personalDetail);
                if (isShow) {
                    CacheStore.getInstance().put(DialogKeys.getAudioTipKey(), false);
                }
                updateSwitchText(tvSwitchHint, state);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                switchView.setChecked(!state);
                updateSwitchText(tvSwitchHint, !state);
            }

        });
    }

    public final void setVideoOnline(boolean state, SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint) {
        // The account module's setVideoOnline takes 1 for on and 0 for off.
        int online = 0;
        if (state) {
            online = 1;
        }
        BizLayer.getInstance().getAccountModule().setVideoOnline(online, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                PersonalDetail personalDetail = UserCache.getPersonalDetail();
                // The cached flag and hint follow the switch's current checked state, while the
                // entry takes the requested state.
                personalDetail.getChatServiceStatus().setVideoChatOn(switchView.isChecked());
                itemdto.setState(state);
                UserCache.savePersonalDetail(personalDetail);
                updateSwitchText(tvSwitchHint, switchView.isChecked());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                switchView.setChecked(!state);
                updateSwitchText(tvSwitchHint, !state);
            }
        });
    }

    /**
     * Sends 1 or 0 to setAutoMatchOnline; the success and error handling follow the same pattern
     * as setVideoOnline.
     */
    public final void setAutoMatch(boolean state, SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint) {
        int enterGuaFlictTip = 0;
        if (state) {
            enterGuaFlictTip = 1;
        }
        BizLayer.getInstance().getAccountModule().setAutoMatchOnline(enterGuaFlictTip, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                PersonalDetail personalDetail = UserCache.getPersonalDetail();
                personalDetail.getChatServiceStatus().setVideoChatOn(switchView.isChecked());
                itemdto.setState(state);
                UserCache.savePersonalDetail(personalDetail);
                updateSwitchText(tvSwitchHint, switchView.isChecked());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                switchView.setChecked(!state);
                updateSwitchText(tvSwitchHint, !state);
            }

        });
    }

    public final void setLiveVideoNotice(boolean state, SwitchView switchView, SkillApplyingItem.PriceInfosDTO itemdto, TextView tvSwitchHint) {
        // Sends the "liveVideo" notice setting as 1 or 0 through the mine module.
        BizLayer.getInstance().getMineModule().setNotice("liveVideo", state?1:0, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                PersonalDetail personalDetail = UserCache.getPersonalDetail();
                personalDetail.getChatServiceStatus().setVideoChatOn(switchView.isChecked());
                itemdto.setState(state);
                UserCache.savePersonalDetail(personalDetail);
                updateSwitchText(tvSwitchHint, switchView.isChecked());

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Only the switch is reverted on error; the hint keeps the text it had before.
                switchView.setChecked(!state);
            }

        });
    }

    /**
     * Local only: initData reads this value back when it builds the "999" entry.
     */
    public final void setKeepAlive(boolean state) {
        MessageSettings.setMsgKeepAliveStatus(state);
    }

}
