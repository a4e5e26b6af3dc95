/*
 * Runs a multiple-choice quiz from a ProblemEntity. Once every question has been shown and graded,
 * it asks the server to record completion and broadcasts OpenVoiceVideoSwitchEvent with the type
 * argument. The stage field drives the single submit button: choosing an option moves to stage 1
 * and enables it, pressing it grades the question and moves to stage 2, and pressing again
 * advances or, on the last question, sends the request. Wrong answers are marked but never block
 * progress. Missing arguments or data show a toast and close the dialog.
 */
package app.dialog5;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.logout.LogoffEntity;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.network.entity.user.QuestionList;
import com.eltalin.base.network.entity.user.QuestionOption;
import com.eltalin.base.rxbus.user.OpenVoiceVideoSwitchEvent;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.AppGlobals;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.adapter.OptionAdapter;

/**
 * 答题开启语音/视频对话框<br/>
 */
public class ProblemAnswerDialog extends BaseDialog {


    public TextView titleView;
    public TUITextView submitView;
    public RecyclerView contentList;


    /**
     * Passed unchanged to OpenVoiceVideoSwitchEvent after completion; a missing key reads as 0.
     */
    public int type;

    public OptionAdapter adapter;

    public ProblemEntity problem;
    /**
     * Index of the question on screen; the last-question branch steps it back, so it stays in
     * range.
     */
    public int questionIndex = 0;
    public List<QuestionList> questions;
    public int stage = 0; // 0 未选择选项 1 已选择选项 2 已提交并显示答案

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_handler_problem;
    }

    @Override
    public void bindView(View view) {
        initView();
        if (getArguments() != null) {
            problem = (ProblemEntity) getArguments().getSerializable("data");
            type = getArguments().getInt("type");
            if (problem == null) {
                ToastUtil.showMessage("答题数据错误，无法打开开关");
                ProblemAnswerDialog.this.dismissAllowingStateLoss();
                return;
            }
            adapter = new OptionAdapter();
            adapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> onOptionItemClick(baseQuickAdapter, view1, position));
            contentList.setLayoutManager(new LinearLayoutManager(getContext()));
            contentList.setAdapter(adapter);
            questions = problem.getQuestionList();
            showQuestion(questionIndex);
            submitView.setOnClickListener((v) -> {
                if (stage == 1) {
                    QuestionList q = questions.get(questionIndex);
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        QuestionOption option = adapter.getData().get(i);
                        // Grading works as follows: the option whose answer equals the question's
                        // answer gets state 1, a selected wrong option gets -1, and the rest get
                        // 0. For example, with options A, B, C, answer B and A chosen, the states
                        // become -1, 1, 0.
                        if (option.getAnswer().equals(q.getAnswer())) {
                            option.setState(1);
                        } else {
                            if (option.isSelect()) {
                                option.setState(-1);
                            } else {
                                option.setState(0);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    stage = 2;
                    // With three questions, index 1 shows 下一题 and index 2 shows 完成.
                    if (questionIndex + 1 < questions.size()) {
                        updateSubmitButton(true, "下一题");
                    } else {
                        updateSubmitButton(true, "完成");
                    }
                } else if (stage == 2) {
                    stage = 0;
                    questionIndex += 1;
                    if (questionIndex < questions.size()) {
                        showQuestion(questionIndex);
                    } else {
                        // Stays on the last question with options locked, so a press retries.
                        questionIndex -= 1;
                        stage = 2;
                        // The event and the dismissal happen only in onSuccess; a failure leaves
                        // the dialog open.
                        BizLayer.getInstance().getAccountModule().updateAnchorAnswersStatus(new AresSubscriber<LogoffEntity>() {
                            @Override
                            public void onSuccess(LogoffEntity entity) {
                                RxBus.getDefault().post(new OpenVoiceVideoSwitchEvent(type));
                                ProblemAnswerDialog.this.dismissAllowingStateLoss();
                            }
                        });

                    }
                }
            });
            stage = 0;
            // Overrides the label showQuestion chose, so even a one-question quiz starts with a
            // disabled 提交, which becomes enabled once an option is picked.
            updateSubmitButton(false, "提交");
        } else {
            ToastUtil.showMessage("答题数据错误，无法打开开关");
            ProblemAnswerDialog.this.dismissAllowingStateLoss();
            return;
        }

    }

    private void onOptionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Options are locked while the graded answer is on screen.
        if (stage == 2) return;
        QuestionOption item = this.adapter.getData().get(position);
        // Single choice: every option is cleared before the tapped one is selected.
        for (int j = 0; j < this.adapter.getData().size(); j++) {
            QuestionOption it = this.adapter.getData().get(j);
            it.setSelect(false);
        }
        item.setSelect(true);
        this.adapter.notifyDataSetChanged();
        stage = 1;
        // Enables the button and keeps its current label.
        updateSubmitButton(true, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dims the background to half, then sizes the window to the dp_322 dimension,
            // truncated to whole pixels, with its height fitting the content.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);

            lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = (int) AppGlobals.application.getResources().getDimension(R.dimen.dp_322);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // An outside tap closes the dialog without sending the completion request.
        dialog.setCanceledOnTouchOutside(true);
    }


    public final void initView() {
        titleView = findViewById(R.id.tv_title);
        contentList = findViewById(R.id.rv_content);
        submitView = findViewById(R.id.tv_submit);

    }

    /**
     * An index past the end leaves the title and options unchanged but still updates the button.
     */
    public final void showQuestion(int index) {
        if (index < questions.size()) {
            QuestionList item = questions.get(index);
            titleView.setText(item.getQuestion());
            adapter.setList(item.getOptions());
        }
        // Uses the field questionIndex, not index; every caller here passes questionIndex, so the
        // two agree.
        if ((questionIndex + 1) < questions.size()) {
            updateSubmitButton(false, "提交");
        } else {
            updateSubmitButton(false, "完成");
        }


    }

    /**
     * The first argument either enables the button at full opacity or disables it at half opacity;
     * a null text keeps the current label.
     */
    public final void updateSubmitButton(boolean changeText, String text) {
        if (changeText){
            submitView.setEnabled(true);
            submitView.setAlpha(1.0f);
        }else {
            submitView.setEnabled(false);
            submitView.setAlpha(0.5f);
        }
        if (text != null) {
            submitView.setText(text);
        }
    }


}
