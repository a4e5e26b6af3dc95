/*
 * Encodes H.264 from an input Surface that prepare takes from the codec, so no raw buffers are
 * queued. setEglContext starts a HandlerThread and, on it, builds an EGL window surface over that
 * Surface, with a context shared with the caller's and a textured-quad program. drawFrame posts
 * each frame to that thread, where draw renders the texture with the given matrices and swaps it
 * into the codec while the base task's thread drains the encoded output. The calls go in the order
 * prepare, setEglContext, then drawFrame; release posts the EGL tear-down behind any queued draws.
 */
package media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The video encoder of a recording (H.264). Its input is a Surface of the codec that a render
 * thread draws into with OpenGL, in an EGL context shared with the camera preview's (given by
 * setEglContext on the preview's GL thread), so the preview's textures can be drawn: drawFrame
 * hands each frame's texture and matrices over. release frees the render thread and its EGL
 * objects.
 */
public class GlRenderer extends MediaTask {

    private static final String TAG = "GlRenderer";
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    /**
     * Bits per pixel per frame: the bit rate is 0.25 × 25 × width × height, so 1280 × 720 gives
     * 5,760,000 bit/s.
     */
    private static final float BPP = 0.25f;

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                    + "}\n";
    /**
     * A full-screen quad in clip space drawn as a triangle strip (bottom-left, bottom-right,
     * top-left, top-right); TEX_COORDS maps the same corners to 0..1 before uTexMatrix is applied.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final int width;
    private final int height;
    /**
     * Created by prepare; the EGL window surface is built on it, and it is released in tearDownEgl
     * or, when there is no render thread, in release.
     */
    private Surface surface;

    /**
     * Non-null from setEglContext until release; every EGL and GL call runs on this thread, where
     * the context is current.
     */
    private HandlerThread renderThread;
    private Handler renderHandler;
    /**
     * The EGL_NO_* values mark state that was never set up or has been torn down; draw and
     * tearDownEgl check them.
     */
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Zero when compiling or linking failed, which makes draw skip.
     */
    private int program;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;

    public GlRenderer(MediaMuxer muxer, MediaTaskListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    @Override
    public void prepare() throws IOException {
        trackIndex = -1;
        muxerStarted = isEOS = false;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, (int) (BPP * FRAME_RATE * width * height));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // A key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        mediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec needs the input surface to be made after configure and before start.
        surface = mediaCodec.createInputSurface();
        mediaCodec.start();
        listener.onPrepared(this);
    }

    /** Starts the render thread with a context shared with sharedContext. */
    public void setEglContext(final EGLContext sharedContext) {
        // Only the first call counts, so any later context is ignored.
        if (renderThread != null) {
            return;
        }
        renderThread = new HandlerThread("GlRendererThread");
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the render thread and uses surface, so prepare must have run before
                // this.
                setUpEgl(sharedContext);
            }
        });
    }

    /** Draws the texture of one frame into the encoder (dropped when not recording). */
    public void drawFrame(final int textureId, float[] texMatrix, float[] mvpMatrix) {
        // frameAvailableSoon checks that the task is capturing and not stopping, and also asks the
        // base thread to drain; a false result drops the frame.
        if (renderHandler == null || !frameAvailableSoon()) {
            return;
        }
        // The matrices are copied because the caller may change its arrays before the posted draw
        // runs; null stands for identity.
        final float[] tex = texMatrix == null ? identity() : texMatrix.clone();
        final float[] mvp = mvpMatrix == null ? identity() : mvpMatrix.clone();
        renderHandler.post(new Runnable() {
            @Override
            public void run() {
                draw(textureId, tex, mvp);
            }
        });
    }

    @Override
    protected void signalEndOfInputStream() {
        if (mediaCodec != null) {
            mediaCodec.signalEndOfInputStream();
        }
        isEOS = true;
    }

    /** Frees the render thread, its EGL objects and the codec's input surface. */
    public void release() {
        // The fields are cleared first so drawFrame stops posting; the tear-down is queued behind
        // draws already posted and runs on the render thread, which quits afterwards.
        final HandlerThread thread = renderThread;
        final Handler handler = renderHandler;
        renderThread = null;
        renderHandler = null;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tearDownEgl();
                    thread.quitSafely();
                }
            });
        } else if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private static float[] identity() {
        float[] m = new float[16];
        android.opengl.Matrix.setIdentityM(m, 0);
        return m;
    }

    private void setUpEgl(EGLContext sharedContext) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            Log.e(TAG, "eglInitialize failed");
            return;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            Log.e(TAG, "no EGL config");
            return;
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Sharing with the caller's context is what lets the preview's textureId be sampled here;
        // null gives an unshared context.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0],
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttribs, 0);
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, surfaceAttribs, 0);
        // The context must be current before createProgram issues GL calls.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        program = createProgram();
        vertexBuffer = floatBuffer(VERTICES);
        texBuffer = floatBuffer(TEX_COORDS);
    }

    private void draw(int textureId, float[] texMatrix, float[] mvpMatrix) {
        if (eglSurface == EGL14.EGL_NO_SURFACE || program == 0) {
            return;
        }
        // Made current again each frame before any GL call; the viewport then covers the whole
        // encoder frame.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The texture is bound as GL_TEXTURE_2D to unit 0, which the sampler2D reads, so textureId
        // must be a 2D texture.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        // A stride of 8 is two floats of 4 bytes per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The time of the muxed sample is later replaced in drain by getPTSUs, which keeps times
        // rising.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, System.nanoTime());
        // Swapping submits the frame to the codec's input.
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void tearDownEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // Nothing may be current while the surface and context are destroyed.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
            }
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
        // The codec's Surface is released only after the EGL surface built on it is gone.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, in native order, because GL reads this client memory directly.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Returns the shader id, or 0 after logging the error and deleting the failed shader.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int createProgram() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The shaders can be deleted once linked; while attached to the program they stay until
        // the program itself is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (linked[0] == 0) {
            Log.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
