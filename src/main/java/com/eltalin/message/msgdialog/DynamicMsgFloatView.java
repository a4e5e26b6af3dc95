/*
 * Floating card announcing a message about a dynamic post: avatar, nickname, operand message and
 * content, plus a preview of the post. setData fills the views, and dynType chooses a text
 * preview, an image thumbnail, or a video frame with a video badge. onTouchEvent takes the whole
 * gesture itself. A vertical move beyond touchSlop only calls the listener, while a tap within
 * touchSlop on both axes first opens the post's detail and then calls the listener.
 * setOnClickListener is overridden to store that listener for the touch code.
 */
package com.eltalin.message.msgdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.model.message.DynamicQuariRexBean;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.route.DynamicRouter;

import app.util.DisplayUtils;

public class DynamicMsgFloatView extends FrameLayout {

    public RoundImageView avatarView;
    public TextView nameView;
    public TextView tipView;
    public EmojiTextView contentView;
    public View.OnClickListener clickListener;
    public FrameLayout contentContainer;
    /**
     * 10dp converted to pixels, so the threshold stays the same physical size on any screen
     * density.
     */
    public final int touchSlop = DisplayUtils.dipToPx(10.0F);
    public DynamicQuariRexBean data;
    /**
     * Coordinates from ACTION_DOWN, relative to this view, compared with the ACTION_UP or
     * ACTION_CANCEL position.
     */
    public float touchDownY, touchDownX;

    public DynamicMsgFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_msg_float, this, true);
        avatarView = view.findViewById(R.id.riv_head);
        nameView = view.findViewById(R.id.tv_name);
        contentView = view.findViewById(R.id.tv_content);
        tipView = view.findViewById(R.id.tv_tip);
        contentContainer = view.findViewById(R.id.fl_dynamic_content);
    }


    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchDownX = event.getX();
                new StringBuilder().append("y:").append(touchDownY);
                // Consuming the down event is what makes this view receive the matching up or
                // cancel event.
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float endY = event.getY();
                float endX = event.getX();
                new StringBuilder().append("y:").append(endY);
                // 滑动超过阈值只关闭弹窗，轻触则打开动态详情后关闭
                if (Math.abs(endY - touchDownY) > touchSlop) {
                    new StringBuilder().append("y:").append(Math.abs(endY - touchDownY)).append("--").append(touchSlop);
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return true;
                } else if (Math.abs(endY - touchDownY) < touchSlop && Math.abs(endX - touchDownX) < touchSlop) {
                    if (data != null) {
                        // Nothing opens if setData has not been called yet.
                        DynamicRouter.openDynamicDetail(String.valueOf(data.getDynId()), false, false);
                    }

                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                    return true;

                }

        }
        // Move events and gestures matching neither branch get the default FrameLayout handling.
        return super.onTouchEvent(event);
    }

    public void setData(DynamicQuariRexBean data) {
        this.data = data;
        // data must be non-null here, since its getters are called without a check.
        ImageLoadUtil.loadThumbnailUrl(avatarView.getContext(), data.getAvatar(), avatarView, DisplayUtils.dpToPx(44.0F));
        nameView.setText(data.getNickName());
        tipView.setText(data.getOperandMessage());
        contentView.setText(data.getContent());
        
        // Any dynType other than 1, 2 or 4 adds no preview.
        int showType = data.getDynType();
        // 1：文字，2：图片，4：视频
        switch (showType) {
            case 1:
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_comment_text, null);
                textView.setText(data.getDynText());
                // contentContainer is not cleared in setData, so each call appends another preview
                // child.
                contentContainer.addView(textView);
                break;
            case 2:
            case 4:
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_comment_image, null);
                RoundImageView imageView = view.findViewById(R.id.riv_dynamic_comment_photo);
                ImageView videoView = view.findViewById(R.id.iv_dynamic_video);
                // Type 2 uses the image URL and type 4 the video URL; both feed the same image
                // view.
                String pic = showType == 2 ? data.getDynImage() : data.getDynVideo();
                if (showType == 2) {
                    ImageLoadUtil.loadThumbnailUrl(getContext(), pic, imageView, DisplayUtils.dpToPx(60.0F));
                    videoView.setVisibility(GONE);
                } else {
                    // For a video, the frame at time 0 is drawn and the play badge is shown.
                    ImageLoadUtil.loadVideoFrame(getContext(), pic, imageView, 0L);
                    videoView.setVisibility(VISIBLE);
                }

                contentContainer.addView(view);
                break;
        }

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
