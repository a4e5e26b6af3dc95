/*
 * Hosts up to two child fragments in one dialog container. The edit fragment exists only when
 * roomMode is 1, and the show fragment is always present. The dialog is the listener for both:
 * selecting data switches to the show fragment and adds the data there, and clicking a card
 * switches back to the edit fragment. Push and send events dismiss the dialog before passing the
 * data to the outer listener. Setup values come from the arguments bundle in bindView, and
 * dismissing calls IxlaVexShowFragment.clearCachedGifts.
 */
package app.ixlavex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.ixlavex.R;
import com.eltalin.ixlavex.view.IxlaVexCardView;

import app.dialog5.BaseDialog;

import java.util.List;

import ixlavex.IxlaVexBaseFragment;
import ixlavex.IxlaVexSelectFragment;
import ixlavex.IxlaVexShowFragment;

public class IxlaVexDialog extends BaseDialog implements IxlaVexBaseFragment.IxlaVexListener {
    public IxlaVexSelectFragment editFragment;
    public IxlaVexShowFragment showFragment;

    /**
     * The default of 2 is replaced in bindView by "showRoomMode", which also falls back to 2; only
     * the value 1 creates an edit fragment.
     */
    public int roomMode = 2;
    public int channelStatus;
    public String channelName;
    public TextView hintView, titleView;

    public IxlaVexListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_wish_gift_call;
    }

    @Override
    public void bindView(View view) {
        // Arguments must be set before the dialog binds, or getInt throws on a null bundle.
        // Missing keys fall back to mode 2, an empty name and status 1.
        Bundle bundle = getArguments();
        roomMode = bundle.getInt("showRoomMode", 2);
        channelName = bundle.getString("chatChannelName", "");
        channelStatus = bundle.getInt("chatChannelStatus", 1);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 主播模式下才有编辑页
        if (roomMode == 1) {
            editFragment = (IxlaVexSelectFragment) fm.findFragmentByTag("edit");
            if (editFragment == null) {
                editFragment = new IxlaVexSelectFragment();
                editFragment.setListener(this);
                Bundle arg = new Bundle();
                arg.putString("chatChannelName", channelName);
                arg.putInt("chatChannelStatus", channelStatus);
                editFragment.setArguments(arg);
                ft.add(R.id.fl_content, editFragment, "edit");
            }
            editFragment.setListener(this);
        }

        showFragment = (IxlaVexShowFragment) fm.findFragmentByTag("show");
        if (showFragment == null) {
            showFragment = new IxlaVexShowFragment();
            showFragment.setListener(this);
            Bundle arg = new Bundle();
            arg.putString("chatChannelName", channelName);
            arg.putInt("showRoomMode", roomMode);
            arg.putInt("chatChannelStatus", channelStatus);
            showFragment.setArguments(arg);
            ft.add(R.id.fl_content, showFragment, "show");
            // The first time the show fragment is created, the edit fragment is hidden and the
            // show fragment starts visible. On restore, both keep the visibility the fragment
            // manager restored.
            if (editFragment != null) {
                ft.hide(editFragment);
            }
            ft.show(showFragment);
        }
        showFragment.setListener(this);

        // A single commit applies both adds and the show or hide steps together.
        ft.commit();

        // These views are found only after the transaction, so showTips null-checks them in case a
        // fragment calls it before bindView reaches this point.
        hintView = (TextView) findViewById(R.id.tv_hint);
        titleView = (TextView) findViewById(R.id.tv_wish_dialog_title);
    }

    @Override
    public void onIxlaVexSelected(IxlaVexData data) {
        // The show fragment is made visible first and then receives the selected data through
        // addGift.
        toggleFragments(false);
        showFragment.addGift(data);
    }

    @Override
    public void onCardClicked(IxlaVexCardView cardView) {
        toggleFragments(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal, so every way of closing clears the show fragment's cached
        // gifts.
        IxlaVexShowFragment.clearCachedGifts();
    }

    @Override
    public void onPushIxlaVex(List<IxlaVexData> giftDatas) {
        // The dialog closes even when no outer listener is set, in which case the pushed list is
        // dropped.
        dismiss();
        if (listener != null) {
            listener.onPushIxlaVex(giftDatas);
        }
    }

    @Override
    public void showTips(String hint, String title) {
        if (hintView != null) {
            hintView.setText(hint);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void sendGift(IxlaVexData data) {
        dismiss();
        if (listener != null) {
            listener.sendGift(data);
        }
    }

    /**
     * Passing true shows the edit fragment and hides the show fragment, and false does the
     * reverse. Without an edit fragment (roomMode not 1), true only hides the show fragment.
     */
    public final void toggleFragments(boolean showList) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (editFragment != null) {
            if (showList) {
                ft.show(editFragment);
            } else {
                ft.hide(editFragment);
            }
        }
        if (showFragment != null) {
            if (showList) {
                ft.hide(showFragment);
            } else {
                ft.show(showFragment);
            }
        }
        ft.commit();
    }

    /**
     * The outer listener gets sendGift and onPushIxlaVex only after this dialog has dismissed
     * itself.
     */
    public void setListener(IxlaVexListener listener) {
        this.listener = listener;
    }

    public interface IxlaVexListener {
        void sendGift(IxlaVexData data);

        void onPushIxlaVex(List<IxlaVexData> giftData);
    }
}
