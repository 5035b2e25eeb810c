/*
 * Robolectric tests of the VIP center against StandInServer, a local HTTP server whose address
 * reaches the app through the server.url property before each test. The tests read and set its
 * fields (memberCalls, lastOrder, paid) to follow the purchase flow: sign in, pick a product, then
 * a polled member query that stops once payment shows up or after three answers. UserInfoManager
 * holds the stored user and membership that later checks read, and stop destroys the test's
 * activity and halts the server.
 */
package com.tools.audioeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.app.UserInfoManager;
import com.tools.audioeditor.ui.activity.MainActivity;
import com.tools.audioeditor.ui.activity.TipVipEndActivity;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.base.lib.R.id;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.bean.UserInfoBean;
import com.tools.base.lib.encrypt.ResponseBean;
import com.tools.base.lib.encrypt.sign.Decrypt;
import com.tools.server.StandInServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private UserInfoManager users;
    /**
     * Kept so that stop can destroy the activity a test built.
     */
    private ActivityController<VipCenterActivity> controller;
    private VipCenterActivity vip;

    @Before
    public void startServer() throws Exception {
        users = AppApplication.getUserInfoManager();
        // StandInServer.start returns the port, which is joined into the base URL.
        System.setProperty("server.url", "http://localhost:" + StandInServer.start(0) + "/");
    }

    @After
    public void stop() {
        // Null when a test never built the VIP center.
        if (controller != null) controller.destroy();
        StandInServer.stop();
    }

    private ViewGroup products() {
        vip = (controller = Robolectric.buildActivity(VipCenterActivity.class).setup()).get();
        ViewGroup products = vip.findViewById(R.id.products);
        // Waits for the three products loaded from the server.
        TestUtils.idleUntil(() -> products.getChildCount() == 3, 10000);
        return products;
    }

    /** Signs in on the VIP center as a new user would, then buys the second product. */
    private void buyAsUser() {
        ViewGroup products = products();
        vip.findViewById(R.id.signin).performClick();
        // The signin button is hidden once signing in has finished.
        TestUtils.idleUntil(() -> vip.findViewById(R.id.signin).getVisibility() == View.GONE, 1000);
        products.getChildAt(1).performClick();
    }

    /** Lets a pending poll step (200 ms) start, then runs until the n-th member answer is handled (wait dialog gone). */
    private void answered(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Both conditions matter: the call count shows the server answered, and the closed wait
        // dialog shows the app handled that answer.
        TestUtils.idleUntil(() -> StandInServer.memberCalls == n && !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    @Test
    public void products_buyWithoutUserAsksLogin() {
        ViewGroup products = products();
        // The first product's label and price text must match exactly.
        assertEquals("[月度会员 ¥18]", TestUtils.texts(products.getChildAt(0)).toString());
        assertTrue(TestUtils.texts(products.getRootView()).contains(vip.getString(R.string.not_vip)));
        products.getChildAt(0).performClick();
        // Buying before signing in is refused with a toast.
        assertEquals(vip.getString(R.string.login_firist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInThenBuy_orderHasUsersIds_pollsThreeTimes_storesNonVipAtLast() {
        buyAsUser();
        for (int step = 1; step <= 3; step++) {
            // No membership is stored until a member answer is handled; this is checked before
            // each of the three steps.
            assertNull(users.getVipInfo());
            answered(step);
        }
        // Repeating step 3 shows that no fourth call follows: memberCalls stays at 3.
        answered(3);
        UserInfoBean user = users.getUserInfo();
        // The order the server received must carry the signed-in user's userid and openid.
        assertTrue(StandInServer.lastOrder.contains("\"userid\":\"" + user.userid + "\",\"openid\":\"" + user.openid + "\""));
        assertNotNull(users.getVipInfo());
        // After the last unpaid answer, a membership record is stored but grants neither VIP nor
        // use.
        assertFalse(users.isVip() || users.canUse());
    }

    @Test
    public void paidAfterFirstStep_secondStepStoresVipAndStops() {
        buyAsUser();
        answered(1);
        // The server reports payment from the second answer on.
        StandInServer.paid = true;
        answered(2);
        assertTrue(users.isVip() && users.canUse() && users.getVipInfo().isShowPaySuccess);
        assertEquals(vip.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // The server's end date of 9999-12-31 is shown in the state text.
        assertTrue(TestUtils.texts(vip.findViewById(R.id.state)).contains(vip.getString(R.string.vip_until, "9999-12-31")));
        // Waiting again with n still at 2 shows that polling stopped once VIP was stored.
        answered(2);
    }

    @Test
    public void unreadableData_isNull() {
        ResponseBean bad = new ResponseBean();
        bad.data = "<html>";
        // Data that cannot be decrypted yields null instead of throwing.
        assertNull(Decrypt.decryptByLocalKey(bad, MemberInfoBean.class));
    }

    @Test
    public void serverStopped_toastsFailure() {
        // With no server running, loading the products fails and a toast reports it.
        StandInServer.stop();
        vip = (controller = Robolectric.buildActivity(VipCenterActivity.class).setup()).get();
        TestUtils.idleUntil(() -> vip.getString(R.string.get_data_fial).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void expiredMembership_tipOnce_leadsToVipCenter() {
        MemberInfoBean m = new MemberInfoBean();
        m.vipstarttime = "2020-01-01";
        m.vipendtime = "2020-12-31";
        // A membership that ended in the past.
        users.setVipInfo(m);
        // Home launches the expiry tip when it starts.
        Intent tip = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        TipVipEndActivity tipScreen = Robolectric.buildActivity(TipVipEndActivity.class, tip).setup().get();
        tipScreen.findViewById(R.id.start).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(tipScreen).getNextStartedActivity().getComponent().getClassName());
        // A second home start launches nothing, so the tip appears only once.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void buyVipDialog_cancelCloses_okOpensVipCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BuyVipDialog.showDialog(main);
        // Runs the looper once so that the dialog is shown.
        TestUtils.idleUntil(() -> true, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestUtils.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.buy_vip_msg)));
        dialog.findViewById(id.dialog_cancel).performClick();
        // Cancel only dismisses the dialog; ok opens the VIP center.
        assertFalse(dialog.isShowing());
        BuyVipDialog.showDialog(main);
        ShadowDialog.getLatestDialog().findViewById(id.dialog_ok).performClick();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
