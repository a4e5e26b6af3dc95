/*
 * Collects a coin total, a packet count and a greeting for a group red packet, and sends them with
 * sendFamilyRedBag for the familyId from the arguments. Two TextWatchers keep the send button
 * enabled only while both number fields hold text. All clicks go to onClick, which checks the
 * numbers, applies a default greeting, opens the history screen or closes the dialog. The dialog
 * closes once a send succeeds.
 */
package app.dialog5;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.BaseDialog;
import app.route.ChatRoomRouter;

/**
 * 发红包的弹窗
 */
public class SendRedPacketDialog extends BaseDialog {

    public EditText ubiNumInput;
    public EditText redPacketNumInput;
    public EditText contentInput;
    public TextView sendButton;
    public String familyId;


    @Override
    public void bindView(View view) {
        // Without arguments, familyId stays null and only a toast is shown; the form is still
        // wired.
        if (null != getArguments()) {
            familyId = getArguments().getString("familyId");
        } else {
            ToastUtil.showMessage("获取群聊大厅消息失败，请重试!");
        }
        ubiNumInput = view.findViewById(R.id.et_ubi_num);
        redPacketNumInput = view.findViewById(R.id.et_red_packet_num);
        contentInput = view.findViewById(R.id.et_content);
        sendButton = view.findViewById(R.id.tv_send);
        TextView history = view.findViewById(R.id.tv_history);
        ImageView cancelView = view.findViewById(R.id.iv_close);

        // The dialog itself handles these clicks in onClick, matched by view id.
        cancelView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        history.setOnClickListener(this);
        ubiNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        ubiNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks this field's raw text and the other field's trimmed text, so the button
                // turns on only when both are filled; clearing either turns it off.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(redPacketNumInput.getText().toString().trim())) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
        redPacketNumInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        redPacketNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(ubiNumInput.getText().toString().trim())) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_group_chat_red_packet;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_send) {
            int num = 0;
            String s = ubiNumInput.getText().toString().trim();
            try {
                // Text that is empty, not a number or beyond int range leaves num at 0, which then
                // fails the minimum check.
                num = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, "30" is rejected here, while "100" passes on to the count check.
            if (num < 50) {
                ToastUtil.showMessage("U币总数不能低于50");
                return;
            }
            int count = 0;
            try {
                count = Integer.parseInt(redPacketNumInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // An unparsable or empty count also lands here as 0.
            if (count == 0) {
                ToastUtil.showMessage("请输入红包数量");
                return;
            } else if (count < 3 || count > 50) {
                ToastUtil.showMessage("红包数量必须在3-50之间");
                return;
            }

            String content = contentInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                content = "恭喜发财，大吉大利！";
            }

            BizLayer.getInstance().getMessageModule().sendFamilyRedBag(num, count, familyId, content, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {
                    // Only a successful send closes the dialog; otherwise it stays open and keeps
                    // the inputs.
                    dismiss();
                }
            });
        } else if (v.getId() == R.id.tv_history) {
            ChatRoomRouter.openRedPackRecord(1);
        }
        // Failed checks return before this line, so the base handler never sees a rejected send.
        super.onClick(v);
    }
}
