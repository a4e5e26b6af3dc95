/*
 * Lets the user pick one gift from a list loaded for the current channel, plus a target quantity,
 * then hands the gift to the listener. installViews reads the channel status, wires the adapter,
 * the three preset quantity buttons, the text field and the confirm button, starts the load and
 * preselects 3. selectedCount is the single quantity state: highlightQuantity sets it for presets
 * and the field, and the text watcher keeps it in step with typing. On confirm the gift is checked
 * against the shared cache of IxlaVexShowFragment before it is passed on.
 */
package ixlavex;

import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.ixlavex.R;
import com.eltalin.ixlavex.view.ScrollViewPanelView;

import adapter.WishGiftAdapter;

import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class IxlaVexSelectFragment extends IxlaVexBaseFragment {
    public ScrollViewPanelView<IxlaVexData> panelView;
    public WishGiftAdapter adapter;
    public List<IxlaVexData> giftList;
    public Button sureButton;
    /**
     * Quantity used on confirm, where zero or less blocks the pick; whichever of highlightQuantity
     * and the text watcher ran last decides it.
     */
    public int selectedCount = 0;
    public TextView tvQuantityOne, tvQuantityThree, tvQuantityTen;
    public EditText inputCount;
    // 1 loads from the message module, any other value from the chat room module
    public int chatChannelStatus = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_gift_select_pub;
    }


    @Override
    public void installViews() {
        super.installViews();
        // Without arguments the field default of 1 stays, so the message module is used.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            chatChannelStatus = bundle.getInt("chatChannelStatus", 1);
        }

        panelView = (ScrollViewPanelView<IxlaVexData>) findViewById(R.id.scrollViewPanelView);
        giftList = new ArrayList<>();
        adapter = new WishGiftAdapter();
        adapter.setChatChannelStatus(chatChannelStatus);
        panelView.setContentAdapter(adapter);

        tvQuantityOne = (TextView) findViewById(R.id.tv_1);
        tvQuantityOne.setOnClickListener(this);
        tvQuantityThree = (TextView) findViewById(R.id.tv_3);
        tvQuantityThree.setOnClickListener(this);
        tvQuantityTen = (TextView) findViewById(R.id.tv_10);
        tvQuantityTen.setOnClickListener(this);
        inputCount = (EditText) findViewById(R.id.et_input);
        // Gaining focus lights the field and adopts its current number, with empty text or a
        // negative value counting as 0; losing focus does nothing.
        inputCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String num = inputCount.getText().toString();
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    int count = Integer.parseInt(num);
                    highlightQuantity(inputCount, Math.max(count,0));
                }
            }
        });
        inputCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String numStr = s.toString();
                if (TextUtils.isEmpty(numStr)) {
                    selectedCount = 0;
                } else {
                    int num = Integer.parseInt(numStr);
                    selectedCount = Math.max(num, 0);
                }
            }
        });
        inputCount.setOnEditorActionListener((v, actionId, event) -> onInputEditorAction(v, actionId, event));

        sureButton = (Button) findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        loadGiftConfigs();
        // Runs after every control is wired, so the screen starts with a quantity of 3 and its
        // button lit.
        highlightQuantity(tvQuantityThree, 3);
    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_1) {
            highlightQuantity(tvQuantityOne, 1);
        } else if (id == R.id.tv_3) {
            highlightQuantity(tvQuantityThree, 3);
        } else if (id == R.id.tv_10) {
            highlightQuantity(tvQuantityTen, 10);
        } else if (id == R.id.btn_sure) {
            // The adapter's current pick; the checks below run in order, and the first failure
            // shows a toast and stops.
            IxlaVexData ixlaVexData = adapter.getSelectedGift();
            if (ixlaVexData == null) {
                ToastUtil.showMessage("未选择心愿礼物");
                return;
            }
            // Reads the static cache of IxlaVexShowFragment, so any gift still held there counts
            // as a duplicate.
            if (IxlaVexShowFragment.containsGiftId(ixlaVexData.giftId)) {
                ToastUtil.showMessage("心愿礼物重复");
                return;
            }
            if (selectedCount <= 0) {
                ToastUtil.showMessage("请选择数量...");
                return;
            }
            // Writes the quantity into the adapter's gift object itself before it goes to the
            // listener.
            ixlaVexData.targetNum = selectedCount;
            // Clearing the field fires the text watcher, which sets selectedCount to 0, and the
            // next line then restores 3; swapping the two lines would leave the count at 0.
            inputCount.setText("");
            highlightQuantity(tvQuantityThree, 3); // 还原默认选择
            KeyboardUtils.hideKeyboardForView(inputCount);
            if (listener != null) {
                listener.onIxlaVexSelected(ixlaVexData);
            }
        }
    }

    /**
     * Returns true, consuming the action, only for Done with a positive number; empty text or zero
     * and below show a toast and return false, so the keyboard's default handling still runs.
     */
    private boolean onInputEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String numStr = inputCount.getText().toString();
            if (TextUtils.isEmpty(numStr)) {
                ToastUtil.showMessage("请输入数量...");
            } else {
                int num = Integer.parseInt(numStr);
                if (num <= 0) {
                    ToastUtil.showMessage("请输入大于0的数量...");
                    return false;
                }
                highlightQuantity(inputCount, num);
                KeyboardUtils.hideKeyboardForView(inputCount);
                inputCount.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the module by chatChannelStatus; on success the list contents are replaced, not
     * appended, and handed to the panel, while an error leaves the previous list shown.
     */
    public final void loadGiftConfigs() {
        if (chatChannelStatus == 1) {
            BizLayer.getInstance().getMessageModule().getEverydayWishConfigurableGiftList(new AresSubscriber<List<IxlaVexData>>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(List<IxlaVexData> data) {
                    giftList.clear();
                    giftList.addAll(data);
                    panelView.setDataList(giftList);
                }
            });
        } else {
            BizLayer.getInstance().getChatRoomModule().loadWishConfigList(new AresSubscriber<List<IxlaVexData>>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(List<IxlaVexData> data) {
                    giftList.clear();
                    giftList.addAll(data);
                    panelView.setDataList(giftList);
                }
            });
        }
    }

    /**
     * Makes v the only lit control and sets the count to num. A preset button also clears the
     * field's focus, but the field itself does not, so the focus listener calling this with the
     * field causes no loop. For example, highlightQuantity(tvQuantityTen, 10) resets the 1, 3 and
     * field backgrounds, clears focus and lights the 10 button.
     */
    public final void highlightQuantity(View v, int num) {
        selectedCount = num;
        if (v != tvQuantityOne) {
            tvQuantityOne.setBackgroundResource(R.drawable.round_20_white_15);
        } else {
            inputCount.clearFocus();
        }
        if (v != tvQuantityThree) {
            tvQuantityThree.setBackgroundResource(R.drawable.round_20_white_15);
        } else {
            inputCount.clearFocus();
        }
        if (v != tvQuantityTen) {

            tvQuantityTen.setBackgroundResource(R.drawable.round_20_white_15);
        } else {
            inputCount.clearFocus();
        }
        if (v != inputCount) {

            inputCount.setBackgroundResource(R.drawable.round_20_white_15);
        }
        v.setBackgroundResource(R.drawable.round_ff6bd9_15);
    }
}
