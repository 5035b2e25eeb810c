/*
 * Walks through the app under Robolectric. It builds SplashActivity, waits for the agreement
 * dialog, presses OK, starts MainActivity from the intent the splash launched, then clicks tabs 2
 * and 3. After each step, show prints every text that TestUtils.texts finds and draws the view
 * into a PNG under target/screens. NATIVE graphics mode lets view.draw produce rendered pixels,
 * and the qualifiers fix a 360x720 dp screen at xhdpi, which is 720x1440 px.
 */
package com.tools.audioeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tools.audioeditor.ui.activity.MainActivity;
import com.tools.audioeditor.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as a user would and prints what each screen shows; PNG screenshots go to target/screens/.
 * Run: mvn -B test -Dtest=AppStart (the default test run skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits, with a 5000 ms limit, until some dialog has been shown before reading it.
        TestUtils.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("splash screen, agreement dialog", agreement.getWindow().getDecorView(), "1-agreement.png");

        System.out.println("== pressing OK");
        agreement.findViewById(com.tools.base.lib.R.id.dialog_ok).performClick();
        // Robolectric records the next activity rather than starting it, so its intent is taken
        // from the splash's shadow and MainActivity is built from it by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestUtils.idleUntil(() -> true, 0);
        show("home screen", main.getWindow().getDecorView(), "2-home.png");

        main.findViewById(com.tools.base.lib.R.id.tab_2).performClick();
        TestUtils.idleUntil(() -> true, 0);
        show("my audio tab", main.getWindow().getDecorView(), "3-my-audio.png");

        main.findViewById(com.tools.base.lib.R.id.tab_3).performClick();
        TestUtils.idleUntil(() -> true, 0);
        show("settings tab", main.getWindow().getDecorView(), "4-settings.png");
    }

    private static void show(String title, View view, String png) throws IOException {
        System.out.println("== " + title + ":");
        for (String text : TestUtils.texts(view)) {
            System.out.println("   " + text);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, png))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + dir + "/" + png + ")");
    }
}
