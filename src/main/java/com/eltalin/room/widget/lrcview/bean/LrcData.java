package com.eltalin.room.widget.lrcview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed lyric: its lines in time order, each line holding its tones.
 */
public class LrcData {

    public List<LrcEntryData> entrys = new ArrayList<>();
}
