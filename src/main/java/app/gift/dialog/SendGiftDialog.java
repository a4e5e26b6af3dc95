/*
 * Plays one gift animation full-screen, choosing an alpha video, else an SVGA, else a GIF from the
 * dialog arguments, with an optional sound played alongside. bindView reads every argument, picks
 * the path and starts the sound. Each path builds its view inside animationLayout and adds a close
 * button on top of it. Video errors, media endings and close taps all go through dismissSafely,
 * which releases the shared MediaPlayer before dismissing.
 */
package app.gift.dialog;


import android.graphics.Color;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGACallback;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meikai.giftplayer.GiftVideoView;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.widget.tui.TUITextView;

import app.util.DisplayUtils;
import app.util4.GifAnimUtils;
import app.util4.SvgaLoader;
import app.util4.SvgaUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description: 播放礼物动画的Dialog
 */
public class SendGiftDialog extends BaseDialogFragment {

    /**
     * Filled by bindView from the argument keys gifGiftUrl, giftName and svgaImage.
     */
    public String gifUrl;
    public String giftName;
    public String svgaUrl;

    /**
     * Sound source from the sound_file key, passed as-is to MediaPlayer.setDataSource.
     */
    public String soundFile;
    /**
     * Created with the dialog; dismissSafely releases it and clears the field.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Read from the alphaVideoUrl key. When it is non-empty, it takes priority over SVGA and GIF.
     */
    public String alphaVideoUrl;

    public FrameLayout animationLayout;
    /**
     * Raw svgaConfig text. When it is non-empty, createSvgaView decodes with SVGAParser and
     * createSvgaCallback turns the text into dynamic content through SvgaUtils.parseParams.
     */
    public String svgaConfig;

    @Override
    public void bindView(View view) {
        try {
            // With no bundle, the getString call throws. That lands in the catch, which dismisses
            // before any view is built.
            BaseBundle bundle = getArguments();
            gifUrl = bundle.getString("gifGiftUrl");
            svgaUrl = bundle.getString("svgaImage");
            giftName = bundle.getString("giftName");
            alphaVideoUrl = bundle.getString("alphaVideoUrl");
            soundFile = bundle.getString("sound_file");
            svgaConfig = bundle.getString("svgaConfig");
        } catch (Exception e) {
            dismissSafely();
            return;
        }

        animationLayout = view.findViewById(R.id.rlt_animation_layout);

        // Priority order is alpha video, then SVGA, then GIF. Only the GIF branch checks for an
        // empty URL; when it is empty, that branch dismisses and returns before the sound starts.
        if (!TextUtils.isEmpty(alphaVideoUrl)) {
            playAlphaVideo(alphaVideoUrl);
        } else if (!TextUtils.isEmpty(svgaUrl)) {
            showSvgaGift(svgaUrl);
        } else {
            if (TextUtils.isEmpty(gifUrl)) {
                dismissSafely();
                return;
            }

            animationLayout.setVisibility(View.VISIBLE);
            showGifView();
        }


        try {
            // The sound runs independently of the animation. The null check skips it once
            // dismissSafely has released and cleared the player.
            if (!TextUtils.isEmpty(soundFile) && mediaPlayer != null) {
                mediaPlayer.setDataSource(soundFile);
                // prepareAsync returns at once and playback begins in onPrepared. An IOException
                // from setDataSource is only logged, so the animation continues without sound.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(false);//是否循环播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();//开始播放
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_anim_send_gift;
    }

    @Override
    public int getGravity() {
        return Gravity.START;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        // FLAG_FULLSCREEN hides the status bar. Dimming is requested with an amount of 0, so
        // nothing behind is darkened. Touch flags are left as they were, so the close button
        // receives taps.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.START;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public final void showGifView() {
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        ImageView imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The GIF box is 40 dp narrower than the screen, at a 750:1300 aspect. On a 1080 px screen
        // where dipToPx(40f) gives 120, it is 960 px wide and 960 / 750 * 1300 = 1664 px high.
        int screenWidth = DisplayUtils.getScreenWidth();
        int glideWidthPixel = screenWidth - DisplayUtils.dipToPx(40f);
        int glideHeightPixel = (int) (glideWidthPixel / 750f * 1300f);

        params.width = glideWidthPixel;
        params.height = glideHeightPixel;
        // Plays a single pass, and onEnd closes the dialog.
        GifAnimUtils.playGifOnce(
                gifUrl,
                mActivity,
                imageView,
                new GifAnimUtils.GifAnimListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        dismissSafely();
                    }
                }
        );
        animationLayout.addView(imageView, params);
        // Added after the animation view, so the FrameLayout draws the button on top.
        animationLayout.addView(createCloseButton());
    }

    public final void showSvgaGift(String svgaUrl) {
        animationLayout.setVisibility(View.VISIBLE);
        animationLayout.addView(createSvgaView(svgaUrl));
        animationLayout.addView(createCloseButton());
    }

    /**
     * Click target of every close button. Tapping it ends playback through dismissSafely, which
     * also releases the sound.
     */
    private void onCloseClick(View v) {
        dismissSafely();
    }

    /**
     * Sized to the full screen, with one loop and the last frame cleared. onFinished therefore
     * fires after a single play and closes the dialog.
     */
    public final SVGAImageView createSvgaView(String svgaUrl) {
        SVGAImageView svgaImageView = new SVGAImageView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onFinished() {
                dismissSafely();
            }

            @Override
            public void onPause() {

            }
        });

        // Without a config the field this.svgaUrl goes through SvgaLoader; with one, SVGAParser is used
        // so the completion callback can apply the config.
        if (TextUtils.isEmpty(svgaConfig)) {
            SvgaLoader.loadSvg(svgaImageView, this.svgaUrl);
        } else {
            SVGAParser svgaParser = new SVGAParser(getActivity());
            try {
                // Strings starting with "http" (so https too) go to decodeFromURL as a URL; anything
                // else goes to decodeFromAssets unchanged.
                if (svgaUrl.startsWith("http")) {
                    URL url = new URL(svgaUrl);
                    svgaParser.decodeFromURL(url, createSvgaCallback(svgaImageView));
                } else {
                    svgaParser.decodeFromAssets(svgaUrl, createSvgaCallback(svgaImageView));
                }
            } catch (MalformedURLException e) {
                // A malformed URL is only logged, and the not-yet-filled view is still returned
                // and added to the layout.
                e.printStackTrace();
            }
        }
        return svgaImageView;

    }

    @NonNull
    public final SVGAParser.ParseCompletion createSvgaCallback(SVGAImageView svgaImageView) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // When the config yields no entity, the unmodified video item is used instead.
                SVGADynamicEntity svgaEntity = SvgaUtils.parseParams(svgaConfig);
                if (svgaEntity != null) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem, svgaEntity);
                    svgaImageView.setImageDrawable(svgaDrawable);
                } else {
                    svgaImageView.setVideoItem(videoItem);
                }
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {

            }
        };
    }

    /**
     * Builds a new white text button on each call, placed top-right with a 20 dp right margin and
     * a 30 dp top margin. Each playback path adds its own copy to animationLayout.
     */
    public final View createCloseButton() {
        TUITextView textView = new TUITextView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.rightMargin = DisplayUtils.dipToPx(20f);
        layoutParams.topMargin = DisplayUtils.dipToPx(30f);
        textView.setLayoutParams(layoutParams);
        textView.setText("关闭");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        int paddingHorizontal = DisplayUtils.dipToPx(12f);
        int paddingVertical = DisplayUtils.dipToPx(7f);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        textView.setBackgroundResource(R.drawable.shape_text_close_bg);
        textView.setOnClickListener(this::onCloseClick);
        return textView;
    }

    public final void playAlphaVideo(String alphaVideoUrl) {
        animationLayout.setVisibility(View.VISIBLE);

        // Inflated without a parent. The layout params passed to addView size it to the full
        // screen.
        View playerItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_alpha_video, null);
        GiftVideoView giftVideoView = playerItemView.findViewById(R.id.gift_video_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        params.width = DisplayUtils.getScreenWidth();
        animationLayout.addView(playerItemView, params);
        animationLayout.addView(createCloseButton());

        // Both listeners are set before setVideoByUrl starts playback. Both end in dismissSafely,
        // so the sound is released with the video.
        giftVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                giftVideoView.I();
                dismissSafely();
                return false;
            }
        });
        giftVideoView.setOnVideoEndedListener(new GiftVideoView.g_2() {
            @Override
            public void a() {
                giftVideoView.I();
                dismissSafely();
            }
        });

        giftVideoView.setVideoByUrl(alphaVideoUrl);
    }

    /**
     * Order: release the sound, check the activity, then dismiss; any exception, such as a null
     * activity after detach, is swallowed.
     */
    public final void dismissSafely() {
        try {
            // Setting the field to null means later calls, from another end callback or a close
            // tap, skip the release. It also makes bindView's sound check skip a player that is
            // already released.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            setCancelable(true);
            dismissAllowingStateLoss();
        } catch (Exception e) {

        }
    }
}
