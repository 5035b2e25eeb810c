/*
 * Picks audio files from two tabs, local files and recordings, and passes them on according to the
 * from code. Input codes send the list back over RxBus to a waiting screen, while the merge, blend
 * and convert codes open that screen with the list. The done button is shown only for these six
 * codes, and the screen also closes on a FinishActivityEvent.
 */
package com.tools.audioeditor.ui.activity;

import static com.tools.audioeditor.ui.fragment.SelectAudioFragment.*;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.FinishActivityEvent;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.ui.fragment.adapter.FragmentAdapter;
import com.tools.base.lib.utils.IntentUtils;

import java.util.*;

public class SelectAudioTabActivity extends BaseActivity {
    public static void start(Context context, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        IntentUtils.startActivity(context, SelectAudioTabActivity.class, bundle, "key_bundle");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_select_audio_tab;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int from = getIntent().getBundleExtra("key_bundle").getInt("from");
        // Both pages get the same from code.
        SelectAudioFragment[] pages = {newInstance(SOURCE_FILE_LIST_LOCAL, from), newInstance(SOURCE_FILE_LIST_RECORDER, from)};
        for (int i = 0; i < 2; i++) { // after a rotation the pager shows the fragments restored as "f" + position
            Object restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) pages[i] = (SelectAudioFragment) restored;
        }
        ViewPager2 pager = findViewById(R.id.viewPager);
        // With two pages, a limit of 1 keeps both of them alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new FragmentAdapter(this, Arrays.asList(pages)));
        new TabLayoutMediator(findViewById(R.id.tabLayout), pager, (tab, i) -> tab.setText(i == 0 ? R.string.local_audio : R.string.tab_my_audio)).attach();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageSelected(int position) {
                pages[position].setUserVisibleHint(true); // ViewPager2 doesn't call it
            }
        });
        View back = findViewById(R.id.back), done = findViewById(R.id.savebtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        boolean input = from == FROM_AUDIO_MERGE_INPUT || from == FROM_AUDIO_BLEND_INPUT || from == FROM_AUDIO_CONVERT_INPUT;
        if (input || from == FROM_AUDIO_MERGE || from == FROM_AUDIO_BLEND || from == FROM_AUDIO_CONVERT) done.setVisibility(View.VISIBLE);
        done.setOnClickListener(v -> {
            // Asks the visible page for its selection; null means it declined, and the screen
            // stays open.
            List<AudioBean> list = pages[pager.getCurrentItem()].completeClick(false);
            if (list == null) return;
            // A fresh ArrayList is posted, the type AudioMergeActivity.onAudioSelected takes. The
            // final else is reached for FROM_AUDIO_CONVERT, the only other code with a visible
            // button.
            if (input) RxBus.getDefault().post(new ArrayList<>(list));
            else if (from == FROM_AUDIO_MERGE) AudioMergeActivity.start(this, list);
            else if (from == FROM_AUDIO_BLEND) AudioBlendActivity.start(this, list);
            else AudioConvertActivity.start(this, list);
            // Closes after handing the list on, whichever branch ran.
            finish();
        });
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @RxSubscribe
    public void onFinishEvent(FinishActivityEvent event) {
        finish();
    }
}
