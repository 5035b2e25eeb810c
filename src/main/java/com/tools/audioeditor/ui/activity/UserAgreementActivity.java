/*
 * Shows one legal text chosen by the int extra "type". start() puts the extra, and initView maps
 * it to a title and content string pair, fills the title bar and body, and adds a back button that
 * finishes.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tools.audioeditor.R;
import com.tools.base.lib.ui.activity.BaseActivity;

/**
 * 文档页：1隐私政策，2用户协议，3个人信息收集清单，4第三方信息共享清单
 */
public class UserAgreementActivity extends BaseActivity {
    /**
     * Row k holds the {title, content} string ids for type k + 1, so this order must match the
     * types callers pass.
     */
    private static final int[][] DOCUMENTS = {
            {R.string.privacy_policy_title, R.string.privacy_policy_content},
            {R.string.user_agreement_title, R.string.user_agreement_content},
            {R.string.personal_information_list, R.string.personal_information_content},
            {R.string.other_information_share, R.string.other_information_share_content}};

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, UserAgreementActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadManager.showSuccess();
        // The type is 1-based: a missing extra defaults to 1 and picks row 0, while type 4 picks
        // row 3.
        int[] document = DOCUMENTS[getIntent().getIntExtra("type", 1) - 1];
        View back = findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.titleName)).setText(document[0]);
        ((TextView) findViewById(R.id.content)).setText(document[1]);
    }
}
