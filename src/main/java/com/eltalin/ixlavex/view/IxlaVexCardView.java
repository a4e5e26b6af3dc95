/*
 * Shows one gift card in two layouts: an add placeholder, and a content view that bind fills from
 * an IxlaVexData record with icon, name, worth and current/target progress. The content layout
 * then depends on the content mode and the send flag. The wish wall variant shows a send button
 * and a completed badge once the target is reached. Other variants show either the target count
 * with a tappable state icon or the progress. Taps on the card, the send button and the state icon
 * all pass through onClick to the single OnCardActionListener, and a card tap is forwarded only in
 * add mode.
 */
package com.eltalin.ixlavex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.ixlavex.R;

@SuppressLint("SetTextI18n")
public class IxlaVexCardView extends FrameLayout implements View.OnClickListener {

    /**
     * Each callback receives the tapped child view and this card, so a handler can read the bound
     * record through getIxlaVexData.
     */
    public static interface OnCardActionListener {
        void onCardClick(View cardView, IxlaVexCardView parent);

        void onSendClick(View sendView, IxlaVexCardView parent);

        void onStateClick(View stateView, IxlaVexCardView parent);
    }


    /**
     * 普通状态 展示内容
     */
    public static final int MODE_NORMAL = 0;
    /**
     * 点击增加的时候 显示的状态
     */
    public static final int MODE_ADD = 1;

    /**
     * 普通心愿墙模式
     */
    public static final int CONTENT_MODE_WISH_WALL = 2;

    /**
     * Record shown by the last bind; null before the first bind and again after showAddMode.
     */
    public IxlaVexData data;

    public ConstraintLayout rootLayout;
    public ImageView giftImage;
    public TextView nameText, moneyText, numText;
    public Group modeContentGroup, modeAddGroup;
    public ProgressBar progressBar;
    public Button sendButton;
    public ImageView stateImage,diamondIcon;
    /**
     * Current layout, MODE_NORMAL or MODE_ADD; setContentMode resets it to MODE_NORMAL and
     * showAddMode sets MODE_ADD.
     */
    public int mode = 0;
    /**
     * bind compares only against CONTENT_MODE_WISH_WALL; any other value takes the alternate
     * layout branch.
     */
    public int contentMode = CONTENT_MODE_WISH_WALL;

    public OnCardActionListener listener;

    public int channel;

    public IxlaVexCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers have already run at this point, so initViews sees mode 0 and the wish
        // wall content mode, and the card starts in the normal content layout.
        initViews();
    }

    /**
     * 展示添加 模式
     */
    public void showAddMode() {
        // Add mode drops the bound data, so getIxlaVexData returns null until bind is called
        // again.
        this.mode = MODE_ADD;
        this.data = null;
        modeAddGroup.setVisibility(View.VISIBLE);
        modeContentGroup.setVisibility(View.GONE);
        stateImage.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Switches the visible group and records the content mode, but leaves the send button, state
     * icon and progress bar alone; bind sets those right after.
     */
    private void setContentMode(int contentMode) {
        this.contentMode = contentMode;
        this.mode = MODE_NORMAL;
        modeAddGroup.setVisibility(View.GONE);
        modeContentGroup.setVisibility(View.VISIBLE);
    }


    public final void initViews() {
        // Inflating with attachToRoot true adds the layout under this FrameLayout and returns this
        // view, so the lookups below search the inflated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_wish_gift, this, true);
        rootLayout = rootView.findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        giftImage = rootView.findViewById(R.id.iv_gift_img);
        nameText = rootView.findViewById(R.id.tv_name);
        diamondIcon= rootView.findViewById(R.id.iv_diamond_icon);
        moneyText = rootView.findViewById(R.id.tv_money);
        progressBar = rootView.findViewById(R.id.pb_gift_progress);
        progressBar.setEnabled(false);
        numText = rootView.findViewById(R.id.tv_num);
        sendButton = rootView.findViewById(R.id.b_send);
        stateImage = rootView.findViewById(R.id.iv_state);

        modeContentGroup = rootView.findViewById(R.id.g_mode_content);
        modeAddGroup = rootView.findViewById(R.id.g_mode_add);

        setMode(mode);

    }

    /**
     * Requires non-null data, because its fields are read directly. Each call leaves the card in
     * MODE_NORMAL, so bind after showAddMode returns to the content layout. isSendMode only
     * matters outside the wish wall mode.
     */
    public void bind(IxlaVexData data, int contentMode, boolean isSendMode) {
        setContentMode(contentMode);
        this.data = data;
        ImageLoadUtil.loadImageSimple(getContext(), data.giftIcon, giftImage);
        nameText.setText(data.giftName);
        // Appending an empty string passes a CharSequence; TextView.setText with a bare int would
        // treat the number as a string resource id.
        moneyText.setText(data.giftWorth + "");
        // Max is set before progress because ProgressBar clamps progress to the current max; in
        // the reverse order a current of 15 could be clipped by an older, smaller max.
        progressBar.setMax(data.targetNum);
        progressBar.setProgress(data.currentNum);

        if (contentMode == CONTENT_MODE_WISH_WALL) {
            updateNumText();
            sendButton.setVisibility(View.VISIBLE);
            // The send listener is attached only on this branch; the other branch hides the button
            // instead.
            sendButton.setOnClickListener(this);
            progressBar.setVisibility(View.VISIBLE);
            // The target counts as met when current is equal to or greater than target. For
            // example, target 10 with current 10 or 12 shows the over badge and the darker
            // background.
            if (data.targetNum <= data.currentNum) {
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageResource(R.mipmap.icon_wish_gift_over);
                rootLayout.setBackgroundResource(R.drawable.round_110a3f_10);
            } else {
                stateImage.setVisibility(View.INVISIBLE);
                rootLayout.setBackgroundResource(R.drawable.round_4a408f_10);
            }

        } else {
            numText.setTextColor(Color.parseColor("#FF6550"));
            if (isSendMode) {
                // In send mode only the target is shown, so a target of 5 reads 5个.
                numText.setText(data.targetNum + "个");
            } else {
                updateNumText();
            }

            sendButton.setVisibility(View.GONE);


            // setContentMode at the top of bind has just set mode to MODE_NORMAL, so this branch
            // always sets the close icon. The non-send branch below then replaces it with the over
            // icon or hides it.
            if(mode==MODE_NORMAL){
                stateImage.setVisibility(View.VISIBLE);
                stateImage.setImageResource(R.mipmap.icon_wish_gift_close);
            }

            if (isSendMode) {
                stateImage.setVisibility(View.VISIBLE);
                // The state icon gets the listener that reaches onStateClick only in this
                // send-mode branch.
                stateImage.setOnClickListener(this);
                progressBar.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.round_110a3f_10);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                stateImage.setVisibility(View.VISIBLE);
                if (data.targetNum <= data.currentNum) {
                    stateImage.setVisibility(View.VISIBLE);
                    stateImage.setImageResource(R.mipmap.icon_wish_gift_over);
                    rootLayout.setBackgroundResource(R.drawable.round_110a3f_10);
                } else {
                    stateImage.setVisibility(View.GONE);
                    rootLayout.setBackgroundResource(R.drawable.round_4a408f_10);
                }
            }

        }


    }

    /**
     * Requires bound data. Two spans give the count and the /target part separate colours; with
     * current 3 and target 10 the text reads 3/10, with 3 in #FF6550 and /10 in #AFB2BF.
     */
    public void updateNumText() {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(data.currentNum + "", new ForegroundColorSpan(Color.parseColor("#FF6550")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append("/" + data.targetNum, new ForegroundColorSpan(Color.parseColor("#AFB2BF")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numText.setText(spanBuilder);
    }

    /**
     * Returns null while the card is in add mode or has never been bound.
     */
    public IxlaVexData getIxlaVexData() {
        return this.data;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so the three targets share this one listener, and each callback
        // is skipped when no listener is set.
        if (id == R.id.root) {
            if (mode == MODE_ADD) {
                if (listener != null)
                    listener.onCardClick(v, this);
            }
        } else if (id == R.id.b_send) {
            if (listener != null)
                listener.onSendClick(v, this);

        } else if (id == R.id.iv_state) {
            if (listener != null)
                listener.onStateClick(v, this);
        }
    }

    /**
     * Stores the channel and loads the matching currency icon next to the worth: 1 picks
     * icon_gift_zuanshi, any other value icon_diamond.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        ImageLoadUtil.loadResourceSimple(getContext(),channel==1?R.mipmap.icon_gift_zuanshi:R.mipmap.icon_diamond,diamondIcon);
    }

    public void setListener(OnCardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than MODE_ADD is treated as normal and reapplies the stored content mode.
     */
    public void setMode(int newMode) {
        if (newMode == MODE_ADD) {
            showAddMode();
        } else
            setContentMode(contentMode);
    }
}
