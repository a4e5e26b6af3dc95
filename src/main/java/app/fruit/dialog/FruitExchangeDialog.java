/*
 * Shows a dialog for buying a magic gift in chosen amounts, with the diamond cost computed before
 * the purchase request is sent. bindView looks up the views and calls initData, which fills
 * exchangeNums with fixed presets and one trailing custom-entry item (id -1), then starts
 * loadMagicGift to fetch the gift's icon, worth and diamond count. Preset taps, custom text edits
 * and the keyboard-hide listener all write into the shared exchangeNums list and the diamondCost
 * field. onClick reads that shared state when the buy area is tapped, then confirms and sends the
 * purchase.
 */
package app.fruit.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.MagicGift;
import com.eltalin.base.network.entity.chatroom.game.FruitExchangeNum;
import com.eltalin.base.rxbus.chatroom.FruitGameRefreshEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.dialog5.BaseDialog;
import app.config.ConfigManager;
import app.decoration.EvenGridSpacingDecoration;
import app.route.MainRouter;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util4.DialogUtils;
import app.util4.RechargeNavigator;

import java.util.ArrayList;
import java.util.List;

public class FruitExchangeDialog extends BaseDialog {
   

    private RecyclerView recyclerView;
    private FruitExchangeAdapter adapter;
    private RoundImageView giftImage;
    private TextView exchangeDoText;
    private TextView diamondNumText;
    private MagicGift gift;
    private TextView rechargeDiamondText;
    /**
     * Integer quotient of the chosen amount over the gift worth; stays 0 until first computed, and
     * onClick compares it with getDiamondNum().
     */
    private int diamondCost;
    /**
     * Adapter positions index straight into this list, so its order must match what the adapter
     * shows.
     */
    private List<FruitExchangeNum> exchangeNums = new ArrayList<>();
    /**
     * Set at confirm time and read later by the asynchronous buy callback.
     */
    private int selectedNum = 0;

    /**
     * Runs at startup, again when a tap finds no gift loaded, and after each successful purchase
     * to refresh the shown values.
     */
    public void loadMagicGift() {
        BizLayer.getInstance().getChatRoomModule().getMagicGift(new AresSubscriber<MagicGift>() {
            @Override
            public void onSuccess(MagicGift magicGift) {
                gift = magicGift;
                diamondNumText.setText(String.valueOf(magicGift.getDiamondNum()));
                ImageLoadUtil.loadImageSimple(mActivity, magicGift.getGiftIcon(), giftImage);
                exchangeDoText.setText(String.valueOf(magicGift.getGiftWorth()));
                // Cost is computed with integer division, so it truncates. With a selected amount
                // of 10 and a gift worth 3, the cost shown is 3.
                int costNum = exchangeNums.get(0).getNum();
                // Takes the first selected preset, or the custom entry if it holds a positive
                // amount, else keeps the first preset (10); with nothing selected, a custom 250
                // and worth 5, the cost is 50.
                for (FruitExchangeNum num : exchangeNums) {
                    if (num.isSelect() || (num.getId() == -1 && num.getNum() > 0)) {
                        costNum = num.getNum();
                        break;
                    }
                }
                // Skips the division when worth is 0, leaving the previous cost text in place.
                if (0 != gift.getGiftWorth()) {
                    diamondCost = costNum / gift.getGiftWorth();
                    rechargeDiamondText.setText(String.valueOf(diamondCost));
                }
            }
        });
    }

    @Override
    public void bindView(View rootView) {
        recyclerView = rootView.findViewById(R.id.list_rv);
        // Four columns, so the seven entries take two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(10.0f), false));
        adapter = new FruitExchangeAdapter();
        recyclerView.setAdapter(adapter);
        giftImage = rootView.findViewById(R.id.gift_riv);
        exchangeDoText = rootView.findViewById(R.id.ex_do_tv);
        diamondNumText = rootView.findViewById(R.id.diamond_num_tv);
        rechargeDiamondText = rootView.findViewById(R.id.recharge_diamond_tv);
        rootView.findViewById(R.id.back_layout).setOnClickListener(this);
        rootView.findViewById(R.id.recharge_tv).setOnClickListener(this);
        rootView.findViewById(R.id.recharge_layout).setOnClickListener(this);
        // Must run after the view fields are assigned, since initData writes to
        // rechargeDiamondText and the adapter.
        initData();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_fruit_exchange;
    }


    /**
     * Appends to exchangeNums without clearing it, so each call adds another full set of entries.
     */
    public void initData() {
        exchangeNums.add(new FruitExchangeNum(1, 10, true));
        exchangeNums.add(new FruitExchangeNum(2, 100, false));
        exchangeNums.add(new FruitExchangeNum(3, 500, false));
        exchangeNums.add(new FruitExchangeNum(4, 1000, false));
        exchangeNums.add(new FruitExchangeNum(5, 5000, false));
        exchangeNums.add(new FruitExchangeNum(6, 100000, false));
        if (exchangeNums.size() > 0) {
            // Shows a cost before the gift loads, taking worth as 10: first preset 10 / 10 gives
            // 1.
            rechargeDiamondText.setText(String.valueOf(exchangeNums.get(0).getNum() / 10));
        }
        // Added last so the custom edit box sits in the final grid cell; 0 means nothing typed
        // yet.
        exchangeNums.add(new FruitExchangeNum(-1, 0, false));
        adapter.setList(exchangeNums);
        loadMagicGift();
        // On keyboard hide (height 0), a positive custom amount clears every preset selection so
        // the custom value wins; other heights do nothing.
        KeyboardUtils.addKeyboardHeightListener(mActivity, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                if (height == 0) {
                    boolean isHaveNumInput = false;
                    // only the first custom-amount entry is checked
                    for (FruitExchangeNum exchangeNum : exchangeNums) {
                        if (exchangeNum.getId() == -1) {
                            if (exchangeNum.getNum() > 0) {
                                isHaveNumInput = true;
                            }
                            break;
                        }
                    }
                    if (isHaveNumInput) {
                        for (FruitExchangeNum num : exchangeNums) {
                            num.setSelect(false);
                        }
                        adapter.setList(exchangeNums);
                    }
                    return;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.back_layout) {
            dismiss();
        } else if (view.getId() == R.id.recharge_tv) {
            /*打开充值页面*/
            RechargeNavigator.showRechargePage(6);
        } else if (view.getId() == R.id.recharge_layout) {
            // A null gift means no load has succeeded yet, so it retries the load and asks the
            // user to try again.
            if (null == gift) {
                loadMagicGift();
                ToastUtil.showMessage("再试一次");
                return;
            }
            // When the cost exceeds getDiamondNum(), it opens the configured recharge page instead
            // of buying.
            if (diamondCost > gift.getDiamondNum()) {
                MainRouter.openTransWeb(ConfigManager.getInstance().getSystemConfig().getRechangeDiamondUrl(), null);
            } else {
                // Uses the first selected preset; if the custom entry comes first, its number is
                // used even when 0, which the next check rejects.
                for (FruitExchangeNum num : exchangeNums) {
                    if (num.isSelect()) {
                        selectedNum = num.getNum();
                        break;
                    }else{
                        if (num.getId() == -1) {
                            selectedNum = num.getNum();
                            break;
                        }
                    }
                }
                if (selectedNum <= 0) {
                    ToastUtil.showMessage("请选择购买数量");
                } else {
                    // The prompt quotes the shown cost text, not diamondCost itself.
                    DialogUtils.showConfirmDialog(getActivity(), "是否确定购买" + rechargeDiamondText.getText().toString() + "钻石的魔棒？", "取消", "确定", new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onSureClick() {
                            // Progress shows before the request, and onFinallyEnd closes it
                            // whether the call succeeds or fails.
                            showMProgress();
                            BizLayer.getInstance().getChatRoomModule().buyMagicGift(gift.getGiftId(), selectedNum, new AresSubscriber<Object>() {

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    closeProgress();
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    ToastUtil.showMessage("购买成功");
                                    // Tells other listeners to refresh the fruit game, then
                                    // reloads the gift so the shown balance and cost update.
                                    RxBus.getDefault().post(new FruitGameRefreshEvent());
                                    loadMagicGift();

                                }
                            });
                        }
                    });



                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reapplies window size and dimming each time the dialog starts.
        Dialog mDialog = getDialog();
        // 当前窗口
        Window window = mDialog.getWindow();
        if (window != null) {
            // 获取布局参数
            WindowManager.LayoutParams windowParams = window.getAttributes();

            // Attributes are applied twice: first the 50% dim, then gravity, full screen width and
            // a 610dp height.
            windowParams.dimAmount = 0.5f;  // 背景灰色
            window.setAttributes(windowParams);

            windowParams.gravity = getGravity();
            windowParams.width = DisplayUtils.getScreenWidth();
            windowParams.height = DisplayUtils.dipToPx(610.0f);
            // 对布局的重新设置
            window.setAttributes(windowParams);
        }
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Binds one amount per cell: the id -1 item as an editable box, every other item as a tappable
     * label.
     */
    public class FruitExchangeAdapter extends BaseQuickAdapter<FruitExchangeNum, BaseViewHolder> {

        public FruitExchangeAdapter() {
            super(R.layout.item_fruit_exchange);
        }

        @Override
        public void convert(final BaseViewHolder holder, final FruitExchangeNum number) {
            final TextView numText = holder.getView(R.id.num_tv);
            final EditText editNum=holder.getView(R.id.et_num_tv);
            // 处理自定义数量的显示与隐藏
            if (number.getId() == -1) {
                numText.setVisibility(View.GONE);
                editNum.setVisibility(View.VISIBLE);
                // A zero amount shows the hint instead of "0".
                if(0==number.getNum()){
                    editNum.setHint("自定义");
                }else{
                    editNum.setText(String.valueOf(number.getNum()));
                }
                // The custom box always uses the normal background, so its choice is never
                // highlighted.
                editNum.setBackgroundResource( R.drawable.fruit_select_recharge_bg_normal );
            } else {
                numText.setVisibility(View.VISIBLE);
                editNum.setVisibility(View.GONE);
                numText.setText(String.valueOf(number.getNum()));
                // 处理非自定义数量类型的点击事件，与选中状态的背景切换
                numText.setBackgroundResource(number.isSelect() ? R.drawable.fruit_select_recharge_bg : R.drawable.fruit_select_recharge_bg_normal);
            }
            // Attached on every row, including the custom one whose label is hidden; the id -1
            // check below makes it a no-op there.
            numText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == gift) {
                        return;
                    }
                    if (0 == gift.getGiftWorth()) {
                        ToastUtil.showMessage("礼物价值不能为0");
                        return;
                    }
                    // Uses the layout position as an index into exchangeNums, which relies on the
                    // adapter holding that same list in the same order.
                    FruitExchangeNum fe = exchangeNums.get(holder.getLayoutPosition());
                    if (fe.getId() == -1) {
                        return;
                    }
                    for (FruitExchangeNum num : exchangeNums) {
                        num.setSelect(false);
                    }
                    fe.setSelect(true);
                    // For example, 500 with a gift worth 50 gives a cost of 10.
                    diamondCost = fe.getNum() / gift.getGiftWorth();
                    rechargeDiamondText.setText(String.valueOf(diamondCost));
                    // Rebinds all rows so every preset background matches the new selection.
                    adapter.setList(exchangeNums);
                }
            });
            // A recycled EditText can still carry a watcher from its last binding; removing it
            // stops an older watcher from also writing into exchangeNums.
            TextWatcher oldWatcher = (TextWatcher) editNum.getTag(R.id.et_num_tv);
            if (oldWatcher != null) {
                editNum.removeTextChangedListener(oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    if (null == gift) {
                        return;
                    }
                    if (0 == gift.getGiftWorth()) {
                        ToastUtil.showMessage("礼物价值不能为0");
                        return;
                    }
                    int ss=0;
                    try{
                       // Clearing the box sets the custom amount to 0 but leaves the shown cost as
                       // it was.
                       if(TextUtils.isEmpty(s.toString())){
                           exchangeNums.get(holder.getLayoutPosition()).setNum(0);
                       }else{
                           // Text that is not a number, or that overflows int, throws and is
                           // caught below, leaving the stored amount unchanged.
                           ss = Integer.parseInt(s.toString());
                           exchangeNums.get(holder.getLayoutPosition()).setNum(ss);
                           // For example, 300 with a gift worth 7 gives 42, since the remainder is
                           // dropped.
                           diamondCost = ss / gift.getGiftWorth();
                           rechargeDiamondText.setText(String.valueOf(diamondCost));
                       }
                    }catch(Exception e){
                        ToastUtil.showMessage("输入有误");
                    }

                }
            };
            // Stores the watcher in the view's tag so the next binding can find and remove it.
            editNum.setTag(R.id.et_num_tv, watcher);
            editNum.addTextChangedListener(watcher);

        }







    }

}
