/*
 * Records rendered frames to a file. start creates a muxer and two media tasks, a GlRenderer and a
 * FrameRecorder, and both report back through the shared callback. Frames are drawn only after the
 * renderer's onPrepared runs on the GL thread and stores it under the lock; onFrame reads it under
 * the same lock and stop clears it there. A latch that counts both tasks' onStopped calls decides
 * when onFinish fires and recording resets.
 */
package recorder;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.faceunity.core.utils.DecimalUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import media.FrameRecorder;
import media.GlRenderer;
import media.MediaMuxer;
import media.MediaTask;

public class FaceRecorder {

    public Context context;
    public int rotation = 0;
    public final Object lock = new Object();
    public File outputFile;
    public GLSurfaceView surfaceView;
    public GlRenderer renderer; // 这部分在创建EGLContext时，需在onPrepared回调中获取以确保编码器与渲染器共用一个EGLContext
    public volatile CountDownLatch latch;
    public volatile Long startTime = 0L;
    public volatile boolean stopped = false;
    public volatile boolean recording = false;
    public MediaMuxer muxer;
    public RecordCallback listener;

    public FaceRecorder(Context context, RecordCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    public void onFrame(int frameTextureId, float[] transformMatrix, float[] mvpMatrix) {
        synchronized (lock) {
            if (renderer != null) {
                // A startTime of 0 means no frame has been drawn since start, so the first drawn
                // frame becomes the zero point for progress.
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                }
                // A copy is rotated so the caller's matrix stays unchanged; the turn about z
                // counters the rotation field, with 90 mapped to 270 and 270 to 90, and any other
                // value leaves the matrix as is.
                float[] params = DecimalUtils.copyArray(mvpMatrix);
                switch (rotation) {
                    case 90:
                        Matrix.rotateM(params, 0, 270, 0, 0, 1);
                        break;
                    case 270:
                        Matrix.rotateM(params, 0, 90, 0, 0, 1);
                        break;
                    case 180:
                        Matrix.rotateM(params, 0, 180, 0, 0, 1);
                        break;
                }
                renderer.drawFrame(frameTextureId, transformMatrix, params);
                if (!stopped) {
                    // Reports elapsed milliseconds since the first frame, e.g. a first frame at
                    // 1000 and now 3500 gives 2500; progress is skipped once stopped is set.
                    listener.onProcess(System.currentTimeMillis() - startTime);
                }
            }
        }
    }

    public void start(GLSurfaceView surfaceView, int width, int height, File outputFile) {
        // A second start while recording is ignored; recording is cleared only by the final
        // onStopped or by a failed setup.
        if (recording) {
            return;
        }
        recording = true;
        this.surfaceView = surfaceView;
        stopped = false;
        startTime = 0L;
        try {
            this.outputFile = outputFile;
            muxer = new MediaMuxer(outputFile.getAbsolutePath());
            // The count of 2 matches the two tasks created below, one count for each onStopped.
            latch = new CountDownLatch(2);
            // Shifting right and then left clears the lowest bit, rounding odd sizes down to even,
            // e.g. 721 becomes 720.
            new GlRenderer(muxer, callback, width >> 1 << 1, height >> 1 << 1);
            new FrameRecorder(muxer, callback);
            muxer.prepare();
            muxer.startRecording();
        } catch (IOException e) {
            e.printStackTrace();
            recording = false;
        }
    }

    public void stop() {
        // renderer is cleared under the lock before the muxer stops, so onFrame stops drawing
        // first, and stopped ends progress reports; onFinish comes later through onStopped.
        stopped = true;
        if (muxer != null) {
            synchronized (lock) {
                renderer = null;
            }
            muxer.stopRecording();
            muxer = null;
        }
    }

    public final MediaTask.MediaTaskListener callback = new MediaTask.MediaTaskListener() {
        @Override
        public void onStopped(MediaTask task) {
            // 每个任务结束后调用结束方法：1.每个任务都会通过此回调告知停止结果，以便在所有任务都结束后通知UI最终录制结果 2.仅GlRenderer任务，需要调用自己的结束方法执行停止录制逻辑
            latch.countDown();
            if (task instanceof GlRenderer) {
                // The renderer is released through the surface's GL thread queue rather than on
                // the calling thread.
                surfaceView.queueEvent(((GlRenderer) task)::release);
            }
            // Only the second stop brings the count to zero, so onFinish fires once after both
            // tasks end, and recording is cleared to allow a new start.
            if (latch.getCount() == 0) {
                latch = null;
                listener.onFinish(outputFile);
                recording = false;
            }
        }

        @Override
        public void onPrepared(MediaTask task) {// 每个任务初始化完成后会调用此回调，若此任务需要在OpenGL线程中执行，则将OpenGL线程的EGLContext通过GlRenderer的setEglContext方法与任务关联
            // Only the GlRenderer needs this step; the FrameRecorder's onPrepared does nothing
            // here.
            if (task instanceof GlRenderer) {
                surfaceView.queueEvent(() -> {
                    ((GlRenderer) task).setEglContext(EGL14.eglGetCurrentContext());
                    synchronized (lock) {
                        renderer = ((GlRenderer) task);
                    }
                    listener.onPrepared();
                });
            }
        }
    };
}
