/*
 * Robolectric tests that drive the home grids, the audio picker, the My Audio row menu and the two
 * players end to end, checking each result through started intents, toasts, dialogs and on-screen
 * text. Every helper follows one pattern: act, run the main looper with idle or until, then read
 * the result. peek reads the next started intent without removing it, while started and open
 * remove it, so handed must be called before started for the same launch. Real audio files come
 * from TestUtils.tone in the app's audio directory, and picks sent over RxBus land in posted
 * through onPicked.
 */
package com.tools.audioeditor;

import static com.tools.audioeditor.TestUtils.*;
import static com.tools.audioeditor.ui.fragment.SelectAudioFragment.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.activity.*;
import com.tools.audioeditor.ui.audiolist.*;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;
import com.tools.audioeditor.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PickMenuPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * App audio directory; files written here are the ones the My Audio list and its loader show
     * in these tests.
     */
    private final File dir = new File(com.tools.base.lib.utils.SDCardUtils.getAduioPath());
    /**
     * Set by onPicked only while this test object is registered on RxBus; null otherwise.
     */
    private List<AudioBean> posted;

    @Before
    public void grant() {
        // Granted before every test so that the permission checks in the media, notification and
        // storage flows pass.
        for (String p : new String[]{"READ_MEDIA_AUDIO", "READ_MEDIA_VIDEO", "POST_NOTIFICATIONS", "MANAGE_EXTERNAL_STORAGE"})
            shadowOf(app).grantPermissions("android.permission." + p);
    }

    private static void idle(int ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static void until(java.util.function.BooleanSupplier condition) throws Exception {
        // Up to 200 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of real
        // time so background threads can progress: at most 10 s of looper time and about 4 s of
        // wall time. The condition is checked before each round, so a condition that is already
        // true costs nothing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++, Thread.sleep(20)) idle(50);
        // Re-checks after the loop so that a timeout fails here as an assertion instead of the
        // test going on.
        assertTrue(condition.getAsBoolean());
    }

    private Intent peek() { return shadowOf(app).peekNextStartedActivity(); }

    private AudioBean handed() {
        // The launch intent carries a bundle under key_bundle whose list entry holds the picked
        // AudioBeans; only the first is returned. Because this uses peek, the intent stays queued
        // for a following started or open call.
        return ((List<AudioBean>) peek().getBundleExtra("key_bundle").getSerializable("list")).get(0);
    }

    private String started() {
        // Removes the intent and keeps only the simple class name: the greedy pattern deletes
        // everything up to the last dot, e.g. com.tools.audioeditor.ui.activity.AudioClipActivity
        // becomes AudioClipActivity.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private <T extends Activity> T open(Class<T> type) {
        // Consumes the next started intent and runs the full create, start and resume lifecycle on
        // it.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static View find(Object screen, String text) {
        // findViewsWithText matches views whose text contains the given text, ignoring case, so a
        // fragment such as dev- or a formatted duration is enough; the first match or null is
        // returned. screen must be a Dialog or an Activity, or the cast fails.
        ArrayList<View> found = new ArrayList<>();
        (screen instanceof Dialog ? ((Dialog) screen).getWindow() : ((Activity) screen).getWindow()).getDecorView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void click(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out, since findViewHolderForAdapterPosition
        // returns null for a row that is not bound yet; idling afterwards lets the work the click
        // posts run.
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(100);
    }

    @Test
    public void home_gridsOpenPickersAndScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Collects one entry per grid cell: the from code when the launch carries key_bundle,
        // otherwise the simple class name of the screen that was started.
        String opened = "";
        for (int id : new int[]{R.id.hotRecyclerView, R.id.commRecyclerView}) {
            RecyclerView grid = main.findViewById(id);
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                idle(1000); // the picker ignores calls within 600 ms
                click(grid, i);
                opened += (peek().hasExtra("key_bundle") ? peek().getBundleExtra("key_bundle").getInt("from") + "" : started()) + ",";
            }
        }
        // Cells of hotRecyclerView come first, then those of commRecyclerView; the two cells that
        // launch without key_bundle appear by class name.
        assertEquals("1,2,3,5,6,7,8,9,PictureSelectorSupporterActivity,11,RecorderAudioActivity,12,13,14,", opened);
        // The selector, left configured by the grid cell that opened it, allows a single pick.
        assertEquals(1, SelectorProviders.getInstance().getSelectorConfig().maxSelectNum);
        LocalMedia video = new LocalMedia();
        video.setRealPath("/v/a.mp4");
        // Feeds a one-item result to the selector's callback as its screen would; the real path of
        // the chosen video must be handed on to AudioBlendActivity.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(video)));
        assertEquals("/v/a.mp4", handed().filePath);
        assertEquals("AudioBlendActivity", started());
    }

    private SelectAudioTabActivity picker(int from) {
        // start only queues the intent under Robolectric; open then builds the screen from it.
        SelectAudioTabActivity.start(app, from);
        return open(SelectAudioTabActivity.class);
    }

    private static RecyclerView page(SelectAudioTabActivity picker, int index) {
        // The fragment index selects the picker page; in these tests page 0 lists device media and
        // page 1 the app's own audio.
        return picker.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Receives the list that the blend-input picker posts on RxBus instead of starting a screen.
     */
    @RxSubscribe
    public void onPicked(ArrayList<AudioBean> list) { posted = list; }

    @Test
    public void picker_listsDeviceAndAppAudioAndHandsOnTheChoice() throws Exception {
        // A one-second tone, so the merge hand-off below reads a duration of 1000 ms.
        File mine = tone(new File(dir, "mine.wav"), 440, 1);
        // Starts loading the app's own audio so that isLoadComplete can become true later.
        AudioListLoader.getInstance().loadAudioList(null);
        ContentValues row = new ContentValues();
        row.put(Media.DISPLAY_NAME, "dev.mp3");
        row.put(Media.DURATION, 1500);
        // A device row with a 1500 ms duration, which the picker formats as 00:01.5; seeing that
        // text proves the MediaStore row reached the list.
        app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        SelectAudioTabActivity clip = picker(FROM_AUDIO_CLIP);
        until(() -> find(clip, app.getString(R.string.duration, "00:01.5")) != null);
        click(page(clip, 0), 1); // row 0 is the banner ad a non-member sees
        assertEquals("AudioClipActivity", started());
        // Picking for clipping finishes the picker as well as launching the clip screen.
        assertTrue(clip.isFinishing());

        until(AudioListLoader.getInstance()::isLoadComplete);
        ReflectionHelpers.setField(AudioListLoader.getInstance(), "mLoadComplete", false); // my audio still loading
        SelectAudioTabActivity merge = picker(FROM_AUDIO_MERGE);
        until(() -> find(merge, "dev-") != null);
        ((View) find(merge, app.getString(R.string.tab_my_audio)).getParent()).performClick();
        // The tab was opened while mLoadComplete was false, so a loading dialog must be showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ReflectionHelpers.setField(AudioListLoader.getInstance(), "mLoadComplete", true);
        // Once the flag is true, the page must fill with mine.wav and close the dialog without
        // another tap.
        until(() -> texts(page(merge, 1)).contains("mine.wav") && !loading.isShowing());
        click(page(merge, 1), 0);
        // Merge selection is multi-choice: a tap only ticks the row, and savebtn sends the choice.
        assertTrue(((CheckBox) page(merge, 1).findViewById(R.id.check)).isChecked());
        merge.findViewById(R.id.savebtn).performClick();
        assertEquals(mine.getPath(), handed().filePath);
        // The 1 s tone gives 1000 ms when the bean's duration text is parsed back with
        // TimeUtils.getMsFromTime.
        assertEquals(1000, TimeUtils.getMsFromTime(handed().duration));
        assertEquals("AudioMergeActivity", started());

        // Registers onPicked so that the blend-input result can be read from posted.
        RxBus.getDefault().register(this);
        SelectAudioTabActivity.start(app, FROM_AUDIO_BLEND_INPUT); // then rotated
        // recreate destroys and rebuilds the activity, so the pick below also checks that the
        // picker keeps its blend-input mode through a configuration change.
        SelectAudioTabActivity input = Robolectric.buildActivity(SelectAudioTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().recreate().get();
        until(() -> find(input, "dev-") != null);
        click(page(input, 0), 1);
        input.findViewById(R.id.savebtn).performClick();
        idle(100);
        // Blend input returns its pick over RxBus and finishes, rather than starting an editor.
        assertTrue(posted.get(0).fileName.startsWith("dev-") && input.isFinishing());
        RxBus.getDefault().unregister(this);
    }

    /**
     * Builds a bean with only the path, name, duration text and size set, which is all the picker
     * rules below read.
     */
    private static AudioBean bean(String name, String duration, long size) {
        AudioBean bean = new AudioBean();
        bean.filePath = "/m/" + name;
        bean.fileName = name;
        bean.duration = duration;
        bean.size = size;
        return bean;
    }

    @Test
    public void pickerRules_durationSizeBlendAndVipGates() {
        // The first fragment of an adjust-volume picker; the test then rewrites its mFrom to
        // switch rules without opening new pickers.
        SelectAudioFragment f = (SelectAudioFragment) picker(FROM_AUDIO_ADJUST_VOLUME).getSupportFragmentManager().getFragments().get(0);
        // Five rows: z has zero duration and size, s zero duration but size 9, and 1, 2 and 3 are
        // one-, two- and three-second files at positions 2 to 4.
        AudioSelectFragmentListAdapter a = new AudioSelectFragmentListAdapter(f, Arrays.asList(bean("z", "00:00.0", 0),
                bean("s", "00:00.0", 9), bean("1", "00:01.0", 0), bean("2", "00:02.0", 0), bean("3", "00:03.0", 0)), true);
        f.onItemClick(a, null, 0);
        // A row with neither duration nor size is refused with a toast.
        assertEquals(app.getString(R.string.durtion_0), ShadowToast.getTextOfLatestToast());
        f.onItemClick(a, null, 1); // the size alone lets it through here, not for the segment screen
        f.mFrom = FROM_AUDIO_SEGMENT;
        f.onItemClick(a, null, 1);
        // Only the adjust-volume tap launched a screen.
        assertEquals("AudioAdjustVolumeActivity", started());
        // A null peek shows that the segment-mode tap on the same row started nothing.
        assertNull(peek());

        f.mFrom = FROM_AUDIO_BLEND;
        // Positions 2, 3 and 4 are tapped; blend accepts two and refuses the third with a toast.
        for (int i = 2; i < 5; i++) f.onItemClick(a, null, i);
        assertEquals(app.getString(R.string.blend_audio_2), ShadowToast.getTextOfLatestToast());
        AudioBean third = (AudioBean) a.getItem(4);
        // The refused third row stays unticked; even when forced to checked, clickItem rejects it
        // and the selection stays at two.
        assertFalse(third.isChecked);
        third.isChecked = true;
        assertFalse(f.clickItem(third));
        assertEquals(2, f.mSelectList.size());

        f.mFrom = FROM_AUDIO_CONVERT;
        f.onItemClick(a, null, 2); // unchecking is always allowed
        // Unticking position 2 leaves position 4 selected; adding position 1 in convert mode keeps
        // the list at one and opens the batch-convert VIP dialog.
        f.onItemClick(a, null, 1);
        idle(100);
        assertEquals(1, f.mSelectList.size());
        assertNotNull(find(ShadowDialog.getLatestDialog(), app.getString(R.string.batch_convert_need_vip)));
    }

    /**
     * Taps the more button on the row holding file, then the menu entry whose text contains item,
     * and returns whichever dialog is newest afterwards, which is the entry's follow-up dialog
     * when it opens one.
     */
    private static Dialog menu(MainActivity main, String file, String item) {
        ((View) find(main, file).getParent()).findViewById(R.id.more).performClick();
        find(ShadowDialog.getLatestDialog(), item).performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a dialog button by id and lets its posted work run.
     */
    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle(100);
    }

    @Test
    public void myAudioMenu_renamesDeletesExportsAndOpensFunctions() throws Exception {
        // Only a File handle: c.wav is created by the rename below, not here.
        File c = new File(dir, "c.wav");
        tone(new File(dir, "a.wav"), 440, 1);
        tone(new File(dir, "b.wav"), 440, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.tools.base.lib.R.id.tab_2).performClick();
        until(() -> find(main, "b.wav") != null);

        Dialog rename = menu(main, "a.wav", "重命名");
        int[] refusals = {R.string.file_name_not_null, R.string.lllegal_file_name, R.string.file_name_exists};
        // "" is empty, "a/b" holds a path separator, "b" collides with b.wav because the suffix is
        // kept, and "c" is accepted.
        String[] names = {"", "a/b", "b", "c"};
        for (int i = 0; i < 4; i++) {
            ((EditText) rename.findViewById(android.R.id.edit)).setText(names[i]);
            press(rename, android.R.id.button1);
            if (i < 3) assertEquals(app.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            // The dialog stays open after each refusal and closes only for the valid name.
            assertEquals(i < 3, rename.isShowing());
        }
        until(() -> c.exists() && find(main, "c.wav") != null); // the suffix is kept

        // The first export button copies the file into the public Music directory.
        press(menu(main, "c.wav", "导出"), android.R.id.button1);
        until(() -> new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "c.wav").exists());
        // Marks external storage as mounted before the second export choice, which browses folders
        // through FileListActivity.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(menu(main, "c.wav", "导出"), android.R.id.button2);
        File sub = new File(Environment.getExternalStorageDirectory(), "Sub");
        // Created before the folder screen is built, so its listing contains Sub.
        sub.mkdirs();
        FileListActivity folders = open(FileListActivity.class);
        ListView list = folders.findViewById(R.id.listView);
        // Clicks the Sub row by its adapter position, then saves into that folder.
        list.performItemClick(null, ((ArrayAdapter<String>) list.getAdapter()).getPosition("Sub"), 0);
        folders.findViewById(R.id.savebtn).performClick();
        assertTrue(new File(sub, "c.wav").exists() && folders.isFinishing());

        for (String item : new String[]{"分享", "播放"}) { // other apps get content URIs they can read
            menu(main, "c.wav", item);
            // A chooser is launched; the real intent sits under EXTRA_INTENT.
            Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // The URI is taken from data when set, otherwise from EXTRA_STREAM.
            android.net.Uri uri = sent.getData() != null ? sent.getData() : sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Joins the scheme and the readable byte count into one string: a content URI whose
            // stream yields every byte of c.wav gives "content" followed by its length.
            assertEquals("content" + c.length(), uri.getScheme() + app.getContentResolver().openInputStream(uri).available());
        }
        // Confirming the deletion must remove both the file and its row.
        press(menu(main, "c.wav", "删除"), android.R.id.button1);
        until(() -> !c.exists() && find(main, "c.wav") == null);

        String opened = "";
        // Each function entry on b.wav must open its editor; started output has Audio stripped, so
        // AudioClipActivity is recorded as ClipActivity.
        for (String function : new String[]{"背景音", "剪辑", "格式转换", "音量调整", "变速", "淡入淡出", "降噪", "混音", "空间环绕", "分段"}) {
            menu(main, "b.wav", function);
            opened += started().replace("Audio", "") + ",";
        }
        assertEquals("BackgroundActivity,ClipActivity,ConvertActivity,AdjustVolumeActivity,AdjustSpeedActivity,"
                + "FadeInOrOutActivity,DenoisingActivity,BlendActivity,SpaceRenderActivity,SegmentActivity,", opened);
    }

    @Test
    public void player_playsStepsAndVolumeScreenFollowsPlayTime() {
        // Every MediaPlayer source reports a 2000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        AudioBean x = bean("x.wav", "00:02.0", 9);
        // A queue of x and y that starts at x.
        PlayMusicActivity.start(app, Arrays.asList(x, bean("y.wav", "00:02.0", 9)), x, false);
        PlayMusicActivity player = open(PlayMusicActivity.class);
        idle(1200);
        // After 1200 ms of looper time the position shows whole seconds, so 00:01 of 00:02.
        assertTrue(texts(player.findViewById(android.R.id.content)).containsAll(Arrays.asList("x.wav", "00:01 / 00:02")));
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.play).performClick(); // pause
        idle(1000);
        // Next moves to y at position 0, and the pause keeps it there through the 1000 ms idle, so
        // 00:00.
        assertTrue(texts(player.findViewById(android.R.id.content)).containsAll(Arrays.asList("y.wav", "00:00 / 00:02")));
        player.finish();

        AudioAdjustVolumeActivity.start(app, x);
        AudioAdjustVolumeActivity volume = open(AudioAdjustVolumeActivity.class);
        for (int i = 0; i < 3; i++, idle(600)) volume.findViewById(R.id.play).performClick(); // play, pause, resume
        // The loop plays for 600 ms, pauses for 600 ms, then plays 600 ms more, about 1200 ms in
        // all: progress of at least 1000 and the clock at 00:01.
        assertTrue(((ProgressBar) volume.findViewById(R.id.progressBar)).getProgress() >= 1000);
        assertEquals("00:01", ((TextView) volume.findViewById(R.id.currTime)).getText().toString());
    }
}
