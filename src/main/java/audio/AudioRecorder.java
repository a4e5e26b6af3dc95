/*
 * Records audio into one fixed file in the app cache directory through an AudioFileWriter, and
 * notifies registered listeners when recording starts and stops. getInstance creates one shared
 * instance on its first call. start stops any running recording before starting again. stop halts
 * the writer and posts the stop callbacks to the calling thread's Looper. Errors are swallowed, so
 * callers get no failure signal.
 */
package audio;

import android.os.Handler;

import app.util.AppContextHolder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import audiofile.AudioFileWriter;

public class AudioRecorder {
	public final AudioFileWriter recorder;

	private File cacheFile;
	private static AudioRecorder instance;
	final private Set<Listener> listeners = Collections.synchronizedSet(new HashSet<Listener>());
	public static AudioRecorder getInstance(){
		//保证不重复创建
		if(instance == null){
			instance = new AudioRecorder();
		}
		return instance;
	}

	public AudioRecorder() {
		AudioFileWriter fileWriter;
		try {
			cacheFile = new File(AppContextHolder.getApplication().getCacheDir().getAbsolutePath(), "undercover_temp.mp3");
			fileWriter = new AudioFileWriter(cacheFile);
		} catch (Exception e) {
			// If building the path or opening the writer throws, recorder stays null and start
			// does nothing.
			fileWriter = null;
		}
		recorder = fileWriter;
	}

	public String getFilePath(){
		try {
			return cacheFile.getAbsolutePath();
		} catch (Exception e) {
			return "";
		}
	}

	public void addListener(Listener listener) {
		if (listener == null) {
			return;
		}
		listeners.add(listener);
	}

	public void start() {
		if (recorder == null) {
			return;
		}
		try {
			releaseRecorder();
			recorder.start();
			// Listeners are told only after the writer started without throwing.
			for (Listener l : listeners)
				l.startRecord();
		} catch (IOException e) {
		} catch (IllegalStateException e) {
		}
	}

	public final void releaseRecorder() {
		try {
			recorder.stop();
		} catch (Exception e) {
		}
	}

	public void stop() {
		releaseRecorder();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for (Listener l : listeners) {
					l.stopRecord();
				}
			}
		}, 0);
	}

	public void removeListener(Listener listener) {
		if (listener == null) {
			return;
		}
		listeners.remove(listener);
	}

	public interface Listener {
		void startRecord();
		void stopRecord();
	}
}
