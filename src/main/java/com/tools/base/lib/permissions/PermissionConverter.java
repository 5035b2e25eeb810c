/*
 * Turns permission request objects into user-facing names and explanations for a permission
 * prompt. One static table maps a permission name or group string to a name string id, and a
 * second maps that name id to a description id. Every lookup goes through
 * getPermissionNickNameStringId, which tries the permission name before the group. The list
 * methods drop empty and duplicate entries, keeping first-seen order, and the join methods link
 * them with a localized comma or with newlines.
 */
package com.tools.base.lib.permissions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.permissions.permission.base.IPermission;
import com.tools.base.lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 权限名称与描述转换
 */
public final class PermissionConverter {

    /**
     * Keys are either full permission names or group names; values are string ids for the short
     * name shown to the user.
     */
    private static final Map<String, Integer> PERMISSION_NAME_MAP;
    /**
     * Keyed by the name string id, not by permission, so permissions that map to the same name
     * also share one description.
     */
    private static final Map<Integer, Integer> PERMISSION_DESCRIPTION_MAP;

    static {
        PERMISSION_NAME_MAP = new HashMap<>();
        PERMISSION_DESCRIPTION_MAP = new HashMap<>();

        // Storage
        PERMISSION_NAME_MAP.put("storage_group", R.string.common_permission_storage);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_storage, R.string.common_permission_storage_description);

        // Image and video
        PERMISSION_NAME_MAP.put("image_and_video_media_group", R.string.common_permission_image_and_video);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_image_and_video, R.string.common_permission_image_and_video_description);

        // Music and audio
        PERMISSION_NAME_MAP.put("android.permission.READ_MEDIA_AUDIO", R.string.common_permission_music_and_audio);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_music_and_audio, R.string.common_permission_music_and_audio_description);

        // Record Audio
        PERMISSION_NAME_MAP.put("android.permission.RECORD_AUDIO", R.string.common_permission_microphone);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_microphone, R.string.common_permission_microphone_description);

        // Allow notifications
        PERMISSION_NAME_MAP.put("android.permission.NOTIFICATION_SERVICE", R.string.common_permission_allow_notifications);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_allow_notifications, R.string.common_permission_allow_notifications_description);

        // POST_NOTIFICATIONS
        PERMISSION_NAME_MAP.put("android.permission.POST_NOTIFICATIONS", R.string.common_permission_post_notifications);
        PERMISSION_DESCRIPTION_MAP.put(R.string.common_permission_post_notifications, R.string.common_permission_post_notifications_description);
    }

    /**
     * Permission to Nick Name
     *
     * @param context Context
     * @param list    Permission List
     * @return comma separated string
     */
    public static String getNickNamesByPermissions(Context context, List<IPermission> list) {
        final List<String> nickNameList = getNickNameListByPermissions(context, list, true);
        // comma separated string
        final StringBuilder nickNames = new StringBuilder();
        for (String nickName : nickNameList) {
            if (TextUtils.isEmpty(nickName)) {
                continue;
            }
            // The separator goes only between items, never before the first.
            if (nickNames.length() == 0) {
                nickNames.append(nickName);
            } else {
                nickNames.append(context.getString(R.string.common_permission_comma)).append(nickName);
            }
        }
        if (nickNames.length() == 0) {
            return context.getString(R.string.common_permission_unknown);
        }
        return nickNames.toString();
    }

    /**
     * Permission to Nick Name
     *
     * @param context Context
     * @param list    Permission List
     * @return Nick Name List
     */
    public static List<String> getNickNameListByPermissions(Context context, List<IPermission> list, boolean ignoreLowVersion) {
        // With ignoreLowVersion set, a permission whose getFromAndroidVersion is above SDK_INT is
        // skipped, for example one from API 33 on an API 30 device. Unmapped permissions are
        // skipped too, and contains keeps only the first copy of each name, so the list can be
        // shorter than the input.
        final List<String> nickNameList = new ArrayList<>();
        for (IPermission permission : list) {
            if (ignoreLowVersion && permission.getFromAndroidVersion(context) > Build.VERSION.SDK_INT) {
                continue;
            }
            String nickName = getNickNameByPermission(context, permission);
            if (TextUtils.isEmpty(nickName)) {
                continue;
            }
            if (!nickNameList.contains(nickName)) {
                nickNameList.add(nickName);
            }
        }
        return nickNameList;
    }

    /**
     * Permission to Nick Name
     *
     * @param context    Context
     * @param permission Permission
     * @return Nick Name
     */
    public static String getNickNameByPermission(Context context, IPermission permission) {
        // Returns an empty string, not null, when neither the permission name nor its group is
        // mapped.
        Integer stringId = getPermissionNickNameStringId(context, permission);
        if (stringId == null || stringId == 0) {
            return "";
        }
        return context.getString(stringId);
    }

    /**
     * 申请多个权限的描述
     *
     * @param context Context
     * @param list    Permission List
     * @return Description String
     */
    public static String getDescriptionsByPermissions(Context context, List<IPermission> list, int requestType) {
        // Joins with newlines. Unlike the name join it has no fallback text, so an empty or fully
        // unmapped list gives an empty string.
        List<String> descriptionList = getDescriptionListByPermissions(context, list, requestType);
        StringBuilder description = new StringBuilder();
        for (String itemDescription : descriptionList) {
            if (TextUtils.isEmpty(itemDescription)) {
                continue;
            }
            if (description.length() == 0) {
                description.append(itemDescription);
            } else {
                description.append("\n").append(itemDescription);
            }
        }
        return description.toString();
    }

    /**
     * 申请多个权限的描述
     *
     * @param context Context
     * @param list    Permission List
     * @return Description String
     */
    public static List<String> getDescriptionListByPermissions(Context context, List<IPermission> list, int requestType) {
        // No Android version filter is applied here. Duplicates are compared on the full name,
        // colon and description text.
        final List<String> descriptionList = new ArrayList<>();
        for (IPermission permission : list) {
            String itemDescription = getDescriptionByPermission(context, permission, requestType);
            if (TextUtils.isEmpty(itemDescription)) {
                continue;
            }
            if (!descriptionList.contains(itemDescription)) {
                descriptionList.add(itemDescription);
            }
        }
        return descriptionList;
    }

    /**
     * 申请某个权限的描述
     *
     * @param context
     * @param permission 权限
     * @return desc
     */
    public static String getDescriptionByPermission(Context context, IPermission permission, int requestType) {
        // Returns an empty string when the permission has no mapped name. A name with no
        // description entry still gives the name and colon, with nothing after them.
        Integer stringIdNickName = getPermissionNickNameStringId(context, permission);
        if (stringIdNickName == null || stringIdNickName == 0) {
            return "";
        }
        String nickName = context.getString(stringIdNickName);
        String descriptionName = "";
        Integer stringIdDescription = getPermissionDescriptionStringId(stringIdNickName);
        if (stringIdDescription != null && stringIdDescription != 0) {
            descriptionName = context.getString(stringIdDescription);
        }

        // For the storage and image/video groups, request type replaces the mapped description: 0
        // gives the video text, 1 or 3 the audio text, and any other value, such as 2, keeps the
        // mapped one. The check is on the group, so this also applies to a permission that was
        // matched by its name.
        String permissionGroup = permission.getPermissionGroup(context);
        if (Objects.equals(permissionGroup, "storage_group")) {
            if (requestType == 0) {//视频
                descriptionName = "用于读取相册中视频，提取视频中音频";
            } else if (requestType == 1 || requestType == 3) {//音频
                descriptionName = "用于读取手机存储中音乐和音频文件，编辑音频内容";
            }
        } else if (Objects.equals(permissionGroup, "image_and_video_media_group")) {
            if (requestType == 0) {//视频
                descriptionName = "用于读取相册中视频，提取视频中音频";
            } else if (requestType == 1 || requestType == 3) {//音频
                descriptionName = "用于读取手机存储中音乐和音频文件，编辑音频内容";
            }
        }
        return nickName +
                context.getString(R.string.common_permission_colon) +
                descriptionName;
    }

    /**
     * 获取权限的昵称
     *
     * @param context    Context
     * @param permission Permission
     * @return Nick Name
     */
    public static Integer getPermissionNickNameStringId(Context context, IPermission permission) {
        // Example: READ_MEDIA_AUDIO is found by its name, while a permission whose name is not a
        // key but whose group is storage_group is found by its group. If both lookups miss, the
        // name lookup's result is returned, normally null, and callers treat that like 0.
        String permissionName = permission.getPermissionName();
        String permissionGroup = permission.getPermissionGroup(context);
        Integer stringId = PERMISSION_NAME_MAP.get(permissionName);
        if (stringId != null && stringId > 0) {
            return stringId;
        }
        Integer stringId2 = PERMISSION_NAME_MAP.get(permissionGroup);
        if (stringId2 != null && stringId2 > 0) {
            return stringId2;
        }
        return stringId;
    }

    /**
     * Get description StringId by permission NickName StringId
     *
     * @param nickNameStringId permission NickName StringId
     * @return permission description StringId
     */
    public static Integer getPermissionDescriptionStringId(int nickNameStringId) {
        // The int is boxed to look up the map; an id with no entry gives null, which callers check
        // before calling getString.
        return PERMISSION_DESCRIPTION_MAP.get(nickNameStringId);
    }
}
