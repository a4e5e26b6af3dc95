/*
 * Collects a gender and a birth date during registration and either submits them directly or
 * passes them to the next screen. installViews binds the views, preselects male and fills a
 * default birth date 35 years back, so the confirm button starts enabled. Taps on the gender
 * frames rewrite gender and the button label through updateGenderViews, and the date picker writes
 * birthday through onBirthdaySelected. On confirm, male sends the date parts and gender with an
 * UpdateGenderCallback, while female opens the base-info screen carrying gender and birthday.
 */
package com.eltalin.account.register;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.base.widget.tui.TUITextView;

import app.route.UserNavigator;

import app.util.DateUtil;

import picker.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 设置用户性别
 */
@Route(path = "/register/SetGenderActivity")
public class SetGenderActivity extends BaseActivity {

    public TUIImageView ivGenderMale;
    public TUIImageView ivGenderFemale;
    public FrameLayout flMale;
    public FrameLayout flFemale;
    public TUILinearLayout llBirthday;
    public TUITextView tvBirthday;
    /**
     * Gender code: 0 means none chosen, 1 male, 2 female; updateGenderViews and onConfirmClick
     * branch on exactly these values.
     */
    public int gender = 0;
    public TUITextView tvConfirm;

    // 选中的出生日期
    public String birthday;
    /**
     * Set to the picker's lower bound each time the picker opens, then moved to the picked date in
     * onBirthdaySelected.
     */
    public Calendar calendar;
    // 是否选择过生日
    public boolean birthdaySelected;

    /**
     * Static accessor that UpdateGenderCallback uses to read the gender held by the activity at
     * the moment the request succeeds.
     */
    public static int getGender(SetGenderActivity activity) {
        return activity.gender;
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_activity_set_gender;
    }

    public final void initView() {
        flMale        = findViewById(R.id.fl_male);
        ivGenderMale  = findViewById(R.id.iv_gender_male);
        flFemale      = findViewById(R.id.fl_female);
        ivGenderFemale= findViewById(R.id.iv_gender_female);
        llBirthday    = findViewById(R.id.ll_birthday);
        tvBirthday    = findViewById(R.id.tv_birthday);
        tvConfirm     = findViewById(R.id.tv_confirm);
    }

    @Override
    public void installViews() {
        // initView must run first because updateGenderViews writes to tvConfirm and both gender
        // image views.
        initView();
        gender = 1; // 首个页面默认选中男性
        updateGenderViews(gender);
        flMale.setOnClickListener(this::onMaleClick);
        flFemale.setOnClickListener(this::onFemaleClick);
        llBirthday.setOnClickListener((v) -> showBirthdayPicker());
        tvConfirm.setOnClickListener(this::onConfirmClick);
        // Runs after updateGenderViews, whose updateConfirmState call still saw birthdaySelected
        // as false; this call sets it and enables the confirm button.
        setDefaultBirthday();
    }

    private void onMaleClick(View v) {
        gender = 1;
        updateGenderViews(gender);
    }

    private void onFemaleClick(View v) {
        gender = 2;
        updateGenderViews(gender);
    }

    public final void showBirthdayPicker() {
        DatePicker datePicker = DatePicker.create();

        calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day   = calendar.get(Calendar.DAY_OF_MONTH);

        // 最小日期：year-99年，month, day
        calendar.set(year - 99, month, day);

        // 最大日期：year-18年，month, day
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(year - 18, month, day);

        // 默认日期：year-35年, month, day
        Calendar calendar1 = Calendar.getInstance();
        // Calendar.set keeps the current time of day, and with the default lenient calendar a Feb
        // 29 today lands on Mar 1 when the target year is not a leap year.
        calendar1.set(year - 35, month, day);
        datePicker.setDate(calendar1);

        // The field calendar is the minimum and maxCalendar the maximum, so only birth dates
        // between 99 and 18 years before today can be picked.
        datePicker.setup(mActivity, calendar, maxCalendar, this::onBirthdaySelected);
        datePicker.show();
    }

    private void onBirthdaySelected(Date date) {
        calendar.setTime(date);
        // The yyyy-MM-dd pattern is what onConfirmClick relies on when it splits the string on
        // '-'.
        birthday = DateUtil.formatDate(date, "yyyy-MM-dd");
        tvBirthday.setText(birthday);
        tvBirthday.setSelected(true);

        birthdaySelected = true;
        updateConfirmState();
    }

    /**
     * 默认设置生日：35岁
     */
    public final void setDefaultBirthday() {
        Calendar calendar = Calendar.getInstance();
        int year  = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day   = calendar.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        calendar.set(year - 35, month, day);
        this.birthday = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        tvBirthday.setText(birthday);
        tvBirthday.setSelected(true);

        birthdaySelected = true;
        updateConfirmState();
    }

    public final void updateConfirmState() {
        // Called after every change to gender or the birth date, so the button always reflects
        // both conditions.
        boolean enabled = birthdaySelected && gender != 0;
        tvConfirm.setEnabled(enabled);
    }

    public final void updateGenderViews(int gender) {
        if (gender == 0) {
            // 不显示状态
            ivGenderMale.setSelected(false);
            ivGenderFemale.setSelected(false);
        } else if (gender == 1) {
            // 选择男
            ivGenderMale.setSelected(true);
            ivGenderFemale.setSelected(false);

            tvConfirm.setText("进入APP");
        } else if (gender == 2) {
            // 选择女
            ivGenderMale.setSelected(false);
            ivGenderFemale.setSelected(true);

            tvConfirm.setText("下一步");
        }

        updateConfirmState();
    }

    private void onConfirmClick(View view) {
        if (gender == 1) {
            // 男
            showMProgress();

            JSONObject editParams = new JSONObject();
            // Index 0 of the split is the year, 1 the month and 2 the day, each sent as the
            // zero-padded string produced by the format.
            editParams.put("birthday", birthday.split("-")[2]);
            editParams.put("birthmonth", birthday.split("-")[1]);
            editParams.put("birthyear", birthday.split("-")[0]);
            editParams.put("gender", gender);

            // UpdateGenderCallback closes the progress shown above and, on success, caches the
            // gender and opens the main screen.
            BizLayer.getInstance().getAccountModule().editUserInfo(editParams, new UpdateGenderCallback(this));
        } else {
            // 女
            UserNavigator.openSetUserBaseInfo(gender, birthday);
        }
    }

}
