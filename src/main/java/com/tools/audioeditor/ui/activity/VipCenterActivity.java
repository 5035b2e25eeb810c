/*
 * Membership screen: it shows the sign-in and VIP state, lists purchasable products as buttons and
 * reacts to results that arrive as RxBus events. initView wires the views and requests the product
 * list. The repository's replies reach the @RxSubscribe methods on the main thread. An order for a
 * product triggers a membership query, and each sign-in or membership result redraws the state
 * through showState.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.threshold.rxbus2.util.EventThread;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.ui.viewmodel.VipCenterViewModel;
import com.tools.base.lib.base.AbsLifecycleActivity;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.bean.OrderInfoRespones;
import com.tools.base.lib.bean.UserInfoBean;
import com.tools.base.lib.bean.VipInfoRespones;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.ToastUtils;
import com.tools.signin.SignInStandIn;

public class VipCenterActivity extends AbsLifecycleActivity<VipCenterViewModel> {
    private TextView mState;
    private LinearLayout mProducts;
    private View mSignIn;

    public static void start(Context context) {
        IntentUtils.startActivity(context, VipCenterActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    protected void initView() {
        loadManager.showSuccess();
        ((TextView) findViewById(R.id.titleName)).setText(R.string.vip_center);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mState = findViewById(R.id.state);
        mProducts = findViewById(R.id.products);
        mSignIn = findViewById(R.id.signin);
        mSignIn.setOnClickListener(v -> {
            // The returned array is read by position: index 0 is the user id, 1 the open id and 2
            // the login platform.
            String[] ids = SignInStandIn.signIn(this);
            UserInfoBean user = new UserInfoBean();
            user.userid = ids[0];
            user.openid = ids[1];
            user.loginplatform = ids[2];
            // The user is stored before posting, so onSignIn's showState already sees it and hides
            // the sign-in button.
            AppApplication.getUserInfoManager().setUserInfo(user);
            RxBus.getDefault().post(user);
        });
        showState();
        // Products arrive later in onProductList; until then the state shown comes from cached
        // user and VIP info.
        mViewModel.mRepository.getProductInfo(this);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onProductList(VipInfoRespones.VipInfoList list) {
        for (VipInfoRespones.VipInfo info : list) {
            Button buy = new Button(this);
            buy.setText(getString(R.string.buy_product, info.productname, info.productprice));
            // Each button captures its own product, so a tap orders that product's id, name and
            // price.
            buy.setOnClickListener(v -> mViewModel.mRepository.getOrderInfo(this, info.productid, info.productname, info.productprice, 0, ""));
            mProducts.addView(buy);
        }
    }

    /** The order is paid outside the app (no payment SDK here); then the membership is polled. */
    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onOrder(OrderInfoRespones.OrderInfo order) {
        mViewModel.mRepository.getVipInfo(this);
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onSignIn(UserInfoBean user) {
        showState();
    }

    @RxSubscribe(observeOnThread = EventThread.MAIN)
    public void onMemberInfo(MemberInfoBean info) {
        // The success toast appears only when the returned info says VIP; the state text is
        // redrawn either way.
        if (info.isVip()) ToastUtils.showLong(this, R.string.pay_success);
        showState();
    }

    /**
     * The sign-in button is visible only while no user info is stored; the end time is shown only
     * for non-null member info that reports VIP, otherwise the not-VIP text.
     */
    private void showState() {
        mSignIn.setVisibility(AppApplication.getUserInfoManager().getUserInfo() == null ? View.VISIBLE : View.GONE);
        MemberInfoBean info = AppApplication.getUserInfoManager().getVipInfo();
        mState.setText(info != null && info.isVip() ? getString(R.string.vip_until, info.vipendtime) : getString(R.string.not_vip));
    }
}
