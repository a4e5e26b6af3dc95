/*
 * Shows one family's profile page, chosen by the routed familyId, and adapts it to the current
 * user's relation to that family. Three independent requests fill it: family details fill the
 * header, prestige and switches; the user's own family status picks member or visitor controls and
 * sets familyCompetence; and a short member preview fills the horizontal list. The status request
 * also writes the user's family id, group id, competence and sign-in flag to UserCache, which the
 * detail response, the prestige dialog and the chat entry compare against familyId. onResume
 * repeats all three requests, and most actions read mFamilyDetailBean from the latest detail
 * response.
 */
package com.eltalin.mine.family;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.IService.message.IGroupMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.mine.widget.FamilyLevelView;
import com.eltalin.mine.widget.ShowAllTextView;
import com.eltalin.network.response.HttpResponse;

import app.graphics.TextDirection;
import app.mine.adapter.FamilyMainMemberAdapter;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.route.UserNavigator;
import app.dialog5.CommonConfirmDialog;
import app.util.DisplayUtils;
import app.util.StatusBarHelper;
import app.util4.PictureResultParser;
import image.PhotoPicker;
import upload.UploadManager;

import familydialog.FamilyMoreMenuDialog;
import familydialog.FamilyPrestigeRuleDialog;
import app.dialog5.CannedHelpDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
@Route(path = "/family/FamilyMainActivity")
public class FamilyMainActivity extends BaseActivity {
    /**
     * Marked for ARouter injection from the route's extras; every request and membership
     * comparison on this page uses it as the viewed family's id.
     */
    @Autowired
    public String familyId;
    public ImageView avater_riv;
    public ShowAllTextView tvFamilySubTitle;
    public ProgressBar progressBar1;
    public TextView tvFamilyPrestige;
    public TextView tvCurrentLevel;
    public TextView tvNextLevel;
    public TextView tvProgressPrestige;
    public TextView tvFamilyMemberList;
    public FamilyMainMemberAdapter memberAdapter;
    public FamilyLevelView lvFamilyLevel;
    public TextView tvFamilyName;
    public TextView tvFamilyId;
    public ImageView iv_bg;
    public TextView tv_family_people_number;
    public View llFamilySetting;
    public TextView tv_exit_family;
    public View view_family_line;
    public TextView tv_tourists;
    // 签到 / 已签到 / 申请加入
    public TextView tv_family_action;
    public View tipsApplyJoin;
    public View tipsAudit;
    public View tipsAuditFree;
    public View tipsUnDisturb;
    public View tipsTouristMode;
    public SwitchView switchViewAuditFree;
    public SwitchView switchViewUndisturb;
    public SwitchView switchViewTourist;
    public ImageView iv_right_menu;
    /**
     * Latest family-details response; it stays null until the first loadFamilyDetail succeeds,
     * which is why the chat, join-setting and prestige handlers return early on null.
     */
    public FamilyDetailBean mFamilyDetailBean;
    /**
     * Viewer's competence in this family: -1 until loadMyFamilyStatus answers and whenever the
     * user is not a member of the viewed family, otherwise the server value, where 1 turns
     * quitting into dissolving and hides the exit entry, and 2 hides the join-threshold and
     * audit-free settings.
     */
    public int familyCompetence = -1;
    /**
     * Marked for ARouter injection; used to load the family group's history and to open its chat.
     */
    @Autowired
    IGroupMessageService groupMessageService;
    /**
     * Backing list for the member preview, kept across reloads: each member response clears and
     * refills it.
     */
    public List<FamilyMemberBean> members = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_family_main;
    }

    /**
     * Builds the more-menu dialog with the current competence and routes its item ids: 1 starts a
     * picture pick with request code 21, which onActivityResult checks; 2 and 3 open the info
     * editor in modes 1 and 2 with the current nickname or introduction; 4 opens the quit or
     * dissolve confirmation. Items 2 and 3 read mFamilyDetailBean, so they need a loaded detail
     * response.
     */
    public final void showMoreMenu() {
        Bundle bundle = new Bundle();
        bundle.putInt("competence", familyCompetence);
        FamilyMoreMenuDialog menuDialog = BaseDialogFragment.showDialog(mActivity, FamilyMoreMenuDialog.class, bundle);
        menuDialog.setOnMenuItemClickListener(new FamilyMoreMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                switch (id) {
                    case 1:
                        menuDialog.dismiss();
                        // The crop size is 300 dp converted to pixels in both dimensions; the
                        // picked file returns through onActivityResult under the same request
                        // code.
                        PhotoPicker.create(mActivity, 21)
                                .selectPicture(true, DisplayUtils.dipToPx(300.0F), DisplayUtils.dipToPx(300.0F), 1, 1, "图片上传设置为家族头像");
                        break;
                    case 2:
                        menuDialog.dismiss();
                        MineNavigator.openFamilyInfoEdit(1, familyId, mFamilyDetailBean.getNickname());
                        break;
                    case 3:
                        menuDialog.dismiss();
                        MineNavigator.openFamilyInfoEdit(2, familyId, mFamilyDetailBean.getIntroduce());
                        break;
                    case 4:
                        menuDialog.dismiss();
                        showQuitDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Binds views and click targets. initSwitches must run here because loadFamilyDetail later
     * calls setChecked on the three switch fields, which are only assigned there.
     */
    @Override
    public void installViews() {
        setFullScreen(true);
        adjustTitleLayoutPadding();
        llFamilySetting = findViewById(R.id.llFamilySetting);
        tvFamilyName = findViewById(R.id.tvFamilyName);
        tvFamilyId = findViewById(R.id.tvFamilyId);
        avater_riv = findViewById(R.id.avater_riv);
        iv_bg = findViewById(R.id.iv_bg);
        tvFamilySubTitle = findViewById(R.id.tvFamilySubTitle);
        lvFamilyLevel = findViewById(R.id.lvFamilyLevel);
        progressBar1 = findViewById(R.id.progressBar1);
        tvFamilyPrestige = findViewById(R.id.tvFamilyPrestige);
        tvCurrentLevel = findViewById(R.id.tvCurrentLevel);
        tvNextLevel = findViewById(R.id.tvNextLevel);
        tvProgressPrestige = findViewById(R.id.tvProgressPrestige);
        tvFamilyMemberList = findViewById(R.id.tvFamilyMemberList);
        tv_family_people_number = findViewById(R.id.tv_family_people_number);
        tv_exit_family = findViewById(R.id.tv_exit_family);
        view_family_line = findViewById(R.id.view_family_line);
        tv_tourists = findViewById(R.id.tv_tourists);
        tv_family_action = findViewById(R.id.tv_family_action);
        tipsApplyJoin = findViewById(R.id.item_setting_join_family);
        tipsAudit = findViewById(R.id.item_setting_audit_member);
        tipsAuditFree = findViewById(R.id.item_setting_audit_free);
        tipsUnDisturb = findViewById(R.id.item_setting_unDisturb);
        tipsTouristMode = findViewById(R.id.item_setting_touristMode);
        iv_right_menu = findViewById(R.id.iv_right_menu);
        // Clicking any span of the subtitle opens the full introduction in a dialog.
        tvFamilySubTitle.setOnAllSpanClickListener(this::onSubtitleSpanClick);
        // These views report to this activity's onClick(int), which dispatches on the view id.
        iv_right_menu.setOnClickListener(this);
        findViewById(R.id.ivRule).setOnClickListener(this);
        findViewById(R.id.llApplyJoin).setOnClickListener(this);
        findViewById(R.id.layout_join_family_chat).setOnClickListener(this);
        tipsApplyJoin.setOnClickListener(this);
        tipsAudit.setOnClickListener(this);
        findViewById(R.id.layout_family_prestige_rule).setOnClickListener(this);
        tv_exit_family.setOnClickListener(this);
        tvFamilyMemberList.setOnClickListener(this);
        findViewById(R.id.title_left_iv).setOnClickListener(this);
        // initMemberList also sends a member request, in addition to the one onResume sends.
        initMemberList();
        initSwitches();
    }

    private void onSubtitleSpanClick(View v) {
        showIntroduceDialog();
    }

    /**
     * Fetches the current user's own family and uses it twice: to sync UserCache, and to switch
     * this page between visitor and member layout by comparing the returned family id with
     * familyId.
     */
    public final void loadMyFamilyStatus() {
        BizLayer.getInstance().getUnionModule().getMySimpleFamilyInfo(UserCache.getAccid(), new AresSubscriber<FamilyDetailBean>() {
            @Override
            public void onError(int code, String msg, HttpResponse res) {
                super.onError(code, msg, res);
            }

            @Override
            public void onSuccess(FamilyDetailBean info) {
                // A null response, an empty id and the id "0" all count as having no family: the
                // cached family fields are reset to empty ids, competence -1 and not signed in.
                if (info == null || TextUtils.isEmpty(info.getFamilyId()) || TextUtils.equals("0", info.getFamilyId())) {
                    UserCache.saveFamilyId("");
                    UserCache.saveFamilyGroupId("");
                    UserCache.saveFamilyCompetence(-1);
                    UserCache.saveFamilySignIn(false);
                    familyCompetence = -1;
                } else {
                    // The cache follows the user's own family even when it differs from the viewed
                    // one.
                    UserCache.saveFamilyId(info.getFamilyId());
                    UserCache.saveFamilyGroupId(info.getGroupId());
                    UserCache.saveFamilyCompetence(info.getCompetence());
                    UserCache.saveFamilySignIn(info.isSignIn());
                }
                // Enabled before the label is chosen so a signed-in state from an earlier response
                // cannot leave the button disabled; only the signed-in case below disables it
                // again.
                tv_family_action.setEnabled(true);
                // Viewing a family that is not the user's, or having none, shows the join label,
                // which onClick maps to applyToJoinFamily, and hides exit, settings, divider and
                // menu. Example: own family 12 and familyId 34 take this branch.
                if (info == null || !TextUtils.equals(familyId, info.getFamilyId())) {
                    tv_family_action.setText("申请加入");
                    tv_exit_family.setVisibility(View.GONE);
                    llFamilySetting.setVisibility(View.GONE);
                    view_family_line.setVisibility(View.GONE);
                    iv_right_menu.setVisibility(View.GONE);
                    familyCompetence = -1;
                } else {
                    familyCompetence = info.getCompetence();
                    // The action button also serves as the sign-in control: a signed-in member
                    // sees a disabled label, others the sign-in label that onClick maps to
                    // dailyCheckIn.
                    if (info.isSignIn()) {
                        tv_family_action.setText("已签到");
                        tv_family_action.setEnabled(false);
                    } else {
                        tv_family_action.setText("签到");
                    }
                    // Any positive competence shows audit, do-not-disturb and the menu; competence
                    // 2 then hides join threshold and audit-free, other positive values show them.
                    // Zero or below hides the admin settings and the menu.
                    if (familyCompetence > 0) {
                        tipsAudit.setVisibility(View.VISIBLE);
                        tipsUnDisturb.setVisibility(View.VISIBLE);
                        iv_right_menu.setVisibility(View.VISIBLE);
                        if (familyCompetence == 2) {
                            tipsApplyJoin.setVisibility(View.GONE);
                            tipsAuditFree.setVisibility(View.GONE);
                        } else {
                            tipsApplyJoin.setVisibility(View.VISIBLE);
                            tipsAuditFree.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tipsApplyJoin.setVisibility(View.GONE);
                        tipsAudit.setVisibility(View.GONE);
                        tipsAuditFree.setVisibility(View.GONE);
                        // tipsTouristMode is hidden here but not set visible in the positive
                        // branch, so there it keeps its prior visibility.
                        tipsTouristMode.setVisibility(View.GONE);
                        iv_right_menu.setVisibility(View.GONE);
                    }
                    // Do-not-disturb is shown to every member, whatever the competence.
                    tipsUnDisturb.setVisibility(View.VISIBLE);
                    // Competence 1 gets no exit entry here; it reaches quitting only through menu
                    // item 4, where showQuitDialog turns the action into dissolving.
                    if (familyCompetence == 1) {
                        tv_exit_family.setVisibility(View.GONE);
                    } else {
                        tv_exit_family.setVisibility(View.VISIBLE);
                    }
                    llFamilySetting.setVisibility(View.VISIBLE);
                    view_family_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // hideLayoutPage runs whether the request succeeds or fails.
                hideLayoutPage();
            }
        });
    }

    /**
     * Requests members of familyId with fixed arguments; closeProgress runs on every outcome.
     */
    public final void loadFamilyMembers() {
        BizLayer.getInstance().getUnionModule()
                .familyMemberList(
                        familyId,
                        1,
                        4,
                        0,
                        0,
                        "",
                        new AresSubscriber<List<FamilyMemberBean>>() {
                            @Override
                            public void onError(int code, String msg, HttpResponse res) {
                                super.onError(code, msg, res);
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }

                            @Override
                            public void onSuccess(List<FamilyMemberBean> list) {
                                // Cleared first so reloads don't accumulate; a null list returns
                                // right after, without calling setList, so the adapter is not
                                // refreshed from that response.
                                members.clear();
                                if (list == null) {
                                    return;
                                }
                                // At most four members are kept, then one invitation item is
                                // appended: six returned members give 4 + 1 = 5 entries, two give
                                // 3, an empty list gives only the invitation. The click handler in
                                // initMemberList relies on the invitation being last.
                                for (int i = 0; i < 4 && i < list.size(); i++) {
                                    members.add(list.get(i));
                                }
                                // trailing item that opens the invite entry
                                FamilyMemberBean invite = new FamilyMemberBean();
                                invite.setInvitation(true);
                                members.add(invite);
                                memberAdapter.setList(members);
                            }
                        });
    }

    /**
     * Sets up a horizontal list whose last position opens the friend list with familyId for
     * inviting and whose other positions open the full member page, then loads the preview.
     */
    public final void initMemberList() {
        memberAdapter = new FamilyMainMemberAdapter();
        RecyclerView memberRV = findViewById(R.id.list_rv);
        memberRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        memberRV.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Position count - 1 is the invitation item appended in loadFamilyMembers; when it
                // is the only item, position 0 is the invite.
                if (position == memberAdapter.getItemCount() - 1) {
                    // 邀请
                    UserNavigator.openFriendListAction(0, 2, familyId);
                } else {
                    MineNavigator.openFamilyMembers(familyId);
                }
            }
        });
        loadFamilyMembers();
    }

    /**
     * Passes the full introduction under "content"; needs mFamilyDetailBean loaded.
     */
    public final void showIntroduceDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", mFamilyDetailBean.getIntroduce());
        BaseDialogFragment.showDialog(this, CannedHelpDialog.class, bundle);
    }

    /**
     * Packs the rule text plus total and weekly prestige from the loaded details; the tourist flag
     * is true whenever the cached own family id differs from familyId, including when the user has
     * no family.
     */
    public final void showPrestigeRule() {
        Bundle bundle = new Bundle();
        bundle.putString("content", mFamilyDetailBean.getPrestigeRule());
        bundle.putInt("totalPrestige", mFamilyDetailBean.getPrestige());
        bundle.putInt("weekPrestige", mFamilyDetailBean.getThisWeekPrestige());
        bundle.putBoolean("isTourist", !TextUtils.equals(familyId, UserCache.getFamilyId()));
        BaseDialogFragment.showDialog(mActivity, FamilyPrestigeRuleDialog.class, bundle);
    }

    /**
     * Confirmation for leaving, or dissolving when familyCompetence is 1; only the title, body and
     * toast differ, as both paths call quitTheFamily with familyId and the user's accid. On
     * success the cached family fields are reset as for no family, this page finishes and the
     * family square opens.
     */
    public final void showQuitDialog() {
        CommonConfirmDialog.ChoiceListener listener;
        CommonConfirmDialog confirmDialog;
        // Captured once, so the wording and the success toast follow the competence at the time
        // the dialog opens.
        final boolean dissolve = familyCompetence == 1;
        Bundle bundle = new Bundle();
        bundle.putString("intent_title", dissolve ? "确认要解散家族吗？" : "退出家族");
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确定");
        bundle.putString("intent_content", dissolve ? "解散家族后所有成员将离开家族" : "您是否确认退出家族群聊？");
        bundle.putBoolean("intent_show_close", true);
        confirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        confirmDialog.setArguments(bundle);
        listener = new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void selectSubmit() {
                BizLayer.getInstance()
                        .getUnionModule()
                        .quitTheFamily(
                                familyId, UserCache.getAccid(), new AresSubscriber() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtil.showMessage(dissolve ? "解散成功" : "退出成功");
                                        UserCache.saveFamilyId("");
                                        UserCache.saveFamilyGroupId("");
                                        UserCache.saveFamilyCompetence(-1);
                                        UserCache.saveFamilySignIn(false);
                                        finish();
                                        MineNavigator.openFamilySquare();
                                    }
                                });
                // The dialog is dismissed as soon as the request is sent, without waiting for its
                // result.
                confirmDialog.dismiss();
            }
        };
        confirmDialog.setListener(listener);
    }

    /**
     * Sends a join application under a progress indicator that closes on every outcome. If the
     * loaded details say joining needs no audit, the user counts as joined at once: family and
     * group ids are cached and details and status reload into the member layout; otherwise, and
     * also when no details are loaded, only a waiting-for-review toast appears.
     */
    public final void applyToJoinFamily() {
        showMProgress();
        BizLayer.getInstance()
                .getUnionModule()
                .applyJoinFamily(
                        familyId,
                        new AresSubscriber<Object>() {
                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                if (mFamilyDetailBean != null && mFamilyDetailBean.isNotAuditJoin()) {
                                    ToastUtil.showMessage("您已加入家族");
                                    // Caching before the reloads lets the detail response already
                                    // treat the user as a member when it compares familyId with
                                    // the cache.
                                    UserCache.saveFamilyId(familyId);
                                    UserCache.saveFamilyGroupId(mFamilyDetailBean.getGroupId());
                                    loadFamilyDetail();
                                    loadMyFamilyStatus();
                                } else {
                                    ToastUtil.showMessage("您已申请，请等待审核");
                                }
                            }
                        });
    }

    /**
     * Fetches the family's details, keeps them in mFamilyDetailBean and fills the header, level,
     * prestige progress, tourist label and the three switches; the loading view is hidden on every
     * outcome.
     */
    public final void loadFamilyDetail() {
        showLoadingView();
        BizLayer.getInstance()
                .getUnionModule()
                .familyDetails(
                        familyId,
                        new AresSubscriber<FamilyDetailBean>() {
                            @Override
                            public void onSuccess(FamilyDetailBean bean) {
                                mFamilyDetailBean = bean;
                                tvFamilyName.setText(bean.getNickname());
                                tvFamilyId.setText(String.valueOf(bean.getFamilyId()));
                                tvFamilySubTitle.setMyText(bean.getIntroduce());
                                tv_family_people_number.setText(String.valueOf(bean.getFamilyRank().getMemberNum()));
                                ImageLoadUtil.loadImageBasic(mActivity, bean.getAvatar(), avater_riv);
                                ImageLoadUtil.loadTransformedImage(mActivity, bean.getAvatar(), iv_bg);
                                lvFamilyLevel.setLevel(bean.getFamilyRank().getRank(), 2);
                                tvFamilyPrestige.setText(String.valueOf(bean.getPrestige()));
                                tvCurrentLevel.setText("LV." + bean.getFamilyRank().getRank());
                                // The next level shown is the current rank plus one: rank 3 shows
                                // LV.3 and LV.4.
                                tvNextLevel.setText("LV." + (bean.getFamilyRank().getRank() + 1));
                                int prestige = bean.getFamilyRank().getPrestige();
                                int totalOfPrestige = bean.getFamilyRank().getTotalOfPrestige();
                                tvFamilyMemberList.setText(bean.getFamilyRank().getMemberNum() + "/" + bean.getFamilyRank().getTotalMemberNum());
                                tvProgressPrestige.setText(prestige + "/" + totalOfPrestige);
                                // The bar spans the rank's prestige total: prestige 350 of 1000
                                // sets max 1000 and progress 350, shown as 350/1000.
                                progressBar1.setMax(totalOfPrestige);
                                progressBar1.setProgress(prestige);
                                // The tourist label shows only to non-members and only when
                                // tourist mode is on; membership comes from the cached own family
                                // id, which loadMyFamilyStatus may update after this response.
                                if (!TextUtils.equals(familyId, UserCache.getFamilyId())) {
                                    // 非家族成员
                                    if (mFamilyDetailBean.isTouristMode()) {
                                        tv_tourists.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_tourists.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_tourists.setVisibility(View.GONE);
                                }
                                // Switch states are set from the server values each time details
                                // load.
                                switchViewAuditFree.setChecked(mFamilyDetailBean.isNotAuditJoin());
                                switchViewUndisturb.setChecked(mFamilyDetailBean.isNotDisturb());
                                // Group history is loaded with the inverse of the do-not-disturb
                                // flag, the same way the do-not-disturb switch does after a saved
                                // edit.
                                groupMessageService.loadGroupHistory(mFamilyDetailBean.getGroupId(), !mFamilyDetailBean.isNotDisturb(), null);
                                switchViewTourist.setChecked(mFamilyDetailBean.isTouristMode());
                            }

                            @Override
                            public void onError(int code, String msg, HttpResponse res) {
                                super.onError(code, msg, res);
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                hideLayoutPage();
                            }
                        });
    }

    /**
     * Binds the three setting switches; each listener ignores in-between animation progress, acts
     * only at 0 or 1, reads the new checked state, sends it with familyId and sets the switch back
     * to the opposite state if the request fails.
     */
    public final void initSwitches() {
        switchViewAuditFree = findViewById(R.id.switch_view_audit_free);
        switchViewUndisturb = findViewById(R.id.switch_view_undisturb);
        switchViewTourist = findViewById(R.id.switch_view_tourist);
        switchViewAuditFree.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection state, JellyToggleButton jtb) {
                // Progress strictly between 0 and 1 means the toggle is still moving, so no
                // request is sent yet.
                if (process > 0 && process < 1) {
                    return;
                }
                boolean checked = switchViewAuditFree.isChecked();
                JSONObject params = new JSONObject();
                // Audit-free and tourist mode go through editFamilyInfo; do-not-disturb below goes
                // through editFamilyUserInfo instead.
                params.put("notAuditJoin", checked);
                params.put("familyId", familyId);
                BizLayer.getInstance().getUnionModule().editFamilyInfo(params, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Reverts to the state before the toggle so the switch matches the server
                        // after a failed edit.
                        switchViewAuditFree.setChecked(!checked);
                    }
                });
            }
        });
        switchViewUndisturb.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection state, JellyToggleButton jtb) {
                if (process > 0 && process < 1) {
                    return;
                }
                boolean checked = switchViewUndisturb.isChecked();
                JSONObject params = new JSONObject();
                params.put("notDisturb", checked);
                params.put("familyId", familyId);
                BizLayer.getInstance().getUnionModule().editFamilyUserInfo(params, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // After do-not-disturb is saved, group history reloads with the inverse
                        // flag; mFamilyDetailBean must be loaded for the group id.
                        groupMessageService.loadGroupHistory(mFamilyDetailBean.getGroupId(), !checked, null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        switchViewUndisturb.setChecked(!checked);
                    }
                });
            }
        });
        switchViewTourist.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
            @Override
            public void onStateChange(float process, TextDirection state, JellyToggleButton jtb) {
                if (process > 0 && process < 1) {
                    return;
                }
                boolean checked = switchViewTourist.isChecked();
                JSONObject params = new JSONObject();
                params.put("touristMode", checked);
                params.put("familyId", familyId);
                BizLayer.getInstance().getUnionModule().editFamilyInfo(params, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        switchViewTourist.setChecked(!checked);
                    }
                });
            }
        });
    }

    /**
     * Opens the family group chat through the message service with the group id, name and family
     * id; does nothing until details have loaded.
     */
    public final void openGroupChat() {
        if (mFamilyDetailBean == null) {
            return;
        }
        groupMessageService.sendGroupNotice(mActivity, mFamilyDetailBean.getGroupId(), mFamilyDetailBean.getNickname(), mFamilyDetailBean.getFamilyId());
    }

    /**
     * Moves the title bar below the status bar with a top margin equal to its height. The cast
     * requires the title layout's parameters to be Toolbar.LayoutParams, otherwise it throws
     * ClassCastException.
     */
    public final void adjustTitleLayoutPadding() {
        RelativeLayout titleLayout = findViewById(R.id.person_title_layout);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleLayout.getLayoutParams();
        params.setMargins(0, StatusBarHelper.getHeight(this), 0, 0);
        titleLayout.setLayoutParams(params);
    }

    /**
     * Shows progress and uploads the picked file under the "avatar" type; AvatarUploadCallback
     * takes over, and the indicator closes in uploadFail or in AvatarUpdateSubscriber's
     * onFinallyEnd.
     */
    public final void uploadAvatar(String path) {
        showMProgress();
        UploadManager.getInstance().upload("avatar", path, new AvatarUploadCallback(this, path));
    }

    // mActivity is protected in BaseActivity; the avatar upload callbacks reach it through here
    FragmentActivity getHostActivity() {
        return mActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21, the one showMoreMenu gives the picker, is handled; a null intent
        // is ignored.
        if (requestCode == 21 && data != null) {
            uploadAvatar(PictureResultParser.getPicturePath(data));
        }
    }

    /**
     * Dispatches clicks by view id after the base handling; the ids are those registered in
     * installViews.
     */
    @Override
    public void onClick(int r_id) {
        super.onClick(r_id);
        if (r_id == R.id.title_left_iv) {
            finish();
        } else if (r_id == R.id.llApplyJoin) {
            // The action is chosen from the button's current text, which loadMyFamilyStatus and
            // sign-in success set; the signed-in label matches no case and does nothing.
            String actionStr = tv_family_action.getText().toString().trim();
            switch (actionStr) {
                case "申请加入":
                    applyToJoinFamily();
                    break;
                case "签到":
                    // On success the cache and the button switch to signed-in without a status
                    // reload, and the disabled button cannot send it again.
                    BizLayer.getInstance().getUnionModule().dailyCheckIn(new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            ToastUtil.showMessage("签到成功");
                            UserCache.saveFamilySignIn(true);
                            tv_family_action.setText("已签到");
                            tv_family_action.setEnabled(false);
                        }
                    });
                    break;
            }
        } else if (r_id == R.id.tvFamilyMemberList) {
            //家族成员
            MineNavigator.openFamilyMembers(familyId);
        } else if (r_id == R.id.ivRule) {
            //家族规则
            MainRouter.openWeb(getString(com.eltalin.base.R.string.family));
        } else if (r_id == R.id.iv_right_menu) {
            //家族编辑
            showMoreMenu();
        } else if (r_id == R.id.layout_join_family_chat) {
            //家族群聊
            if (mFamilyDetailBean == null) {
                return;
            }
            // Visitors reach the chat only in tourist mode; a visitor first registers through
            // visitorsJoin and the chat opens only if that succeeds, while members open it
            // directly.
            if (!TextUtils.equals(familyId, UserCache.getFamilyId()) && !mFamilyDetailBean.isTouristMode()) {
                ToastUtil.showMessage("暂未开启游客模式");
                return;
            }
            if (!TextUtils.equals(familyId, UserCache.getFamilyId())) {
                BizLayer.getInstance().getUnionModule().visitorsJoin(familyId, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        openGroupChat();
                    }
                });
            } else {
                openGroupChat();
            }
        } else if (r_id == R.id.item_setting_join_family) {
            //加入家族设置
            if (mFamilyDetailBean == null) {
                return;
            }
            // Passes the current join-threshold values from the details together with familyId.
            MineNavigator.openFamilyThresholdSetting(mFamilyDetailBean.isIsRealPerson(), mFamilyDetailBean.getCharmGrade(), mFamilyDetailBean.getRichGrade(), familyId);
        } else if (r_id == R.id.item_setting_audit_member) {
            //家族成员审核
            MineNavigator.openFamilyApplyList();
        } else if (r_id == R.id.tv_exit_family) {
            //退出，解散
            showQuitDialog();
        } else if (r_id == R.id.layout_family_prestige_rule) {
            //家族声望规则
            if (mFamilyDetailBean == null) {
                return;
            }
            showPrestigeRule();
        }
    }

    /**
     * Runs on every resume, including the first; the detail, status and member requests are
     * independent and may complete in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFamilyDetail();
        loadMyFamilyStatus();
        loadFamilyMembers();
    }
}
