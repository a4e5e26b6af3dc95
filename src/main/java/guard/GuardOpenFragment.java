/*
 * Buy-guard page. The user picks a guard amount, sees its diamond cost (amount divided by the
 * profile's diamond-to-guard rate), and pays either with diamonds or with the ubi balance.
 * onCreateView wires the views from the profile argument, and onResume re-fetches the wallet
 * balances. Each pay button checks those balances, asks for confirmation, then calls sendGuard.
 * Success posts a profile refresh and closes the host dialog through GuardDialogManager; the back
 * button returns the dialog to its first page.
 */
package guard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.dialog5.CommonConfirmDialog;
import app.util4.RechargeNavigator;
import app.util4.ViewUtils;
import app.util.KeyboardUtils;
import app.util.NumberUtils;
import app.util.StringUtils;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.base.widget.tui.DinTextView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

@SuppressLint("SetTextI18n")
public class GuardOpenFragment extends Fragment implements View.OnClickListener {

    /**
     * These stay 0 until the wallet request in initData succeeds; with zero balances, any positive
     * cost fails both pay checks in onClick.
     */
    private float diamondBalance = 0;
    private float ubiBalance = 0;
    private float heartBalance = 0;

    private DinTextView diamondsBalanceView, ubiBalanceView;
    private EditText guardNumEdit;
    private TextView guardNumLabel;

    private View guardDownView, guardUpView;

    private PersonalDetail personalDetail;

    private long guardNum = 0;
    /**
     * Guard units per diamond, so a diamond cost is computed as amount / rate throughout this
     * class.
     */
    private double diamondToGuardRate = 0;

    public static GuardOpenFragment newInstance(PersonalDetail personalDetail) {
        GuardOpenFragment giveGuardDialog = new GuardOpenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_personal_detail", personalDetail);
        giveGuardDialog.setArguments(bundle);
        return giveGuardDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guard_open, null);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so balances are fetched again each time the fragment comes back to
        // the foreground.
        initData();
    }

    public void initViews(View view) {
        if (getArguments() != null) {
            personalDetail = (PersonalDetail) getArguments().getSerializable("key_personal_detail");
        }

        // Without guard data no views are looked up and no listeners are set, so every view field
        // stays unset.
        if (personalDetail == null || personalDetail.getGuard() == null) {
            return;
        }

        diamondsBalanceView = view.findViewById(R.id.diamonds_balance_tv);
        ubiBalanceView = view.findViewById(R.id.ubi_balance_tv);
        guardNumEdit = view.findViewById(R.id.guard_num_et);
        guardNumLabel = view.findViewById(R.id.guard_num_label_tv);

        guardNum = personalDetail.getGuard().getGuardNum();
        diamondToGuardRate = personalDetail.getGuard().getDiamondToGuardRate();
        // A profile with no stored amount starts at 520; with a rate of 10 the label then shows a
        // cost of 52.
        if (guardNum == 0) {
            guardNum = 520;
        }
        guardNumLabel.setText(getString(R.string.guard_num, String.valueOf(guardNum), StringUtils.formatNumber((double) guardNum / diamondToGuardRate)));

        view.findViewById(R.id.back_dialog).setOnClickListener(this);
        view.findViewById(R.id.commit_tv).setOnClickListener(this);
        view.findViewById(R.id.recharge_tv).setOnClickListener(this);
        view.findViewById(R.id.commit_tv_ubi).setOnClickListener(this);
        guardDownView = view.findViewById(R.id.guard_num_down);
        guardDownView.setOnClickListener(this);
        guardUpView = view.findViewById(R.id.guard_num_up);
        guardUpView.setOnClickListener(this);

        // Each text change runs updateGuardNum, which keeps the cost label in step with what is
        // typed.
        ViewUtils.setTextChangeListener(guardNumEdit, this::updateGuardNum);

        guardNumEdit.setText(String.valueOf(guardNum));
    }

    /**
     * Blank input counts as 0. Non-numeric text or a value beyond int range also counts as 0.
     */
    public int getGuardNumInput() {
        return NumberUtils.toInt(guardNumEdit.getText().toString());
    }

    /**
     * Parses the typed text. On success it rewrites the cost label, moves the cursor to the end
     * and re-enables both step buttons. Text that is not an int, such as blank or "12a", throws
     * and is ignored, leaving the previous label in place.
     */
    private void updateGuardNum(String text) {
        try {
            int guardNum = Integer.parseInt(text);
            guardNumLabel.setText(getString(R.string.guard_num, String.valueOf(guardNum), StringUtils.formatNumber((double) guardNum / diamondToGuardRate)));
            guardNumEdit.setSelection(text.length());
            guardDownView.setEnabled(true);
            guardUpView.setEnabled(true);
        } catch (Exception ignore) {
        }
    }

    /**
     * Asynchronous wallet fetch. The callback stores the diamond, ubi and heart balances that the
     * pay checks read, and displays the first two in views found by initViews.
     */
    public void initData() {
        BizLayer.getInstance().getMineModule().wallet(new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry walletEntry) {
                diamondBalance = walletEntry.getAssetsDiamond().balance;
                ubiBalance = walletEntry.getAssetsCoinU().balance;
                heartBalance = walletEntry.getHeartNum().balance;
                diamondsBalanceView.setText(String.valueOf(diamondBalance));
                ubiBalanceView.setText(String.valueOf(ubiBalance));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_dialog) {//返回
            // Asks every registered GuardDialog to return to its first page, then hides the
            // keyboard opened by the amount editor.
            GuardDialogManager.getInstance().dispatchFirstPage();
            KeyboardUtils.hideKeyboardForView(guardNumEdit);
        } else if (v.getId() == R.id.recharge_tv) {
            RechargeNavigator.showRechargePage(0);
        } else if (v.getId() == R.id.guard_num_down) {
            // Stepping down never goes below 1: an input of 1 or 0 gives 1, and 8 gives 7.
            int guardNum = Math.max(getGuardNumInput() - 1, 1);
            guardNumEdit.setText(String.valueOf(guardNum));
            guardNumLabel.setText(getString(R.string.guard_num, String.valueOf(guardNum), StringUtils.formatNumber((double) guardNum / diamondToGuardRate)));
        } else if (v.getId() == R.id.guard_num_up) {
            // Stepping up has no upper bound: 7 becomes 8.
            int guardNum = getGuardNumInput() + 1;
            guardNumEdit.setText(String.valueOf(guardNum));
            guardNumLabel.setText(getString(R.string.guard_num, String.valueOf(guardNum), StringUtils.formatNumber((double) guardNum / diamondToGuardRate)));
        } else if (v.getId() == R.id.commit_tv) {
            int guardNum = getGuardNumInput();
            // The payment is refused only when the diamond cost exceeds both the diamond and the
            // heart balance. Example: amount 520 at rate 10 costs 52; with 40 diamonds and 60
            // hearts it proceeds, with 40 and 50 it posts the not-enough event.
            if (guardNum / diamondToGuardRate > diamondBalance && guardNum / diamondToGuardRate > heartBalance) {

                AnalyticsTracker.getInstance().trackUmoneyNotEnough(personalDetail.getBasic().getUserId(), personalDetail.getBasic().getUserName(), "守护");

                // This path posts code 6; the ubi path posts code 0.
                RxBus.getDefault().post(new UmoneyNotEnoughEvent(6));
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "再想想");
            bundle.putString("intent_submit", "确定守护");
            bundle.putString("intent_guard_desc", "确定花费" + StringUtils.formatNumber(guardNum / diamondToGuardRate) + "钻石进行守护吗？");
            bundle.putString("intent_guard_number", StringUtils.formatNumber(guardNum / diamondToGuardRate) + "钻石");
            bundle.putString("intent_title", "确认守护");

            // guardNum is captured as a local, so selectSubmit sends the amount checked above even
            // if the editor changes while the dialog is open.
            CommonConfirmDialog dialog = BaseDialogFragment.showDialog(getActivity(), CommonConfirmDialog.class);
            dialog.setArguments(bundle);

            dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    dialog.dismiss();
                }

                @Override
                public void selectSubmit() {
                    dialog.dismiss();
                    // The amount, not its diamond cost, is sent; this call takes no extra
                    // argument, while the ubi path passes 2.
                    BizLayer.getInstance().getMineModule().sendGuard(personalDetail.getBasic().getUserId(), guardNum, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showMessage("守护成功");
                            RxBus.getDefault().post(new PersonalRefresh());

                            // Closes every registered GuardDialog, which also removes this page
                            // along with its host.
                            GuardDialogManager.getInstance().dispatchClose();
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.commit_tv_ubi) {
            int guardNum = getGuardNumInput();
            // On this path the amount itself is the price. It is compared unconverted with the ubi
            // and heart balances and refused only when above both: amount 30 with 20 ubi and 25
            // hearts is refused.
            if (guardNum > ubiBalance && guardNum > heartBalance) {
                AnalyticsTracker.getInstance().trackUmoneyNotEnough(personalDetail.getBasic().getUserId(), personalDetail.getBasic().getUserName(), "守护");
                RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "再想想");
            bundle.putString("intent_submit", "确定守护");
            bundle.putString("intent_guard_desc", "确定花费" + guardNum + "U币进行守护吗？");
            bundle.putString("intent_guard_number", String.valueOf(guardNum) + "U币");
            bundle.putString("intent_title", "确认守护");

            CommonConfirmDialog dialog = BaseDialogFragment.showDialog(getActivity(), CommonConfirmDialog.class);
            dialog.setArguments(bundle);

            dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    dialog.dismiss();
                }

                @Override
                public void selectSubmit() {
                    dialog.dismiss();
                    // The extra argument 2 is the only difference from the diamond path's request.
                    BizLayer.getInstance().getMineModule().sendGuard(personalDetail.getBasic().getUserId(), guardNum, 2, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showMessage("守护成功");
                            RxBus.getDefault().post(new PersonalRefresh());

                            GuardDialogManager.getInstance().dispatchClose();
                        }
                    });
                }
            });
        }
    }
}
