/*
 * Robolectric checks of shared library rules. They cover RxBus delivery by declared parameter type
 * and by registration, membership judged from a member's start and end dates, and the texts the
 * permission converter builds from permission lists.
 */
package com.tools.base.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hjq.permissions.permission.PermissionLists;
import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.permissions.PermissionConverter;
import com.tools.base.lib.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    public static class Subscriber {
        /**
         * Events are added here on the main thread, so tests idle the main looper before reading
         * the list.
         */
        final List<Object> received = new ArrayList<>();

        @RxSubscribe(observeOnThread = EventThread.MAIN)
        public void onNumber(Number event) {
            received.add(event);
        }
    }

    @Test
    public void rxBus_deliversToSupertypeSubscribersThatAreRegistered() {
        Subscriber registered = new Subscriber();
        Subscriber other = new Subscriber();
        RxBus.getDefault().register(registered);
        // An Integer reaches a handler declared for Number. The String posted next matches no
        // handler and is dropped.
        RxBus.getDefault().post(7);
        RxBus.getDefault().post("not a number");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.<Object>singletonList(7), registered.received);
        // An instance that was never registered receives nothing.
        assertTrue(other.received.isEmpty());

        RxBus.getDefault().post(8L);
        // 8L is posted, but the subscriber is unregistered before the looper runs, so it is never
        // delivered and the count stays 1.
        RxBus.getDefault().unregister(registered);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, registered.received.size());
    }

    private static MemberInfoBean member(String start, String end) {
        MemberInfoBean bean = new MemberInfoBean();
        bean.vipstarttime = start;
        bean.vipendtime = end;
        return bean;
    }

    @Test
    public void memberInfo_isVipByItsDates() {
        assertTrue(member("2020-01-01", "9999-12-31").isVip());
        assertTrue(member("2020-01-01", "2999-01-01").isVip());
        assertFalse(member("2020-01-01", "2021-01-01").isVip());
        // An end date equal to the current time already counts as expired, and a missing start
        // date also fails.
        assertFalse(member("2020-01-01", TimeUtils.getCurrentTime()).isVip());
        assertFalse(member(null, "9999-12-31").isVip());
    }

    @Test
    public void permissionConverter_joinsNamesAndDescribesByRequest() {
        Context context = RuntimeEnvironment.getApplication();
        // Four permissions with the audio permission repeated give three names, joined by a
        // full-width comma, with the duplicate listed once.
        assertEquals("音乐和音频权限，照片和视频权限，麦克风权限", PermissionConverter.getNickNamesByPermissions(context,
                Arrays.asList(PermissionLists.getReadMediaAudioPermission(), PermissionLists.getReadMediaVideoPermission(),
                        PermissionLists.getRecordAudioPermission(), PermissionLists.getReadMediaAudioPermission())));
        // An empty list gives a fallback text.
        assertEquals("未知权限", PermissionConverter.getNickNamesByPermissions(context, Collections.emptyList()));
        assertEquals("照片和视频权限：用于读取相册中视频，提取视频中音频",
                PermissionConverter.getDescriptionByPermission(context, PermissionLists.getReadMediaVideoPermission(), 0));
        // The request number selects the wording: request 0 and request 4 give different texts for
        // the same video permission. Several descriptions are joined with newlines.
        assertEquals("照片和视频权限：用于读取相册中的视频\n麦克风权限：用于录制音频",
                PermissionConverter.getDescriptionsByPermissions(context, Arrays.asList(
                        PermissionLists.getReadMediaVideoPermission(), PermissionLists.getRecordAudioPermission()), 4));
    }
}
