/*
 * Lists audio files for one editing feature and either opens that feature's editor for a tapped
 * file or collects a multi-file selection. The source list key and the feature code come from the
 * constructor and are read back from the arguments in initView. A recorder-source list comes from
 * the AudioListLoader singleton, either at once or by polling every 50 ms until loading completes.
 * A local-source list is requested through the view model and applied when an AudioLocalListEvent
 * for the same source arrives on the main thread. A banner ad header is added at most once, and
 * only after a non-empty local list is shown.
 */
package com.tools.audioeditor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.AudioLocalListEvent;
import com.tools.audioeditor.event.FinishActivityEvent;
import com.tools.audioeditor.ui.activity.AudioAdjustSpeedActivity;
import com.tools.audioeditor.ui.activity.AudioAdjustVolumeActivity;
import com.tools.audioeditor.ui.activity.AudioBackgroundActivity;
import com.tools.audioeditor.ui.activity.AudioClipActivity;
import com.tools.audioeditor.ui.activity.AudioDenoisingActivity;
import com.tools.audioeditor.ui.activity.AudioFadeInOrOutActivity;
import com.tools.audioeditor.ui.activity.AudioSegmentActivity;
import com.tools.audioeditor.ui.activity.AudioSpaceRenderActivity;
import com.tools.audioeditor.ui.activity.ChangeVoiceActivity;
import com.tools.audioeditor.ui.audiolist.AudioListLoader;
import com.tools.audioeditor.ui.audiolist.AudioSelectFragmentListAdapter;
import com.tools.audioeditor.ui.dialog.LoadingDialog;
import com.tools.audioeditor.ui.viewmodel.SelectAudioViewModel;
import com.tools.audioeditor.utils.DialogUtils;
import com.tools.audioeditor.utils.TimeUtils;
import com.tools.audioeditor.utils.ViewUtils;
import com.tools.base.lib.advert.AdvertHelper;
import com.tools.base.lib.advert.banner.BannerAdManager;
import com.tools.base.lib.base.AbsLifecycleFragment;
import com.tools.base.lib.utils.HandlerUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.ThreadUtils;
import com.tools.base.lib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectAudioFragment extends AbsLifecycleFragment<SelectAudioViewModel> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * These keys choose the branch in loadAudioList and are matched against
     * AudioLocalListEvent.source, so each fragment only takes its own list.
     */
    public final static String SOURCE_FILE_LIST_LOCAL = "list_local";
    public final static String SOURCE_FILE_LIST_RECORDER = "list_recorder";
    /**
     * Feature codes kept in mFrom that pick the branch in onItemClick; merge, blend and convert
     * (with their input variants) make the adapter multi-select, and every other code opens an
     * editor for a single tapped file.
     */
    public final static int FROM_AUDIO_CLIP = 1;
    public final static int FROM_AUDIO_CONVERT = 2;
    public final static int FROM_AUDIO_MERGE = 3;
    public final static int FROM_AUDIO_MERGE_INPUT = 4;
    public final static int FROM_AUDIO_ADJUST_VOLUME = 5;
    public final static int FROM_AUDIO_ADJUST_SPEED = 6;
    public final static int FROM_AUDIO_DENOISEING = 7;
    public final static int FROM_AUDIO_FADE_IN = 8;
    public final static int FROM_AUDIO_BLEND = 9;
    public final static int FROM_AUDIO_BLEND_INPUT = 10;
    public final static int FROM_AUDIO_BACKGROUND = 11;
    public final static int FROM_AUDIO_SPACE_RENDER = 12;
    public final static int FROM_AUDIO_CHANGE_VOICE = 13;
    public final static int FROM_AUDIO_SEGMENT = 14;

    /**
     * Treated exactly like FROM_AUDIO_CONVERT, both for multi-select in initView and for the VIP
     * check in onItemClick.
     */
    public final static int FROM_AUDIO_CONVERT_INPUT = 22;
    /**
     * Non-null also means the banner header has already been added, which is what loadAd tests to
     * avoid adding a second one; released in onDestroy.
     */
    private BannerAdManager mAdManager;

    private RecyclerView mRecyclerView;
    private FrameLayout mAdLayout;
    private AudioSelectFragmentListAdapter mAdapter;
    private List<AudioBean> mAudioList = null;
    /**
     * Holds the same AudioBean objects the adapter shows, in the order they were checked;
     * onItemClick and clickItem keep it matched to each bean's isChecked flag, and completeClick
     * hands out this live list itself.
     */
    public List<AudioBean> mSelectList = new ArrayList<>();

    private LoadingDialog mLoadingDialog = null;

    private String mSource;
    public int mFrom;
    public static SelectAudioFragment newInstance(String source, int from){
        return new SelectAudioFragment(source, from);
    }

    public SelectAudioFragment(String source, int from){
        mSource = source;
        mFrom = from;
        // Kept as arguments too, so a fragment the system recreates gets them back.
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putInt("from", from);
        setArguments(args);
    }

    /**
     * Fragments need a public no-argument constructor for recreation; mSource and mFrom are then
     * restored from the arguments in initView.
     */
    public SelectAudioFragment(){}

    @Override
    public boolean getRegisterRxBus() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_select_audio;
    }

    @Override
    protected void initView(View rootView) {
        // Arguments win over the constructor fields, so a fragment rebuilt through the empty
        // constructor still gets its source and feature code.
        if (getArguments() != null) {
            mSource = getArguments().getString("source");
            mFrom = getArguments().getInt("from");
        }
        loadManager.showSuccess();
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        // Only these six codes let several rows be checked at once; any other code, including 0
        // from a fragment without arguments, gives a single-select list.
        boolean isMulti = mFrom == FROM_AUDIO_MERGE || mFrom == FROM_AUDIO_MERGE_INPUT || mFrom == FROM_AUDIO_BLEND || mFrom == FROM_AUDIO_BLEND_INPUT
                || mFrom == FROM_AUDIO_CONVERT  || mFrom == FROM_AUDIO_CONVERT_INPUT;
        mAdapter = new AudioSelectFragmentListAdapter(this,mAudioList, isMulti);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter.setOnItemClickListener(this);
        // Shown while the adapter has no data, which includes the time before an asynchronous load
        // delivers its list.
        mAdapter.setEmptyView(getEmptyView(mContext));
        // Must run after mAdapter is created, because both loading paths finish by calling
        // mAdapter.setNewData.
        loadAudioList();
    }

    private ViewGroup getAdView(){
        // mAdLayout is captured here so loadAd can pass it to loadBannerAd as the container for
        // the banner.
        ViewGroup footAd = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_ad, null);
        mAdLayout = footAd.findViewById(R.id.adlayout);
        return footAd;
    }

    private void loadAd(){
        //加载广告
        if(AdvertHelper.getInstance().isShowAd() && !AppApplication.getUserInfoManager().isVip()) {
            // A later list result calls loadAd again; this early return keeps it to one header and
            // one ad manager.
            if(mAdManager != null){
                return;
            }
            // getAdView runs first so mAdLayout is set before loadBannerAd receives it.
            mAdapter.addHeaderView(getAdView());
            mAdManager = new BannerAdManager(mContext);
            mAdManager.loadBannerAd(mAdManager.getAdType(), mAdLayout, mAdManager.getMarginBannerLayoutParams(10));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(mAdManager != null){
            mAdManager.release();
        }
        super.onDestroy();
        // Only recorder-source beans are unchecked. They come from the AudioListLoader singleton,
        // so the flags are reset here rather than left set on those shared objects.
        if(TextUtils.equals(SelectAudioFragment.SOURCE_FILE_LIST_RECORDER,mSource)){
            if(mSelectList != null && !mSelectList.isEmpty()){
                //取消选择
                for(AudioBean audioBean : mSelectList){
                    audioBean.isChecked = false;
                }
            }
        }

    }

    /**
     * Static, so other screens can reuse it; MATCH_PARENT makes the empty view fill the list area.
     */
    public static View getEmptyView(Context context){

        View view = ViewUtils.inflateView(context, R.layout.layout_empty_view);

        view.setLayoutParams(ViewUtils.getFrameLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return view;

    }

    private void showProgressDialog()
    {
        // Dismisses any dialog already open before building a new one, so repeated calls do not
        // leave an earlier dialog on screen with no reference to it.
        closeProgressDialog();
        mLoadingDialog = new LoadingDialog.Builder(this.getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false).create();
        mLoadingDialog.show();

    }

    private void closeProgressDialog()
    {
        // The dialog only exists once showProgressDialog has run, so callers such as
        // onAudioLocalListResult may reach this with nothing to close.
        if (mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //显示录音列表的时候
        if(isVisibleToUser && !AudioListLoader.getInstance().isLoadComplete() && TextUtils.equals(mSource,SelectAudioFragment.SOURCE_FILE_LIST_RECORDER)){
            // The dialog builder needs the host activity, which is null before the fragment is
            // attached.
            if(getActivity() != null){
                showProgressDialog();
            }
        }
    }

    /**
     * 加载音频文件列表
     */
    public void loadAudioList() {

        LogerUtils.d("列表加载===============================" + mSource);
        // A fragment built without arguments has a null source and mFrom 0, so
        // it falls back to the recorder list, and item clicks then match no case.
        if(TextUtils.isEmpty(mSource)){
            mSource = SOURCE_FILE_LIST_RECORDER;
        }
        // A source matching neither constant loads nothing, and the adapter keeps showing its
        // empty view.
        switch (mSource) {
            case SOURCE_FILE_LIST_LOCAL:
                // Nothing is returned here; the list is applied in onAudioLocalListResult, which
                // ignores events whose source differs from mSource.
                mViewModel.getAudioList(mContext, mSource);
                break;

            case SOURCE_FILE_LIST_RECORDER:
                LogerUtils.d("加载音频列表数据=======前==1===SelectAudioRepository===================");
                getAudioList();
                break;
        }
    }

    private void getAudioList() {
        //如果没加载完成，等待加载
        if(!AudioListLoader.getInstance().isLoadComplete()){
            // The Timer runs on its own thread, first after 50 ms and then every 50 ms, checking
            // isLoadComplete until the list is ready.
            ThreadUtils.startThread(() -> {
                try {
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (AudioListLoader.getInstance().isLoadComplete()) {
                                // Adapter and dialog changes are posted to the main thread,
                                // because the timer callback runs off it.
                                HandlerUtils.post(() -> {
                                    // Stops the polling once the loader reports completion.
                                    t.cancel();
                                    closeProgressDialog();
                                    List<AudioBean> list = AudioListLoader.getInstance().getAudioList();
                                    LogerUtils.d("音频列表加载结果=======后===1====================="+(list!=null?list.size():0));
                                    mAdapter.setNewData(list);
                                    if(TextUtils.equals(mSource, SOURCE_FILE_LIST_LOCAL) && list != null && !list.isEmpty()){
                                        loadAd();
                                    }
                                });
                            }
                        }
                    }, 50, 50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }else{
            // The loader has already finished, so the list is applied at once on the calling
            // thread.
            List<AudioBean> list = AudioListLoader.getInstance().getAudioList();
            LogerUtils.d("音频列表加载结果=======后===1====================="+(list!=null?list.size():0));
            mAdapter.setNewData(list);
            if(TextUtils.equals(mSource, SOURCE_FILE_LIST_LOCAL) && list != null && !list.isEmpty()){
                loadAd();
            }
        }
    }

    /**
     * Delivered on the main thread so the adapter and dialog can be touched directly.
     */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onAudioLocalListResult(AudioLocalListEvent audioLocalListEvent){
        // Closes the dialog before the source check, so an event for another source also dismisses
        // this fragment's dialog.
        closeProgressDialog();
        if(audioLocalListEvent == null || !TextUtils.equals(mSource,audioLocalListEvent.source)){
            return;
        }
        LogerUtils.d("本地sd卡加载结果==============================="+(audioLocalListEvent.list!=null?audioLocalListEvent.list.size():0));
        mAdapter.setNewData(audioLocalListEvent.list);
        if(TextUtils.equals(mSource, SOURCE_FILE_LIST_LOCAL) && audioLocalListEvent.list != null && !audioLocalListEvent.list.isEmpty()){
            loadAd();
        }
    }

    /**
     * Not an override, so only code that calls it directly reaches it; the back button id ends in
     * finish().
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * With isCheckedAll true the list is returned even when empty; with false and nothing
     * selected, a toast is shown and null is returned, which callers must handle.
     */
    public List<AudioBean> completeClick(boolean isCheckedAll) {
        if(!isCheckedAll && mSelectList.isEmpty()) {
            ToastUtils.showShort(mContext,R.string.select_merge_list);
            return null;
        }
        return mSelectList;
    }

    /**
     * Expects the caller to have already flipped isChecked: true adds the bean and false removes
     * it. Returns false only when a blend selection is already at two, leaving the list unchanged.
     */
    public boolean clickItem(AudioBean audioBean){
        if(audioBean.isChecked){
            //音频混音(2)
            if((mFrom == FROM_AUDIO_BLEND || mFrom == FROM_AUDIO_BLEND_INPUT) && mSelectList.size() >= 2 ){
                ToastUtils.showShort(mContext,R.string.blend_audio_2);
                return false;
            }
            mSelectList.add(audioBean);
        }else{
            // Removal matches by equals, so the bean must be the same entry that was added when it
            // was checked.
            mSelectList.remove(audioBean);
        }
        return true;
    }


    /**
     * Closes nothing directly; it posts FinishActivityEvent on RxBus, and whichever subscriber
     * receives it does the closing.
     */
    public void finish() {
        RxBus.getDefault().post(new FinishActivityEvent());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position with no item, for which getItem yields null.
        AudioBean audioBean = (AudioBean) adapter.getItem(position);
        if (audioBean == null) {
            return;
        }

        // Single-file codes open an editor and then post finish(); merge, blend and convert codes
        // flip the row's check state and stay on this list.
        switch (mFrom) {
            case FROM_AUDIO_CLIP:
                // Clip, denoise and fade open their editors with no duration or size check.
                AudioClipActivity.start(mContext, audioBean);
                finish();

                break;
            case FROM_AUDIO_MERGE:
            case FROM_AUDIO_MERGE_INPUT:
                // Merge refuses files whose duration converts to 0 ms or less.
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                // Flipped before clickItem, because clickItem reads the new state to decide
                // whether to add or remove.
                audioBean.isChecked = !audioBean.isChecked;
                clickItem(audioBean);
                // Full refresh so each row redraws its check mark from isChecked.
                mAdapter.notifyDataSetChanged();
                break;

            case FROM_AUDIO_ADJUST_VOLUME:
                // Rejected only when both duration and size are zero or less. For example, a file
                // whose duration converts to 0 ms but whose size is 2048 still opens the volume
                // editor.
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0 && audioBean.size <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                AudioAdjustVolumeActivity.start(mContext, audioBean);
                finish();

                break;
            case FROM_AUDIO_ADJUST_SPEED:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0 && audioBean.size <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                AudioAdjustSpeedActivity.start(mContext, audioBean);
                finish();

                break;
            case FROM_AUDIO_DENOISEING:
                AudioDenoisingActivity.start(mContext, audioBean);
                finish();

                break;
            case FROM_AUDIO_FADE_IN:
                AudioFadeInOrOutActivity.start(mContext, audioBean);
                finish();

                break;
            case FROM_AUDIO_BLEND:
            case FROM_AUDIO_BLEND_INPUT:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                // Blend allows at most two files, checked before the flip. With two selected,
                // tapping a third shows a toast and changes nothing; tapping a selected one always
                // unchecks it, leaving one.
                if(!audioBean.isChecked && mSelectList.size() >= 2 ){
                    ToastUtils.showShort(mContext,R.string.blend_audio_2);
                    return;
                }
                audioBean.isChecked = !audioBean.isChecked;
                clickItem(audioBean);
                mAdapter.notifyDataSetChanged();
                break;

            case FROM_AUDIO_BACKGROUND:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                AudioBackgroundActivity.start(mContext,audioBean);
                finish();
                break;
            case FROM_AUDIO_SPACE_RENDER:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                AudioSpaceRenderActivity.start(mContext,audioBean);
                finish();
                break;
            case FROM_AUDIO_CHANGE_VOICE:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0 && audioBean.size <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                ChangeVoiceActivity.start(mContext,audioBean);
                finish();
                break;
            case FROM_AUDIO_SEGMENT:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                AudioSegmentActivity.start(mContext,audioBean);
                finish();
                break;

            case FROM_AUDIO_CONVERT:
            case FROM_AUDIO_CONVERT_INPUT:
                if (TimeUtils.getMsFromTime(audioBean.duration) <= 0 && audioBean.size <= 0) {
                    ToastUtils.showLong(mContext,R.string.durtion_0);
                    return;
                }
                // Only a new selection is limited. A non-VIP user with one file already selected
                // gets the VIP dialog on tapping a second, while VIP users may select any number.
                if(!audioBean.isChecked){
                    if(!AppApplication.getUserInfoManager().isVip() && mSelectList.size() > 0){
                        DialogUtils.showNotVipDialog(mContext);
                        return;
                    }
                }
                audioBean.isChecked = !audioBean.isChecked;
                clickItem(audioBean);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
