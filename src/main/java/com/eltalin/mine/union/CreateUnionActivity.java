/*
 * Drives a form that either creates a new union or edits one passed in through the intent, with a
 * logo image, a name and a notice or slogan. When a UnionBean arrives under "extra_data", the form
 * is prefilled and role 2 is limited to editing the notice. A detail request to BizLayer then
 * replaces union, logoUrl and the form contents with the server's pending application, if there is
 * one. Picking a header image uploads it and stores the returned URL in logoUrl. On commit the
 * input is validated and submitUnion sends it with an action_type derived from union, societyId
 * and role. The shared fields carry state across the detail callbacks, the upload callback and the
 * submit.
 */
package com.eltalin.mine.union;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.event.BusEventMessage;
import app.util.DisplayUtils;
import app.util4.DialogUtils;
import app.util4.PictureResultParser;
import app.util4.ViewUtils;
import image.PhotoPicker;
import upload.UploadManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.union.ApplyUnionBean;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

@Route(path = "/union/CreateUnionActivity")
@Deprecated
public class CreateUnionActivity extends BaseActivity {
    public RoundImageView headerImage;
    public EditText nameInput, sloganInput;
    public TextView tipText, commitButton;
    public TextView descText;
    /**
     * Holds the logo path from union.getLogo() or the URL from a finished upload. null means no
     * header image yet: commit then shows a toast, and the button keeps its dimmed background.
     */
    public String logoUrl;
    public String cost;
    /**
     * Stays -1 in the create flow. Value 2 disables the name and header and selects action_type 3
     * in requests.
     */
    public int role = -1;
    /**
     * A non-null society id sends the detail request through loadSocietyApplyDetail and adds
     * society_id to the submit payload.
     */
    public String societyId;
    public ImageView cameraIcon;
    /**
     * Starts as the intent's parcelable. Any detail response that carries an apply object replaces
     * it.
     */
    public UnionBean union;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_union;
    }

    @Override
    public void installViews() {
        // A null value here selects the create flow; otherwise the screen edits this union.
        union = getIntent().getParcelableExtra("extra_data");
        // The host is prefixed only when loading images. logoUrl keeps the bare logo value, which
        // is what gets submitted.
        String host = getIntent().getStringExtra("extra_host");
        mTitleBar.setTitle(getString(R.string.union_create));
        mTitleBar.setLeftBtnListener(v -> onBackClick(v));
        headerImage = findViewById(R.id.img_header);
        TextView addHeaderText = findViewById(R.id.tv_add_header_tip);
        cameraIcon = findViewById(R.id.img_show_camera);
        nameInput = findViewById(R.id.et_union_name);
        sloganInput = findViewById(R.id.et_union_slogan);
        descText = findViewById(R.id.tv_apply_desc);
        commitButton = findViewById(R.id.tv_commit);
        tipText = findViewById(R.id.tv_tip);

        // Both views route their clicks into the onClick override below.
        headerImage.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // Every edit in either field recomputes only the commit button's background, through
        // updateCommitState.
        ViewUtils.setTextChangeListener(nameInput, text -> onNameChanged(text));
        ViewUtils.setTextChangeListener(sloganInput, text -> onSloganChanged(text));


        if (union != null) {
            // logoUrl is still null at this point, so this call always sets the dimmed background.
            updateCommitState();
            role = union.getRole();
            societyId = union.getSociety_id();
            addHeaderText.setText(getString(R.string.union_header));
            // Role 2 may only change the notice: the name field and header image are disabled, and
            // the camera icon is removed.
            if (role == 2) {
                nameInput.setEnabled(false);
                nameInput.setTextColor(ContextCompat.getColor(this, R.color.color_AFB2BF));
                headerImage.setEnabled(false);
                cameraIcon.setVisibility(View.GONE);
                mTitleBar.setTitle(getString(R.string.modify_notice));
                mTitleBar.setRightContent("");

                descText.setVisibility(View.VISIBLE);
                descText.setText("您的身份只有修改公告的权限");
                descText.setTextColor(ContextCompat.getColor(this, R.color.color_a5a2a5));

                logoUrl = union.getLogo();
                ImageLoadUtil.loadPhoto(this, host + union.getLogo(), headerImage);
                nameInput.setText(union.getLabel());
                sloganInput.setText(union.getNotice());
            } else {
                mTitleBar.setTitle(getString(R.string.modify_union_info));
                mTitleBar.setRightContent("");

                logoUrl = union.getLogo();
                ImageLoadUtil.loadPhoto(this, host + union.getLogo(), headerImage);
                nameInput.setText(union.getLabel());
                sloganInput.setText(union.getNotice());
            }
            // With a society id, the request action_type is 3 for role 2 and 2 otherwise. Without
            // one, "1" is sent, and a new union sends "0".
            if(societyId != null) {
                loadSocietyApplyDetail(societyId);
            } else {
                loadApplyDetail("1");
            }

        } else {
            loadApplyDetail("0");
        }

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onNameChanged(String s) {
        updateCommitState();
    }

    private void onSloganChanged(String s) {
        updateCommitState();
    }

    /**
     * Asks the server for application details. If an application exists, it refills the form from
     * it. Audit status 0 locks the header, name and slogan and shows the union_checking label;
     * status 2 restores the submit label and the camera icon. The tip text and the button's
     * enabled state are set even when no application is returned.
     */
    public final void loadApplyDetail(String action_type) {
        JSONObject object = new JSONObject();
        object.put("action_type", action_type);
        object.put("type_id", 1);
        BizLayer.getInstance().getUnionModule().unionApplyDetail(object, new AresSubscriber<ApplyUnionBean>() {
            @Override
            public void onSuccess(ApplyUnionBean applyUnionBean) {
                cost = applyUnionBean.getCost();
                if (applyUnionBean.getApply() != null) {
                    union = applyUnionBean.getApply();
                    logoUrl = union.getLogo();
                    // role is -1 in the create flow, so here the camera is made INVISIBLE and
                    // keeps its layout space.
                    cameraIcon.setVisibility(role != 2 ? View.INVISIBLE : View.GONE);
                    ImageLoadUtil.loadPhoto(CreateUnionActivity.this, applyUnionBean.getHost() + union.getLogo(), headerImage);
                    nameInput.setText(union.getLabel());
                    sloganInput.setText(union.getNotice());
                    // Only an exact empty string hides the remark. A null remark counts as
                    // non-empty and leaves the text view VISIBLE.
                    descText.setVisibility(!"".equals(union.getRemark()) ? View.VISIBLE : View.INVISIBLE);
                    descText.setText(union.getRemark());
                    if (union.getAudit_status() == 0) {
                        headerImage.setEnabled(false);
                        nameInput.setEnabled(false);
                        sloganInput.setEnabled(false);
                        commitButton.setText(getString(R.string.union_checking));
                        commitButton.setBackground(ContextCompat.getDrawable(CreateUnionActivity.this, R.drawable.round_common_bg_e5));
                        descText.setVisibility(View.VISIBLE);
                        descText.setTextColor(ContextCompat.getColor(CreateUnionActivity.this, R.color.color_a5a2a5));

                    } else if (union.getAudit_status() == 2) {
                        commitButton.setText(getString(R.string.submit));
                        cameraIcon.setVisibility(View.VISIBLE);
                    }
                }
                tipText.setText(applyUnionBean.getStandard_text());
                // Enablement comes only from the server's is_allow flag. updateCommitState never
                // changes it, only the background.
                commitButton.setEnabled(applyUnionBean.isIs_allow());
            }
        });
    }

    /**
     * Same response handling as loadApplyDetail, with three differences: society_id is sent, the
     * camera is VISIBLE for roles other than 2, and the tip text is hidden.
     */
    public final void loadSocietyApplyDetail(String soc_id) {
        JSONObject object = new JSONObject();
        object.put("action_type", role == 2 ? 3 : 2);
        object.put("type_id", 1);
        object.put("society_id", soc_id);
        BizLayer.getInstance().getUnionModule().unionApplyDetail(object, new AresSubscriber<ApplyUnionBean>() {
            @Override
            public void onSuccess(ApplyUnionBean applyUnionBean) {
                cost = applyUnionBean.getCost();
                if (applyUnionBean.getApply() != null) {
                    union = applyUnionBean.getApply();
                    logoUrl = union.getLogo();
                    cameraIcon.setVisibility(role != 2 ? View.VISIBLE : View.GONE);
                    ImageLoadUtil.loadPhoto(CreateUnionActivity.this, applyUnionBean.getHost() + union.getLogo(), headerImage);
                    nameInput.setText(union.getLabel());
                    sloganInput.setText(union.getNotice());
                    descText.setVisibility(!"".equals(union.getRemark()) ? View.VISIBLE : View.INVISIBLE);
                    descText.setText(union.getRemark());

                    if (union.getAudit_status() == 0) {
                        headerImage.setEnabled(false);
                        nameInput.setEnabled(false);
                        sloganInput.setEnabled(false);
                        commitButton.setText(getString(R.string.union_checking));
                        commitButton.setBackground(ContextCompat.getDrawable(CreateUnionActivity.this, R.drawable.round_common_bg_e5));
                        descText.setVisibility(View.VISIBLE);
                        descText.setTextColor(ContextCompat.getColor(CreateUnionActivity.this, R.color.color_a5a2a5));

                    } else if (union.getAudit_status() == 2) {
                        commitButton.setText(getString(R.string.submit));
                        cameraIcon.setVisibility(View.VISIBLE);
                    }
                }
                tipText.setVisibility(View.GONE);
                commitButton.setEnabled(applyUnionBean.isIs_allow());
            }
        });

    }

    /**
     * Checks raw, untrimmed lengths, so a slogan of two spaces counts as filled. For example, name
     * "abc", slogan "" and any logo give the round_common_bg_e5 background.
     */
    public final void updateCommitState() {
        Editable nameEditable = nameInput.getText();
        Editable sloganEditable = sloganInput.getText();
        if (nameEditable.length() == 0 ||
                sloganEditable.length() == 0 ||
                logoUrl == null) {
            commitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.round_common_bg_e5));
        } else {
            commitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.view_union_create_commit));
        }
    }

    /**
     * When both union and societyId are set, action_type is 3 for role 2 and 2 otherwise, whatever
     * the audit status. For example, role 1 editing society "x" sends 2 plus society_id. In every
     * other case it sends 1.
     */
    public final void submitUnion(String name, String slogan) {
        // The progress shown here is closed in SubmitSubscriber.onFinallyEnd.
        showMProgress();
        SubmitSubscriber subscriber = new SubmitSubscriber();
        JSONObject object = new JSONObject();
        if (union != null && societyId != null) {
            if(union.getAudit_status() == 2) {
                if(societyId != null) {
                    object.put("action_type",role == 2 ? 3 : 2);
                } else {
                    object.put("action_type",1);
                }
            } else {
                object.put("action_type",role == 2 ? 3 : 2);
            }
            object.put("society_id",societyId);
        } else {
            object.put("action_type",1);
        }
        object.put("type_id", 1);
        object.put("label", name);
        object.put("notice", slogan);
        object.put("logo", logoUrl);
        BizLayer.getInstance().getUnionModule().createUnion(object, subscriber);
    }

    /**
     * Declared as an inner class so its callbacks can call the activity's finish, closeProgress
     * and getString.
     */
    public class SubmitSubscriber extends AresSubscriber<Object> {

        @Override
        public void onSuccess(Object o) {
            // An empty BusEventMessage tells RxBus listeners that a submission succeeded, before
            // this screen closes.
            RxBus.getDefault().post(new BusEventMessage());
            ToastUtil.showMessage(getString(R.string.submit_success_wait_check));
            finish();
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 matches the request code given to PhotoPicker in onClick. A result with null data is
        // ignored.
        if (requestCode == 21 && data != null) {
            String picturePath = PictureResultParser.getPicturePath(data);
            // The header preview and logoUrl change only in uploadSuccess. A failed upload keeps
            // the previous logo and button state.
            UploadManager.getInstance().upload("avatar", picturePath, new UploadManager.UploadCallback() {
                @Override
                public void uploadProgress(int percent) {

                }

                @Override
                public void uploadSuccess(String resUrl) {
                    // The preview comes from the local file path, while logoUrl stores the
                    // server's returned URL.
                    ImageLoadUtil.loadImageInto(mActivity, picturePath, headerImage);
                    logoUrl = resUrl;
                    cameraIcon.setVisibility(View.VISIBLE);
                    updateCommitState();
                }

                @Override
                public void uploadFail() {

                }

                @Override
                public void uploadEnd() {

                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_header) {
            // Request code 21 lets onActivityResult recognise the chosen picture.
            PhotoPicker.create(this.mActivity, 21)
                    .selectPicture(true, DisplayUtils.dipToPx(300), DisplayUtils.dipToPx(300), 1, 1, "图片上传设置为家族头像");
        }
        // Checks run in order: logo first, then empty trimmed name or slogan, then a slogan
        // shorter than 6 characters. For example, "  hi  " trims to "hi", whose length of 2
        // triggers the union_content_length toast.
        if (v.getId() == R.id.tv_commit) {
            String name = nameInput.getText().toString().trim();
            String slogan = sloganInput.getText().toString().trim();
            if (logoUrl == null) {
                ToastUtil.showMessage(getString(R.string.please_upload_header_img));
            } else if ("".equals(name) || "".equals(slogan)) {
                ToastUtil.showMessage(getString(R.string.please_complate_info));
            } else if (slogan.length() < 6) {
                ToastUtil.showMessage(R.string.union_content_length);
            } else {
                // Only a brand-new union asks for confirmation. Edits submit at once, using the
                // trimmed values captured at the time of the tap.
                if (union == null) {

                    DialogUtils.showTitledDialog(mActivity, "提示", "确定创建公会吗？", mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onSureClick() {
                                    submitUnion(name, slogan);
                                }
                            });
                } else {
                    submitUnion(name, slogan);
                }

            }
        }
    }
}
