/*
 * Groups a list of questions with a single answered flag. As a Serializable bean, it serializes
 * only if the list implementation and each QuestionList element are serializable as well.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;
import java.util.List;

public class ProblemEntity implements Serializable {

    private boolean answered;
    private List<QuestionList> questionList;

    public boolean getAnswered() {
        return answered;
    }

    public List<QuestionList> getQuestionList() {
        return questionList;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setQuestionList(List<QuestionList> questionList) {
        this.questionList = questionList;
    }
}
