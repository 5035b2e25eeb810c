/*
 * Robolectric tests that drive the app's audio editing screens end to end. The inputs are real
 * media made by a command-line ffmpeg, and the saved files are measured with FFprobeKit and with
 * ffmpeg's volumedetect and astats filters. Each test writes its inputs under a cache folder,
 * starts a screen through that screen's static start method, and then opens it with open() from
 * the intent that start recorded. The test then works buttons and dialogs through click(), press()
 * and apply(). Before each test the user is made a member; tests of the non-member path clear that
 * first and call vip() again to carry on. The controller of each activity opened through open() is
 * kept and destroyed after the test.
 */
package com.tools.audioeditor.ui.activity;

import static com.tools.audioeditor.TestUtils.*;
import static com.tools.audioeditor.ffmpeg.FFmpegKitUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.luck.picture.lib.entity.LocalMedia;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.utils.*;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.ui.NoticeNeedVipDialog;
import com.tools.base.lib.utils.SDCardUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AudioFFmpegTest {
    /**
     * Filled by open() and walked by destroy() after each test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The space in the folder name makes every input path contain one, so the app's commands must
     * quote their paths.
     */
    private final File dir = new File(app.getCacheDir(), "a b");

    @Before
    public void vip() {
        MemberInfoBean m = new MemberInfoBean();
        // Dates are parsed by MemberInfoBean.isVip(); a start date in the past and an end date far
        // ahead make a current member.
        m.vipstarttime = "2020-01-01";
        m.vipendtime = "9999-12-31";
        AppApplication.getUserInfoManager().setVipInfo(m);
    }

    @After
    public void destroy() {
        built.forEach(ActivityController::destroy);
    }

    private <T extends Activity> T open(Class<T> c) {
        // getNextStartedActivity takes the intent from the preceding start call and consumes it,
        // so the activity gets that call's extras and each start pairs with one open.
        built.add(Robolectric.buildActivity(c, shadowOf(app).getNextStartedActivity()).setup());
        return c.cast(built.get(built.size() - 1).get());
    }

    private static String ffmpeg(String... args) throws Exception {
        // The first input is a lavfi source, so callers pass a filter graph such as testsrc=... or
        // amovie=... as the first -i value.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-f", "lavfi"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output lines are joined with no separator, so the callers' regexes that begin and end
        // with .* cover the whole log as one line.
        return new BufferedReader(new InputStreamReader(p.getInputStream())).lines().reduce("", String::concat);
    }

    /** Extract screen over videos "v<seconds>.mp4" with a sine track or without sound. */
    private SeparateAudioActivity separate(boolean sound, int... seconds) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (int s : seconds) {
            dir.mkdirs();
            String f = new File(dir, "v" + s + ".mp4").getPath();
            // When sound is false, -an leaves the video without audio; when it is true, the slot
            // holds a repeated -y, which changes nothing.
            ffmpeg("-i", "testsrc=s=32x32:d=" + s, "-f", "lavfi", "-i", "sine=d=" + s, sound ? "-y" : "-an", f);
            LocalMedia m = new LocalMedia();
            m.setRealPath(f);
            m.setPath(f);
            m.setFileName("v" + s + ".mp4");
            // LocalMedia durations are given in milliseconds.
            m.setDuration(s * 1000L);
            list.add(m);
        }
        SeparateAudioActivity.start(app, list);
        return open(SeparateAudioActivity.class);
    }

    private static void click(Activity a, int id) {
        // Moves the shadow clock a second ahead of every click, so clicks made in quick succession
        // are seen as spaced apart.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses OK (-1) or cancel (-2) of the latest dialog, typing name into its input first when given. */
    private static void press(int button, String name) {
        if (name != null) ((EditText) dialog().findViewById(android.R.id.edit)).setText(name);
        dialog().getButton(button).performClick();
    }

    private static double seconds(File f) {
        return Double.parseDouble(FFprobeKit.getMediaInformation(f.getPath()).getMediaInformation().getDuration());
    }

    private static double db(Object f) throws Exception {
        // f may be a path with filters appended, such as "path,atrim=1:3", because it is pasted
        // after amovie= into the filter graph; the mean_volume figure in dB is then cut out of the
        // joined log.
        return Double.parseDouble(ffmpeg("-i", "amovie=" + f, "-af", "volumedetect", "-f", "null", "-").replaceAll(".*mean_volume: (\\S+).*", "$1"));
    }

    private static File audio(String name) {
        return new File(SDCardUtils.getAduioPath(), name);
    }

    /** Presses button id steps times, applies and returns the result in the temp folder. */
    private static File apply(Activity a, int id, int steps) {
        // These presses change the setting step by step without moving the clock; only the final
        // apply goes through click().
        for (int i = 0; i < steps; i++) a.findViewById(id).performClick();
        click(a, R.id.adjust);
        // Waits up to 20 s for the progress dialog to close.
        idleUntil(() -> !dialog().isShowing(), 20000);
        // Returns the first file listed in the temp folder, so a caller that expects a single
        // result relies on that folder holding only one file.
        return new File(SDCardUtils.getAudioTempPath()).listFiles()[0];
    }

    private static void noNameDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown or when the latest dialog has no text input, meaning the
        // name prompt was never reached.
        assertTrue(d == null || d.findViewById(android.R.id.edit) == null);
    }

    @Test
    public void extract_pickedFormat_wholeThenRange() throws Exception {
        SeparateAudioActivity a = separate(true, 3);
        click(a, R.id.setting);
        ListView formats = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // The format list starts at position 0. Picking position 1 is expected to give mp3, and
        // leaving the name blank names the output after the video, as v3.mp3.
        assertEquals(0, formats.getCheckedItemPosition());
        formats.performItemClick(null, 1, 1);
        click(a, R.id.btnText);
        press(-1, null);
        idleUntil(a::isFinishing, 20000);
        assertEquals(3, seconds(audio("v3.mp3")), 0.2);
        a = separate(true, 3);
        // A fresh screen starts again at the first format. The 1000 to 2500 ms range therefore
        // gives a 1.5 s wav under the typed name.
        a.setTime(1000, 2500);
        click(a, R.id.btnText);
        press(-1, "part");
        idleUntil(a::isFinishing, 20000);
        assertEquals(1.5, seconds(audio("part.wav")), 0.1);
    }

    @Test
    public void extract_nonMember_refusedNames_cancel_silentVideo() throws Exception {
        AppApplication.getUserInfoManager().setVipInfo(null);
        // A 600 s video keeps the later extraction running long enough for it to be cancelled.
        SeparateAudioActivity a = separate(true, 600);
        click(a, R.id.btnText);
        noNameDialog();
        vip();
        // An existing taken.wav makes the third name below fail the exists check.
        audio("taken.wav").createNewFile();
        click(a, R.id.btnText);
        int[] texts = {R.string.file_name_not_null, R.string.lllegal_file_name, R.string.file_name_exists};
        String[] names = {"", "a/b", "taken"};
        // Each refused name leaves the prompt open and shows its own toast, in this order: empty,
        // containing a slash, already taken.
        for (int i = 0; i < 3; i++) {
            press(-1, names[i]);
            assertEquals(a.getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
        press(-1, "long");
        // The negative button and then the positive button of the dialogs that follow the accepted
        // name stop the extraction. The cancel toast is expected, and the screen stays open.
        press(-2, null);
        press(-1, null);
        idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(a.isFinishing());
        click(separate(false, 1), R.id.btnText);
        press(-1, null);
        assertEquals(a.getString(R.string.has_not_audio), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extract_batchOfTwo_namedAfterVideos() throws Exception {
        SeparateAudioActivity a = separate(true, 3, 2);
        click(a, R.id.btnText);
        // Reports 1000 ms into the second video. With 3 s plus 2 s in total, 3000 + 1000 of 5000
        // ms is 80 %.
        ReflectionHelpers.callInstanceMethod(a, "updateProgress", ReflectionHelpers.ClassParameter.from(String.class, dir + "/v2.mp4"),
                ReflectionHelpers.ClassParameter.from(int.class, 1000));
        assertEquals(80, ((ProgressBar) dialog().findViewById(android.R.id.progress)).getProgress());
        idleUntil(a::isFinishing, 20000);
        assertEquals(3, seconds(audio("v3.wav")), 0.1);
        assertEquals(2, seconds(audio("v2.wav")), 0.1);
    }

    @Test
    public void volume_plusMinus5dB_nonMemberSave_backAsksAndSaves() throws Exception {
        AppApplication.getUserInfoManager().setVipInfo(null);
        File tone = tone(new File(dir, "tone.wav"), 440, 2);
        AudioAdjustVolumeActivity.start(app, AudioBeanUtils.createAudioBean(tone, false));
        AudioAdjustVolumeActivity a = open(AudioAdjustVolumeActivity.class);
        click(a, R.id.savebtn);
        noNameDialog();
        vip();
        // Five presses of the plus button raise the level by 5 dB, so each step is 1 dB.
        assertEquals(5, db(apply(a, R.id.speedadd, 5)) - db(tone), 0.3);
        File away = new File(tone + "~");
        // With the source moved away, the next apply fails, and save then finds no result to
        // offer.
        tone.renameTo(away);
        apply(a, R.id.speedreduce, 10); // fails, so the earlier result is no longer offered
        click(a, R.id.savebtn);
        assertEquals(a.getString(R.string.please_adjust_volume_first), ShadowToast.getTextOfLatestToast());
        away.renameTo(tone);
        // The ten down presses still count after the failure: +5 − 10 leaves −5 dB, applied here
        // with no further presses.
        assertEquals(-5, db(apply(a, R.id.speedreduce, 0)) - db(tone), 0.3);
        a.onBackPressed();
        // Going back with an unsaved result asks first; OK then leads to the name prompt.
        assertEquals(a.getString(R.string.not_save), ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(-1, null);
        press(-1, "quiet");
        idleUntil(a::isFinishing, 5000);
        assertEquals(-5, db(audio("quiet.wav")) - db(tone), 0.3);
    }

    @Test
    public void speed_2xHalves_halfDoubles_savedUnderFreeName() throws Exception {
        // An existing s.wav makes the name "s" be refused later.
        audio("s.wav").createNewFile();
        File t = tone(new File(dir, "t.wav"), 440, 2), away = new File(t + "~");
        AudioAdjustSpeedActivity.start(app, AudioBeanUtils.createAudioBean(t, false));
        AudioAdjustSpeedActivity a = open(AudioAdjustSpeedActivity.class);
        // Ten plus presses reach 2x speed, 0.1 per step up from 1x, which halves 2 s to 1 s.
        // Fifteen down presses later give 2.0 − 1.5 = 0.5x, so 4 s.
        assertEquals(1, seconds(apply(a, R.id.speedadd, 10)), 0.1);
        t.renameTo(away);
        apply(a, R.id.speedreduce, 15); // fails, so the earlier result is no longer offered
        click(a, R.id.savebtn);
        assertEquals(a.getString(R.string.please_edit_first), ShadowToast.getTextOfLatestToast());
        away.renameTo(t);
        assertEquals(4, seconds(apply(a, R.id.speedreduce, 0)), 0.1);
        click(a, R.id.savebtn);
        press(-1, "s");
        assertEquals(a.getString(R.string.file_name_exists), ShadowToast.getTextOfLatestToast());
        press(-1, "slow");
        assertEquals(4, seconds(audio("slow.wav")), 0.1);
    }

    /** Of files, or 3 kHz tones named letter + seconds + extension. */
    private ArrayList<AudioBean> beans(Object... files) throws Exception {
        ArrayList<AudioBean> l = new ArrayList<>();
        for (Object f : files) {
            String n = f.toString();
            // A name such as "b3.mp3" becomes a 3 kHz tone whose length in seconds is its second
            // character, here 3 s; only one-digit lengths fit.
            l.add(AudioBeanUtils.createAudioBean(f instanceof File ? (File) f : tone(new File(dir, n), 3000, n.charAt(1) - '0'), false));
        }
        return l;
    }

    private void post(Object... files) throws Exception {
        RxBus.getDefault().post(beans(files));
        // Posts the list as an RxBus event, as if files had been picked on another screen. The
        // main looper is then run so the subscriber handles the event before the test goes on.
        shadowOf(app.getMainLooper()).idle();
    }

    /** Starts the multi-file screen's ffmpeg; the dialog after it. */
    private static Dialog run(Activity a) {
        click(a, R.id.adjust);
        // The progress dialog holds a progress bar. The wait ends when the latest dialog no longer
        // has one, which is the dialog returned.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.progress) == null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void merge_2sAnd3s_thirdRemoved_nonMemberStops() throws Exception {
        AppApplication.getUserInfoManager().setVipInfo(null);
        AudioMergeActivity.start(app, beans("a2.wav"));
        AudioMergeActivity a = open(AudioMergeActivity.class);
        post("b3.mp3", "c1.wav");
        ((ListView) a.findViewById(R.id.files)).performItemClick(null, 2, 2);
        assertTrue(run(a) instanceof NoticeNeedVipDialog);
        vip();
        run(a);
        press(-1, "m");
        assertEquals(5, seconds(audio("m.wav")), 0.1);
    }

    @Test
    public void blend_videoSoundAndTone_bothHeard_thirdRefused() throws Exception {
        File v = new File(dir, "v.mp4");
        dir.mkdirs();
        // -shortest ends the file at 2 s. Its audio is ffmpeg's default 440 Hz sine, which is
        // blended with the 3 kHz t2.wav.
        ffmpeg("-i", "testsrc=s=32x32:d=2", "-f", "lavfi", "-i", "sine=d=2", "-shortest", v.getPath());
        AudioBlendActivity.start(app, beans(v));
        AudioBlendActivity a = open(AudioBlendActivity.class);
        post("t2.wav");
        // A second post would make a third track, so it is refused with a toast.
        post("t2.wav");
        assertEquals(a.getString(R.string.blend_audio_2), ShadowToast.getTextOfLatestToast());
        run(a);
        press(-1, "x");
        for (int hz : new int[]{440, 3000}) {
            // A narrow bandpass isolates each source. A mean volume beginning with -2, such as
            // -21.5 dB, shows that the source is present in the mix.
            assertTrue(ffmpeg("-i", "amovie=" + audio("x.wav"), "-af", "bandpass=f=" + hz + ":w=50:t=h,volumedetect", "-f", "null", "-")
                    .contains("mean_volume: -2"));
        }
    }

    @Test
    public void convert_wavAndMp3ToFlac_nonMemberBatchRefused() throws Exception {
        AppApplication.getUserInfoManager().setVipInfo(null);
        AudioConvertActivity.start(app, beans("c1.wav", "c1.mp3"));
        AudioConvertActivity a = open(AudioConvertActivity.class);
        click(a, R.id.adjust);
        // For a non-member with two files, the dialog shown carries the batch-convert title
        // instead of the format list.
        assertEquals(a.getString(R.string.batch_convert), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText());
        vip();
        click(a, R.id.adjust);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        idleUntil(a::isFinishing, 20000);
        // Both inputs are named c1, so the second output is expected as c1(1).flac.
        assertEquals(1, seconds(audio("c1(1).flac")), 0.1);
    }

    @Test
    public void rules_builders_durationText_freeName() throws Exception {
        assertEquals("-i \"a\" -i \"b\" -filter_complex \"[0:a][1:a]concat=n=2:v=0:a=1\" \"o\"", getMergeAudio(Arrays.asList("a", "b"), "o"));
        assertTrue(getBlendAudio("v", 0.5f, "t", 2, "o").contains("[0:a]volume=0.5[a];[1:a]volume=2.0[b];[a][b]amix"));
        // Each pair gives the extension, then the codec expected for it: flac gives flac, while
        // aac and m4a both give aac.
        for (String c : "flac flac,aac aac,m4a aac".split(",")) {
            assertTrue(getAudioFromVideo("v", null, null, "o." + c.split(" ")[0]).endsWith(" -vn -c:a " + c.split(" ")[1] + " \"o." + c.split(" ")[0] + "\""));
        }
        // 3661999 ms is 61 min 1.999 s. Minutes are not folded into hours, and the tenth is cut
        // rather than rounded, which gives 61:01.9.
        assertEquals("00:00.0 61:01.9", DurationUtils.stringForTime(0) + " " + DurationUtils.stringForTime(3661999));
        audio("a.mp3").createNewFile();
        // a.mp3 already exists, so (1) goes before the extension.
        assertEquals(audio("a(1).mp3").getPath(), FileNameUtils.availableFileName(audio("a.mp3").getPath()));
    }

    /** Opens editor c (an AudioEditActivity) on f through its start(Context, AudioBean). */
    private Activity screen(Class<? extends Activity> c, File f) throws Exception {
        // Invoked through reflection with a null receiver, so start must be static.
        c.getMethod("start", Context.class, AudioBean.class).invoke(null, app, AudioBeanUtils.createAudioBean(f, false));
        return open(c);
    }

    @Test
    public void denoise_lowersNoise_nonMemberSave_refusedNames_cancel() throws Exception {
        File n = new File(dir, "n.wav");
        dir.mkdirs();
        // A 440 Hz sine plus white noise at amplitude 0.017, mixed with normalize=0 so that
        // neither signal is scaled down.
        ffmpeg("-i", "sine=d=2", "-f", "lavfi", "-i", "anoisesrc=d=2:a=0.017", "-filter_complex", "amix=normalize=0", n.getPath());
        Activity a = screen(AudioDenoisingActivity.class, n);
        // Appended to a path for db(): two 4 kHz highpasses leave mostly the noise, and a 10
        // Hz-wide bandpass at 440 Hz leaves mostly the tone.
        String noise = ",highpass=f=4000,highpass=f=4000", tone = ",bandpass=f=440:w=10";
        File strong = apply(a, R.id.speedadd, 28);
        // After 28 steps up, the tone must stay within 0.5 dB while the noise falls by more than
        // 30 dB, and the screen should show a 40dB strength.
        assertEquals(db(n + tone), db(strong + tone), 0.5);
        assertTrue(db(strong + noise) < db(n + noise) - 30);
        assertTrue(texts(a.findViewById(R.id.rootView)).containsAll(Arrays.asList("文件名：n.wav", "00:02.0", "降噪强度：40dB")));
        // 35 presses down give a weak setting, whose noise drop must lie between 3 and 10 dB.
        double weak = db(apply(a, R.id.speedreduce, 35) + noise);
        assertTrue(weak < db(n + noise) - 3 && weak > db(n + noise) - 10);
        // Membership is checked at save time, so dropping it after applying still blocks the save.
        AppApplication.getUserInfoManager().setVipInfo(null);
        click(a, R.id.savebtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeNeedVipDialog);
        vip();
        click(a, R.id.savebtn);
        press(-1, "");
        assertEquals(a.getString(R.string.file_name_not_null), ShadowToast.getTextOfLatestToast());
        press(-1, "a/b");
        assertEquals(a.getString(R.string.lllegal_file_name), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        // A 600 s tone keeps denoising running long enough to be cancelled through the two
        // dialogs.
        click(screen(AudioDenoisingActivity.class, tone(new File(dir, "long.wav"), 440, 600)), R.id.adjust);
        press(-2, null);
        press(-1, null);
        idleUntil(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    @Test
    public void fade_quietEnds() throws Exception {
        File f = apply(screen(AudioFadeInOrOutActivity.class, tone(new File(dir, "f.wav"), 440, 4)), R.id.play, 0);
        // The first and last 50 ms must be below −40 dB, while the span from 1 to 3 s stays above
        // −25 dB.
        assertTrue(db(f + ",atrim=0:0.05") < -40 && db(f + ",atrim=3.95") < -40 && db(f + ",atrim=1:3") > -25);
    }

    @Test
    public void spaceRender_leftThenRightLouder() throws Exception {
        File f = apply(screen(AudioSpaceRenderActivity.class, tone(new File(dir, "p.wav"), 440, 2)), R.id.play, 0);
        double[] d = new double[2];
        // For each second, the left channel's level minus the right channel's. It should be
        // positive in the first second and negative in the second.
        for (int i = 0; i < 2; i++) d[i] = db(f + ",atrim=" + i + ":" + (i + 1) + ",pan=mono|c0=c0") - db(f + ",atrim=" + i + ":" + (i + 1) + ",pan=mono|c0=c1");
        assertTrue(d[0] > 5 && d[1] < -5);
    }

    @Test
    public void changeVoice_octaveUp_durationKept() throws Exception {
        File f = apply(screen(ChangeVoiceActivity.class, tone(new File(dir, "v.wav"), 440, 2)), R.id.speedadd, 12);
        String stats = ffmpeg("-i", "amovie=" + f, "-af", "astats", "-f", "null", "-");
        // astats reports zero crossings per sample. Twelve steps up is an octave, turning 440 Hz
        // into 880 Hz, which crosses zero 1760 times a second: 1760/44100 ≈ 0.0399.
        assertEquals(1760 / 44100.0, Double.parseDouble(stats.replaceAll(".*crossings rate: ([\\d.]+).*", "$1")), 0.001);
        assertEquals(2, seconds(f), 0.05);
    }

    @Test
    public void segment_3sOf10s_fourFilesSavedNumbered() throws Exception {
        Activity a = screen(AudioSegmentActivity.class, tone(new File(dir, "g.wav"), 440, 10));
        // Seven presses down are expected to set 3 s segments. A 10 s file then splits into 3, 3,
        // 3 and 1 s, which makes four files.
        apply(a, R.id.speedreduce, 7);
        assertEquals(4, new File(SDCardUtils.getAudioTempPath()).list().length);
        click(a, R.id.savebtn);
        press(-1, "seg");
        assertEquals(3, seconds(audio("seg_1.wav")), 0.05);
        assertEquals(1, seconds(audio("seg_4.wav")), 0.05);
    }

    @Test
    public void background_underSilence_voiceLength() throws Exception {
        // The 4 s input made at 0 Hz is the silent voice track; the output must keep its length.
        File s = tone(new File(dir, "s.wav"), 0, 4), f = apply(screen(AudioBackgroundActivity.class, s), R.id.play, 0);
        assertEquals(4, seconds(f), 0.05);
        // Adding the background must raise the level by more than 30 dB.
        assertTrue(db(f) > db(s) + 30);
        assertTrue(ffmpeg("-i", "amovie=" + f, "-f", "null", "-").contains(" 44100 Hz"));
    }

    @Test
    public void rules_effectCommands() {
        assertEquals("-i \"a b\" -af afftdn=nr=12:nf=-30 \"c d\"", getDenoise("a b", 12, "c d"));
        // The 3000 ms source is shorter than the 5 s fade, and the fade-out start is expected at
        // 0.0.
        assertTrue(getFadeInOut("a", 5, 3000, "b").contains("afade=t=in:d=5,afade=t=out:st=0.0:d=5 "));
        // −12 semitones halves the rate to 22050 Hz, resamples back to 44100 Hz, and atempo 2.0
        // restores the original length.
        assertTrue(getChangeVoice("a", -12, "b").contains("asetrate=22050,aresample=44100,atempo=2.0 "));
    }
}
