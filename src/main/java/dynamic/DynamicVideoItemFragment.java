/*
 * Shows one video entry as a full fragment page. newInstance stores the item in the arguments
 * bundle, and installViews reads it back, gives the player a cached proxy URL and fills in the
 * name, gender/age badge, verified mark and per-minute price. Tapping the call area asks the
 * routed call service to start a video call to the item's user. onPause and onResume then stop and
 * restart playback as the page leaves and returns to the front.
 */
package dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.entity.dynamic.DynamicVideoListItem;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.moduledynamic.widget.CustomVideoListJZVD;

import app.util4.VideoCacheManager;

public class DynamicVideoItemFragment extends BaseLazyFragment {
    public DynamicVideoListItem item;
    public CustomVideoListJZVD videoView;
    public TextView nicknameView;
    public GenderAgeView genderAgeView;
    public ImageView verifiedIcon;
    public TextView priceView;

    /**
     * The item travels as a Serializable argument, so installViews restores it from the bundle
     * instead of relying on a field set by the caller.
     */
    public static DynamicVideoItemFragment newInstance(DynamicVideoListItem item) {
        Bundle args = new Bundle();
        args.putSerializable("video_item", item);
        DynamicVideoItemFragment fragment = new DynamicVideoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_video_list_item;
    }

    @Override
    public void installViews() {
        Bundle args = getArguments();
        if (args != null) {
            item = (DynamicVideoListItem) args.getSerializable("video_item");
        }
        // With no item, the method returns before any view is looked up, so every view field stays
        // null.
        if (item == null) {
            return;
        }

        videoView = findViewById(R.id.video_view);

        // The cache manager maps the remote address to a proxy URL. The same URL feeds both
        // playback and the poster image, and looping makes the clip repeat until the page pauses.
        String url = VideoCacheManager.getInstance().getProxyUrl(item.getUrl());
        JZDataSource source = new JZDataSource(url);
        source.looping = true;
        videoView.setUp(source, Jzvd.SCREEN_NORMAL);

        ImageLoadUtil.loadImageBasic(getContext(), url, videoView.posterImageView);

        nicknameView = findViewById(R.id.tv_nickname);
        nicknameView.setText(item.getNickname());

        genderAgeView = findViewById(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(item.getGender(), item.getAge());

        verifiedIcon = findViewById(R.id.iv_verified);
        verifiedIcon.setVisibility(item.isReal() ? View.VISIBLE : View.GONE);

        priceView = findViewById(R.id.tv_price);
        priceView.setText(item.getVideoP() + "币/分钟");

        findViewById(R.id.ll_call_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric uid is turned into text for the call service, and the current
                // activity is the host for the call screen.
                ARouter.getInstance().navigation(ICallService.class).callVideo(getActivity(), String.valueOf(item.getUid()), 0);
            }
        });
    }

    @Override
    public void netWorkRequest() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause and resume pair means only the page in front plays. Pausing resets the player
        // and sets the adapter display type; resuming sets fill-crop and starts it again.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        videoView.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        videoView.startVideo();
    }
}
