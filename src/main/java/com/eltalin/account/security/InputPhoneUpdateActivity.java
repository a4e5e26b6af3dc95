/*
 * Lets the user enter a new phone number and country code after the old number has been checked.
 * The code label starts as "+" plus the cached user's nation code and can be replaced by the
 * country picker's result. The send button hands the number, the code without "+", and the cookie
 * received from the previous screen to the phone-update route with type 3, then closes this
 * screen.
 */
package com.eltalin.account.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.route.LoginRouter;

import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;

//修改手机号输入
@SuppressLint("SetTextI18n")
public class InputPhoneUpdateActivity extends BaseActivity {

    private TextView countryCodeView;
    private EditText phoneCodeEdit;
    private String cookie;

    public static void start(Activity activity, String oldCookie) {
        Intent intent = new Intent(activity, InputPhoneUpdateActivity.class);
        intent.putExtra("intent_cookie", oldCookie);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_input_phone;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.security_iphone_update);
        // The cookie comes from the "intent_cookie" extra that start puts in; it is passed on
        // unchanged so the next screen can bind the new number.
        cookie = getIntent().getStringExtra("intent_cookie");
        countryCodeView = findViewById(R.id.country_code_tv);
        phoneCodeEdit = findViewById(R.id.phone_code_et);
        ImageView sendButton = findViewById(R.id.send_btn);
        // The button is marked selected from the start; no length check is made here before
        // sending.
        sendButton.setSelected(true);

        countryCodeView.setText("+" + UserCache.getLoginInfo().getUserInfo().getNationCode());
        countryCodeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the label and the screen as they are.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Request code 2 is the country picker's reply, whose "countryNumber" text, such as "+44",
        // replaces the label as it is.
        if (requestCode == 2) {
            countryCodeView.setText(data.getStringExtra("countryNumber"));
        } else {
            setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.country_code_tv) {
            LoginRouter.openCountrySelect(mActivity);
        } else if (v.getId() == R.id.send_btn) {
            // Removing "+" turns "+86" into "86" for the route.
            LoginRouter.openPhoneUpdate(3, phoneCodeEdit.getText().toString(), countryCodeView.getText().toString().replace("+", ""), cookie);
            finish();
        }
    }
}
