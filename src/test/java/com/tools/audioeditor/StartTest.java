/*
 * Robolectric tests of first launch and the home screen: the splash screen's agreement dialog, the
 * stored choice that skips it on later starts, the agreement's links, the My Audio and settings
 * tabs, and what each settings row does. Screens are built one after another from the intents the
 * previous screen started, and TestUtils.idleUntil runs the main looper while background loading
 * finishes.
 */
package com.tools.audioeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tools.audioeditor.ui.activity.MainActivity;
import com.tools.audioeditor.ui.activity.QuestionActivity;
import com.tools.audioeditor.ui.activity.SplashActivity;
import com.tools.audioeditor.ui.activity.UserAgreementActivity;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Dialog agreement(SplashActivity splash) {
        // Waits up to 5 s of real time for the agreement dialog and returns the newest dialog.
        TestUtils.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStart_okOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreement(splash);
        assertTrue(TestUtils.texts(dialog.getWindow().getDecorView()).contains("同意"));
        // Accepting clears the stored agreement flag and starts MainActivity.
        dialog.findViewById(com.tools.base.lib.R.id.dialog_ok).performClick();
        assertFalse(SettingUtils.getShowAgreemetn());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = TestUtils.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains(main.getString(R.string.tab_text_audio_separate)));
        assertTrue(texts.contains(main.getString(R.string.audio_separate)));
        BottomNavigationView nav = main.findViewById(com.tools.base.lib.R.id.navigation);
        // The home bottom navigation has three tabs; tab_2 and tab_3 are used below.
        assertEquals(3, nav.getMenu().size());
    }

    @Test
    public void firstStart_cancelClosesApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling finishes the splash without starting home and leaves the flag set, so the
        // dialog shows again on the next start.
        agreement(splash).findViewById(com.tools.base.lib.R.id.dialog_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(SettingUtils.getShowAgreemetn());
    }

    @Test
    public void laterStart_goesStraightHome() {
        // With the flag cleared, the splash must go straight to home and never show a dialog.
        SettingUtils.setShowAgreement(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementLinks_openTheDocuments() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView message = agreement(splash).findViewById(com.tools.base.lib.R.id.dialog_message);
        // The message holds two ClickableSpans, and the onClick of each one starts a document
        // screen.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(message);
        Intent document = shadowOf(splash).getNextStartedActivity();
        // The second link's intent carries type 2.
        assertEquals(2, document.getIntExtra("type", 0));
        links[0].onClick(message);
        document = shadowOf(splash).getNextStartedActivity();
        // The first link's intent is opened to check that it shows the privacy policy title and
        // some text.
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class, document).setup().get();
        assertEquals(screen.getString(R.string.privacy_policy_title), ((TextView) screen.findViewById(R.id.titleName)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.content)).length() > 0);
    }

    @Test
    public void tabs_showMyAudioAndSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(com.tools.base.lib.R.id.navigation);
        nav.setSelectedItemId(com.tools.base.lib.R.id.tab_2);
        // With no files yet, tab_2 shows the no_audio text.
        TestUtils.idleUntil(() -> TestUtils.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.no_audio)), 5000);

        TestUtils.tone(new File(SDCardUtils.getAduioPath(), "tone.mp3"), 440, 2);
        // The get_audio_list event makes the tab reload, so the two-second mp3 just written
        // appears.
        com.threshold.rxbus2.RxBus.getDefault().post("get_audio_list");
        TestUtils.idleUntil(() -> TestUtils.texts(main.getWindow().getDecorView()).contains("tone.mp3"), 10000);
        List<String> texts = TestUtils.texts(main.getWindow().getDecorView());
        // The 2 s tone is shown as 00:02.0 and its format as mp3.
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.duration, "00:02.0")));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.form, "mp3")));

        nav.setSelectedItemId(com.tools.base.lib.R.id.tab_3);
        // When the condition is already true, idleUntil skips its loop and idles the main looper
        // once, letting the tab switch take effect.
        TestUtils.idleUntil(() -> true, 0);
        RecyclerView settings = settingList(main);
        // The settings tab lists eight rows, positions 0 to 7, which settings_eachEntryActs taps.
        assertEquals(8, settings.getAdapter().getItemCount());
    }

    private RecyclerView settingList(MainActivity main) {
        // Fragment 2 holds the settings list.
        return main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerview);
    }

    /**
     * A fixed 360 x 800 dp screen gives the settings list a known height to lay out its rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void settings_eachEntryActs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(com.tools.base.lib.R.id.navigation)).setSelectedItemId(com.tools.base.lib.R.id.tab_3);
        TestUtils.idleUntil(() -> true, 0);
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the three external-app rows at positions 2 to 4 end in their not-installed toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView settings = settingList(main);
        // Rows 0 and 1 start these two screens, in this order.
        String[] started = {VipCenterActivity.class.getName(), QuestionActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            settings.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(started[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        int[] toasts = {R.string.qq_not_installed, R.string.wx_not_installed, R.string.market_not_found};
        for (int i = 0; i < 3; i++) {
            settings.findViewHolderForAdapterPosition(2 + i).itemView.performClick();
            assertEquals(main.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        settings.findViewHolderForAdapterPosition(5).itemView.performClick();
        TestUtils.idleUntil(() -> true, 0);
        // Row 5 opens a dialog showing version 1.0.
        assertTrue(TestUtils.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.version, "1.0")));
        for (int i = 6; i < 8; i++) {
            settings.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Rows 6 and 7 start a document screen with type 3 and 4, that is, the position minus
            // 3.
            assertEquals(i - 3, shadowOf(main).getNextStartedActivity().getIntExtra("type", 0));
        }
    }
}
