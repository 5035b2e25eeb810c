/*
 * Robolectric tests of the recording screen fed by a simulated microphone. One test records with a
 * pause, saves under a typed name, checks the WAV header and the pitch, and expects the main
 * screen's list to show the file. The other denies the permission and expects no file anywhere.
 * Recording runs on real threads at real speed, so the waits use the wall clock and not the shadow
 * clock.
 */
package com.tools.audioeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tools.audioeditor.R;
import com.tools.audioeditor.TestUtils;
import com.tools.base.lib.utils.SDCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

    /** The microphone: a 440 Hz tone delivered in real time. */
    private static void microphone() {
        // A one-element array, so the callback can advance the sample index across reads and keep
        // the sine continuous from one buffer to the next.
        long[] sample = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16-bit little-endian mono, low byte first. The i + 1 < size check leaves an odd
                // last byte unwritten.
                for (int i = 0; i + 1 < size; i += 2, sample[0]++) {
                    short value = (short) (10000 * Math.sin(2 * Math.PI * 440 * sample[0] / 44100));
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    // Paces the delivery at 44100 × 2 = 88200 bytes a second, so a read of 8820
                    // bytes takes 100 ms.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
    }

    private static void waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Runs the looper until the wall-clock deadline, allowing one extra second before
        // idleUntil gives up.
        TestUtils.idleUntil(() -> System.currentTimeMillis() >= end, ms + 1000);
    }

    @Test
    public void recording_pausesSavesAndIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(com.tools.base.lib.R.id.navigation)).setSelectedItemId(com.tools.base.lib.R.id.tab_2);
        RecorderAudioActivity recorder = Robolectric.buildActivity(RecorderAudioActivity.class).setup().get();
        recorder.findViewById(R.id.record).performClick();
        waitMs(1000);
        // Pauses for 600 ms; the third click resumes recording for another second.
        recorder.findViewById(R.id.record).performClick();
        waitMs(600);
        recorder.findViewById(R.id.record).performClick();
        waitMs(1000);
        recorder.findViewById(R.id.stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        recorder.findViewById(R.id.stop).performClick(); // stopped already: only the name dialog again
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("rec");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File file = new File(SDCardUtils.getAduioPath(), "rec.wav");
        byte[] wav = Files.readAllBytes(file.toPath());
        // After the 44-byte header, the data runs at 88200 bytes a second. Two seconds were
        // recorded, with the 0.6 s pause excluded, so the length must fall between 1.7 and 2.4 s.
        double seconds = (wav.length - 44) / 88200.0;
        assertTrue("seconds " + seconds, seconds > 1.7 && seconds < 2.4);
        ByteBuffer samples = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Checks the header fields at their RIFF offsets: chunk size at 4 (file length − 8),
        // sample rate at 24, byte rate at 28, bits per sample at 34, the data tag at 36 and the
        // data size at 40 (file length − 44).
        assertEquals("RIFF" + (wav.length - 8) + "WAVEfmt " + 44100 + "," + 88200 + ",16data" + (wav.length - 44),
                new String(wav, 0, 4) + samples.getInt(4) + new String(wav, 8, 8) + samples.getInt(24) + ","
                        + samples.getInt(28) + "," + samples.getShort(34) + new String(wav, 36, 4) + samples.getInt(40));
        samples.position(44);
        int crossings = 0;
        // Counts the sign changes between consecutive samples.
        for (short last = samples.getShort(), s; samples.remaining() > 1; last = s) {
            s = samples.getShort();
            if ((last < 0) != (s < 0)) crossings++;
        }
        // A sine crosses zero twice per cycle, so crossings / 2 / seconds must be 440 Hz within
        // 10.
        assertEquals(440, crossings / 2 / seconds, 10);
        TestUtils.idleUntil(() -> TestUtils.texts(main.getWindow().getDecorView()).contains("rec.wav"), 10000);
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void deniedMicrophone_recordsNothing() {
        RecorderAudioActivity recorder = Robolectric.buildActivity(RecorderAudioActivity.class).setup().get();
        recorder.findViewById(R.id.record).performClick();
        TestUtils.idleUntil(() -> shadowOf(recorder).getLastRequestedPermission() != null, 3000);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(recorder).getLastRequestedPermission();
        // Feeds the denial straight back into the activity.
        recorder.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        TestUtils.idleUntil(() -> true, 0);
        assertEquals(recorder.getString(R.string.record_permission_denied), ShadowToast.getTextOfLatestToast());
        recorder.findViewById(R.id.stop).performClick();
        // Neither a temp recording nor a saved file may exist after stop.
        assertFalse(new File(SDCardUtils.getAudioTempPath(), "record.wav").exists());
        assertEquals(0, new File(SDCardUtils.getAduioPath()).list().length);
    }
}
