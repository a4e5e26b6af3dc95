/*
 * Shows the user's verification entries and skills as a refreshable list and routes each tap to
 * the matching auth flow, price change or show toggle. initData loads the list through the skill
 * module's getReview call, stores the response in entity, copies its realPerson and verified
 * flags, and refills SkillAdapter plus a footer; it runs on resume, on pull-to-refresh and on
 * three RxBus events. Most actions first check realPerson and otherwise open OpenSkillTipDialog
 * through showAuthDialog. Static accessors give the package's listener classes access to fields,
 * setSkillPrice and initData, so price edits made in those classes end in a request here.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingEntity;
import com.eltalin.base.network.entity.mine.skill.SkillApplyingItem;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.rxbus.main.RealAvatarAuthPostEvent;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.widget.smartrefresh.header.MySimpleHeader;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.LoadingImage;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.UserNavigator;

import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.DisplayUtils;

import app.config.ConfigManager;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.util4.DialogUtils;
import room.dialog.OpenSkillTipDialog;
import pricedialog.PriceEditDialog;

import java.util.List;

/**
 * Registered under the route path /skill/SkillOpenActivity; it is also the refresh listener, so
 * every pull calls initData.
 */
@Route(path = "/skill/SkillOpenActivity")
@SuppressLint({"SetTextI18n"})
public class SkillOpenActivity extends BaseActivity implements OnRefreshListener {
    // Inflated once in installViews and re-added as the adapter footer after each non-empty load;
    // its open_skill_layout is hidden on each such load, leaving footerIcon as the tappable footer
    // view.
    public View footerView;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public SkillAdapter adapter;
    public ImageView footerIcon;
    // Copied from entity data only when a load returns a non-empty list; false until then, so
    // before the first load every gated action shows the auth dialog.
    public boolean realPerson;
    public boolean verified;
    // Last loaded response, null before the first success; row binding for types -1, the
    // customer-service dialog and onDialogConfirm read its data, which requires a completed load.
    public SkillApplyingEntity entity;

    // One shared listener for every types -3 price sub-row; it tells rows apart by the list_data
    // and list_index tags set in convert.
    public View.OnClickListener priceClickListener = new PriceClickListener(this);

    // The static accessors and mutators below let the listener classes in this package reach
    // instance state; the five get*Activity methods all return the same mActivity.
    public static boolean isRealPerson(SkillOpenActivity activity) {
        return activity.realPerson;
    }

    public static View getFooterView(SkillOpenActivity activity) {
        return activity.footerView;
    }

    public static SkillAdapter getAdapter(SkillOpenActivity activity) {
        return activity.adapter;
    }

    public static ImageView getFooterIcon(SkillOpenActivity activity) {
        return activity.footerIcon;
    }

    public static com.scwang.smart.refresh.layout.api.RefreshLayout getRefreshLayout(SkillOpenActivity activity) {
        return activity.refreshLayout;
    }

    public static SkillApplyingEntity getEntity(SkillOpenActivity activity) {
        return activity.entity;
    }

    public static void setRealPerson(SkillOpenActivity activity, boolean realPerson) {
        activity.realPerson = realPerson;
    }

    public static void setEntity(SkillOpenActivity activity, SkillApplyingEntity entity) {
        activity.entity = entity;
    }

    public static void setVerified(SkillOpenActivity activity, boolean verified) {
        activity.verified = verified;
    }

    // Full reload used by SetPriceCallback after a price gear is saved.
    public static void reloadData(SkillOpenActivity activity) {
        activity.initData();
    }

    public static void switchSkillShow(SkillOpenActivity activity, SkillApplyingItem item, boolean checked) {
        activity.toggleSkillShow(item, checked);
    }

    // Entry point for PriceInputListener once the edit dialog is confirmed.
    public static void updatePrice(SkillOpenActivity activity, String price, SkillApplyingItem item, int position) {
        activity.setSkillPrice(price, item, position);
    }

    public static FragmentActivity getPriceDialogActivity(SkillOpenActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getTextActivity(SkillOpenActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getAlbumActivity(SkillOpenActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getVoiceActivity(SkillOpenActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getConfirmActivity(SkillOpenActivity activity) {
        return activity.mActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_open;
    }

    // Wires the title bar, refresh layout, list and footer. autoRefresh starts the refresh
    // animation right away; data arrives through initData, which onResume also calls.
    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.open_skill);
        View rightLayout = LayoutInflater.from(this).inflate(R.layout.layout_right_statistics, null);
        mTitleBar.setRightLayout(rightLayout);
        // The statistics button and the two footer views all go to onClick(int), which branches on
        // view id.
        rightLayout.findViewById(R.id.mRightView).setOnClickListener(this);

        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeader(new MySimpleHeader(mActivity));
        refreshLayout.autoRefresh();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new SkillAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);

        footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_skill_footer, null);
        footerIcon = footerView.findViewById(R.id.foot_skill_iv);
        footerView.findViewById(R.id.open_skill_layout).setOnClickListener(this);
        footerIcon.setOnClickListener(this);

        // Row taps go to handleItemClick; price_layout is the only registered child id, so
        // handleChildClick sees only price-area taps.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> handleItemClick(baseQuickAdapter, view, position));
        adapter.addChildClickViewIds(R.id.price_layout);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> handleChildClick(baseQuickAdapter, view, position));
        // Registered once here; each subscription reloads the list when its event arrives.
        registerEventObservers();
    }

    // Routes a row tap by types first, then status. Edit rows (item type 1) are skipped because
    // their sub-rows carry their own listeners. types -2 and -1 do not depend on realPerson; types
    // 0 and all other types show the auth dialog when realPerson is false.
    private void handleItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        SkillApplyingItem item = adapter.getItem(position);
        if (item.getItemType() == 1) {
            return;
        }
        if (item.getTypes() == -2) {
            // Status 0 and 2 fall through to the verify center, status 1 only toasts that review
            // is pending, and any other status does nothing.
            int status = item.getStatus();
            if (status != 0) {
                if (status != 1) {
                    if (status != 2) {
                        return;
                    }
                } else {
                    ToastUtil.showMessage("正在审核，请耐心等待结果");
                    return;
                }
            }
            UserNavigator.openVerifyCenter();
        } else if (item.getTypes() == -1) {
            if (item.getStatus() == 1) {
                ToastUtil.showMessage("正在审核中，无法修改");
                return;
            }
            // Any status other than 1 opens the ID-auth web page, including status 3, which the
            // row shows as passed.
            MainRouter.openWeb(getString(R.string.id_auth_url));
        } else if (item.getTypes() == 0) {
            if (!realPerson) {
                showAuthDialog(item, "真人认证之后可以开启");
            } else {
                ChatRoomRouter.openRealName(1);
            }
        } else if (!realPerson) {
            showAuthDialog(item, "真人认证之后可以开启");
        } else {
            // Status 0, 2 and 3 continue to the auth screen for the type; status 1 stops with a
            // toast; anything else returns.
            int status = item.getStatus();
            if (status != 0) {
                if (status != 1) {
                    if (status != 2 && status != 3) {
                        return;
                    }
                } else if (item.getTypes() == 0) {
                    ToastUtil.showMessage("身份认证正在审核中，无法修改");
                    return;
                } else {
                    ToastUtil.showMessage("正在审核中，无法修改");
                    return;
                }
            }
            // For example types 2 with status 2 opens AuthenticationUploadSkillLevelActivity with
            // the label and the categoryId as a string; types outside 1 to 3 do nothing.
            int types = item.getTypes();
            if (types != 1) {
                if (types != 2) {
                    if (types == 3) {
                        UserNavigator.openSkillAuthStepVideo(item.getLabel(), String.valueOf(item.getCategoryId()));
                    }
                } else {
                    AuthenticationUploadSkillLevelActivity.start(mActivity,
                            item.getLabel(), String.valueOf(item.getCategoryId()));
                }
            } else {
                AuthenticationVoiceActivity.launch(mActivity,
                        item.getLabel(), String.valueOf(item.getCategoryId()));
            }
        }
    }

    // Handles taps on a row's price area. types -2 behaves like a row tap and types -1 asks to
    // dial the customer-service number; other types need realPerson, then status picks the action:
    // 3 opens the price editor, 2 prompts re-authentication, 1 toasts, 0 starts the type's auth
    // flow.
    private void handleChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        SkillApplyingItem item = adapter.getItem(position);
        if (view.getId() == R.id.price_layout) {
            if (item.getTypes() == -2) {
                int status = item.getStatus();
                if (status != 0) {
                    if (status != 1) {
                        if (status != 2) {
                            return;
                        }
                    } else {
                        ToastUtil.showMessage("正在审核，请耐心等待结果");
                        return;
                    }
                }
                UserNavigator.openVerifyCenter();
            } else if (item.getTypes() == -1) {
                // The number shown here comes from entity; CallServiceListener reads it again when
                // the user confirms.
                DialogUtils.showConfirmDialog(mActivity,
                        "是否拨打客服电话(" + entity.getData().getIdentifyPhone() + ")？",
                        "取消", "拨打", new CallServiceListener(this));
            } else if (!realPerson) {
                showAuthDialog(item, "真人认证之后可以开启");
            } else {
                int status = item.getStatus();
                if (status != 0) {
                    if (status != 1) {
                        if (status != 2) {
                            if (status == 3) {
                                // The dialog's confirm goes to PriceInputListener, which hides the
                                // keyboard and calls setSkillPrice with this item and adapter
                                // position.
                                PriceEditDialog dialog =
                                        BaseDialogFragment.showDialog(mActivity, PriceEditDialog.class);
                                dialog.setSkillItem(item);
                                dialog.setOnPriceConfirmListener(new PriceInputListener(this, item, position));
                            }
                        } else if (item.getTypes() == 0) {
                            // Status 2 prompts through the auth dialog, whose confirm restarts the
                            // auth flow for the item's type.
                            showAuthDialog(item, "身份认证成功才支持修改");
                        } else {
                            showAuthDialog(item, "技能认证成功才支持修改");
                        }
                    } else if (item.getTypes() == 0) {
                        ToastUtil.showMessage("身份认证正在审核中，无法修改");
                    } else {
                        ToastUtil.showMessage("正在审核中，无法修改");
                    }
                } else {
                    // Status 0: types 1 to 3 open their auth screens; types 0 opens real-name auth
                    // only while verified is false, otherwise nothing happens.
                    int types = item.getTypes();
                    if (types != 0) {
                        if (types != 1) {
                            if (types != 2) {
                                if (types == 3) {
                                    UserNavigator.openSkillAuthStepVideo(item.getLabel(), String.valueOf(item.getCategoryId()));
                                }
                            } else {
                                AuthenticationUploadSkillLevelActivity.start(mActivity,
                                        item.getLabel(), String.valueOf(item.getCategoryId()));
                            }
                        } else {
                            AuthenticationVoiceActivity.launch(mActivity,
                                    item.getLabel(), String.valueOf(item.getCategoryId()));
                        }
                    } else if (!realPerson) {
                        showAuthDialog(item, "真人认证之后可以开启");
                    } else if (!verified) {
                        ChatRoomRouter.openRealName(1);
                    }
                }
            }
        }
    }

    public final void registerEventObservers() {
        observerRxBus(RefreshSkillOpenEvent.class, it -> onRefreshSkillEvent(it));
        observerRxBus(RealNameAuthEvent.class, it -> onRealNameAuthEvent(it));
        observerRxBus(RealAvatarAuthPostEvent.class, it -> onRealAvatarAuthEvent(it));
    }

    // Both refresh-style events do the same as a pull: animate the header and refetch.
    private void onRefreshSkillEvent(RefreshSkillOpenEvent event) {
        refreshLayout.autoRefresh();
        initData();
    }

    private void onRealNameAuthEvent(RealNameAuthEvent event) {
        refreshLayout.autoRefresh();
        initData();
    }

    // state 0 shows a progress message while the avatar auth is submitted; state 1 closes it and
    // reloads; other states are ignored.
    private void onRealAvatarAuthEvent(RealAvatarAuthPostEvent event) {
        int state = event.state;
        if (state == 0) {
            showMProgress("提交中，请稍后");
        } else if (state == 1) {
            closeProgress();
            refreshLayout.autoRefresh();
            initData();
        }
    }

    // Skipped while the activity is finishing so the callback does not bind views of a closing
    // screen. getReview is called with 0 and its callback does all the UI work.
    public final void initData() {
        if (isFinishing()) {
            return;
        }
        AresSubscriber<SkillApplyingEntity> callback =
                new AresSubscriber<SkillApplyingEntity>() {
                    @Override
                    public void onSuccess(SkillApplyingEntity body) {
                        // entity is replaced before the empty check, so an empty list keeps the
                        // old rows and flags while entity already holds the new response.
                        entity = body;
                        List<SkillApplyingItem> skillApplyingItems = body.getList();
                        if (skillApplyingItems.size() == 0) {
                            return;
                        }
                        realPerson = entity.getData().isRealPerson();
                        verified = entity.getData().isVerified();
                        if (realPerson) {
                            // The footer icon switches with realPerson, matching the branch
                            // onClick takes for footer taps.
                            footerIcon.setImageResource(R.mipmap.icon_skill_go_open_red);
                        } else {
                            footerIcon.setImageResource(R.mipmap.icon_skill_go_open_tip);
                        }
                        adapter.setList(skillApplyingItems);
                        // Removing first keeps exactly one footer after repeated loads.
                        adapter.removeAllFooterView();
                        adapter.addFooterView(footerView);
                        footerView.findViewById(R.id.open_skill_layout).setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        refreshLayout.finishRefresh();
                    }
                };
        BizLayer.getInstance().getSkillModule().getReview(0, callback);
    }

    // The statistics button opens the configured statistics URL when the app text map has a
    // non-empty one, else the fixed default. Footer taps open MoreSkillActivity only with
    // realPerson; otherwise a placeholder item with types -1 lets showAuthDialog run, and its
    // confirm opens the verify center because realPerson is still false.
    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.mRightView) {
            AppTextMapEntity config = ConfigManager.getInstance().getAppTextMap();
            // Fallback used when the config is null or its statistics URL is empty.
            String url = "https://stats.example/page/j_help#/weekStats";
            if (config != null && !TextUtils.isEmpty(config.getStatisticsConfigUrl())) {
                url = config.getStatisticsConfigUrl();
            }
            MainRouter.openWeb(url);
        } else if (id == R.id.foot_skill_iv || id == R.id.open_skill_layout) {
            if (realPerson) {
                MoreSkillActivity.start(mActivity);
            } else {
                SkillApplyingItem item = new SkillApplyingItem();
                item.setTypes(-1);
                showAuthDialog(item, "真人认证之后可以开启");
            }
        }
    }

    // Passes the message under the intent_content key. A null item shows nothing. The confirm
    // handler captures the item and reads realPerson at confirm time, not when the dialog opened.
    public void showAuthDialog(SkillApplyingItem item, String content) {
        if (item == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_content", content);
        OpenSkillTipDialog openSkillTipDialog = BaseDialogFragment.showDialog(mActivity,
                OpenSkillTipDialog.class, bundle);
        openSkillTipDialog.setListener(() -> onDialogConfirm(item));
    }

    // Without realPerson any confirm opens the verify center. With it, types 0 opens real-name
    // auth only if entity data says not verified, types 1 opens voice auth, 2 skill-level upload,
    // 3 video auth, and other types do nothing.
    private void onDialogConfirm(SkillApplyingItem item) {
        if (!realPerson) {
            UserNavigator.openVerifyCenter();
        } else {
            int types = item.getTypes();
            if (types != 0) {
                if (types != 1) {
                    if (types != 2) {
                        if (types == 3) {
                            UserNavigator.openSkillAuthStepVideo(item.getLabel(), String.valueOf(item.getCategoryId()));
                        }
                    } else {
                        AuthenticationUploadSkillLevelActivity.start(mActivity,
                                item.getLabel(), String.valueOf(item.getCategoryId()));

                    }
                } else {
                    AuthenticationVoiceActivity.launch(mActivity,
                            item.getLabel(), String.valueOf(item.getCategoryId()));
                }
            } else {
                if (!entity.getData().isVerified()) {
                    ChatRoomRouter.openRealName(1);
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        initData();
    }

    // Reloads on every resume, so coming back from an auth or editor screen shows fresh status;
    // this also performs the first load.
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    // Picks the layout from each item's getItemType: 0 for a normal skill row, 1 for an edit row
    // holding a list of price or greeting sub-rows. Both branches of convert read the activity's
    // realPerson and entity directly.
    public class SkillAdapter extends BaseMultiItemQuickAdapter<SkillApplyingItem, BaseViewHolder> {

        public SkillAdapter() {
            addItemType(0, R.layout.item_skill_open);
            addItemType(1, R.layout.item_skill_open_edit);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, SkillApplyingItem item) {
            // Edit rows rebuild their children on every bind; removeAllViews first keeps recycled
            // holders from stacking old sub-rows.
            if (viewHolder.getItemViewType() == 1) {
                SkillApplyingItem.ExtraDTO extra = item.getExtra();
                LinearLayout llParent = viewHolder.getView(R.id.llParent);
                Context mContext = viewHolder.itemView.getContext();
                ImageView icon = viewHolder.getView(R.id.skill_icon_iv);
                LoadingImage.loadImage(mContext, item.getIcon(),
                        icon);

                viewHolder.setText(R.id.skill_title_tv, item.getLabel());
                viewHolder.setText(R.id.tvTips, extra.getTip());
                llParent.removeAllViews();
                for (int i = 0; i < extra.getPriceInfos().size(); i++) {
                    SkillApplyingItem.PriceInfosDTO priceInfo = extra.getPriceInfos().get(i);
                    View child = LayoutInflater.from(mContext).inflate(R.layout.item_skill_open_edit_item, null);
                    // The row's position and the price index travel as tags to PriceClickListener;
                    // for example the third price of row 4 gets list_data 4 and list_index 2. The
                    // position is the one at bind time.
                    child.setTag(R.id.list_data, viewHolder.getLayoutPosition());
                    child.setTag(R.id.list_index, i);
                    llParent.addView(child);
                    // Layout params exist only after addView, because the child was inflated with
                    // a null parent; they are then set to 45dp height with a 15dp bottom margin.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    layoutParams.height = DisplayUtils.getDimenPixels(R.dimen.dp_45);
                    layoutParams.setMargins(0, 0, 0, DisplayUtils.getDimenPixels(R.dimen.dp_15));
                    ImageView ivIcon = child.findViewById(R.id.ivIcon);
                    TextView tvTitle = child.findViewById(R.id.tvTitle);
                    TextView tvContent = child.findViewById(R.id.tvContent);
                    tvTitle.setText(priceInfo.getName());

                    // Value color follows realPerson for every sub-row; types -4 rows overwrite it
                    // below.
                    if (!realPerson) {
                        tvContent.setTextColor(Color.parseColor("#6d7278"));
                    } else {
                        tvContent.setTextColor(Color.parseColor("#FF6550"));
                    }

                    // types -3 sub-rows pick an icon by price type 1 to 3, show the text as price,
                    // priceUnit, a slash and unit, then open the shared price picker on tap; other
                    // price types keep the inflated icon.
                    if (item.getTypes() == -3) {
                        if ("1".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.i_call_iconn1);
                        } else if ("2".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.i_call_iconn2);
                        } else if ("3".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.i_call_iconn3);
                        }
                        tvContent.setText(priceInfo.getPrice() + priceInfo.getPriceUnit() + "/" + priceInfo.getUnit());
                        child.setOnClickListener(priceClickListener);

                    } else if (item.getTypes() == -4) {
                        // types -4 sub-rows link to the voice, photo or text editor by type;
                        // content stays empty once uploaded, so an empty value shows grey and a
                        // missing upload shows a red prompt. Price types outside 1 to 3 get no
                        // click listener.
                        String content = "";
                        if ("1".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.icon_greet_voice);
                            child.setOnClickListener(v -> onVoiceClick(v));
                            if (!priceInfo.isUpload()) {
                                content = "未录制";
                            }
                        } else if ("2".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.icon_greet_photo);
                            child.setOnClickListener(v -> onPhotoClick(v));
                            if (!priceInfo.isUpload()) {
                                content = "未上传";
                            }
                        } else if ("3".equals(priceInfo.getType())) {
                            ivIcon.setImageResource(R.mipmap.icon_greet_text);
                            child.setOnClickListener(v -> onTextClick(v));
                            if (!priceInfo.isUpload()) {
                                content = "未上传";
                            }
                        }
                        if (TextUtils.isEmpty(content)) {
                            tvContent.setTextColor(Color.parseColor("#6d7278"));
                        } else {
                            tvContent.setTextColor(Color.parseColor("#FF6550"));
                        }
                        tvContent.setText(content);
                    }
                }
            } else {
                // Normal skill rows: label and icon by types, then status widgets by status.
                ImageView icon = viewHolder.getView(R.id.skill_icon_iv);
                TextView title = viewHolder.getView(R.id.skill_title_tv);
                ImageView openIv = viewHolder.getView(R.id.sikll_open_iv);
                SwitchView switchView = viewHolder.getView(R.id.switch_view);
                TextView statusTv = viewHolder.getView(R.id.skill_statu_tv);
                ImageView editIv = viewHolder.getView(R.id.skill_edit_iv);
                View vJiazai = viewHolder.getView(R.id.tv_authing);
                TextView tvLabel = viewHolder.getView(R.id.skill_label_tv);
                TextView priceTv = viewHolder.getView(R.id.skill_price_tv);

                // The switch reads checked when isShow is 1; any other value shows unchecked.
                switchView.setChecked(item.getIsShow() == 1);
                // When the change is refused, isShow is set from the switch's current reading, 2
                // if checked and 1 if not, and setData rebinds the row from that value; for
                // example a switch reading checked gets isShow 2 and is rebound unchecked. Only
                // status 3 sends the change; status 0 does nothing.
                switchView.setOnClickListener(v -> {
                    if (!realPerson) {
                        showAuthDialog(item, "真人认证之后可以开启");
                        item.setIsShow(switchView.isChecked() ? 2 : 1);
                        setData(viewHolder.getLayoutPosition(), item);
                        return;
                    }
                    int status = item.getStatus();
                    if (status != 1) {
                        if (status != 2) {
                            if (status == 3) {
                                // Only approved rows reach the request; its result updates isShow.
                                toggleSkillShow(item, switchView.isChecked());
                            }
                        } else {
                            if (item.getTypes() == 0) {
                                showAuthDialog(item, "身份认证成功才支持修改");
                            } else {
                                showAuthDialog(item, "技能认证成功才支持修改");
                            }
                            item.setIsShow(switchView.isChecked() ? 2 : 1);
                            setData(viewHolder.getLayoutPosition(), item);
                        }
                    } else {
                        if (item.getTypes() == 0) {
                            ToastUtil.showMessage("身份认证正在审核中，无法修改");
                        } else {
                            ToastUtil.showMessage("正在审核中，无法修改");
                        }
                        item.setIsShow(switchView.isChecked() ? 2 : 1);
                        setData(viewHolder.getLayoutPosition(), item);
                    }
                });
                tvLabel.setVisibility(View.VISIBLE);
                // types 1 and 2 share one label and hide the icon.
                switch (item.getTypes()) {
                    case -2:
                        tvLabel.setText("完成头像真人认证，交友成功率翻倍！");
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_skill_real_avater_ic);
                        break;
                    case -1:
                        tvLabel.setText(Html.fromHtml("兑换需要身份认证，<font color='#50E3C2'>客服电话："
                                + entity.getData().getIdentifyPhone() + "</font>"));
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_skill_id_card);
                        break;
                    case 0:
                        tvLabel.setText("真人认证成功后可进行实名认证哦～");
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_skill_voice);
                        break;
                    case 1:
                    case 2:
                        tvLabel.setText("认证技能可设置语音资费");
                        icon.setVisibility(View.GONE);
                        break;
                    case 3:
                        tvLabel.setText("认证后将会展示在视频列表");
                        tvLabel.setVisibility(View.VISIBLE);
                        icon.setVisibility(View.VISIBLE);
                        icon.setImageResource(R.mipmap.icon_skill_video);
                        break;
                }


                // Every status widget is hidden first so a recycled holder shows only what the
                // status switch below turns on.
                title.setText(item.getLabel());
                openIv.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                statusTv.setVisibility(View.GONE);
                editIv.setVisibility(View.GONE);
                priceTv.setVisibility(View.GONE);
                vJiazai.setVisibility(View.GONE);
                // Status 0 shows an action arrow for types -1, -2, 0 and 3; status 1 shows the
                // tv_authing view for types -2 and an orange under-review text otherwise; status 2
                // shows a red failure text with an arrow; status 3 shows a passed text for types
                // -1, nothing more for types -2, and the price for the rest.
                switch (item.getStatus()) {
                    case 0:
                        switch (item.getTypes()) {
                            case -1:
                                openIv.setImageResource(R.mipmap.icon_skill_go_up);
                                openIv.setVisibility(View.VISIBLE);
                                break;
                            case -2:
                            case 0:
                            case 3:
                                openIv.setImageResource(R.mipmap.icon_skill_go_auth_red);
                                openIv.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;

                    case 1:
                        if (item.getTypes() == -2) {
                            vJiazai.setVisibility(View.VISIBLE);
                        } else {
                            statusTv.setVisibility(View.VISIBLE);
                            statusTv.setText("审核中");
                            statusTv.setTextColor(Color.parseColor("#FFA500"));
                            statusTv.setCompoundDrawables(null, null, null, null);
                        }
                        break;
                    case 2: {
                        statusTv.setVisibility(View.VISIBLE);
                        statusTv.setText("审核失败");
                        statusTv.setTextColor(Color.parseColor("#FF6550"));
                        Drawable nextRed = ContextCompat.getDrawable(SkillOpenActivity.this, R.mipmap.icon_next_red);
                        if (nextRed != null) {
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set from its minimum size or the arrow would not appear.
                            nextRed.setBounds(0, 0, nextRed.getMinimumWidth(), nextRed.getMinimumHeight());
                        }
                        statusTv.setCompoundDrawables(null, null, nextRed, null);
                        break;
                    }
                    case 3:
                        if (item.getTypes() == -1) {
                            statusTv.setVisibility(View.VISIBLE);
                            statusTv.setText("已通过");
                            statusTv.setTextColor(Color.parseColor("#50E3C2"));
                            statusTv.setCompoundDrawables(null, null, null, null);
                        } else if (item.getTypes() != -2) {
                            priceTv.setVisibility(View.VISIBLE);
                            Drawable nextRed = ContextCompat.getDrawable(SkillOpenActivity.this, R.mipmap.icon_next_red);
                            if (nextRed != null) {
                                nextRed.setBounds(0, 0, nextRed.getMinimumWidth(), nextRed.getMinimumHeight());
                            }
                            priceTv.setCompoundDrawables(null, null, nextRed, null);
                            // Default text is price, 钻 and the unit; types 0 switch to 币 and types
                            // 3 to a fixed per-minute text, for example price 30 on types 3 shows
                            // 30钻/分钟.
                            priceTv.setText(item.getPrice() + "钻/" + item.getUnit());
                            switch (item.getTypes()) {
                                case 0:
                                    priceTv.setText(item.getPrice() + "币/" + item.getUnit());
                                    editIv.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    priceTv.setCompoundDrawables(null, null, nextRed, null);
                                    priceTv.setText(item.getPrice() + "钻/分钟");
                                    editIv.setVisibility(View.VISIBLE);
                                    break;
                                // On approved rows only types other than 0 and 3, such as 1 and 2,
                                // show the show switch.
                                default:
                                    switchView.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        break;
                }
            }
        }

        /**
         * Voice, photo and text editors need realPerson; the placeholder item with types -3 exists
         * only so showAuthDialog accepts a non-null item, and its confirm opens the verify center.
         */
        private void onVoiceClick(View v) {
            if (!realPerson) {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-3);
                showAuthDialog(skillApplyingItem, "真人认证之后可以开启");
            } else {
                CustomVoiceActivity.start(getVoiceActivity(SkillOpenActivity.this));
            }
        }

        private void onPhotoClick(View v) {
            if (!realPerson) {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-3);
                showAuthDialog(skillApplyingItem, "真人认证之后可以开启");
            } else {
                CustomPhotoAlbumActivity.start(getAlbumActivity(SkillOpenActivity.this));
            }
        }

        private void onTextClick(View v) {
            if (!realPerson) {
                SkillApplyingItem skillApplyingItem = new SkillApplyingItem();
                skillApplyingItem.setTypes(-3);
                showAuthDialog(skillApplyingItem, "真人认证之后可以开启");
            } else {
                CustomTextActivity.start(getTextActivity(SkillOpenActivity.this));
            }
        }
    }

    // categoryId 0 goes through setOnline and reloads the whole list on success; any other
    // category uses editSkillShowStatus and only updates isShow locally. Both send and store 1 for
    // checked and 2 for unchecked, and close the progress and keyboard when done.
    public final void toggleSkillShow(SkillApplyingItem item, boolean checked) {
        if (item == null) {
            return;
        }
        if (item.getCategoryId() == 0) {
            BizLayer.getInstance().getSkillModule().setOnline(checked ? 1 : 2,
                    new AresSubscriber<Object>() {
                        @Override
                        public void onError(int type, String msg) {
                            super.onError(type, msg);
                            hideKeyboard();
                        }

                        @Override
                        public void onFinallyEnd() {
                            super.onFinallyEnd();
                            closeProgress();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (adapter == null) {
                                return;
                            }
                            // The new state is stored before initData replaces the list.
                            item.setIsShow(checked ? 1 : 2);
                            initData();
                            hideKeyboard();
                        }
                    });
            return;
        }
        BizLayer.getInstance().getSkillModule().editSkillShowStatus(item.getCategoryId(),
                checked ? 1 : 2, new AresSubscriber<Object>() {
                    @Override
                    public void onError(int type, String msg) {
                        super.onError(type, msg);
                        hideKeyboard();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Unlike the categoryId 0 branch, no reload follows, so the row keeps its
                        // current binding.
                        item.setIsShow(checked ? 1 : 2);
                        hideKeyboard();
                    }
                });
    }

    // An empty price is ignored. types 0 posts setPrice with type 0, types 3 posts setPrice with
    // type 1 and toasts the server message, other types post editSkillPrice by categoryId. The
    // price must parse as an int, since a status 200 response writes Integer.parseInt(price) into
    // the row at position and rebinds the whole list.
    public final void setSkillPrice(String price, SkillApplyingItem item, int position) {
        if (StringUtils.isEmpty(price)) {
            return;
        }
        switch (item.getTypes()) {
            case 0:
                BizLayer.getInstance().getSkillModule().setPrice(item.getTypes(), price,
                        new AresSubscriber<Object>() {
                            @Override
                            public void onError(int type, String msg) {
                                super.onError(type, msg);
                                hideKeyboard();
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }

                            @Override
                            public void onSuccess(Object body) {
                                // The subscriber is typed Object, so the body is cast to
                                // HttpResponse; a status other than 200 leaves the row unchanged.
                                HttpResponse response = (HttpResponse) body;
                                if (response.status == 200) {
                                    adapter.getData().get(position).setPrice(Integer.parseInt(price));
                                    adapter.notifyDataSetChanged();
                                    hideKeyboard();
                                }
                            }
                        });
                return;
            // types 3 sends 1 instead of its own types value, and only this branch toasts the
            // response content.
            case 3:
                BizLayer.getInstance().getSkillModule().setPrice(1, price, new AresSubscriber<Object>() {
                    @Override
                    public void onError(int type, String msg) {
                        super.onError(type, msg);
                        hideKeyboard();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        HttpResponse response = (HttpResponse) o;
                        if (response.status == 200) {
                            ToastUtil.showMessage(response.content);
                            adapter.getData().get(position).setPrice(Integer.parseInt(price));
                            adapter.notifyDataSetChanged();
                            hideKeyboard();
                        }
                    }
                });
                return;
            default:
                BizLayer.getInstance().getSkillModule().editSkillPrice(item.getCategoryId(),
                        price, new AresSubscriber<Object>() {
                            @Override
                            public void onError(int type, String msg) {
                                super.onError(type, msg);
                                hideKeyboard();
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                HttpResponse response = (HttpResponse) o;
                                if (response.status == 200) {
                                    adapter.getData().get(position).setPrice(Integer.parseInt(price));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

        }
    }

    // Hides the soft keyboard only when KeyboardUtils reports it open; the request callbacks above
    // call it once a request ends.
    public void hideKeyboard() {
        if (KeyboardUtils.isKeyboardOpen(this)) {
            KeyboardUtils.hideKeyboard(this);
        }
    }
}
