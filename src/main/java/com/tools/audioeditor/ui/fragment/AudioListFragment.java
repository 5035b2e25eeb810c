/*
 * Shows the loader's audio list in a RecyclerView. initView sets up the adapter with an empty view
 * and starts a load, and each "get_audio_list" string on RxBus starts another. The loader's
 * main-thread callback then hands the adapter a copy of the list.
 */
package com.tools.audioeditor.ui.fragment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.ui.audiolist.AudioListAdapter;
import com.tools.audioeditor.ui.audiolist.AudioListLoader;
import com.tools.base.lib.ui.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 我的音频：应用目录中的音频，收到"get_audio_list"时重新读取
 */
public class AudioListFragment extends BaseFragment {
    private AudioListAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_audio_list;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        // The adapter is created with no data; rows appear once the first load's callback sets
        // them.
        mAdapter = new AudioListAdapter((AppCompatActivity) getActivity(), R.layout.item_audio_list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(SelectAudioFragment.getEmptyView(mContext));
        loadAudioList();
    }

    private void loadAudioList() {
        // The copy keeps adapter edits from changing the loader's shared list.
        AudioListLoader.getInstance().loadAudioList(() -> mAdapter.setNewData(new ArrayList<>(AudioListLoader.getInstance().getAudioList())));
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onAudioListChanged(String event) {
        if ("get_audio_list".equals(event)) {
            loadAudioList();
        }
    }

    @Override
    protected boolean getRegisterRxBus() {
        // Needed for onAudioListChanged to receive events.
        return true;
    }

    @Override
    public void onDestroyView() {
        // The adapter's ad is released before the base class tears the view down.
        mAdapter.releaseInterstitialAd();
        super.onDestroyView();
    }
}
