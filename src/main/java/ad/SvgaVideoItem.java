package ad;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice message transcription helpers (VoiceMessageItemProvider): the voice file's content as
 * Base64 and its format for the server's sentence recognition, and the transcripts already
 * received, kept in memory by message id so a recycled row shows them again.
 */
public final class SvgaVideoItem {

    private static final SparseArray<String> VOICE_TEXTS = new SparseArray<>();

    private SvgaVideoItem() {
    }

    public static synchronized void saveVoiceText(int messageId, String text) {
        VOICE_TEXTS.put(messageId, text);
    }

    /** The transcript saved for the message, null when none was. */
    public static synchronized String getCachedVoiceText(int messageId) {
        return VOICE_TEXTS.get(messageId);
    }

    /** The file a local voice Uri (file:// or a plain path) names. */
    public static File getLocalFile(Context context, Uri localPath) {
        String path = localPath.getPath();
        return new File(path == null ? localPath.toString() : path);
    }

    /** The whole voice file as Base64 (no line breaks). */
    public static String recognizeAudio(Context context, Uri uri) throws IOException {
        return Base64.encodeToString(read(context, uri, Integer.MAX_VALUE), Base64.NO_WRAP);
    }

    /**
     * The voice file's format from its first bytes: "amr", "wav", "mp3", "m4a" or "aac"; "" when
     * it is none of these or cannot be read.
     */
    public static String getAudioFormat(Context context, Uri uri) {
        byte[] h;
        try {
            h = read(context, uri, 12);
        } catch (IOException e) {
            return "";
        }
        if (h.length >= 5 && h[0] == '#' && h[1] == '!' && h[2] == 'A' && h[3] == 'M' && h[4] == 'R') {
            return "amr";
        }
        if (h.length >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'A' && h[10] == 'V' && h[11] == 'E') {
            return "wav";
        }
        if (h.length >= 3 && h[0] == 'I' && h[1] == 'D' && h[2] == '3') {
            return "mp3";
        }
        if (h.length >= 8 && h[4] == 'f' && h[5] == 't' && h[6] == 'y' && h[7] == 'p') {
            return "m4a";
        }
        if (h.length >= 2 && (h[0] & 0xff) == 0xFF && (h[1] & 0xf6) == 0xF0) {
            return "aac";
        }
        if (h.length >= 2 && (h[0] & 0xff) == 0xFF && (h[1] & 0xe0) == 0xE0) {
            return "mp3";
        }
        return "";
    }

    private static byte[] read(Context context, Uri uri, int max) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while (out.size() < max && (n = in.read(buffer, 0, Math.min(buffer.length, max - out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
