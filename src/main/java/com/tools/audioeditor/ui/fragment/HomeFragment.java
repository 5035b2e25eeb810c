/*
 * Drives the home screen: a title bar whose question icon opens a help screen and whose avatar
 * opens the VIP center, a card for extracting audio from video, and two grids of function tiles
 * whose lists come from HomeViewModel. A tap on the card or a tile first passes a permission check
 * (video for the card, audio for most tiles). Once that passes, toActivitiy logs an analytics
 * event and opens the screen for the item's functionType. RxBus handlers run on the main thread to
 * refresh the avatar on login or logout and to react to picker and reward events.
 */
package com.tools.audioeditor.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.config.SelectorProviders;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.FunctionBean;
import com.tools.audioeditor.bean.SignOutBean;
import com.tools.audioeditor.layoutmanager.NoScrollerLayoutManager;
import com.tools.audioeditor.ui.activity.QuestionActivity;
import com.tools.audioeditor.ui.activity.RecorderAudioActivity;
import com.tools.audioeditor.ui.activity.SelectAudioTabActivity;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.audioeditor.ui.home.FunctionListAdapter;
import com.tools.audioeditor.ui.viewmodel.HomeViewModel;
import com.tools.audioeditor.utils.MultiClickUtils;
import com.tools.base.lib.base.AbsLifecycleFragment;
import com.tools.base.lib.bean.UserInfoBean;
import com.tools.base.lib.event.RewardAdEvent;
import com.tools.base.lib.itemdecoration.PhotoGridItemDecoration;
import com.tools.base.lib.permissions.PermissionsUtils;
import com.tools.base.lib.ui.NoticeNeedVipDialog;
import com.tools.base.lib.ui.UniversalDialog;
import com.tools.base.lib.utils.DensityUtil;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.ToastUtils;
import com.tools.base.lib.utils.UmengUtils;

import java.util.List;

public class HomeFragment extends AbsLifecycleFragment<HomeViewModel> {

    /**
     * Both grids get this count through their layout manager and their item decoration, so the two
     * must change together.
     */
    public static final int SPAN_COUNT = 3;//一行个数
    /**
     * Given in dp and turned into pixels with DensityUtil before it reaches the decoration, so 10
     * becomes 10 times the screen density in px.
     */
    public static final int LIST_MARGIN = 10;
    TextView mTitleName;
    CardView mExtractAudio;
    RecyclerView mHotRecyclerView;
    RecyclerView mCommRecyclerView;
    ImageView mQuestion, mVipCenter;
    private FunctionListAdapter mHotAdapter, mCommAdapter;
    /**
     * Set to the pending item whenever a permission request is started from the card or a tile.
     */
    private FunctionBean mActionData;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initView(View rootView) {
        loadManager.showSuccess();
        mTitleName = rootView.findViewById(R.id.titleName);
        mQuestion = rootView.findViewById(R.id.btn);
        mHotRecyclerView = rootView.findViewById(R.id.hotRecyclerView);
        mCommRecyclerView = rootView.findViewById(R.id.commRecyclerView);
        mExtractAudio = rootView.findViewById(R.id.extractAudio);//提取音频

        // The card builds a throwaway item with functionType 1. Both paths end in
        // startVideoSelectActivity(mContext, 1): directly when video permission is already held,
        // or through toActivitiy after a grant, whose case 1 logs the same event.
        mExtractAudio.setOnClickListener(v -> {
            FunctionBean audio = new FunctionBean();
            audio.functionType = 1;
            if (!PermissionsUtils.hasVideoPermission(mContext)) {
                mActionData = audio;
                requestVideoPermission(audio);
                return;
            }

            UmengUtils.onEvent(mContext, "home_function_separate");
            mViewModel.startVideoSelectActivity(mContext, 1);
        });
        // The avatar view is looked up under the id back and is used as the VIP center entry.
        mVipCenter = rootView.findViewById(R.id.back);
        mTitleName.setText(R.string.tab_text_audio_separate);
        mVipCenter.setVisibility(View.VISIBLE);
        mQuestion.setVisibility(View.VISIBLE);
        mQuestion.setImageResource(R.drawable.ic_question);
        mQuestion.setOnClickListener(v -> QuestionActivity.start(mContext));

        // The grids are built before the avatar, and setUserInfo must run after mVipCenter is
        // assigned above, since it writes to that view. With no stored user it shows the default
        // head image.
        initRecyclerView();
        setUserInfo(AppApplication.getUserInfoManager().getUserInfo());
    }


    /**
     * Each grid gets its own adapter and its own listener instance, but both listeners route taps
     * the same way. The hot list and the common list differ only in the data HomeViewModel
     * supplies.
     */
    private void initRecyclerView() {
        mHotAdapter = new FunctionListAdapter(mViewModel.getHotFunctionList());
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotRecyclerView.setLayoutManager(new NoScrollerLayoutManager(mContext, SPAN_COUNT));
        mHotRecyclerView.addItemDecoration(new PhotoGridItemDecoration(SPAN_COUNT,
                DensityUtil.dip2px(AppApplication.getInstance(), LIST_MARGIN), true));
        mHotAdapter.setOnItemClickListener(new OnItemClickListenerIpml());

        //常用功能
        mCommAdapter = new FunctionListAdapter(mViewModel.getCommFunctionList());
        mCommRecyclerView.setAdapter(mCommAdapter);
        mCommRecyclerView.setLayoutManager(new NoScrollerLayoutManager(mContext, SPAN_COUNT));
        mCommRecyclerView.addItemDecoration(new PhotoGridItemDecoration(SPAN_COUNT,
                DensityUtil.dip2px(AppApplication.getInstance(), LIST_MARGIN), true));
        mCommAdapter.setOnItemClickListener(new OnItemClickListenerIpml());
    }

    /**
     * A null user shows the built-in head image. Otherwise Glide loads headerurl cropped to a
     * circle, using the same image when the load fails (error) or the URL is null (fallback). The
     * click listener is set again on each call and replaces the earlier one, so repeated logins do
     * not stack handlers.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            mVipCenter.setImageResource(R.drawable.icon_head_128);
        } else {
            Glide.with(this)
                    .load(userInfo.headerurl)
                    .error(R.drawable.icon_head_128)
                    .fallback(R.drawable.icon_head_128)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mVipCenter);
        }

        mVipCenter.setOnClickListener(v -> {
            VipCenterActivity.start(mContext);
        });
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void subscriberLoginOut(SignOutBean signOutBean) {
        // Any non-null sign-out event resets the avatar to the default image. The bean's contents
        // are not read.
        if (signOutBean != null) {
            setUserInfo(null);
        }
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void subscriberSelectAudioNotice(PictureCommonFragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (SelectorProviders.getInstance().getSelectorConfig().getSelectCount() == 100) {
            ToastUtils.showLong(mContext, R.string.max_video_count);
        } else {
            NoticeNeedVipDialog dialog = new NoticeNeedVipDialog(fragment.getContext());
            dialog.show();
            // OK opens the VIP center from this fragment's context and then closes the dialog;
            // cancel only closes it.
            dialog.setOkClickListener(v -> {
                VipCenterActivity.start(mContext);
                dialog.dismiss();
            });
            dialog.setCancelClickListener(v -> dialog.dismiss());
        }
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void subscriberLoginResult(UserInfoBean userInfo) {
        // Only a non-null user refreshes the avatar, so an empty login result leaves the current
        // image in place.
        if (userInfo != null) {
            setUserInfo(userInfo);
        }
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void removeAdvert(RewardAdEvent event) {
        if (event == null) {
            return;
        }
        // The toast is skipped when the host activity is gone or finishing, so no toast appears
        // over a closing screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.showLong(mContext, "已获得2次免费使用体验！", 2, 0, 0);
        }
    }

    @Override
    protected boolean getRegisterRxBus() {
        return true;
    }

    class OnItemClickListenerIpml implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only items with itemType 1 respond; any other item type is ignored. MultiClickUtils
            // then drops repeated taps on the same view before any permission prompt or navigation
            // happens.
            FunctionBean item = (FunctionBean) adapter.getItem(position);
            if (item != null && item.itemType == 1) {
                if (MultiClickUtils.isMultiClick(view)) {
                    return;
                }

                // 录音不需要音频读取权限
                if (!PermissionsUtils.hasAudioPermission(mContext) && item.functionType != 12) {
                    mActionData = item;
                    requestAudioPermission(item);
                    return;
                }

                toActivitiy(item);
            }
        }
    }

    /**
     * Uses request code 0. If any permission in the group is granted, the flow continues as if the
     * user tapped again. A plain denial does nothing, so the next tap asks again. Only when
     * read-media-video is marked do-not-ask-again does the settings dialog appear. mContext is
     * cast to Activity here, so the fragment must run inside an Activity context.
     */
    public void requestVideoPermission(FunctionBean item) {
        PermissionsUtils.requestVideoPermission(mContext, 0, (grantedList, deniedList) -> {
            if (!grantedList.isEmpty()) {
                toActivitiy(item);
            } else {
                if (PermissionsUtils.isDoNotAskAgainPermission(((Activity) mContext), PermissionLists.getReadMediaVideoPermission())) {
                    showNoVideoPermissionDialog();
                }
            }
        });
    }

    /**
     * Same flow as the video request, but with request code 1 and the read-media-audio permission.
     * The log line runs on every denial, permanent ones included, before the permanent case opens
     * the settings dialog.
     */
    public void requestAudioPermission(FunctionBean item) {
        PermissionsUtils.requestAudioPermission(mContext, 1, (grantedList, deniedList) -> {
            if (!grantedList.isEmpty()) {
                toActivitiy(item);
            } else {
                LogerUtils.d("HomeFragment", "用户拒绝了权限============但是没有永久拒绝第二次还可以弹出权限框");
                if (PermissionsUtils.isDoNotAskAgainPermission(((Activity) mContext), PermissionLists.getReadMediaAudioPermission())) {
                    showNoAudioPermissionDialog();
                }
            }
        });
    }

    private void showNoVideoPermissionDialog() {
        UniversalDialog universalDialog = new UniversalDialog(mContext);
        universalDialog.setTitle(getString(R.string.open_video_permission));
        universalDialog.setMessage(getString(R.string.video_permission_fail_hint));
        universalDialog.setOkText(mContext.getString(R.string.to_open_permission));
        // The dialog closes before the system permission screen opens for read-media-video, so it
        // is not left behind when the user returns.
        universalDialog.setOkClickListener(v -> {
            universalDialog.dismiss();
            PermissionsUtils.startPermissionActivity(mContext, PermissionLists.getReadMediaVideoPermission());
        });

        universalDialog.setCancelClickListener(v -> universalDialog.dismiss());
        universalDialog.show();
    }

    private void showNoAudioPermissionDialog() {
        UniversalDialog universalDialog = new UniversalDialog(mContext);
        universalDialog.setTitle(getString(R.string.open_audio_permission));
        universalDialog.setMessage(getString(R.string.audio_permission_fail_hint));
        universalDialog.setOkText(mContext.getString(R.string.to_open_permission));
        // The dialog closes first, then the permission screen opens for read-media-audio only.
        universalDialog.setOkClickListener(v -> {
            universalDialog.dismiss();
            PermissionsUtils.startPermissionActivity(mContext, PermissionLists.getReadMediaAudioPermission());
        });

        universalDialog.setCancelClickListener(v -> universalDialog.dismiss());
        universalDialog.show();
    }

    /**
     * Every branch logs its analytics event before it opens a screen. Callers reach this only
     * after their permission check, so no branch checks read permission again.
     */
    private void toActivitiy(FunctionBean item) {
        if (item == null) {
            return;
        }
        // The picker mode passed on is not always functionType: type 4 passes 3, and from 13 on it
        // is one lower (13 passes 12, 15 passes 14). Types 1 and 10 go to the video picker
        // instead, and unknown types do nothing.
        switch (item.functionType) {
            case 1://提取音频
                UmengUtils.onEvent(mContext, "home_function_separate");
                mViewModel.startVideoSelectActivity(mContext, item.functionType);
                break;
            case 2://音频剪辑
                UmengUtils.onEvent(mContext, "home_function_cut");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_CLIP);
                break;
            case 3://音频转换
                UmengUtils.onEvent(mContext, "home_function_convert");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_CONVERT);
                break;
            case 4://音频合并
                UmengUtils.onEvent(mContext, "home_function_merge");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_MERGE);
                break;
            case 5://音量增强
                UmengUtils.onEvent(mContext, "home_function_volume");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_ADJUST_VOLUME);
                break;
            case 6://变速
                UmengUtils.onEvent(mContext, "home_function_speed");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_ADJUST_SPEED);
                break;
            case 7://降噪
                UmengUtils.onEvent(mContext, "home_function_denoising");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_DENOISEING);
                break;
            case 8://淡入淡出
                UmengUtils.onEvent(mContext, "home_function_in_or_out");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_FADE_IN);
                break;
            case 9://音频混音
                UmengUtils.onEvent(mContext, "home_function_blend");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_BLEND);
                break;
            case 10://视频音频混音
                UmengUtils.onEvent(mContext, "home_function_a_v");
                mViewModel.startVideoSelectActivity(mContext, item.functionType);
                break;
            case 11://添加背景音
                UmengUtils.onEvent(mContext, "home_function_background");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_BACKGROUND);
                break;
            case 12://录音
                UmengUtils.onEvent(mContext, "home_function_record");
                // On Android 13 and above, notification permission is requested first when
                // missing. The recorder opens in the callback whatever the result, so a denial
                // does not block recording. The return stops a second start below while the
                // request is pending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    //判断是否开启通知
                    if (!PermissionsUtils.hasPostNotificationsPermission(mContext)) {
                        PermissionsUtils.requestPostNotificationsPermission(mContext, 7, new OnPermissionCallback() {
                            @Override
                            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                RecorderAudioActivity.start(mContext);
                            }
                        });
                        return;
                    }
                }

                // Reached below Android 13, or when notification permission is already held.
                RecorderAudioActivity.start(mContext);
                break;
            case 13://空间环绕
                UmengUtils.onEvent(mContext, "home_function_space_render");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_SPACE_RENDER);
                break;

            case 14://变声配音
                UmengUtils.onEvent(mContext, "home_function_change_voice");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_CHANGE_VOICE);
                break;
            case 15://音频分段
                UmengUtils.onEvent(mContext, "home_function_segment");
                SelectAudioTabActivity.start(mContext, SelectAudioFragment.FROM_AUDIO_SEGMENT);
                break;
        }
    }
}
