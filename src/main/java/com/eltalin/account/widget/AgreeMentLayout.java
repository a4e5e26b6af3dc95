/*
 * Builds the agreement row at the bottom of the login screen: a tick box, text, and two links that
 * open the user agreement and privacy policy pages through the router's web view. The constructor
 * reads a box style from XML, inflates the layout and wires the clicks. Every later change to the
 * selection ends in updateCheckBoxStyle, so the padding and image follow the state. The ticked
 * state is also kept in a static field shared by all instances, so a new layout starts from the
 * last choice unless ChannelUtil.isHuaweiChannel is true.
 */
package com.eltalin.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.account.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.MainRouter;

import app.util4.ChannelUtil;

/**
 * 登录界面底部协议
 */
public class AgreeMentLayout extends LinearLayout {

    /**
     * Selects the look applied by updateCheckBoxStyle. The values 0 and 1 each set a padding and
     * an image pair; any other value leaves the box as inflated.
     */
    public int                checkBoxStyle = 0;
    public TextView           tvContent;
    public TextView           tvAnd;
    public TextView           tvAnd2;
    public TextView           tvUserAgreement;
    public TextView           tvPrivacyPolicy;
    public ImageView          checkBox;
    public Context            context;
    /**
     * Shared by every instance. It is written on each tap and by setChooseStatus, and initView
     * copies it into a new layout's box.
     */
    public  static boolean checked;

    public OnCheckedChangeListener onCheckedChangeListener;

    public LinearLayout oneKeyLoginLayout;
    public TextView     oneKeyLoginText;

    public AgreeMentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public final void initView(AttributeSet attributeSet) {

        // With null attributes checkBoxStyle keeps its default of 0.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AgreeMentLayout);
            checkBoxStyle = typedArray.getInt(R.styleable.AgreeMentLayout_agree_checkboxStyle, 0);
            typedArray.recycle();
        }

        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_layout, this, true);
        tvContent = findViewById(R.id.tv_content);
        tvAnd = findViewById(R.id.tv_and);
        tvAnd2 = findViewById(R.id.tv_and2);
        tvUserAgreement = view.findViewById(R.id.tv_yonghuxieyi);
        tvPrivacyPolicy = view.findViewById(R.id.tv_yinsi_zhengce);
        checkBox = view.findViewById(R.id.iv_choose);
        oneKeyLoginLayout = view.findViewById(R.id.ll_one_key_login_xieyi);
        oneKeyLoginText = view.findViewById(R.id.tv_one_key_login_xieyi);

        // On that channel the box always starts unticked whatever the shared state says. The
        // shared field itself is not reset here.
        if (ChannelUtil.isHuaweiChannel(getContext())) {
            checkBox.setSelected(false);
        } else {
            checkBox.setSelected(checked);
        }
        // Must come after setSelected, because the image chosen depends on the selection.
        updateCheckBoxStyle();
        checkBox.setOnClickListener(this::onCheckBoxClick);
        view.findViewById(R.id.tv_yonghuxieyi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL string resource is used as a format pattern, with the API domain string
                // resource as its argument.
                MainRouter.openWeb(String.format(getStringRes(AgreeMentLayout.this, R.string.user_protocol_url), getStringRes(AgreeMentLayout.this, R.string.api_domain)));

            }
        });
        view.findViewById(R.id.tv_yinsi_zhengce).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainRouter.openWeb(String.format(getStringRes(AgreeMentLayout.this, R.string.user_privacy_url), getStringRes(AgreeMentLayout.this, R.string.api_domain)));
            }
        });
    }

    /**
     * Vibrates for 300 milliseconds through the application context's vibrator service. It is used
     * to signal an unticked box.
     */
    public static void vibrate(Context context) {
        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(300);
    }

    /**
     * Flips the selection, stores it in the shared field and refreshes the look. Only then does it
     * pass the new state to the listener, if one is set.
     */
    private void onCheckBoxClick(View view) {
        checkBox.setSelected(!checkBox.isSelected());
        checked = checkBox.isSelected();
        updateCheckBoxStyle();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(checkBox.isSelected());
        }

    }

    /**
     * The three plain text views take textColor, while the two links and the one-key-login text
     * take linkColor. Views that are null are skipped.
     */
    public void setTextColors(int textColor, int linkColor) {
        if (tvContent != null) {
            tvContent.setTextColor(textColor);
        }
        if (tvAnd != null) {
            tvAnd.setTextColor(textColor);
        }
        if (tvAnd2 != null) {
            tvAnd2.setTextColor(textColor);
        }
        if (tvPrivacyPolicy != null) {
            tvPrivacyPolicy.setTextColor(linkColor);
        }
        if (tvUserAgreement != null) {
            tvUserAgreement.setTextColor(linkColor);
        }
        if (oneKeyLoginText != null) {
            oneKeyLoginText.setTextColor(linkColor);
        }
    }

    /**
     * Returns whether the box is ticked. When it is not, it first vibrates and shows a bottom
     * toast saying the agreements must be read and accepted, so call it only where that warning is
     * wanted.
     */
    public boolean getChooseStatus() {
        if (!checkBox.isSelected()) {
            vibrate(getContext());
            ToastUtil.showMessage("必须阅读并同意用户协议和隐私协议", true, Gravity.BOTTOM);
        }
        return checkBox.isSelected();
    }

    /**
     * Same result as getChooseStatus, with no vibration or toast.
     */
    public boolean getChooseStatusNoTip() {
        return checkBox.isSelected();
    }

    public ImageView getIvChoose() {
        return checkBox;
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    /**
     * Style 0 pads the box with dp_28, dp_20, dp_8 and dp_20 (left, top, right, bottom) and uses
     * the first image pair. Style 1 uses dp_20, dp_10, dp_0 and dp_10 with the second pair. In
     * both styles a ticked box shows the to_choose image and an unticked box the not_to_choose
     * image.
     */
    public final void updateCheckBoxStyle() {

        switch (checkBoxStyle) {
            case 0:
                checkBox.setPadding(
                        (int) context.getResources().getDimension(R.dimen.dp_28),
                        (int) context.getResources().getDimension(R.dimen.dp_20),
                        (int) context.getResources().getDimension(R.dimen.dp_8),
                        (int) context.getResources().getDimension(R.dimen.dp_20)
                );
                checkBox.setImageResource(checkBox.isSelected() ? R.mipmap.login_to_choose : R.mipmap.login_not_to_choose);
                break;
            case 1:
                checkBox.setPadding(
                        (int) context.getResources().getDimension(R.dimen.dp_20),
                        (int) context.getResources().getDimension(R.dimen.dp_10),
                        (int) context.getResources().getDimension(R.dimen.dp_0),
                        (int) context.getResources().getDimension(R.dimen.dp_10)
                );
                checkBox.setImageResource(checkBox.isSelected() ? R.mipmap.login_to_choose2 : R.mipmap.login_not_to_choose2);
                break;
            default:
                break;
        }
    }

    /**
     * Sets both the shared static state and this box, then refreshes the look. Unlike a tap, it
     * does not call the listener.
     */
    public void setChooseStatus(boolean checked) {
        this.checked = checked;
        checkBox.setSelected(checked);
        updateCheckBoxStyle();

    }

    /**
     * Hides the one-key-login agreement row.
     */
    public void hideOneKeyLogin() {
        oneKeyLoginLayout.setVisibility(GONE);
    }

    public final String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * Static helper that the link click handlers use to read a string resource through the
     * layout's context.
     */
    public static String getStringRes(AgreeMentLayout layout, int id) {
        return layout.getString(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
