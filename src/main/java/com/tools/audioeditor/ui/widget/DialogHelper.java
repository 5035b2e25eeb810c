package com.tools.audioeditor.ui.widget;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.v3.InputDialog;
import com.tools.audioeditor.R;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.ViewUtils;

import java.io.File;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** Name input prefilled with defaultName less its extension; okListener returns true to keep it open. */
    public void showSeparateDialog(AppCompatActivity activity, String defaultName, OnInputDialogButtonClickListener okListener) {
        InputDialog.build(activity).setInputText(FileUtils.getFileNameWithoutSuffix(defaultName))
                .setCustomView(ViewUtils.inflateView(activity, R.layout.dialog_separate)).setCancelable(false)
                .setOkButton(R.string.ok, okListener).setCancelButton(R.string.cancel).show();
    }

    /** Why name can't be saved as paths (a toast), or 0. */
    public static int checkName(String name, String... paths) {
        int error = name.isEmpty() ? R.string.file_name_not_null
                : com.tools.base.lib.utils.FileUtils.correctNameWithoutSuff(name) ? 0 : R.string.lllegal_file_name;
        for (String path : paths) {
            if (error == 0 && new File(path).exists()) error = R.string.file_name_exists;
        }
        return error;
    }
}
