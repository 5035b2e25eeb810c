/*
 * Helpers for saving edited results: a name input dialog, a name check that maps problems to
 * string resources, and a save flow. The save flow checks membership, asks for a name, moves each
 * result file into the audio folder and then opens the player. The singleton itself holds no
 * state.
 */
package com.tools.audioeditor.ui.widget;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.v3.InputDialog;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.ffmpeg.FFmpegKitExecuteCompleteUtils;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.ViewUtils;
import com.tools.base.lib.utils.*;
import java.io.File;
import java.util.List;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** Name input prefilled with defaultName less its extension; okListener returns true to keep it open. */
    public void showSeparateDialog(AppCompatActivity activity, String defaultName, OnInputDialogButtonClickListener okListener) {
        // Not cancelable, so only the ok and cancel buttons close it.
        InputDialog.build(activity).setInputText(FileUtils.getFileNameWithoutSuffix(defaultName))
                .setCustomView(ViewUtils.inflateView(activity, R.layout.dialog_separate)).setCancelable(false)
                .setOkButton(R.string.ok, okListener).setCancelButton(R.string.cancel).show();
    }

    /** Why name can't be saved as paths (a toast), or 0. */
    public static int checkName(String name, String... paths) {
        // The empty name is checked first, then the naming rule; a clash with an existing file is
        // looked for only when both pass.
        int error = name.isEmpty() ? R.string.file_name_not_null
                : com.tools.base.lib.utils.FileUtils.correctNameWithoutSuff(name) ? 0 : R.string.lllegal_file_name;
        // The first existing path sets the error; with no paths, only the name itself is checked.
        for (String path : paths) {
            if (error == 0 && new File(path).exists()) error = R.string.file_name_exists;
        }
        return error;
    }

    /** After canUse(), moves the results into the audio folder under a checked name ("name_1.mp3"... for several). */
    public boolean saveResults(AppCompatActivity activity, List<String> results, Runnable onSaved) {
        // Non-members get the purchase dialog and a true return; every other path returns false.
        if (!AppApplication.getUserInfoManager().canUse()) {
            BuyVipDialog.showDialog(activity);
            return true;
        }
        // A non-null list must hold at least one path, since its first entry supplies the default
        // name.
        if (results == null) {
            ToastUtils.showLong(activity, R.string.please_edit_first);
            return false;
        }
        showSeparateDialog(activity, results.get(0), (d, v, name) -> {
            int n = results.size();
            String[] paths = new String[n];
            for (int i = 0; i < n; i++) {
                // Two results "/t/a.wav" and "/t/b.mp3" named "song" become song_1.wav and
                // song_2.mp3 in the audio folder; a single result gets no counter. Each file keeps
                // its own extension.
                paths[i] = SDCardUtils.getAduioPath() + "/" + name + (n > 1 ? "_" + (i + 1) : "") + FileUtils.getFileSuffix(results.get(i));
            }
            // All target names are checked before any file is moved.
            int error = checkName(name, paths);
            // Stops at the first failed rename; files renamed before it stay in the audio folder.
            for (int i = 0; error == 0 && i < n; i++) {
                if (!new File(results.get(i)).renameTo(new File(paths[i]))) error = R.string.save_error;
            }
            if (error != 0) {
                ToastUtils.showShort(activity, error, 2, 0, 0);
                // Returning true keeps the input dialog open so another name can be tried.
                return true;
            }
            // onSaved runs before the player screen opens with the new paths.
            onSaved.run();
            FFmpegKitExecuteCompleteUtils.toPlayMusicActivity(activity, paths);
            return false;
        });
        return false;
    }
}
