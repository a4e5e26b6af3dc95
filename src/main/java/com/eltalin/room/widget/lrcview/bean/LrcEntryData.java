/*
 * Holds one lyric line as timed tones, each carrying a word with begin and end times, a language
 * and a pitch. The line starts at its first tone's begin and ends at its last tone's end, and both
 * are 0 when there are no tones.
 */
package com.eltalin.room.widget.lrcview.bean;

import java.util.ArrayList;
import java.util.List;

public class LrcEntryData {

    public List<Tone> tones;

    public LrcEntryData(Tone tone) {
        this.tones = new ArrayList<>();
        tones.add(tone);
    }

    public LrcEntryData(List<Tone> tones) {
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.tones = tones;
    }

    public long getEndTime() {
        if (tones != null && tones.size() > 0) {
            return tones.get(tones.size() - 1).end;
        }

        return 0;
    }

    public long getStartTime() {
        if (tones != null && tones.size() > 0) {
            return tones.get(0).begin;
        }

        return 0;
    }

    public enum Lang {
        Chinese, English
    }

    public static class Tone {
        public Lang lang = Lang.Chinese;
        public long begin;
        public long end;
        public String word;

        public int pitch = 0;

        public long getDuration() {
            return end - begin;
        }
    }
}
