/*
 * Renders a mixed list of notification settings, picking one of four row layouts by each entry's
 * item type. Type 1 is a toggle row, 2 a section title, 3 a title with status text, and 4 a
 * do-not-disturb time range. Toggle changes are reported through the Callback2 listener with the
 * row position and new state. They are also written back into the entry, so a rebind shows the
 * same state.
 */
package app.mine.adapter2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.setting.NotifyMsgEntry;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.util.TextSpanBuilder;
import callback.Callback2;

import app.graphics.TextDirection;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.List;
import java.util.Objects;

public class NotifyMsgAdapter extends BaseMultiItemQuickAdapter<NotifyMsgEntry, BaseViewHolder> {
    /**
     * May stay null; toggles then still move on screen but are neither reported nor stored in the
     * entry.
     */
    public Callback2 listener;

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public NotifyMsgAdapter(List<NotifyMsgEntry> data) {
        super(data);

        // These numbers are the values convert switches on.
        addItemType(1, R.layout.item_notice_msg);//开关
        addItemType(2, R.layout.item_private_line);//标题
        addItemType(3, R.layout.item_layout_setting);//文本
        addItemType(4, R.layout.item_layout_not_disturb);//文本

    }


    @Override
    public void convert(BaseViewHolder helper, NotifyMsgEntry item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.content_tv, item.getContent());
                helper.setGone(R.id.content_tv, TextUtils.isEmpty(item.getContent()));
                SwitchView switchView = helper.getView(R.id.switch_view);

                // Set before the new listener is attached, which replaces the one left by any
                // earlier bind of this recycled view.
                switchView.setCheckedWithoutAnim(item.isOpen());
                switchView.setOnStateChangeListener(new JellyToggleButton.OnStateChangeListener() {
                    @Override
                    public void onStateChange(float progress, TextDirection state, JellyToggleButton jtb) {
                        // Progress strictly between 0 and 1 is mid-animation; only the end states
                        // 0 and 1 are reported.
                        if (progress > 0 && progress < 1) {
                            return;
                        }

                        if (listener != null) {
                            listener.onFlagChanged(helper.getLayoutPosition(), switchView.isSwitchOn());
                            item.setOpen(switchView.isSwitchOn());
                        }
                    }
                });

                // A disabled row is greyed out and its switch locked. Tapping the row shows the
                // push hint only for type_notice_show_detail; for other types the click listener
                // is cleared.
                if (!item.isEnable()) {
                    helper.setTextColor(R.id.title_tv, Color.parseColor("#FF878787"));
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#D8D8D8"));
                    switchView.setEnabled(false);
                    helper.getView(R.id.ll_root).setOnClickListener(Objects.equals(item.getType(), "type_notice_show_detail")
                            ? NotifyMsgAdapter::showPushHint : null);
                } else {
                    helper.setTextColor(R.id.title_tv, getContext().getResources().getColor(R.color.color_262628));
                    helper.setTextColor(R.id.content_tv, getContext().getResources().getColor(R.color.color_959595));
                    switchView.setEnabled(true);
                    // Cleared because a recycled view may still carry the hint listener from a
                    // disabled row.
                    helper.getView(R.id.ll_root).setOnClickListener(null);

                }
                break;
            case 2:
                TextView bigTitle_tv = helper.getView(R.id.big_title_tv);
                bigTitle_tv.setText(item.getBigTitle());
                bigTitle_tv.setVisibility(TextUtils.isEmpty(item.getBigTitle()) ? View.GONE : View.VISIBLE);
                break;

            case 3:
                TextView content_tv = helper.getView(R.id.content_tv);
                if (TextUtils.isEmpty(item.getContent())) {
                    content_tv.setVisibility(View.GONE);
                } else {
                    content_tv.setVisibility(View.VISIBLE);
                    content_tv.setText(item.getContent());
                    content_tv.setTextColor(Color.parseColor("#AFB2BF"));
                }
                helper.setText(R.id.title_tv, item.getTitle());
                // This overrides the color set just above: the text keeps #AFB2BF only when it
                // reads 已开启, and gets #FF6550 otherwise, even while hidden.
                if ("已开启".equals(item.getContent())) {
                    content_tv.setTextColor(Color.parseColor("#AFB2BF"));
                } else {
                    content_tv.setTextColor(Color.parseColor("#FF6550"));
                }
                break;
            case 4:
                // Start and end times are joined into one styled string, with a color step after
                // each of the two times.
                helper.setText(R.id.content_tv, TextSpanBuilder
                        .of("从 ").append(item.getStartTime()).color(R.color.color_FF4461).append(" 至 ")
                        .append(item.getEndTime()).color(R.color.color_FF4461).append(" 免打扰").build());
                break;

            default:

        }
    }

    /**
     * Has the View.OnClickListener shape so it can be passed as a method reference; the view
     * argument is not used.
     */
    public static void showPushHint(View view) {
        ToastUtil.showMessage("允许新消息通知推送后方可设置");
    }
}
