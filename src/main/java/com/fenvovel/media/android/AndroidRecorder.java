/*
 * Records through MediaRecorder into a private temp file and streams that file's bytes to
 * outputStream while recording runs. prepare takes audio focus and creates an empty temp file
 * opened for random access. load configures the recorder from the mime type and builds a
 * RecorderTask, and start runs the recorder with that task on a new thread. stop ends capture,
 * then release drains the remaining bytes and closes the file. Each step uses fields the previous
 * one sets, so the order prepare, load, start, stop, release is needed, and any failure is logged
 * and rethrown as a MediaException.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.os.Build;

import com.fenvovel.logger.Logger;
import com.fenvovel.media.MediaException;
import com.fenvovel.media.RecordingBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

class AndroidRecorder extends RecordingBase implements OnErrorListener, OnInfoListener {

    protected Context context;
    /**
     * Nulled by release, which makes this object single use.
     */
    protected MediaRecorder mediaRecorder;
    /**
     * Read side of the file MediaRecorder writes to; RecorderTask reads from it and copies the
     * bytes to outputStream.
     */
    protected RandomAccessFile pcmFile;
    protected RecorderTask recorderTask;
    protected String tempFilePath;

    public AndroidRecorder(Context context, String mimeType) {
	super(mimeType);
	this.context = context;
	mediaRecorder = new MediaRecorder();
    }

    @Override
    public void prepare() {
	// at least, it should be 8 version when uses this method
	if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
	    AudioFocusHelper.requestFocus(context);
	}

	try {
	    // The name is fixed, so every instance shares one temp file in the app files directory.
	    tempFilePath = "temp_media.recorder";
	    context.deleteFile(tempFilePath);
	    // Opening and closing the output leaves an empty file, so the "rw" RandomAccessFile starts
	    // reading at offset 0 of fresh content.
	    FileOutputStream fos = context.openFileOutput(tempFilePath, Context.MODE_PRIVATE);
	    // The absolute path is needed by File and by setOutputFile, which do not resolve bare
	    // names against the files directory.
	    tempFilePath = context.getFilesDir().getAbsolutePath() + "/" + tempFilePath;
	    if (fos != null) {
		fos.close();
	    }

	    File pcm = new File(tempFilePath);
	    pcmFile = new RandomAccessFile(pcm, "rw");
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}
    }

    @Override
    public void load() {
	try {
	    mediaRecorder.setOnErrorListener(this);
	    mediaRecorder.setOnInfoListener(this);
	    // MediaRecorder needs the source, output format, encoder, output file and then prepare, in
	    // that order, which these calls follow.
	    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	    // Exact, case-sensitive match: "audio/mpeg" gets an MPEG-4 container, "audio/3gpp" a 3GP
	    // container, and anything else, including null, raw AMR-NB.
	    if ("audio/mpeg".equals(mimeType)) {
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
	    } else if ("audio/3gpp".equals(mimeType)) {
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	    } else {
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	    }
	    // The encoder is AMR-NB in every case; only the container changes with the mime type.
	    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	    mediaRecorder.setOutputFile(tempFilePath);
	    mediaRecorder.prepare();
	    // A fresh task on each load; start runs it, and release needs it to end the copy loop.
	    recorderTask = new RecorderTask(this);
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}
    }

    @Override
    public void start() {
	try {
	    // If the recorder fails to start, no copy thread is launched.
	    mediaRecorder.start();
	    Thread th = new Thread(recorderTask);
	    th.start();
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}
    }

    @Override
    public void stop() {
	try {
	    // Focus is abandoned only when stop succeeds; a failing stop skips that step and throws.
	    mediaRecorder.stop();
	    if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
		AudioFocusHelper.abandonFocus(context);
	    }
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}
    }

    @Override
    public void release() {
	try {
	    // requestStop copies what RecorderTask has not read yet, makes it leave its loop and wakes
	    // it if it is waiting; the file is closed after that.
	    mediaRecorder.release();
	    mediaRecorder = null;
	    this.recorderTask.requestStop();
	    pcmFile.close();
	    pcmFile = null;
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}
    }

    @Override
    public void flush() {
	try {
	    // Only flushes the stream; bytes still in the temp file stay there until RecorderTask or
	    // release copies them.
	    this.outputStream.flush();
	} catch (Throwable t) {
	    Logger.log(getClass().getName(), t);
	    throw throwUnchecked(new MediaException(t.getMessage()));
	}

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
	if (MediaEventListener != null) {
	    // what and extra are joined with a comma, so codes 1 and 0 become "1,0".
	    MediaEventListener.onMediaEvent(this, "on_error", what + "," + extra);
	}
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
	if (MediaEventListener != null) {
	    MediaEventListener.onMediaEvent(this, "on_info", what + "," + extra);
	}
    }

    // MediaException is checked; this lets it pass through methods that do not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable t) throws T {
	// T is inferred as RuntimeException at the call sites, so the original MediaException is
	// thrown unchanged.
	throw (T) t;
    }
}
