/*
 * Represents one question with its text, its option list and an answer string, as a Serializable
 * bean with plain accessors.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;
import java.util.List;

public class QuestionList implements Serializable {
    /**
     * Stored as free text. Nothing here checks that it matches the answer of any entry in options.
     */
    private String answer;
    private List<QuestionOption> options;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public List<QuestionOption> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setOptions(List<QuestionOption> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
