/*
 * Shows the help screen: the question and answer string arrays are joined into one block of text
 * in the agreement layout.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tools.audioeditor.R;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.IntentUtils;

public class QuestionActivity extends BaseActivity {
    public static void start(Context context) {
        IntentUtils.startActivity(context, QuestionActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titleName)).setText(R.string.question);
        String[] questions = getResources().getStringArray(R.array.questions), answers = getResources().getStringArray(R.array.answers);
        String text = "";
        // Pairs entries by index, so answers needs at least as many entries as questions. Each
        // pair ends with a blank line (Q1, A1, blank, Q2, A2), and trim then drops the last pair's
        // trailing newlines.
        for (int i = 0; i < questions.length; i++) text += questions[i] + "\n" + answers[i] + "\n\n";
        ((TextView) findViewById(R.id.content)).setText(text.trim());
    }
}
