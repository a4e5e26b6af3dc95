/*
 * Turns a UTF-8 LRC file into timed lyric entries in two passes. Reading keeps each line that
 * starts with time tags and pairs each tag's time with an index into a text list. A second pass
 * sorts those pairs and takes each entry's end from the next start. toTones splits one entry's
 * text at word tags, and toMillis converts what both patterns capture; a missing file or a read
 * error gives an empty LrcData.
 */
package lrc;

import com.eltalin.room.widget.lrcview.bean.LrcData;
import com.eltalin.room.widget.lrcview.bean.LrcEntryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC lyric file into LrcData. A line "[01:02.30]text" becomes one entry; several time
 * tags before one text give one entry each. Word times "<01:02.30>word" split a line into tones.
 * A line ends where the next one begins (the last one lasts {@link #LAST_LINE_MS}).
 */
public class LrcParser {

    /**
     * Group 1 is minutes, group 2 seconds and group 3 the optional fraction after "." or ":", so
     * "[1:05]" matches with no fraction and gives 65000 ms; tags such as "[ar:name]" do not match,
     * so those lines are skipped.
     */
    private static final Pattern LINE_TIME = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");
    private static final Pattern WORD_TIME = Pattern.compile("<(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?>");
    private static final long LAST_LINE_MS = 5000L;

    public static LrcData parse(File file) {
        LrcData data = new LrcData();
        if (file == null || !file.exists()) {
            return data;
        }
        List<long[]> starts = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = LINE_TIME.matcher(line.trim());
                List<Long> times = new ArrayList<>();
                int end = 0;
                // Only tags that follow each other from the start of the trimmed line count: the
                // loop stops at the first tag that is not right where the previous one ended, so a
                // tag after the text stays part of the text.
                while (m.find() && m.start() == end) {
                    times.add(toMillis(m.group(1), m.group(2), m.group(3)));
                    end = m.end();
                }
                if (times.isEmpty()) {
                    continue;
                }
                String text = line.trim().substring(end);
                for (Long t : times) {
                    // Each time gets its own copy of the text at the index texts.size() had before
                    // the add, so the pair still finds its text after sorting.
                    starts.add(new long[]{t, texts.size()});
                    texts.add(text);
                }
            }
        } catch (IOException e) {
            return data;
        }
        // The sort is stable, so lines with equal times keep file order.
        Collections.sort(starts, (a, b) -> Long.compare(a[0], b[0]));
        for (int i = 0; i < starts.size(); i++) {
            long begin = starts.get(i)[0];
            // Starts 1000 and 4000 give entries 1000–4000 and 4000–9000.
            long end = i + 1 < starts.size() ? starts.get(i + 1)[0] : begin + LAST_LINE_MS;
            data.entrys.add(new LrcEntryData(toTones(texts.get((int) starts.get(i)[1]), begin, end)));
        }
        return data;
    }

    private static List<LrcEntryData.Tone> toTones(String text, long begin, long end) {
        List<LrcEntryData.Tone> tones = new ArrayList<>();
        Matcher m = WORD_TIME.matcher(text);
        List<long[]> marks = new ArrayList<>();
        while (m.find()) {
            marks.add(new long[]{toMillis(m.group(1), m.group(2), m.group(3)), m.start(), m.end()});
        }
        if (marks.isEmpty()) {
            LrcEntryData.Tone tone = new LrcEntryData.Tone();
            tone.begin = begin;
            tone.end = end;
            tone.word = text;
            tones.add(tone);
            return tones;
        }
        for (int i = 0; i < marks.size(); i++) {
            // A word runs from the end of its tag to the start of the next tag, and text before
            // the first tag is dropped; with begin 1000 and end 3000, "<00:01.00>Hi <00:01.50>you"
            // gives "Hi " 1000–1500 and "you" 1500–3000.
            int wordEnd = i + 1 < marks.size() ? (int) marks.get(i + 1)[1] : text.length();
            String word = text.substring((int) marks.get(i)[2], wordEnd);
            // A tag with no word after it, as at the end of a line, adds no tone, but its time
            // still ends the word before it.
            if (word.isEmpty()) {
                continue;
            }
            LrcEntryData.Tone tone = new LrcEntryData.Tone();
            tone.begin = marks.get(i)[0];
            tone.end = i + 1 < marks.size() ? marks.get(i + 1)[0] : end;
            tone.word = word;
            tones.add(tone);
        }
        return tones;
    }

    private static long toMillis(String min, String sec, String frac) {
        long ms = 0;
        if (frac != null) {
            // ".3" is 300 ms, ".30" is 300 ms, ".300" is 300 ms.
            ms = Long.parseLong(frac);
            if (frac.length() == 1) {
                ms *= 100;
            } else if (frac.length() == 2) {
                ms *= 10;
            }
        }
        return Long.parseLong(min) * 60000L + Long.parseLong(sec) * 1000L + ms;
    }
}
