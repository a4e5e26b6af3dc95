/*
 * Shows one of two progress panels, chosen by the type argument. Type 1 loads the luxury-level
 * description; any other value loads achievement data for the userId argument. Either load runs
 * 400 ms after binding and fills the same views: a progress bar, an "amount/next" text and an
 * expandable list. Type also picks the title, the progress drawable and the background colour.
 * Tapping a list row toggles its expand flag.
 */
package app.room.dialog;

import app.chatroom.adapter.LuxuryListAdapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.LuxuryDescEntity;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.room.R;

import app.util.TaskDispatcher;
import app.dialog5.BaseDialog;

public class LuxuryHelperDialog extends BaseDialog {

    /**
     * Read from arguments; only the achievement request sends it.
     */
    public String userId;

    public TextView title;
    public RecyclerView contentList;
    public TextView cautionText;
    public TextView progressText;
    public LuxuryListAdapter adapter;

    public ProgressBar progressBar;

    //1=豪级说明 其他=等级成就勋章
    public int type;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_luxury_helper;
    }

    @Override
    public void bindView(View v) {
        type = getArguments().getInt("type");
        userId = getArguments().getString("userId");
        // initView has to come first because it assigns contentList, which receives the adapter
        // just below.
        initView();
        adapter = new LuxuryListAdapter();
        adapter.setOnItemClickListener(this::onDescItemClick);
        contentList.setAdapter(adapter);
        // progressBar and progressText are assigned here, before the delayed loads that write to
        // them can run.
        progressBar = findViewById(R.id.pb_bar);
        TUILinearLayout tuiLinearLayout = findViewById(R.id.ll_root);
        progressText = findViewById(R.id.tv_progress);
        if (type == 1) {
            title.setText("豪级说明");
            // Schedules the luxury load 400 ms later instead of calling it directly while binding.
            TaskDispatcher.postMainDelayed(this::startLuxury, 400L);
            Drawable progressDrawable = ContextCompat.getDrawable(mActivity, R.drawable.luxury_progress_bar);
            progressBar.setProgressDrawable(progressDrawable);
            // The background change must end with apply() to take effect on the rounded layout.
            tuiLinearLayout.getUiHelper().setBackgroundColor(Color.parseColor("#FFFFF5CF")).apply();
        } else {
            title.setText("等级成就勋章");
            TaskDispatcher.postMainDelayed(this::startAchievement, 400L);
            Drawable progressDrawable = ContextCompat.getDrawable(mActivity, R.drawable.achievement_progress_bar);
            progressBar.setProgressDrawable(progressDrawable);
            tuiLinearLayout.getUiHelper().setBackgroundColor(Color.parseColor("#FFFFDDDD")).apply();
        }
    }

    public final void initView() {
        title = findViewById(R.id.tv_title);
        contentList = findViewById(R.id.rv_content);
        cautionText = findViewById(R.id.tv_be_careful);
    }

    private void startLuxury() {
        loadLuxuryDesc();
    }

    private void startAchievement() {
        loadAchievementData();
    }

    /**
     * Unlike loadLuxuryDesc, this path never changes cautionText, so the caution text keeps
     * whatever visibility the layout gives it.
     */
    public final void loadAchievementData() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomAchievementData(userId, new AresSubscriber<LuxuryDescEntity>() {
            @Override
            public void onSuccess(LuxuryDescEntity data) {
                adapter.setList(data.getList());
                // Example: amount 30 and next amount 100 show "30/100" and a bar that is 30% full.
                progressText.setText(data.getAmount() + "/" + data.getNextAmount());
                // Max is set before progress, because ProgressBar clamps progress to the current
                // max and an older, smaller max would cut the value.
                progressBar.setMax(data.getNextAmount());
                progressBar.setProgress(data.getAmount());
            }
        });
    }

    public final void loadLuxuryDesc() {
        BizLayer.getInstance().getChatRoomModule().getLuxuryDesc(new AresSubscriber<LuxuryDescEntity>() {
            @Override
            public void onSuccess(LuxuryDescEntity data) {
                progressText.setText(data.getAmount() + "/" + data.getNextAmount());
                progressBar.setMax(data.getNextAmount());
                progressBar.setProgress(data.getAmount());
                adapter.setList(data.getList());
                // A null or empty indicate list hides the caution text. Otherwise all entries are
                // joined with no separator, so ["a", "b"] becomes "ab", and the text is made
                // scrollable.
                if (data.getIndicate() != null && !data.getIndicate().isEmpty()) {
                    cautionText.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < data.getIndicate().size(); i++) {
                        builder.append(data.getIndicate().get(i));
                    }
                    cautionText.setText(builder);
                    // The scrolling movement method lets a long caution text scroll inside its
                    // fixed view.
                    cautionText.setMovementMethod(ScrollingMovementMethod.getInstance());
                } else {
                    cautionText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the row from the adapter's own data by position, flips its expand flag and redraws
     * only that row.
     */
    private void onDescItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View View, int pos) {
        LuxuryDescEntity.LuxuryDesc descEntity = adapter.getData().get(pos);
        descEntity.setExpand(!descEntity.isExpand());
        adapter.notifyItemChanged(pos);
    }

}
