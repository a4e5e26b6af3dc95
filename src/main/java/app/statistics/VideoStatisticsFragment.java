/*
 * Lazy-loaded fragment that shows today's and total video-call statistics. installViews looks up
 * six TextViews, and netWorkRequest fetches a TodayStatisticsBean through the skill module. The
 * inner VideoStatisticsSubscriber writes the bean's video section into those views, so they must
 * be installed before a response arrives.
 */
package app.statistics;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.TodayStatisticsBean;
import com.eltalin.mine.R;

/**
 * Describe: 视频统计
 */
@SuppressLint("SetTextI18n")
public class VideoStatisticsFragment extends BaseLazyFragment {

    /**
     * These fields stay null until installViews runs.
     */
    public TextView totalVideoTimeView, videoTimeView, totalVideoJiedanView, rightRateView, videoRightRateView, goodRateView;

    public static VideoStatisticsFragment newInstance() {
        VideoStatisticsFragment fragment = new VideoStatisticsFragment();
        return fragment;
    }

    /**
     * Each call creates a new subscriber instance for the request.
     */
    public final void getHttpData() {
        BizLayer.getInstance().getSkillModule().todayStatistics(new VideoStatisticsSubscriber());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_statistics;
    }

    @Override
    public void installViews() {
        totalVideoTimeView = (TextView) findViewById(R.id.tv_total_video_time);
        videoTimeView = (TextView) findViewById(R.id.tv_video_time);
        totalVideoJiedanView = (TextView) findViewById(R.id.tv_total_video_jiedan);
        rightRateView = (TextView) findViewById(R.id.tv_right_rate);
        videoRightRateView = (TextView) findViewById(R.id.tv_video_right_rate);
        goodRateView = (TextView) findViewById(R.id.zong_hao_ping_lv);
    }

    @Override
    public int getPositionTag() {
        return 1;
    }

    @Override
    public void netWorkRequest() {
        getHttpData();
    }

    /**
     * A non-static inner class, so each instance holds the enclosing fragment and can reach its
     * views and getString.
     */
    public class VideoStatisticsSubscriber extends AresSubscriber<TodayStatisticsBean> {

        @Override
        public void onSuccess(TodayStatisticsBean bean) {
            // If the bean or its video section is null, every view keeps its previous text.
            if (bean != null) {
                TodayStatisticsBean.VideoStatisticsBean videoBean = bean.getVideoStatistics();
                if (videoBean != null) {
                    totalVideoTimeView.setText(String.format(getString(R.string.total_video_time), videoBean.getTotalVideoTime()));
                    // Appending "" turns the number into text, so setText doesn't treat it as a
                    // string resource ID.
                    videoTimeView.setText(videoBean.getTodayVideoTime() + "");
                    // total_video_jiedan receives two arguments, the total incoming count and the
                    // unconnected count, in that order; a missing placeholder argument makes
                    // String.format throw.
                    totalVideoJiedanView.setText(String.format(getString(R.string.total_video_jiedan), videoBean.getTotalInCount(), videoBean.getTotalUnConnectedCount()));
                    // rightRateView and videoRightRateView both show the same connected-rate
                    // value.
                    rightRateView.setText(videoBean.getVideoConnectedRate() + "");
                    videoRightRateView.setText(videoBean.getVideoConnectedRate() + "");
                    // The high-praise rate is formatted with the zong_hao_ping_lv string.
                    goodRateView.setText(String.format(getString(R.string.zong_hao_ping_lv), videoBean.getVideoHighPraiseRate()));
                }
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            super.onError(code, errorMsg);
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
        }
    }
}
