// Stand-in for the SVGA animation player's parser (library not served): reads a movie from a URL, an asset (or a
// local file path) or a stream on a worker thread, takes the movie's size, frame rate and frame count from its header
// (zlib-packed protobuf, or a zip with movie.binary / movie.spec) and calls back on the main thread: onComplete with
// the movie, onError when it can't be read. Sprites and images are not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told the movie's audio files; movies here carry no audio, so it is never called. */
    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> files);
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- loading

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        if (url == null) {
            fail(callback);
            return;
        }
        // Each call downloads the movie again; the library keeps downloaded movies in a cache,
        // while this stub keeps none.
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    URLConnection connection = url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (connection instanceof HttpURLConnection
                            && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                        fail(callback);
                        return;
                    }
                    in = connection.getInputStream();
                    deliver(readAll(in), callback);
                } catch (Exception e) {
                    fail(callback);
                } finally {
                    closeQuietly(in);
                }
            }
        });
    }

    /** An absolute path of an existing file is read from the file; any other name from the assets. */
    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (name == null || name.isEmpty() || context == null) {
            fail(callback);
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    File file = new File(name);
                    in = file.isAbsolute() && file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
                    deliver(readAll(in), callback);
                } catch (Exception e) {
                    fail(callback);
                } finally {
                    closeQuietly(in);
                }
            }
        });
    }

    /**
     * cacheKey is ignored here: the library uses it to cache the decoded movie, but this stub
     * decodes the stream again on every call.
     */
    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback, final boolean closeInputStream) {
        if (inputStream == null) {
            fail(callback);
            return;
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(readAll(inputStream), callback);
                } catch (Exception e) {
                    fail(callback);
                } finally {
                    if (closeInputStream) {
                        closeQuietly(inputStream);
                    }
                }
            }
        });
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void parse(URL url, ParseCompletion callback, PlayCallback playCallback) {
        parse(url, callback);
    }

    public void parse(String assetsName, ParseCompletion callback, PlayCallback playCallback) {
        parse(assetsName, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        decodeFromURL(url, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        decodeFromAssets(name, callback);
    }

    // ---- decoding

    private static void deliver(byte[] bytes, final ParseCompletion callback) {
        final SVGAVideoEntity entity;
        try {
            entity = decode(bytes);
        } catch (Exception e) {
            fail(callback);
            return;
        }
        if (entity == null) {
            fail(callback);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(entity);
                }
            }
        });
    }

    private static void fail(final ParseCompletion callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /** Null when the bytes are no SVGA movie. */
    static SVGAVideoEntity decode(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        if (bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            return decodeZip(bytes);
        }
        byte[] movie = inflate(bytes);
        return movie == null ? null : decodeMovieEntity(movie);
    }

    private static SVGAVideoEntity decodeZip(byte[] bytes) throws IOException {
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.endsWith("movie.binary")) {
                    return decodeMovieEntity(readAll(zip));
                }
                if (name.endsWith("movie.spec")) {
                    return decodeSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                }
            }
            return null;
        } finally {
            zip.close();
        }
    }

    private static SVGAVideoEntity decodeSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.optJSONObject("viewBox");
            double width = viewBox == null ? 0 : viewBox.optDouble("width", 0);
            double height = viewBox == null ? 0 : viewBox.optDouble("height", 0);
            return new SVGAVideoEntity(width, height, movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] inflate(byte[] bytes) {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length * 2);
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** Reads MovieEntity { 1: version, 2: params { 1: viewBoxWidth, 2: viewBoxHeight, 3: fps, 4: frames } }. */
    private static SVGAVideoEntity decodeMovieEntity(byte[] movie) {
        // Only the version and params fields are read; the library also decodes the images,
        // sprites and audio of a MovieEntity, which this stub skips, so the entity it returns
        // holds nothing to draw.
        ProtoReader reader = new ProtoReader(movie, 0, movie.length);
        boolean sawVersion = false;
        SVGAVideoEntity entity = null;
        while (reader.hasMore()) {
            long key = reader.varint();
            int field = (int) (key >>> 3);
            int type = (int) (key & 7);
            if (field == 1 && type == 2) {
                reader.skip(type);
                sawVersion = true;
            } else if (field == 2 && type == 2) {
                int length = (int) reader.varint();
                entity = decodeParams(new ProtoReader(movie, reader.pos, reader.pos + length));
                reader.pos += length;
            } else {
                reader.skip(type);
            }
        }
        if (entity == null && sawVersion) {
            entity = new SVGAVideoEntity(0, 0, 20, 0);
        }
        return entity;
    }

    private static SVGAVideoEntity decodeParams(ProtoReader reader) {
        double width = 0;
        double height = 0;
        int fps = 20;
        int frames = 0;
        while (reader.hasMore()) {
            long key = reader.varint();
            int field = (int) (key >>> 3);
            int type = (int) (key & 7);
            if ((field == 1 || field == 2) && type == 5) {
                float value = Float.intBitsToFloat(reader.fixed32());
                if (field == 1) {
                    width = value;
                } else {
                    height = value;
                }
            } else if (field == 3 && type == 0) {
                fps = (int) reader.varint();
            } else if (field == 4 && type == 0) {
                frames = (int) reader.varint();
            } else {
                reader.skip(type);
            }
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    private static final class ProtoReader {
        final byte[] data;
        int pos;
        final int end;

        ProtoReader(byte[] data, int start, int end) {
            if (start < 0 || end > data.length || start > end) {
                throw new IllegalArgumentException("bad protobuf length");
            }
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IllegalArgumentException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalArgumentException("bad varint");
        }

        int fixed32() {
            if (pos + 4 > end) {
                throw new IllegalArgumentException("truncated fixed32");
            }
            int value = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return value;
        }

        void skip(int type) {
            switch (type) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    pos += (int) varint();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported wire type " + type);
            }
            if (pos > end) {
                throw new IllegalArgumentException("truncated field");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
