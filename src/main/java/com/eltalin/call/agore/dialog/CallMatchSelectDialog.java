/*
 * Lets the user pick among up to three match tiers from the tier list passed in, plus a camera
 * on/off preference, and hands the chosen tier ids to a listener. newInstance packs the tier info
 * and a type into arguments that bindView reads back before wiring the views. Tiers the balance
 * can afford start selected, and the start button is enabled only while some tier is selected.
 * startMatch joins the selected ids for the listener, which must be set through
 * setOnActionListener before the start tap for anything to be sent.
 */
package com.eltalin.call.agore.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.call.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.call.CallMatchEntity;
import com.eltalin.call.view.CallMatchSelectItemView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.CacheStore;

import app.util4.RechargeNavigator;

import app.dialog5.BaseDialog;

public class CallMatchSelectDialog extends BaseDialog {

    private static final String KEY_JG_INFO = "jg_info";

    private TextView tvTitle;
    private TextView tvSubTitle;
    private CallMatchSelectItemView itemSelect1;
    private CallMatchSelectItemView itemSelect2;
    private CallMatchSelectItemView itemSelect3;
    private TextView tvStartMatch;
    private ImageView ivCameraState;
    private TextView tvCameraState;
    private TextView tvUBiAccount;
    private TextView tvRecharge;
    private LinearLayout llSwitchCamera;

    private CallMatchEntity.JGInfo jgInfo;
    private OnActionListener onActionListener;
    /**
     * Sent with every match. It starts true and is refreshed from the camera icon only when type
     * is 3, so other types always report true.
     */
    private boolean isOpenCamera = true;
    /**
     * Type 1 hides the camera switch, and type 3 is the only type whose start tap reads the camera
     * icon.
     */
    private int type;

    public static CallMatchSelectDialog newInstance(CallMatchEntity.JGInfo jgInfo, int type) {
        CallMatchSelectDialog dialog = new CallMatchSelectDialog();
        Bundle args = new Bundle();
        args.putSerializable(KEY_JG_INFO, jgInfo);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call_match_select;
    }

    @Override
    public void bindView(View v) {
        // Without arguments, jgInfo stays null and type stays 0, so the tier, start and recharge
        // listeners are never attached.
        if (getArguments() != null) {
            jgInfo = (CallMatchEntity.JGInfo) getArguments().getSerializable(KEY_JG_INFO);
            type = getArguments().getInt("type");
        }
        tvTitle = v.findViewById(R.id.tv_title);
        tvSubTitle = v.findViewById(R.id.tv_sub_title);

        itemSelect1 = v.findViewById(R.id.item_select_1);
        itemSelect2 = v.findViewById(R.id.item_select_2);
        itemSelect3 = v.findViewById(R.id.item_select_3);
        tvStartMatch = v.findViewById(R.id.tv_start_match);
        ivCameraState = v.findViewById(R.id.iv_camera_state);

        // The last stored preference wins; with nothing stored, the fallback is the opposite of
        // the icon's selected state as inflated.
        Boolean isLastOpen = CacheStore.getInstance().getBoolean("lastCameraState", !ivCameraState.isSelected());

        // A selected camera icon means the camera is off
        ivCameraState.setSelected(!isLastOpen);

        tvCameraState = v.findViewById(R.id.tv_camera_state);
        if (isLastOpen) {
            tvCameraState.setText("摄像头开启");
        } else {
            tvCameraState.setText("摄像头关闭");
        }
        llSwitchCamera = v.findViewById(R.id.ll_switch_camera);
        // The switch is shown only when type is not 1 and the cached gender is 1. Each tap flips
        // the icon, updates the label and stores the new on state for the next dialog.
        if (type == 1) {
            llSwitchCamera.setVisibility(View.GONE);
        } else {
            if (UserCache.getGender() == 1) {
                llSwitchCamera.setVisibility(View.VISIBLE);
                llSwitchCamera.setOnClickListener(v1 -> {
                    ivCameraState.setSelected(!ivCameraState.isSelected());
                    if (!ivCameraState.isSelected()) {
                        tvCameraState.setText("摄像头开启");
                    } else {
                        tvCameraState.setText("摄像头关闭");
                    }
                    CacheStore.getInstance().putBoolean("lastCameraState", !ivCameraState.isSelected());
                });
            } else {
                llSwitchCamera.setVisibility(View.GONE);
            }
        }

        tvUBiAccount = v.findViewById(R.id.tv_u_bi_account);
        tvRecharge = v.findViewById(R.id.tv_recharge);

        // Any parse failure or missing list entry throws into the catch, which shows the
        // data-error toast; listeners attached before the failure stay in place.
        try {
            if (jgInfo != null) {
                tvTitle.setText(jgInfo.getTitle());
                tvSubTitle.setText(jgInfo.getDescri());

                String balance = jgInfo.getBalance();
                tvUBiAccount.setText(balance);

                // The balance and each tier's minimum are compared as floats, e.g. a balance of
                // "30" against a minimum of "50" leaves that tier unselected.
                float currentBalance = Float.parseFloat(balance);

                float needBalance = Float.parseFloat(jgInfo.getJgList().get(0).getMinjg());
                itemSelect1.setSelected(currentBalance >= needBalance);
                itemSelect1.setData(jgInfo.getJgList().get(0));
                // Selecting is blocked with a toast when the balance is short, but a selected tier
                // can always be turned off; each click then refreshes the start button.
                itemSelect1.setOnClickListener(view -> {
                    if (!itemSelect1.isSelected()) {
                        if (currentBalance >= needBalance) {
                            itemSelect1.setSelected(!itemSelect1.isSelected());
                        } else {
                            ToastUtil.showMessage("U币不足，无法匹配该档位");
                        }
                    } else {
                        itemSelect1.setSelected(!itemSelect1.isSelected());
                    }
                    updateMatchEnable();
                });

                // The second and third tiers are filled and made clickable only when the list
                // holds that many entries.
                if (jgInfo.getJgList().size() > 1) {
                    float needBalance2 = Float.parseFloat(jgInfo.getJgList().get(1).getMinjg());
                    itemSelect2.setSelected(currentBalance >= needBalance2);
                    itemSelect2.setData(jgInfo.getJgList().get(1));
                    itemSelect2.setOnClickListener(view -> {
                        if (!itemSelect2.isSelected()) {
                            if (currentBalance >= needBalance2) {
                                itemSelect2.setSelected(!itemSelect2.isSelected());
                            } else {
                                ToastUtil.showMessage("U币不足，无法匹配该档位");
                            }
                        } else {
                            itemSelect2.setSelected(!itemSelect2.isSelected());
                        }
                        updateMatchEnable();
                    });
                }

                if (jgInfo.getJgList().size() > 2) {
                    float needBalance3 = Float.parseFloat(jgInfo.getJgList().get(2).getMinjg());
                    itemSelect3.setSelected(currentBalance >= needBalance3);
                    itemSelect3.setData(jgInfo.getJgList().get(2));
                    itemSelect3.setOnClickListener(view -> {
                        if (!itemSelect3.isSelected()) {
                            if (currentBalance >= needBalance3) {
                                itemSelect3.setSelected(!itemSelect3.isSelected());
                            } else {
                                ToastUtil.showMessage("U币不足，无法匹配该档位");
                            }
                        } else {
                            itemSelect3.setSelected(!itemSelect3.isSelected());
                        }
                        updateMatchEnable();
                    });
                }

                // Runs once after the initial selections so the start button matches the
                // preselected tiers.
                updateMatchEnable();

                tvStartMatch.setOnClickListener(view -> {
                    if (type == 3) {
                        isOpenCamera = !ivCameraState.isSelected();
                    }
                    startMatch();
                });
                tvRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RechargeNavigator.showRechargePage(0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("匹配数据异常，无法开始匹配");
        }
    }

    /**
     * Collects the selected ids in tier order, each followed by a comma, then drops the last
     * comma, e.g. tiers 1 and 3 with ids 5 and 7 send "5,7". With no listener nothing happens;
     * with no selection only a toast appears.
     */
    private void startMatch() {
        if (onActionListener != null) {
            StringBuilder sb = new StringBuilder();
            if (itemSelect1.isSelected()) {
                sb.append(itemSelect1.getItemId()).append(",");
            }
            if (itemSelect2.isSelected()) {
                sb.append(itemSelect2.getItemId()).append(",");
            }
            if (itemSelect3.isSelected()) {
                sb.append(itemSelect3.getItemId()).append(",");
            }
            if (sb.length() > 0) {
                onActionListener.onMatch(sb.substring(0, sb.length() - 1), isOpenCamera);
            } else {
                ToastUtil.showMessage("请选择匹配风格");
            }
        }
    }

    /**
     * Called after every tier click and once during binding; the button stays disabled while no
     * tier is selected.
     */
    private void updateMatchEnable() {
        tvStartMatch.setEnabled(itemSelect1.isSelected() || itemSelect2.isSelected() || itemSelect3.isSelected());
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Receives the comma-joined tier ids and whether the camera should be on.
     */
    public interface OnActionListener {
        void onMatch(String style, boolean isOpenCamera);
    }
}
