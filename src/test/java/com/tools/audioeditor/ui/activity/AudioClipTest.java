/*
 * Robolectric tests of the clip editor on a ten-second 440 Hz mp3: waveform loading, keep and
 * delete cuts with undo, leaving with unsaved edits, and the members-only export to flac. Each
 * edit is observed by waiting for the waveform view to swap its data list, then reading the
 * duration of StepManager.sCurrent. Every controller built is kept in built and destroyed after
 * the test.
 */
package com.tools.audioeditor.ui.activity;

import static com.tools.audioeditor.TestUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.ui.widget.waveform.StepManager;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.ui.NoticeNeedVipDialog;
import com.tools.base.lib.utils.SDCardUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AudioClipTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> built = new ArrayList<>();
    private Activity a;

    private List<HAEAudioVolumeObject> wave() {
        // Reads the waveform view's private mData list; a new list object means the view has taken
        // new data.
        return ReflectionHelpers.getField(a.findViewById(R.id.cutLayout), "mData");
    }

    private Activity open(Class<? extends Activity> c) {
        built.add(Robolectric.buildActivity(c, shadowOf(app).getNextStartedActivity()).setup());
        // Returns the screen built from the next started intent, consuming that intent.
        return (Activity) built.get(built.size() - 1).get();
    }

    @Before
    public void open() throws Exception {
        AudioClipActivity.start(app, AudioBeanUtils.createAudioBean(tone(new File(app.getCacheDir(), "t.mp3"), 440, 10), false));
        a = open(AudioClipActivity.class);
        // The editor shows a dialog while decoding; once it closes, the waveform is loaded.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);
    }

    @After
    public void destroy() {
        built.forEach(ActivityController::destroy);
    }

    private long press(int id) {
        // Keeps the current list so the wait below can tell when the edit has produced a new one.
        Object w = wave();
        a.findViewById(id).performClick();
        idleUntil(() -> wave() != w, 20000);
        return AudioBeanUtils.getDurationMs(StepManager.sCurrent);
    }

    private long cut(int id) {
        View v = a.findViewById(R.id.cutLayout);
        // Two events with action 0 (ACTION_DOWN) at 50% and 20% of the view width mark a selection
        // from 20% to 50%, which is 3 s of a 10 s clip.
        for (float f : new float[]{0.5f, 0.2f}) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, v.getWidth() * f, 10, 0));
        return press(id);
    }

    @Test
    public void loading_wholeWaveform_missingBean() {
        // The loading progress ends at 100, within 1.
        assertEquals(100, ((ProgressBar) ShadowDialog.getLatestDialog().findViewById(android.R.id.progress)).getProgress(), 1);
        List<HAEAudioVolumeObject> w = wave();
        assertEquals(200, w.size());
        // 200 points 50 ms apart: the last one starts at 199 × 50 = 9950 ms.
        assertEquals(9950, w.get(199).getTime());
        // The steady tone gives the same volume, about 0.125, at every point except the first and
        // the last.
        for (HAEAudioVolumeObject o : w.subList(1, 199)) assertEquals(0.125, o.getVolume(), 0.01);
        AudioClipActivity.start(app);
        // Starting without a bean finishes the screen with a get_audio_fail toast.
        assertTrue(open(AudioClipActivity.class).isFinishing());
        assertEquals(app.getString(R.string.get_audio_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cut_keep_delete_undo_back() {
        // Keeping 20% to 50% of 10 s leaves 3000 ms.
        assertEquals(3000, cut(R.id.keep), 100);
        // Back with an edit pending asks through the not_save dialog instead of leaving.
        a.onBackPressed();
        TextView t = ShadowDialog.getLatestDialog().findViewById(com.tools.base.lib.R.id.dialog_message);
        assertEquals(a.getString(R.string.not_save), t.getText());
        assertEquals(10000, press(R.id.undo), 100);
        // Deleting the same 30% of 10 s leaves 7000 ms; deleting 30% of 7 s (2100 ms) then leaves
        // 4900 ms.
        assertEquals(7000, cut(R.id.delete), 100);
        assertEquals(4900, cut(R.id.delete), 100);
        // Each undo restores the previous length in turn.
        assertEquals(7000, press(R.id.undo), 100);
        assertEquals(10000, press(R.id.undo), 100);
        // Nothing is left to undo, so no new waveform is awaited here.
        a.findViewById(R.id.undo).performClick();
        a.onBackPressed();
        // With every edit undone, back finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void export_nonMember_thenFlac() {
        cut(R.id.keep);
        a.findViewById(R.id.savebtn).performClick();
        // A non-member's save opens the need-VIP dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeNeedVipDialog);
        MemberInfoBean m = new MemberInfoBean();
        m.vipstarttime = "2020-01-01";
        m.vipendtime = "9999-12-31";
        // A membership ending 9999-12-31 lets the second save open ExportAudioActivity.
        AppApplication.getUserInfoManager().setVipInfo(m);
        a.findViewById(R.id.savebtn).performClick();
        Activity e = open(ExportAudioActivity.class);
        // Saving in the export screen opens a format list, and position 2 is taken; the file
        // checked below is cut.flac.
        e.findViewById(R.id.savebtn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(android.R.id.edit)).setText("cut");
        d.findViewById(android.R.id.button1).performClick();
        // The clip screen finishes once the export is done.
        idleUntil(a::isFinishing, 20000);
        // The exported file keeps the 3000 ms cut, within 100 ms.
        assertEquals(3000, AudioBeanUtils.getDurationMs(SDCardUtils.getAduioPath() + "/cut.flac"), 100);
        // The export ends by starting the player.
        assertEquals(PlayMusicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
