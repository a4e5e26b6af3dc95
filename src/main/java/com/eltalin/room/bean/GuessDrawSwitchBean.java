/*
 * Carries a PaintSelectBean and a PaintQuestionBean together in public fields.
 */
package com.eltalin.room.bean;

import game.draw.PaintQuestionBean;
import game.draw.PaintSelectBean;

public class GuessDrawSwitchBean {

    public PaintSelectBean paintSelectBean;
    public PaintQuestionBean paintQuestionBean;
}
