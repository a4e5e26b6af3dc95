/*
 * Lazy-loaded fragment that shows today's and total voice-call statistics. installViews looks up
 * eight TextViews into public fields, and netWorkRequest fetches a TodayStatisticsBean through the
 * skill module. onSuccess writes the bean's voice section into those fields, so installViews must
 * have run before a response arrives, or the fields are still null.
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
 * Describe: 语音统计
 */
@SuppressLint("SetTextI18n")
public class AudioStatisticsFragment extends BaseLazyFragment {

    /**
     * These fields stay null until installViews runs.
     */
    public TextView totalCallTimeView, audioTimeView, callRightRateView, missedCallCountView;
    public TextView goodMarkView, totalGoodMarkView, sumJiedanView, todayJiedanView;

    public static AudioStatisticsFragment newInstance() {
        AudioStatisticsFragment fragment = new AudioStatisticsFragment();
        return fragment;
    }

    /**
     * The anonymous subscriber keeps a reference to this fragment so onSuccess can reach its views
     * and getString.
     */
    public final void getHttpData() {
        BizLayer.getInstance().getSkillModule().todayStatistics(new AresSubscriber<TodayStatisticsBean>() {
            @Override
            public void onSuccess(TodayStatisticsBean bean) {
                // If the bean or its voice section is null, every view keeps its previous text.
                if (bean != null) {
                    TodayStatisticsBean.VoiceStatisticsBean voiceBean = bean.getVoiceStatistics();
                    if (voiceBean != null) {
                        // Each format string must have placeholders matching the arguments passed
                        // to it; String.format throws when an argument is missing.
                        totalCallTimeView.setText(String.format(getString(R.string.total_call_time), voiceBean.getTotalCallTime()));
                        // Appending "" turns the number into text, so setText doesn't treat it as
                        // a string resource ID.
                        audioTimeView.setText(voiceBean.getTodayCallTime() + "");
                        callRightRateView.setText(voiceBean.getCallConnectedRate() + "");
                        // call_right_rate_hint receives two arguments, the total incoming count
                        // and the unconnected count, in that order.
                        missedCallCountView.setText(String.format(getString(R.string.call_right_rate_hint), voiceBean.getTotalInCount(), voiceBean.getTotalUnConnectedCount()));
                        goodMarkView.setText(voiceBean.getTodayHighPraiseRate() + "");
                        // The percent sign is appended after formatting, so the format string
                        // itself does not supply one.
                        totalGoodMarkView.setText(String.format(getString(R.string.total_good_mark), voiceBean.getCallHighPraiseRate()) + "%");
                        todayJiedanView.setText(voiceBean.getTodayFinishCount() + "");
                        sumJiedanView.setText(String.format(getString(R.string.total_jiedan), voiceBean.getTotalFinishCount()));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_statistics;
    }

    @Override
    public void installViews() {
        totalCallTimeView = (TextView) findViewById(R.id.tv_total_call_time);
        audioTimeView = (TextView) findViewById(R.id.tv_audio_time);
        callRightRateView = (TextView) findViewById(R.id.tv_call_right_rate);
        missedCallCountView = (TextView) findViewById(R.id.mMissedAndCallCount);
        goodMarkView = (TextView) findViewById(R.id.tv_good_mark);
        totalGoodMarkView = (TextView) findViewById(R.id.tv_total_good_mark);
        sumJiedanView = (TextView) findViewById(R.id.tv_sum_jiedan_number);
        todayJiedanView = (TextView) findViewById(R.id.tv_today_jiedan_number);
    }

    /**
     * This fragment returns 0 and VideoStatisticsFragment returns 1.
     */
    @Override
    public int getPositionTag() {
        return 0;
    }

    @Override
    public void netWorkRequest() {
        getHttpData();
    }
}
