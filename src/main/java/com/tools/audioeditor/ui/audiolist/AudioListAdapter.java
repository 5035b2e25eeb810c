/*
 * Binds a list of AudioBean rows, each with a "more" button that opens a BottomDialog of actions.
 * onItemClick routes the chosen action to toFunction, first requesting audio permission for the
 * editing actions. toFunction starts an editor activity or shows a dialog for delete, rename or
 * export. Delete and rename post a "get_audio_list" string and a typed event on RxBus so other
 * listeners can refresh. Export needs manage-external-storage permission. It loads an interstitial
 * ad for non-VIP users, then offers a copy into the Music folder or a folder chosen through
 * FileListActivity.
 */
package com.tools.audioeditor.ui.audiolist;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.event.DeleteAudioEvent;
import com.tools.audioeditor.event.RenameEvent;
import com.tools.audioeditor.playaudio.mediasession.MediaPlayerControllerManager;
import com.tools.audioeditor.ui.activity.AudioAdjustSpeedActivity;
import com.tools.audioeditor.ui.activity.AudioAdjustVolumeActivity;
import com.tools.audioeditor.ui.activity.AudioBackgroundActivity;
import com.tools.audioeditor.ui.activity.AudioBlendActivity;
import com.tools.audioeditor.ui.activity.AudioClipActivity;
import com.tools.audioeditor.ui.activity.AudioConvertActivity;
import com.tools.audioeditor.ui.activity.AudioDenoisingActivity;
import com.tools.audioeditor.ui.activity.AudioFadeInOrOutActivity;
import com.tools.audioeditor.ui.activity.AudioSegmentActivity;
import com.tools.audioeditor.ui.activity.AudioSpaceRenderActivity;
import com.tools.audioeditor.ui.activity.FileListActivity;
import com.tools.audioeditor.ui.dialog.bottomdialog.BottomDialog;
import com.tools.audioeditor.ui.dialog.bottomdialog.Item;
import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.ViewUtils;
import com.tools.base.lib.advert.AdvertUtils;
import com.tools.base.lib.advert.interstitial.InterstitialAdManager;
import com.tools.base.lib.permissions.PermissionsUtils;
import com.tools.base.lib.ui.UniversalDialog;
import com.tools.base.lib.utils.DensityUtil;
import com.tools.base.lib.utils.HandlerUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.SDCardUtils;
import com.tools.base.lib.utils.ThreadUtils;
import com.tools.base.lib.utils.ToastUtils;
import com.tools.base.lib.utils.UmengUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder>{

    /**
     * Host activity, used for the editor launches, ad loading and most dialogs. Other calls go
     * through the adapter's mContext, some of which cast it to Activity or AppCompatActivity.
     */
    private AppCompatActivity activity;
    public AudioListAdapter(AppCompatActivity activity,int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Compares by reference with the last element of mData. Example: in a three-item list only the
     * third bean itself returns true, not an equal copy.
     */
    private boolean isLastItem(AudioBean bean){
        if(bean == null || mData == null || mData.isEmpty()) return false;
        return bean == mData.get(mData.size()-1);
    }

    /**
     * The view's layout params must be RecyclerView.LayoutParams, or the cast throws. A view with
     * no params is left unchanged.
     */
    private void setLayoutParams(View view,int left, int top , int right, int bottom){
        if(view == null) return;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();  //取控件当前的布局参数
        if(params == null) return;
        params.setMargins(left, top , right, bottom);
        view.setLayoutParams(params);  //使设置好的布局参数应用到控件中
    }

    public void cancelSelector(){
        if(mData == null || mData.isEmpty()) return;
        // The worker walks a copy, as the list may change on the main thread meanwhile.
        List<AudioBean> data = new ArrayList<>(mData);
        // Clears isChecked on the same bean objects mData holds, so the flags change in the list
        // itself.
        ThreadUtils.startThread(()->{
            for (AudioBean itemBean : data) {
                LogerUtils.d("cancelSelect============================");
                itemBean.isChecked = false;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioBean item) {
        holder.setText(R.id.filename,item.fileName);
        holder.setText(R.id.duration, mContext.getString(R.string.duration,item.duration));
        holder.setText(R.id.filesize,mContext.getString(R.string.size,item.fileSize));
        holder.setText(R.id.format,mContext.getString(R.string.form,item.format));
        // Both branches set all four margins because rows are recycled. A view that once showed
        // the last item must lose its bottom margin. With 10dp on a density-3 screen, each card
        // gets 30px sides and top, and only the last card also gets 30px below it.
        if(isLastItem(item)) {
            int margin = DensityUtil.dip2px(mContext,10);
            setLayoutParams(holder.itemView.findViewById(R.id.cardView),margin,margin,margin,margin);
        }else{
            int margin = DensityUtil.dip2px(mContext,10);
            setLayoutParams(holder.itemView.findViewById(R.id.cardView),margin,margin,margin,0);
        }

        // Setting the listener on each bind replaces the one from the view's previous item, so the
        // click always refers to the bean now shown.
        holder.itemView.findViewById(R.id.more).setOnClickListener( v->{
            showBottomDialog(item,item.fileName,item.filePath);
        });
    }

    /**
     * Held in a field so the menu callback can dismiss the dialog it belongs to. Each
     * showBottomDialog call overwrites it with the newest dialog.
     */
    private BottomDialog dialog;

    public void showBottomDialog(AudioBean bean,String titles,String filePath) {
        dialog = new BottomDialog(mContext)
                .title(titles)
                .layout(1)
                .orientation(LinearLayout.VERTICAL)
                .inflateMenu(R.menu.menu_grid, item -> {
                    // The action runs first, and the menu is dismissed afterwards.
                    onItemClick(item,bean,titles,filePath);
                    if(dialog != null){
                        dialog.discuss();
                    }
                });
        dialog.show();
    }


    private InterstitialAdManager mAdManager;
    /**
     * Does nothing for VIP users. Otherwise any earlier manager is destroyed before a new ad is
     * loaded, so at most one is held.
     */
    private void loadInterstitialAd(){
        if(!AppApplication.getUserInfoManager().isVip()) {
            if(mAdManager != null){
                mAdManager.destoryInterstitialAd();
                mAdManager = null;
            }
            mAdManager = AdvertUtils.loadInterstitialAd(activity);
        }
    }

    /**
     * Destroys the held ad manager and drops the reference; calling it again does nothing.
     */
    public void releaseInterstitialAd(){
        if(mAdManager != null){
            mAdManager.destoryInterstitialAd();
            mAdManager = null;
        }
    }

    public void onItemClick(Item item,AudioBean bean,String titles,String filePath) {
        // These five actions run without the audio permission check. Every other menu id is gated
        // on hasAudioPermission.
        if(item.getId() == R.id.delete
                || item.getId() == R.id.audioshare
                || item.getId() == R.id.sendtopath
                || item.getId() == R.id.playmusic
                || item.getId() == R.id.rename){
            toFunction(item,bean,titles,filePath);
        }else{
            if (PermissionsUtils.hasAudioPermission(mContext)) {
                toFunction(item,bean,titles,filePath);
            }else{
                requestMediaPermission(item,bean,titles,filePath);
            }
        }
    }

    public void requestMediaPermission(final Item item, AudioBean bean, String titles, String filePath){
        // Proceeds if any permission was granted. When all are denied, a permanent denial of the
        // read-media-audio permission leads to a dialog pointing to settings; otherwise a toast is
        // shown and the user can be asked again later.
        PermissionsUtils.requestAudioPermission(mContext, 3, (grantedPermissions, deniedPermissions) -> {
            if(!grantedPermissions.isEmpty()){
                toFunction(item,bean,titles,filePath);
            }else{
                LogerUtils.d("dev_tag","用户拒绝了权限============但是没有永久拒绝第二次还可以弹出权限框");
                if (PermissionsUtils.isDoNotAskAgainPermission((Activity) mContext, PermissionLists.getReadMediaAudioPermission())) {//是否永久拒绝
                    showNoAudioPermissionDialog();
                } else {
                    ToastUtils.showLong(mContext,"没有音频文件访问权限");
                }
            }
        });
    }

    private void showNoAudioPermissionDialog(){
        UniversalDialog universalDialog = new UniversalDialog(mContext);
        universalDialog.setTitle(mContext.getString(R.string.open_audio_permission));
        universalDialog.setMessage(mContext.getString(R.string.audio_permission_fail_hint));
        universalDialog.setOkText(mContext.getString(R.string.to_open_permission));
        universalDialog.setOkClickListener(v -> {
            universalDialog.dismiss();
            PermissionsUtils.startPermissionActivity(mContext,PermissionLists.getReadMediaAudioPermission());
        });
        universalDialog.setCancelClickListener(v->{
            universalDialog.dismiss();
        });
        universalDialog.show();
    }

    /**
     * On OK this requests manage-external-storage with the given request code, which is 4 from the
     * export path. The directory dialog is shown only if the permission was granted.
     */
    public void shoNoManageExternalStorageDialog(String titles,String messages,String filePath,int requestCode){
        UniversalDialog universalDialog = new UniversalDialog(mContext);
        universalDialog.setTitle(titles);
        universalDialog.setMessage(messages);
        universalDialog.setOkText(mContext.getString(R.string.to_open_permission));
        universalDialog.setOkClickListener(v -> {
            universalDialog.dismiss();
            PermissionsUtils.requestPermission(mContext, PermissionLists.getManageExternalStoragePermission(),requestCode,new OnPermissionCallback() {
                @Override
                public void onResult(@NonNull List<IPermission> grantedPermissions, @NonNull List<IPermission> deniedPermissions) {
                    if(!grantedPermissions.isEmpty()){
                        showDirectoryDialog(filePath);
                    }else{
                        ToastUtils.showLong(mContext,"没有所有文件访问权限");
                    }
                }
            });
        });
        universalDialog.setCancelClickListener(v->{
            universalDialog.dismiss();
        });
        universalDialog.show();
    }

    /**
     * Dispatches on the menu id. An id matching no branch does nothing.
     */
    public void toFunction(Item item,AudioBean bean,String titles,String filePath){
        if (item.getId() == R.id.background_audio){//背景音乐
            AudioBackgroundActivity.start(mContext,bean);
        }else if (item.getId() == R.id.audiocut){
            AudioClipActivity.start(mContext, bean);
        }else if (item.getId() == R.id.audiocovert){
            // The convert and blend screens take a list, so the single bean is wrapped in a
            // one-element list.
            List<AudioBean> list = new ArrayList<>();
            list.add(bean);
            AudioConvertActivity.start(activity,list);
        }else if (item.getId() == R.id.audioadjustvolume){
            AudioAdjustVolumeActivity.start(activity, bean);
        }else if (item.getId() == R.id.audiospeed){//调整速度
            AudioAdjustSpeedActivity.start(activity,bean);
        }else if (item.getId() == R.id.audioshare){ //分享
            UmengUtils.onEvent(mContext,"share_list");
            List<File> arg = new ArrayList<>();
            arg.add(new File(filePath));
            FileUtils.seneAudioFile(activity,arg);
        }else if (item.getId() == R.id.sendtopath){ //导出到目录
            // The ad is loaded before the permission check, so it loads whether or not the
            // permission dialog appears.
            loadInterstitialAd();
            if(!PermissionsUtils.hasPermission(mContext, PermissionLists.getManageExternalStoragePermission())){
                shoNoManageExternalStorageDialog(mContext.getString(R.string.common_permission_description_title),
                        mContext.getString(R.string.export_audio_need_permission),filePath,4);
            }else {
                UmengUtils.onEvent(mContext, "save_list");
                showDirectoryDialog(filePath);
            }

        }else if (item.getId() == R.id.playmusic){ //播放音乐
            FileUtils.playMusicRorOther(mContext,filePath);
            UmengUtils.onEvent(mContext,"open_list");
        }else if (item.getId() == R.id.rename){ //重命名
            showReNameDialog(filePath);
        }else if (item.getId() == R.id.audio_fade){//音频淡入淡出
            AudioFadeInOrOutActivity.start(mContext,bean);
        }else if (item.getId() == R.id.denoise){//音频降噪
            AudioDenoisingActivity.start(mContext,bean);
        }else if (item.getId() == R.id.blend){//音频混音
            List<AudioBean> list = new ArrayList<>();
            list.add(bean);
            AudioBlendActivity.start(mContext,list);
        }else if (item.getId() == R.id.audio_space_render){//音频空间渲染
            AudioSpaceRenderActivity.start(mContext,bean);
        }
        else if (item.getId() == R.id.delete){//删除
            showDeleteDialog(bean);
        }else if (item.getId() == R.id.audio_segment){//音频分割
            AudioSegmentActivity.start(mContext,bean);
        }
    }
    
    
    public void showDeleteDialog(AudioBean bean){
         // On confirm, the file is deleted on a background path and "get_audio_list" is posted.
         // The row is removed here directly, so it disappears without waiting for a reload. After
         // that a DeleteAudioEvent is posted and the file is dropped from the media player's
         // items.
         MessageDialog.build((AppCompatActivity) mContext)
                .setTitle(R.string.notice)
                .setMessage(R.string.delete_audio)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setCancelable(true)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setOkButton(R.string.ok, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        baseDialog.doDismiss();
                        com.tools.base.lib.utils.FileUtils.deleteFileForBackground(bean.filePath);
                        RxBus.getDefault().post("get_audio_list");
                        removeItem(bean);
                        ToastUtils.showLong(mContext,R.string.delete_ed);
                        RxBus.getDefault().post(new DeleteAudioEvent(bean));
                        MediaPlayerControllerManager.getInstance().removeMediaItem(bean.filePath);
                        return false;
                    }
                }).setCancelButton(R.string.cancel).show();
    } 
    
    
    /**
     * Removes by equals through List.remove(Object) and redraws the whole list. A null bean is
     * ignored.
     */
    public void removeItem(AudioBean bean){
        if(bean != null) {
            mData.remove(bean);
            notifyDataSetChanged();
        }
    }

    
    /**
     * The input is prefilled with the current name without its suffix. The new file keeps the
     * original suffix and is placed under SDCardUtils.getAduioPath().
     */
    public void showReNameDialog(String filePath){
        View view = ViewUtils.inflateView(activity,R.layout.dialog_separate);
        view.setLayoutParams(ViewUtils.getLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = view.findViewById(R.id.notice);
        textView.setText(R.string.please_input_file_name);
        String fileName = FileUtils.getFileNameWithoutSuffix(filePath);
        InputDialog.build(activity)
                .setInputText(fileName)//设置预输入信息
                .setMessage(null)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setCancelable(false)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setCustomView(view)
                .setOkButton(R.string.ok, new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr){
                        // Returning true keeps the input dialog open so the name can be corrected.
                        // Empty, illegal and already-taken names all stop here.
                        if(TextUtils.isEmpty(inputStr)){
                            ToastUtils.showShort(activity,R.string.file_name_not_null,2,0,0);
                            return true;
                        }
                        if(!com.tools.base.lib.utils.FileUtils.correctNameWithoutSuff(inputStr)){
                            ToastUtils.showShort(activity,R.string.lllegal_file_name,2,0,0);
                            return true;
                        }

                        File file = new  File(SDCardUtils.getAduioPath() + "/" + inputStr + FileUtils.getFileSuffix(filePath));
                        if(file.exists()){
                            ToastUtils.showShort(activity,R.string.file_name_exists,2,0,0);
                            return true;
                        }
                        // Only the new name is passed with the old path. The RenameEvent carries
                        // both old and new absolute paths for listeners that track files by path.
                        com.tools.base.lib.utils.FileUtils.renameFile(file.getName(),filePath);
                        ToastUtils.showShort(activity,R.string.rename_file_success);
                        RxBus.getDefault().post("get_audio_list");
                        RxBus.getDefault().post(new RenameEvent(filePath,file.getAbsolutePath()));
                        return false;
                    }
                }).setCancelButton(R.string.cancel).show();

    }

    private void showDirectoryDialog(String filePath){
        // Three vertical buttons. OK copies into the Music folder. Cancel opens a folder browser
        // rooted at external storage, which gets a null root when storage is not mounted. Other
        // just closes the dialog.
        MessageDialog.build(activity)
                .setMessage(R.string.select_directory)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setOkButton(R.string.save_local_music)
                .setCancelButton(R.string.save_local_d)
                .setOtherButton(R.string.cancel)
                .setButtonOrientation(LinearLayout.VERTICAL)
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        copyToMusic(filePath);
                        return false;
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                String sdcardPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())?Environment.getExternalStorageDirectory().getPath():null;
                FileListActivity.startFileListActivity(mContext, sdcardPath,filePath);
                return false;
            }
        }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        }).show();
    }

    public void copyToMusic(String filePath){
        // Falls back to "<external storage>/Music" if the public Music path is empty, then creates
        // the folder when missing.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            File external = Environment.getExternalStorageDirectory();
            path = external.getAbsolutePath() + "/Music";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String newPath = path + "/" + new File(filePath).getName();
        // An existing file of the same name stops the copy before the wait dialog is shown, so
        // nothing is left to dismiss.
        if (new File(newPath).exists()) {
            ToastUtils.showShort(mContext,R.string.file_exists);
            return;
        }
        WaitDialog.show(activity, mContext.getString(R.string.saveing));
        // Copying runs off the main thread. It counts as a success only if copyFileTo returns a
        // non-empty path and that file exists. On success the media store is told about the new
        // path. The wait dialog is dismissed on the main thread after either outcome.
        ThreadUtils.startThread(()->{
            String newFile = com.tools.base.lib.utils.FileUtils.copyFileTo(filePath, newPath);
            if(TextUtils.isEmpty(newFile)){
                showToast(activity.getString(R.string.save_error),false);
            }else{
                if(new File(newFile).exists()){
                    showToast(mContext.getString(R.string.save_to, newPath),true);
                    FileUtils.updataAudio(mContext, newPath);
                }else{
                    showToast(mContext.getString(R.string.save_error),false);
                }
            }
            HandlerUtils.post(()-> WaitDialog.dismiss());
        });

    }
    /**
     * Posts to the main thread, because copyToMusic calls it from its worker thread.
     */
    public void showToast(String tip,boolean isLong){
        HandlerUtils.post(()->{
            if(isLong) {
                ToastUtils.showLong(activity, tip);
            }else{
                ToastUtils.showShort(activity, tip);
            }
        });
    }
}
