/*
 * Shows a game round's outcome, read from StaticStore under "GameResultEntity" and then removed
 * from it. A win lists the won gifts in a three-column grid, while a loss hides the grid and shows
 * a single image with a fixed message. Tapping the result area closes the dialog, but only after a
 * 1.5 second delay, and each dismiss then notifies an optional DismissListener. onStart stretches
 * the window to fill the screen.
 */
package app.fruit.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.game.GameResultEntity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.util.StaticStore;

/**
 * description ：游戏结果
 */
public class GameResultDialog extends BaseDialog {


    public GameResultEntity result;
    public RecyclerView giftRecyclerView;
    public ImageView resultImageView, giftImageView;
    public TextView contentTextView;

    /**
     * Optional; when set it is told after every dismiss, including ones not caused by a tap on the
     * result area.
     */
    public DismissListener dismissListener;
    /**
     * Built with no Looper argument, so the delayed click binding runs on the thread that created
     * the dialog.
     */
    public Handler handler = new Handler();


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    private void bindResultClick() {
        findViewById(R.id.result_layout).setOnClickListener((v) -> {
            dismiss();
        });
    }

    @Override
    public void bindView(View rootView) {
        // The entity is taken and then removed, so it is used once; a later bind finds null, and
        // initData then leaves the layout as inflated.
        result = (GameResultEntity) StaticStore.get("GameResultEntity");
        StaticStore.remove("GameResultEntity");
        giftRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_rv);
        resultImageView = (ImageView) rootView.findViewById(R.id.game_result_iv);
        giftImageView = (ImageView) rootView.findViewById(R.id.game_gift_iv);
        contentTextView = (TextView) rootView.findViewById(R.id.game_content_tv);

        initData();
        // The close-on-tap handler is attached only after 1500 ms, so a tap during the first 1.5
        // seconds cannot close the result.
        handler.postDelayed(() -> {
            bindResultClick();
        }, 1500);
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, and the listener hears about it only afterwards.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_game_result;
    }

    public void initData() {
        if (result == null) {
            return;
        }
        if (result.isWinFlag()) {
            // Three columns: seven gifts, for example, fill rows of 3, 3 and 1.
            giftRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            GameResultGiftAdapter adapter = new GameResultGiftAdapter();
            giftRecyclerView.setAdapter(adapter);
            adapter.setList(result.getGiftInfos());
            giftRecyclerView.setVisibility(View.VISIBLE);
            giftImageView.setVisibility(View.GONE);
        } else {
            giftRecyclerView.setVisibility(View.GONE);
            giftImageView.setVisibility(View.VISIBLE);

        }
        resultImageView.setImageResource(result.isWinFlag() ? R.mipmap.img_game_result_success : R.mipmap.img_game_result_fail);
        // On a win the server's prize text is shown; on a loss a fixed message is shown in its
        // place.
        contentTextView.setText(result.isWinFlag() ? result.getPrizeText() : "不要放弃使用魔棒再试一次。");
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            // Attributes are read again after the dim update before gravity and full-screen size
            // are set.
            lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public class GameResultGiftAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GameResultEntity.GameResultGift, BaseViewHolder> {
        public GameResultGiftAdapter() {
            super(R.layout.item_fruit_result);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, GameResultEntity.GameResultGift item) {
            ImageLoadUtil.loadImageSimple(mActivity, item.getGiftIcon(), (ImageView) baseViewHolder.getView(R.id.gift_icon));
            baseViewHolder.setText(R.id.gift_num, String.valueOf(item.getNum()));
            // The count label is shown only for more than one of a gift: a count of 1 hides it,
            // while 3 shows "3".
            baseViewHolder.setVisible(R.id.gift_num, (item.getNum()>1));
        }
    }

    /**
     * Callback run after this dialog has been dismissed.
     */
    public interface DismissListener {
        void dismiss();
    }
}
