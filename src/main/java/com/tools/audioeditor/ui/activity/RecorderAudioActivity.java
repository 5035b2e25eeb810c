/*
 * Records from the microphone into a WAV temp file, then moves it under a chosen name into the
 * audio folder. A worker thread reads PCM and appends it after a placeholder header, while the UI
 * thread polls the byte count to show elapsed time; the volatile flags isPaused and isStopped
 * carry state between the two threads. stopRecording must run before the file is used, because it
 * waits for the thread and then rewrites the header with the real data length. The record button
 * starts recording once the microphone permission is granted, then toggles pause; stop ends
 * recording and asks for a name.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.permissions.permission.PermissionLists;
import com.kongzue.dialog.v3.MessageDialog;
import com.tools.audioeditor.R;
import com.tools.audioeditor.ffmpeg.FFmpegKitExecuteCompleteUtils;
import com.tools.audioeditor.ui.widget.DialogHelper;
import com.tools.audioeditor.utils.TimeUtils;
import com.tools.base.lib.permissions.PermissionsUtils;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音：16位单声道PCM写成WAV，暂停期间不写入
 */
public class RecorderAudioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 44.1 kHz, 16-bit mono is 88200 bytes per second, the figure used by the timer and the
     * header.
     */
    private static final int SAMPLE_RATE = 44100;
    private TextView mTime;
    private TextView mRecord;
    private AudioRecord mAudioRecord;
    private Thread mThread;
    private RandomAccessFile mFile;
    private File mTempFile;
    /**
     * Set on one thread and read on the other, so both flags are volatile.
     */
    private volatile boolean isPaused;
    private volatile boolean isStopped;
    /**
     * Bytes of samples written so far; only the worker thread adds to it.
     */
    private volatile long mDataLength;

    public static void start(Context context) {
        IntentUtils.startActivity(context, RecorderAudioActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_recorder;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadManager.showSuccess();
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.titleName)).setText(R.string.record_audio);
        mTime = findViewById(R.id.time);
        mRecord = findViewById(R.id.record);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);
        mRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.stop) {
            // Before the first start there is nothing to stop. After a stop, pressing stop again
            // reopens the save dialog without stopping twice.
            if (mAudioRecord != null) {
                if (!isStopped) stopRecording();
                showSaveDialog();
            }
        } else if (mAudioRecord == null) {
            PermissionsUtils.requestPermission(this, PermissionLists.getRecordAudioPermission(), 5, (granted, denied) -> {
                if (granted.isEmpty()) {
                    ToastUtils.showShort(this, R.string.record_permission_denied);
                } else {
                    startRecording();
                }
            });
        } else {
            // Later taps only flip the flag; the worker keeps reading but drops the data.
            isPaused = !isPaused;
            mRecord.setText(isPaused ? R.string.resume_record : R.string.pause_record);
        }
    }

    private void startRecording() {
        try {
            mTempFile = new File(SDCardUtils.getAudioTempPath(), "record.wav");
            mFile = new RandomAccessFile(mTempFile, "rw");
            // Clears any earlier temp file, then writes a header with length 0 that stopRecording
            // overwrites.
            mFile.setLength(0);
            mFile.write(wavHeader(0, SAMPLE_RATE));
        } catch (IOException e) {
            ToastUtils.showShort(this, R.string.save_error);
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
        mAudioRecord.startRecording();
        mRecord.setText(R.string.pause_record);
        mThread = new Thread(this::record);
        mThread.start();
        mTime.post(new Runnable() {
            @Override
            public void run() {
                // Bytes to ms: 882000 bytes * 1000 / 88200 = 10000 ms. The timer repeats every 100
                // ms until stopped.
                mTime.setText(TimeUtils.formatTimeRorLong((int) (mDataLength * 1000 / (SAMPLE_RATE * 2))));
                if (!isStopped) {
                    mTime.postDelayed(this, 100);
                }
            }
        });
    }

    /**
     * Reads the microphone until stopped; what is read while paused is dropped.
     */
    private void record() {
        byte[] buffer = new byte[4096];
        try {
            while (!isStopped) {
                // Blocks until data arrives; the loop checks isStopped between reads.
                int length = mAudioRecord.read(buffer, 0, buffer.length);
                // isStopped is checked again, so a read that returns after stopRecording set the
                // flag is not written.
                if (length > 0 && !isPaused && !isStopped) {
                    mFile.write(buffer, 0, length);
                    mDataLength += length;
                }
            }
        } catch (IOException e) {
            // A write failure ends both the loop and the timer, just as a stop would.
            isStopped = true;
        }
    }

    private void stopRecording() {
        isStopped = true;
        try {
            // Waits for the worker's last read and write, so the header rewrite is the last write
            // to the file.
            mThread.join();
            mAudioRecord.stop();
            mAudioRecord.release();
            mFile.seek(0);
            // Goes back to the start to replace the placeholder with the real lengths.
            mFile.write(wavHeader(mDataLength, SAMPLE_RATE));
            mFile.close();
        } catch (IOException | InterruptedException e) {
            ToastUtils.showShort(this, R.string.save_error);
        }
    }

    private void showSaveDialog() {
        // The default name is the record title plus a yyyyMMdd_HHmmss timestamp.
        String name = getString(R.string.record_audio) + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        DialogHelper.getInstance().showSeparateDialog(this, name, (dialog, v, input) -> {
            File out = new File(SDCardUtils.getAduioPath(), input + ".wav");
            int error = DialogHelper.checkName(input, out.getPath());
            // A valid name still fails if the move fails; in both cases a toast is shown and the
            // callback returns true.
            if (error == 0 && !mTempFile.renameTo(out)) {
                error = R.string.save_error;
            }
            if (error != 0) {
                ToastUtils.showShort(this, error, 2, 0, 0);
                return true;
            }
            // On success the saved file opens in the player.
            FFmpegKitExecuteCompleteUtils.toPlayMusicActivity(this, out.getAbsolutePath());
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // Nothing has been recorded yet, so the screen closes without asking.
        if (mAudioRecord == null) {
            finish();
            return;
        }
        MessageDialog.build(this).setTitle(R.string.notice).setMessage(R.string.discard_record)
                .setOkButton(R.string.ok, (dialog, v) -> {
                    // Stops first if still running, so the file is closed before it is deleted.
                    if (!isStopped) {
                        stopRecording();
                    }
                    mTempFile.delete();
                    finish();
                    return false;
                }).setCancelButton(R.string.cancel).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during a recording still ends the thread and finishes the file.
        if (mAudioRecord != null && !isStopped) {
            stopRecording();
        }
    }

    /**
     * The 44-byte header of a 16-bit mono PCM WAV file holding dataLength bytes of samples.
     */
    static byte[] wavHeader(long dataLength, int sampleRate) {
        // Fields in order: "RIFF" with the size after it (36 + data), "WAVE", a 16-byte "fmt "
        // chunk, PCM format 1, 1 channel, sample rate, byte rate rate*2, block size 2, 16 bits,
        // then "data" and its size. For 88200 bytes at 44100 Hz that gives a RIFF size of 88236
        // and a byte rate of 88200, which is one second.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataLength)).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt((int) dataLength);
        return header.array();
    }
}
