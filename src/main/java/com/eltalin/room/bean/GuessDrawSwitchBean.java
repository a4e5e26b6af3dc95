package com.eltalin.room.bean;

import paint.PaintQuestionBean;
import paint.PaintSelectBean;

/**
 * Pairs a selection bean with a question bean; both stay null until assigned.
 */
public class GuessDrawSwitchBean {

    public PaintSelectBean paintSelectBean;
    public PaintQuestionBean paintQuestionBean;
}
