/*
 * Shows and edits a call-transfer setting: it loads the server's transfer setting, mirrors it onto
 * two toggles and several labels, and sends toggle changes back to the server through
 * updateTransferSetting. Turning transfer on depends on first writing the platform's phone numbers
 * into the device contacts. requestPermissionAndSave and checkPermissionAndSave gather contact
 * permission and user confirmation, then saveContacts inserts the contact and applies whichever
 * toggle change is pending. The openPending, allCallPending and forcePending flags carry that
 * pending change across asynchronous dialogs and permission callbacks, and resetPendingSwitches
 * unchecks the toggles when the user backs out. finish is overridden, so leaving the screen may
 * first prompt to enable transfer or to save the numbers, and open-state changes are broadcast on
 * RxBus as CallTransferOpenEvent.
 */
package com.eltalin.mine.setting.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.TransferSettingEntity;
import com.eltalin.base.rxbus.user.CallTransferModifyEvent;
import com.eltalin.base.rxbus.user.CallTransferOpenEvent;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.graphics.TextDirection;

import app.permission.PermissionRequester;

import app.runtimepermission.PermissionRequest2;

import app.route.MainRouter;

import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.ContactUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dialog5.ContactPermissionDialog;
import app.dialog5.CommonConfirmDialog;

/**
 * Registered under a router path so it can be opened by path; launch opens it instead with an
 * explicit intent and no extras.
 */
@Route(path = "/setting/CallTransferSettingActivity")
public class CallTransferSettingActivity extends BaseActivity {

    /*是否显示弹框*/
    @Autowired
    public boolean showDialog;

    /**
     * The main transfer toggle. Its checked state is read everywhere as the current open state,
     * and server callbacks compare against it before changing it.
     */
    public SwitchView openSwitch;
    public TextView modifyButton;
    public View allCallTransferLayout;
    public SwitchView allCallTransferSwitch;
    /**
     * Small round dot marking that the platform's numbers have changed since the last save;
     * initData decides whether it shows, and saveContacts hides it.
     */
    public View updateView;
    public TextView agreementText;
    /**
     * Manual save button whose label also serves as state: onAllCallSwitchChanged and
     * requestPermissionAndSave compare its text to the saved label to decide whether contacts
     * still need saving.
     */
    public TextView saveTelView;
    public TextView ruleText;
    public TextView transferNumberText;

    /**
     * Null until loadTransferSetting succeeds; finish treats null as nothing loaded and closes at
     * once, while initData and the handler use it without a null check, so they must run only
     * after a successful load.
     */
    public TransferSettingEntity transferSetting;

    /**
     * Set when the open toggle is flipped or a dialog asks to turn transfer on; saveContacts
     * consumes it after saving, and resetPendingSwitches uses it to uncheck the open toggle if the
     * flow is abandoned.
     */
    public boolean openPending;
    /**
     * Same role as openPending for the all-call toggle; saveContacts checks it only when
     * openPending is not set.
     */
    public boolean allCallPending;
    /**
     * When set alongside openPending, saveContacts sends open=true to the server rather than the
     * toggle's current state.
     */
    public boolean forcePending; // 是否强制开启转接，而不是沿用openSwitch的状态

    /**
     * Created in installViews; checkPermissionAndSave and requestContactPermission use it for
     * reactive permission requests.
     */
    public PermissionRequest2 permissionHelper;

    /**
     * Starts this screen with a plain explicit intent, so showDialog keeps its default false.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, CallTransferSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Order matters: index 1 (READ_CONTACTS) is checked on its own by finish and
     * requestContactPermission, while hasContactPermissions requires every entry.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS};

    /**
     * Message codes: 0 saves contacts, 1 closes the screen if a contact with the platform name
     * already exists and otherwise shows the save dialog, and 2 refreshes the permission-derived
     * save state. The handler is bound to the looper of the thread that creates the activity.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saveContacts();
                    break;
                case 1:
                    // Any contact whose name matches the platform name counts as already saved,
                    // whatever numbers it holds.
                    ArrayList<ContactUtils.ContactInfo> accounts =
                            ContactUtils.queryContactsByName(mActivity, transferSetting.getPoinInfo().getPoinName());
                    if (accounts != null && accounts.size() > 0) {
                        // Calls the superclass finish directly; calling the overridden finish
                        // would route back through this same check.
                        CallTransferSettingActivity.super.finish();
                    } else {
                        showSaveDialog();
                    }
                    break;
                case 2:
                    requestContactPermission();
            }
        }
    };

    /**
     * Inserts an empty raw contact to obtain its id, then attaches a name row, one phone row per
     * number and an optional photo row to that id. Any exception, including a null number list or
     * a failed insert, returns false, and rows inserted before the failure are kept.
     */
    public static boolean saveContact(Context context, String display_name, Bitmap bitmap,
                                      List<String> numbers) {
        try {
            final ContentValues values = new ContentValues();
            // Inserting empty values creates the raw contact; parseId reads the numeric id from
            // the end of the returned URI.
            Uri insert =
                    context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            long raw_contactId = ContentUris.parseId(insert);
            // With an empty name no name row is written, so the contact is unnamed.
            if (!TextUtils.isEmpty(display_name)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contactId);
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, display_name);
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }
            int size = numbers.size();
            for (int i = 0; i < size; i++) {
                String phone = numbers.get(i);
                // 1）添加数据,Data.RAW_CONTACT_ID此数据属于哪个联系人，Data.MIMETYPE指定方式为电话号码，Phone.NUMBER在此填写号码
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contactId);
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
                // The first number is typed as mobile and later ones as other; an empty number
                // still gets a row but no type. For example, ["111","","333"] gives mobile,
                // untyped, other.
                if (i == 0) {
                    if (!TextUtils.isEmpty(phone)) {
                        values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    }
                } else {
                    if (!TextUtils.isEmpty(phone)) {
                        values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                    }
                }
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
            if (bitmap != null) {
                // 2) 添加头像
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // 将图片压缩成制定格式放到流里
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                // 从流里获取到图片的字节数组
                byte[] photo = os.toByteArray();
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contactId);
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photo);
                context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The toggle listener also fires with fractional values while the toggle animates; only the
     * end states 0 and 1 get past this check. For example, 0.5 returns early and 1.0 continues.
     */
    private void onOpenSwitchChanged(float isOn, TextDirection direction, JellyToggleButton jtbView) {
        if (isOn > 0 && isOn < 1) {
            return;
        }
        // Recorded so that a cancelled permission or save flow can uncheck the toggle again.
        openPending = openSwitch.isChecked();

        boolean checked = openSwitch.isChecked();
        // Turning on goes through the permission and contact-save flow, and the server call
        // happens later in saveContacts; turning off calls the server at once.
        if (checked) {
            requestPermissionAndSave();
        } else {
            setOpenTransfer(checked);
        }
    }

    // 全呼转接时，需要保存通信录
    private void onAllCallSwitchChanged(float isOn, TextDirection direction, JellyToggleButton jtbView) {

        // Same filter for animation frames as in onOpenSwitchChanged.
        if (isOn > 0 && isOn < 1) {
            return;
        }
        allCallPending = allCallTransferSwitch.isChecked();

        // Enabling goes straight to the server only when transfer is already on and the save
        // button shows the saved label; otherwise contacts are saved first and saveContacts
        // applies the change through allCallPending.
        if (allCallTransferSwitch.isChecked()) {

            // 已开启转接 && 已经保存通信录 尝试更新allCall状态；
            if (openSwitch.isChecked() && "已保存".equals(saveTelView.getText().toString())) {
                setAllCallTransfer(allCallTransferSwitch.isChecked());
            } else {
                requestPermissionAndSave();
            }
        } else {
            // Disabling needs no saved contacts, so the server is called immediately.
            setAllCallTransfer(allCallTransferSwitch.isChecked());
        }

    }


    /**
     * The number chosen on the modify screen comes back as a CallTransferModifyEvent and is
     * handled by onModifyEvent.
     */
    private void onModifyClick(View view) {
        CallModifySettingActivity.start(this);
    }

    private void onAgreementClick(View view) {
        // Does nothing until a setting with a non-empty agreement URL has loaded.
        if (transferSetting != null && !TextUtils.isEmpty(transferSetting.getAgreementUrl())) {
            MainRouter.openWeb(transferSetting.getAgreementUrl());
        }
    }

    /**
     * 选择了提供转接电话后，电话号码phone会不同，需要接受到该事件，将转接电话的号码更新
     */
    private void onModifyEvent(CallTransferModifyEvent event) {
        // An empty mobile is ignored, so the shown number stays as it was.
        if (!TextUtils.isEmpty(event.getMobile())) {
            transferNumberText.setText(event.getMobile());
        }
    }

    /**
     * 申请通讯录权限的返回,请求成功更新本地通讯录
     */
    private void onPermissionResult(Boolean aBoolean) throws Exception {
        // A false result changes nothing. If contacts with the platform name exist, the button
        // shows the saved label and is disabled when no new numbers remain, or shows the update
        // label otherwise. If no such contacts exist, the button stays enabled with its layout
        // label.
        if (aBoolean) {
            try {
                Set<String> allTels = getSavedNumbers();
                if (allTels != null && allTels.size() > 0) {
                    List<String> newTels = getNewNumbers();
                    if (newTels.size() <= 0) {
                        saveTelView.setEnabled(false);
                        saveTelView.setText("已保存");
                    } else {
                        saveTelView.setEnabled(true);
                        saveTelView.setText("更新");
                    }
                } else {
                    saveTelView.setEnabled(true);
                }
                // 如果需要弹框提示，则在确认保存通信录后，需要开启转接
                if (showDialog) {
                    // 先置位，保存通讯录后强制开启转接
                    openPending = true;
                    // With both flags set, saveContacts opens transfer whatever the toggle shows.
                    forcePending = true;
                    showSaveDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Touches only the toggles whose pending flag is set, so a toggle the user did not change in
     * this flow keeps its state; both flags end cleared.
     */
    public final void resetPendingSwitches() {
        if (openPending) {
            if (openSwitch.isChecked()) {
                openSwitch.setChecked(false);
            }
            openPending = false;
        }
        if (allCallPending) {
            if (allCallTransferSwitch.isChecked()) {
                allCallTransferSwitch.setChecked(false);
            }
            allCallPending = false;
        }
    }

    // 是否有通讯录权限
    public final boolean hasContactPermissions() {
        // Both contact permissions must be granted.
        boolean allGranted = true;
        // With the && chain the result is true only if every entry is granted; once one is
        // missing, the remaining checks are skipped.
        for (String permission : permissions) {
            allGranted = allGranted && hasPermission(permission);
        }
        return allGranted;
    }

    /**
     * 获取转接设置，点击开启进入之前，需要先获取 conf配置，是否有获取到有无转接信息
     * 1：有：填入转接号码，提示修改
     * 2：无：提示新增
     * 3: 判断是否需要显示选择号码的提示dialog
     */
    public void loadTransferSetting() {
        // On success it stores the setting and fills the views through initData; on error only the
        // base handling runs and transferSetting stays null, so finish then closes the screen
        // directly.
        BizLayer.getInstance().getMineModule().getTransferSetting(new AresSubscriber<TransferSettingEntity>() {
            @Override
            public void onSuccess(TransferSettingEntity transferSettingEntity) {
                transferSetting = transferSettingEntity;
                initData();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
            }
        });
    }

    // 获取已经保存的联系人的号码
    public Set<String> getSavedNumbers() {

        // Collects every phone number of every contact matching the platform name. Exceptions are
        // swallowed and the numbers gathered so far are returned, or an empty set when no setting
        // has loaded.
        Set<String> allTels = new HashSet<>();
        try {
            if (transferSetting != null && transferSetting.getPoinInfo() != null) {
                //获取目前手机上已有通讯录，拼接所有已存过的所有通讯录号码
                for (ContactUtils.ContactInfo account :
                        ContactUtils.queryContactsByName(mActivity, transferSetting.getPoinInfo().getPoinName())) {
                    allTels.addAll(account.phones);
                }
            }
        } catch (Exception e) {
        }
        return allTels;
    }


    @Override
    public void finish() {
        // Nothing loaded means there is nothing to prompt about, so the screen closes normally.
        if (transferSetting == null) {
            super.finish();
        } else {
            // With transfer off, a prompt offers to enable it: cancel closes the screen, and
            // submit forces transfer open through the permission and save flow while the screen
            // stays open.
            if (!openSwitch.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "暂不");
                bundle.putString("intent_submit", "开启转接");
                bundle.putString("intent_content", "建议开启转接语音电话");
                bundle.putString("intent_sub_content",
                        "开启该功能将不错过每一通电话收益，可随时关闭，电话号码平台严格保密。");
                CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectCancel() {
                        CallTransferSettingActivity.super.finish();

                    }

                    @Override
                    public void selectSubmit() {

                        openPending = true;
                        forcePending = true;
                        requestPermissionAndSave();

                    }
                });
            } else {
                // With transfer on and no read permission, the user is asked to save the numbers;
                // with permission, message 1 checks the contacts before closing.
                if (!hasPermission(permissions[1])) {
                    showSaveDialog();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    //待保存的本地通讯录
    public List<String> getNewNumbers() {
        // Returns platform numbers not already in a matching contact, without duplicates, because
        // the saved set also absorbs each number as it is added. For example, saved {A} and
        // platform [A, B, B] give [B]: A is rejected, the first B is added, and the second B is
        // rejected.
        List<String> toNumbers = new ArrayList<>();
        try {
            if (transferSetting != null && transferSetting.getPoinInfo() != null) {
                //获取所有已经保存的号码
                Set<String> allTels = getSavedNumbers();
                //获取待保存的平台通讯录
                List<String> tels = transferSetting.getPoinInfo().getNumbers();
                //set.add 返回 false 表示号码已存在于通讯录中，不需要再保存
                for (int i = 0; i < tels.size(); i++) {
                    if (allTels.add(tels.get(i))) {
                        toNumbers.add(tels.get(i));
                    }
                }
            }
        } catch (Exception e) {
        }
        return toNumbers;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_transfer_setting;
    }


    @Override
    public void installViews() {
        // Must exist before initData posts message 2, which can lead to requestContactPermission
        // using it.
        permissionHelper = new PermissionRequest2(mActivity);
        mTitleBar.setTitle(mActivity.getString(R.string.setting_call_tramsfer));
        ruleText = findViewById(R.id.textViewCallTransferInfo);
        openSwitch = findViewById(R.id.switch_view);
        modifyButton = findViewById(R.id.textViewModify);
        agreementText = findViewById(R.id.textViewAgreement);
        transferNumberText = findViewById(R.id.textViewTransferNumber);
        allCallTransferLayout = findViewById(R.id.linearAllCallTransfer);
        allCallTransferSwitch = findViewById(R.id.switch_all_call_transfer);

        // 更新标记
        updateView = findViewById(R.id.viewUpdate);
        // Builds the update dot as a filled oval in a fixed color.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#FF6550"));
        updateView.setBackground(drawable);

        openSwitch.setOnStateChangeListener(this::onOpenSwitchChanged);

        allCallTransferSwitch.setOnStateChangeListener(this::onAllCallSwitchChanged);

        // 手动保存通讯录
        saveTelView = findViewById(R.id.textViewSaveTel);
        saveTelView.setOnClickListener(v -> checkPermissionAndSave());
        modifyButton.setOnClickListener(this::onModifyClick);
        agreementText.setOnClickListener(this::onAgreementClick);
        // Keeps the shown transfer number in step with the modify screen.
        observerRxBus(CallTransferModifyEvent.class, this::onModifyEvent);

        // Runs last because the success path writes into every view bound above.
        loadTransferSetting();
    }

    /**
     * Enabling all-call also sends open=true, since all-call transfer implies transfer is on. On
     * success the toggles are brought in line with the request, and an open event is posted if the
     * open toggle had to be turned on.
     */
    public final void setAllCallTransfer(final boolean checked) { // 设置全呼转接开关
        Map<String, Object> map = new HashMap<>();
        map.put("allCallTransferSwitch", checked);
        if (checked) {
            map.put("openSwitch", true);
        }

        updateTransferSetting(map, new AresSubscriber() {
            @Override
            public void onSuccess(Object o) {
                if (allCallTransferSwitch.isChecked() != checked)
                    allCallTransferSwitch.setChecked(checked);
                if (checked && !openSwitch.isChecked()) {
                    openSwitch.setChecked(true);
                    RxBus.getDefault().post(new CallTransferOpenEvent(true));
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Reverts the switch. The false open event is posted only when enabling failed
                // while transfer is still off, since only then could transfer have been shown as on.
                allCallTransferSwitch.setChecked(!checked);
                if (checked && !openSwitch.isChecked()) { // 打开全呼时 要恢复
                    RxBus.getDefault().post(new CallTransferOpenEvent(false));
                }
            }
        });

    }

    //设置自动转接开关
    public final void setOpenTransfer(final boolean checked) {
        // Turning transfer off also clears all-call on the server in the same request.
        Map<String, Object> map = new HashMap<>();
        map.put("openSwitch", checked);
        if (!checked) {
            map.put("allCallTransferSwitch", false);
        }

        updateTransferSetting(map, new AresSubscriber() {
            @Override
            public void onSuccess(Object o) {

                // The toggle state before syncing is kept for the all-call check below.
                boolean oldOpen = openSwitch.isChecked();
                if (oldOpen != checked) {
                    openSwitch.setChecked(checked);
                }
                // 点击开关 ，开启圆点显示/隐藏
                RxBus.getDefault().post(new CallTransferOpenEvent(checked));

                // 开关原本关闭且全呼开启时，关闭全呼
                if (!oldOpen && allCallTransferSwitch.isChecked()) {
                    allCallTransferSwitch.setChecked(false);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // On failure the opposite state is broadcast and the toggle is reverted, undoing
                // the state the user flipped to.
                super.onError(errCode, errMsg);
                RxBus.getDefault().post(new CallTransferOpenEvent(!checked));
                openSwitch.setChecked(!checked);
            }
        });
    }

    /**
     * 保存联系人信息到本地通讯录
     */
    public final void saveContacts() {
        // Does nothing until the setting and its platform info have loaded. The platform's update
        // time is stored first, so the next initData hides the update dot.
        if (transferSetting != null && transferSetting.getPoinInfo() != null) {
            try {
                //记录解析过通讯录的时间
                CacheStore.getInstance().putString("numbersUpdateTime",
                        transferSetting.getPoinInfo().getNumbersUpdateTime());
                //获取本次待保存的通讯录
                final List<String> numbers = getNewNumbers();
                // The logo loads asynchronously at 200x200, and the contact insert happens in its
                // callback; if loading fails, the contact is saved without a photo.
                ImageLoadUtil.loadUrlSized(mActivity, transferSetting.getPoinInfo().getLogoUrl(), 200, 200,
                        new ImageLoadUtil.ResourceCallback() {

                            @Override
                            public void onError() {
                                saveContact(mActivity, transferSetting.getPoinInfo().getPoinName(), null,
                                        numbers);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource) {

                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                saveContact(mActivity, transferSetting.getPoinInfo().getPoinName(), bitmap,
                                        numbers);
                            }
                        });

                // The button is marked saved right away, before the asynchronous insert has run.
                saveTelView.setEnabled(false);
                saveTelView.setText("已保存");
                // 保存通讯录之后隐藏更新标记
                updateView.setVisibility(View.GONE);
                // Only one branch runs per save: a pending open change wins over a pending
                // all-call change, and with neither pending only the update dot is hidden and an
                // event with the dot hidden is posted.
                if (openPending) {
                    if (forcePending) {
                        setOpenTransfer(true);
                        forcePending = false;
                    } else {
                        // Without the force flag, the server gets whatever state the open toggle
                        // currently shows.
                        setOpenTransfer(openSwitch.isChecked());
                    }
                    // Broadcast immediately with the toggle state, before the server reply from
                    // setOpenTransfer arrives.
                    RxBus.getDefault().post(new CallTransferOpenEvent(openSwitch.isChecked()));

                    openPending = false;
                } else if (allCallPending) {
                    setAllCallTransfer(allCallTransferSwitch.isChecked());
                    allCallPending = false;
                } else {
                    updateView.setVisibility(View.GONE);
                    RxBus.getDefault()
                            .post(new CallTransferOpenEvent(openSwitch.isChecked()).setPointShow(false));
                }
            } catch (Exception ex) {
                // Any failure while preparing the save, such as reading contacts, ends in a toast,
                // and the pending flags are left as they were.
                ToastUtil.showMessage("获取通讯录异常");
            }
        }
    }

    /**
     * Shared by finish, handler message 1 and onPermissionResult: cancel closes the screen,
     * bypassing the overridden finish, and submit enters the permission and save path.
     */
    public final void showSaveDialog() {

        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "暂不");
        bundle.putString("intent_submit", "保存号码");
        bundle.putString("intent_content", "重要提示");
        bundle.putString("intent_sub_content",
                "您未保存转接号码，可能会存在漏接情况");
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                CallTransferSettingActivity.super.finish();
            }

            @Override
            public void selectSubmit() {
                checkPermissionAndSave();
            }
        });
    }


    /**
     * 权限判断及保存通知录
     * 申请保存通信录权限
     */
    public final void requestPermissionAndSave() {
        // When permission is granted and the numbers are not yet saved, a confirmation dialog
        // comes first; when they are already saved, it goes straight to saving. A refusal unchecks
        // whichever toggle started the flow.
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "保存转接联系人", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> granted) {
                if (!"已保存".equals(saveTelView.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_cancel", "取消");
                    bundle.putString("intent_submit", "确定");
                    bundle.putString("intent_sub_content",
                            "打开通话转接需要保存最新转接号码喔~");
                    CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                    dialog.setArguments(bundle);
                    dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                        @Override
                        public void selectCancel() {
                            resetPendingSwitches();
                        }

                        @Override
                        public void selectSubmit() {
                            checkPermissionAndSave();
                        }
                    });
                    // On dismissal the pending toggles are reset through returnToSave.
                    dialog.setOnBaseDialogDismiss(() -> {
                        returnToSave();
                    });
                } else {
                    // 保存联系人
                    checkPermissionAndSave();
                }
            }

            @Override
            public void notOpen(List<String> refused, String resultNoNotice) {
                resetPendingSwitches();
            }
        });
    }

    private void returnToSave() {
        resetPendingSwitches();
    }

    // 是否已授予单个权限
    public final boolean hasPermission(String permission) {
        // Anything other than PERMISSION_DENIED counts as granted; checkSelfPermission returns
        // either granted or denied.
        return (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_DENIED);
    }

    /**
     * Needs a loaded setting with platform info. Toggles are only ever checked here, never
     * unchecked, so a false value from the server leaves the current toggle state alone.
     */
    public final void initData() {
        agreementText.setText(transferSetting.getAgreementContent());
        ruleText.setText(transferSetting.getRuleReminder());
        if (transferSetting.isOpenSwitch()) {
            openSwitch.setChecked(transferSetting.isOpenSwitch());
        }
        if (transferSetting.isAllCallTransferSwitch()) {
            allCallTransferSwitch.setChecked(transferSetting.isAllCallTransferSwitch());
        }
        if (TextUtils.isEmpty(transferSetting.getTransferNumber())) {
            modifyButton.setText("添加");
        } else {
            modifyButton.setText("修改");
            transferNumberText.setText(transferSetting.getTransferNumber());
        }

        //判断后台通讯录是否有更新，有的话显示更新标记
        String numbersUpdateTime = CacheStore.getInstance().getString("numbersUpdateTime", "");
        // The dot is hidden only when a stored update time exists and equals the platform's. For
        // example, a first run with nothing stored always shows the dot.
        if (!TextUtils.isEmpty(numbersUpdateTime) && numbersUpdateTime
                .equals(transferSetting.getPoinInfo().getNumbersUpdateTime())) {
            updateView.setVisibility(View.GONE);
        } else {
            updateView.setVisibility(View.VISIBLE);
        }

        //控制全转接的展示
        boolean showAllCallTransferSwitch = transferSetting.isShowAllCallTransferSwitch();
        // The all-call row is shown or hidden by the server flag, while its toggle state was
        // already set above.
        if (showAllCallTransferSwitch) {
            allCallTransferLayout.setVisibility(View.VISIBLE);
        } else {
            allCallTransferLayout.setVisibility(View.GONE);
        }

        // Posted rather than called, so the permission refresh runs after initData returns.
        handler.sendEmptyMessage(2);

    }

    /**
     * With both permissions granted, it saves at once. Otherwise an explanatory dialog is shown on
     * the top activity, and its choice leads to a permission request or a reset; if no dialog is
     * returned, nothing happens and the pending flags stay set.
     */
    public final void checkPermissionAndSave() {
        if (hasContactPermissions()) {
            saveContacts();
            return;
        }

        //首先绘制一个额外弹框，用于说明以为什么需要通讯录权限
        ContactPermissionDialog contactDialog = BaseDialogFragment
                .showDialog(ActivityStack.getInstance().getTopActivity(), ContactPermissionDialog.class);
        if (contactDialog != null) {
            //然后将用户选择的回调返回到这里做处理
            contactDialog.setListener(new ContactPermissionDialog.ContactCallback() {
                @SuppressLint("CheckResult")
                @Override
                public void onSubmit() {
                    //请求通讯录权限，结果在handleGranted中处理
                    permissionHelper.request(permissions)
                            .subscribe(this::handleGranted);
                }

                @Override
                public void onCancel() {
                    resetPendingSwitches();
                }

                private void handleGranted(Boolean granted) throws Exception {
                    if (granted) {
                        // Saving goes through message 0, so it runs on the handler's looper
                        // thread.
                        handler.sendEmptyMessage(0);
                    } else {
                        resetPendingSwitches();
                    }
                }
            });
        }
    }

    /**
     * Every toggle change reaches the server through this method, with the map holding only the
     * switch keys being changed.
     */
    public final void updateTransferSetting(Map map, AresSubscriber subscriber) {
        BizLayer.getInstance().getMineModule().setTransferSetting(map, subscriber);
    }

    @SuppressLint("CheckResult")
    public final void requestContactPermission() {
        // The request runs only when read permission is already held; its result goes to
        // onPermissionResult, which refreshes the save button and may show the save dialog.
        if (hasPermission(permissions[1])) {
            permissionHelper.request(permissions[1])
                    .subscribe(this::onPermissionResult);
        }
    }
}
