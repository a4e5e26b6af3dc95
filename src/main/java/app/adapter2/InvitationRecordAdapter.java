/*
 * Renders invitation records in one of three modes and starts the confirmation flows from each
 * row's buttons. convert fills the shared fields first. Then, by mode, it shows a read-only status
 * label, accept and reject buttons for waiting records, or a repeat-bind button. Each confirm
 * method opens a titled dialog whose callback object sends the request through BizLayer's account
 * module, passing a result subscriber that holds this adapter. The show* helpers each pair a
 * label, a text color and a background style, so every state is styled the same way wherever it
 * appears.
 */
package app.adapter2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.InvitationRecordBean;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.util4.DialogUtils;
import app.route.UserNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class InvitationRecordAdapter extends BaseQuickAdapter<InvitationRecordBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Chooses the branch in convert: 0 shows status only, 1 shows actions for waiting records, and
     * 2 shows the repeat-bind button. Any other value changes nothing, so visibility stays as the
     * recycled holder last had it.
     */
    public final int mode;

    /**
     * Declares no members. Its only use here is as the return type of getRefreshable.
     */
    public interface Refreshable {
    }

    public InvitationRecordAdapter(int mode) {
        super(R.layout.item_invitation_record);
        this.mode = mode;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, InvitationRecordBean item) {
        holder.setText(R.id.tv_desc, item.getTitle());
        holder.setText(R.id.tv_time, item.getApplyTime());
        holder.setText(R.id.tv_nickname, item.getNickName());
        // Concatenating with "" turns the uid into a string, so the CharSequence overload of
        // setText is used.
        holder.setText(R.id.tv_id, "" + item.getUid());
        ImageLoadUtil.loadImageBasic(
                getContext(), item.getAvatar(), holder.getView(R.id.riv_img));
        // Tapping the avatar opens the personal detail page for this record's uid, passed as a
        // string.
        holder
                .getView(R.id.riv_img)
                .setOnClickListener(v -> UserNavigator.openPersonalDetail(item.getUid() + ""));

        TUITextView tvAction1 = holder.getView(R.id.tv_action_1);
        // All three action views have their listeners cleared before the branches run. Holders are
        // recycled, so without this a row could keep a click handler bound to a previous record.
        tvAction1.setOnClickListener(null);
        TUITextView tvAction2 = holder.getView(R.id.tv_action_2);
        tvAction2.setOnClickListener(null);
        TUITextView tvActionState = holder.getView(R.id.tv_action_state);
        int status = item.getStatus();
        tvActionState.setOnClickListener(null);

        switch (mode) {
            case 0:
                tvAction1.setVisibility(View.GONE);
                tvAction2.setVisibility(View.GONE);
                tvActionState.setVisibility(View.VISIBLE);

                // Status codes come in triples, one code each for the bind, unbind and repeat-bind
                // flows: 0/4/9 waiting, 1/5/10 timed out, 2/6/11 rejected, 3/7/12 completed. Any
                // other status leaves the label's text and style from the record that last used
                // this holder.
                switch (status) {
                    case 0:
                    case 4:
                    case 9:
                        showWaiting(tvActionState);
                        break;
                    case 1:
                    case 5:
                    case 10:
                        showTimeout(tvActionState, "超时未回应");
                        break;
                    case 2:
                    case 6:
                    case 11:
                        showRejected(tvActionState, "被拒绝");
                        break;
                    case 3:
                    case 7:
                    case 12:
                        // Within the completed group, each code gets its own label: 3 is bind
                        // success, 7 is unbind success, 12 is restored.
                        if (status == 3) {
                            showBindSuccess(tvActionState);
                        } else if (status == 7) {
                            showUnbindSuccess(tvActionState);
                        } else {
                            showRestored(tvActionState);
                        }
                        break;
                }
                break;
            case 1:
                // Only the three waiting codes get live buttons. Every other status falls through
                // to the read-only label, which uses this side's own timeout and rejection
                // wording.
                if ((status == 0) || (status == 4) || (status == 9)) {
                    tvAction1.setVisibility(View.VISIBLE);
                    tvAction2.setVisibility(View.VISIBLE);
                    tvActionState.setVisibility(View.GONE);

                    showAccept(tvAction1);
                    showReject(tvAction2);

                    // The status decides which confirmations the buttons open: 0 for bind, 4 for
                    // unbind, 9 for repeat bind. For example, accepting a status-4 record leads to
                    // UnbindAcceptListener, which calls handlerUnbindInvitation with 1.
                    if (status == 0) {
                        tvAction1.setOnClickListener(v -> confirmAcceptBind(item, v));
                        tvAction2.setOnClickListener(v -> confirmRejectBind(item, v));
                    } else if (status == 4) {
                        tvAction1.setOnClickListener(v -> confirmAcceptUnbind(item, v));
                        tvAction2.setOnClickListener(v -> confirmRejectUnbind(item, v));
                    } else {
                        tvAction1.setOnClickListener(v -> confirmAcceptRepeatBind(item, v));
                        tvAction2.setOnClickListener(v -> confirmRejectRepeatBind(item, v));
                    }
                } else {
                    tvAction1.setVisibility(View.GONE);
                    tvAction2.setVisibility(View.GONE);
                    tvActionState.setVisibility(View.VISIBLE);

                    switch (status) {
                        case 1:
                        case 5:
                        case 10:
                            showTimeout(tvActionState, "已超时");
                            break;
                        case 2:
                        case 6:
                        case 11:
                            showRejected(tvActionState, "已拒绝");
                            break;
                        case 3:
                        case 7:
                        case 12:
                            if (status == 3) {
                                showBindSuccess(tvActionState);
                            } else if (status == 7) {
                                showUnbindSuccess(tvActionState);
                            } else {
                                showRestored(tvActionState);
                            }
                            break;
                    }
                }
                break;
            // Mode 2 ignores the status and always shows the repeat-bind button. Its click starts
            // the price lookup in applyRepeatBind.
            case 2:
                tvAction1.setVisibility(View.GONE);
                tvAction2.setVisibility(View.GONE);
                tvActionState.setVisibility(View.VISIBLE);
                showRepeatBind(tvActionState);
                tvActionState.setOnClickListener(v -> applyRepeatBind(item, v));
                break;
        }
    }

    /**
     * Applies a left-to-right gradient from #00D4FF to #E26AFF. Only showAccept and showRepeatBind
     * use it, both with white text.
     */
    public static void applyGradientStyle(TUITextView view) {
        view
                .getUiHelper()
                .setStartColor(Color.parseColor("#00D4FF"))
                .setEndColor(Color.parseColor("#E26AFF"))
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .setSolidColor(-2)
                .apply();
    }

    /**
     * Sets the start, end and solid colors to fixed values. Every show* helper except showAccept
     * and showRepeatBind uses it, so each bind restyles the view whatever style a recycled view
     * carried.
     */
    public static void applyPlainStyle(TUITextView view) {
        view.getUiHelper().setStartColor(-2).setEndColor(-2).setSolidColor(-1).apply();
    }

    /**
     * Ignores its argument and returns null. The result subscribers call it on success and discard
     * the value.
     */
    public static Refreshable getRefreshable(InvitationRecordAdapter adapter) {
        return null;
    }

    /**
     * Each confirm method casts getContext() to FragmentActivity. The adapter must therefore be
     * attached inside a FragmentActivity, or the cast throws ClassCastException. The dialog body
     * is the record title, and the listener object it receives sends the request.
     */
    private void confirmAcceptBind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "接受确认", item.getTitle(), "确定", "我再想想", new BindDialogListener(this, item));
    }

    /**
     * RejectBindListener sends handlerBindInvitation with 0 instead of 1.
     */
    private void confirmRejectBind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "拒绝确认", item.getTitle(), "确定", "我再想想", new RejectBindListener(this, item));
    }

    /**
     * UnbindAcceptListener sends handlerUnbindInvitation with 1.
     */
    private void confirmAcceptUnbind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "接受确认", item.getTitle(), "确定", "我再想想", new UnbindAcceptListener(this, item));
    }

    /**
     * UnbindRejectListener sends handlerUnbindInvitation with 0.
     */
    private void confirmRejectUnbind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "拒绝确认", item.getTitle(), "确定", "我再想想", new UnbindRejectListener(this, item));
    }

    /**
     * RepeatBindAcceptListener sends handlerRepeatBindInvitation with 1.
     */
    private void confirmAcceptRepeatBind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "接受确认", item.getTitle(), "确定", "我再想想", new RepeatBindAcceptListener(this, item));
    }

    /**
     * RepeatBindRejectListener sends handlerRepeatBindInvitation with 0.
     */
    private void confirmRejectRepeatBind(InvitationRecordBean item, View v) {
        DialogUtils.showTitledDialog((FragmentActivity) getContext(), "拒绝确认", item.getTitle(), "确定", "我再想想", new RepeatBindRejectListener(this, item));
    }

    /**
     * Opens no dialog itself. It fetches the repeat-bind price for the record, and
     * RepeatBindPriceSubscriber shows the confirmation once the price arrives. The view argument
     * is unused.
     */
    private void applyRepeatBind(InvitationRecordBean item, final View v) {
        BizLayer.getInstance().getAccountModule().getRepeatBindPrice(item.getId(), new RepeatBindPriceSubscriber(this, item));
    }

    public final void showReject(TUITextView view) {
        view.setText("拒绝");
        view.setTextColor(Color.parseColor("#FF6550"));
        applyPlainStyle(view);
    }

    /**
     * Unlike showReject, this takes the text as a parameter, so modes 0 and 1 can show different
     * rejection wording in the same red style.
     */
    public final void showRejected(TUITextView view, String text) {
        view.setText(text);
        view.setTextColor(Color.parseColor("#FF6550"));
        applyPlainStyle(view);
    }

    public final void showUnbindSuccess(TUITextView view) {
        view.setText("解绑成功");
        view.setTextColor(Color.parseColor("#11CA81"));
        applyPlainStyle(view);
    }

    public final void showRepeatBind(TUITextView view) {
        view.setText("再续前缘");
        view.setTextColor(Color.WHITE);
        applyGradientStyle(view);
    }

    public final void showRestored(TUITextView view) {
        view.setText("已恢复");
        view.setTextColor(Color.parseColor("#11CA81"));
        applyPlainStyle(view);
    }

    /**
     * Takes the text as a parameter so each mode can use its own timeout wording in the same grey
     * style.
     */
    public final void showTimeout(TUITextView view, String text) {
        view.setText(text);
        view.setTextColor(Color.parseColor("#6D7278"));
        applyPlainStyle(view);
    }

    public final void showWaiting(TUITextView view) {
        view.setText("等待回信");
        view.setTextColor(Color.parseColor("#6D7278"));
        applyPlainStyle(view);
    }

    public final void showAccept(TUITextView view) {
        view.setText("接受");
        view.setTextColor(Color.WHITE);
        applyGradientStyle(view);
    }

    public final void showBindSuccess(TUITextView view) {
        view.setText("绑定成功");
        view.setTextColor(Color.parseColor("#11CA81"));
        applyPlainStyle(view);
    }
}
