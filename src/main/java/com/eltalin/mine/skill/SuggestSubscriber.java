/*
 * Handles the submit result by closing the activity's progress and letting it finish on success,
 * and closes the progress again when the request ends.
 */
package com.eltalin.mine.skill;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;

public class SuggestSubscriber extends AresSubscriber<SkillReviewDetail> {

    /**
     * Holds a strong reference to the activity for as long as the request lives.
     */
    private final AuthenticationStepSuggestActivity activity;

    public SuggestSubscriber(AuthenticationStepSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SkillReviewDetail detail) {
        activity.closeProgress();
        activity.onSubmitFinished();
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        activity.closeProgress();
    }
}
