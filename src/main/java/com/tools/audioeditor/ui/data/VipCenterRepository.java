/*
 * Fetches membership status, creates payment orders and loads the product list over HTTP, passing
 * each useful result to listeners on the default RxBus. Membership lookup is a chain of up to
 * three requests: getVipInfo and getVipInfo2 each schedule the next step 200 ms later when the
 * answer is not a VIP one, and getVipInfo3 accepts whatever decrypts. Every subscription is handed
 * to the base repository through addDisposable. Each subscription also shows a wait dialog when it
 * subscribes, and onError or onComplete dismisses it.
 */
package com.tools.audioeditor.ui.data;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.base.lib.base.AbsRepository;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.bean.MemberRequest;
import com.tools.base.lib.bean.OrderInfoRequestBean;
import com.tools.base.lib.bean.OrderInfoRespones;
import com.tools.base.lib.bean.VipInfoRespones;
import com.tools.base.lib.encrypt.ResponseBean;
import com.tools.base.lib.encrypt.sign.Decrypt;
import com.tools.base.lib.retrofit.HttpRequestManager;
import com.tools.base.lib.utils.AppUtils;
import com.tools.base.lib.utils.ChannelUtils;
import com.tools.base.lib.utils.HandlerUtils;
import com.tools.base.lib.utils.LogerUtils;
import com.tools.base.lib.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VipCenterRepository extends AbsRepository {

    /**
     * Returns silently when there is no openId. The login platform string goes through
     * Integer.parseInt, so a non-numeric or null value throws NumberFormatException before any
     * request is sent.
     */
    public void getVipInfo(final AppCompatActivity activity) {
        final String userid = AppApplication.getUserInfoManager().getUserId();
        String openId = AppApplication.getUserInfoManager().getOpenId();
        if (TextUtils.isEmpty(openId)) return;
        String loginPlatform = AppApplication.getUserInfoManager().getLoginPlatform();
        MemberRequest memberRequest = new MemberRequest(AppUtils.getAppName(), AppUtils.getPackageName(), openId, Integer.parseInt(loginPlatform), userid, 0);
        HttpRequestManager.getVipInfo(memberRequest, new Observer<ResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                VipCenterRepository.this.addDisposable(d);
                // Each step of the retry chain shows the dialog again. Across three steps, the
                // user sees it reappear between requests.
                WaitDialog.show(activity, R.string.paying);
            }

            @Override
            public void onNext(ResponseBean responseBean) {
                // When data is null, nothing is stored or posted and no retry is scheduled. The
                // chain simply ends when the dialog is dismissed on completion.
                if (responseBean.data != null) {
                    MemberInfoBean memberInfoBean = Decrypt.decryptByLocalKey(responseBean, MemberInfoBean.class);
                    // A null decryption or a non-VIP answer is treated the same way: both lead to
                    // the delayed retry below.
                    if (memberInfoBean != null && memberInfoBean.isVip()) {
                        // The flag is set before storing and posting, so both the user info
                        // manager and bus subscribers receive the object with isShowPaySuccess
                        // already true.
                        memberInfoBean.isShowPaySuccess = true;
                        AppApplication.getUserInfoManager().setVipInfo(memberInfoBean);
                        RxBus.getDefault().post(memberInfoBean);
                    } else {
                        // The retry runs 200 ms later through HandlerUtils. Following the chain,
                        // the third request starts at least 400 ms after the first answer arrives.
                        HandlerUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getVipInfo2(activity);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Does the same as getVipInfo, except that a non-VIP answer schedules getVipInfo3 instead of
     * this method.
     */
    public void getVipInfo2(final AppCompatActivity activity) {
        final String userid = AppApplication.getUserInfoManager().getUserId();
        String openId = AppApplication.getUserInfoManager().getOpenId();
        if (TextUtils.isEmpty(openId)) return;
        String loginPlatform = AppApplication.getUserInfoManager().getLoginPlatform();
        MemberRequest memberRequest = new MemberRequest(AppUtils.getAppName(), AppUtils.getPackageName(), openId, Integer.parseInt(loginPlatform), userid, 0);
        HttpRequestManager.getVipInfo(memberRequest, new Observer<ResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                VipCenterRepository.this.addDisposable(d);
                WaitDialog.show(activity, R.string.paying);
            }

            @Override
            public void onNext(ResponseBean responseBean) {
                if (responseBean.data != null) {
                    MemberInfoBean memberInfoBean = Decrypt.decryptByLocalKey(responseBean, MemberInfoBean.class);
                    if (memberInfoBean != null && memberInfoBean.isVip()) {
                        memberInfoBean.isShowPaySuccess = true;
                        AppApplication.getUserInfoManager().setVipInfo(memberInfoBean);
                        RxBus.getDefault().post(memberInfoBean);
                    } else {
                        HandlerUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getVipInfo3(activity);
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Final step of the chain. It schedules no retry, so at most three membership requests are
     * made per getVipInfo call.
     */
    public void getVipInfo3(final AppCompatActivity activity) {
        final String userid = AppApplication.getUserInfoManager().getUserId();
        String openId = AppApplication.getUserInfoManager().getOpenId();
        if (TextUtils.isEmpty(openId)) return;
        String loginPlatform = AppApplication.getUserInfoManager().getLoginPlatform();
        MemberRequest memberRequest = new MemberRequest(AppUtils.getAppName(), AppUtils.getPackageName(), openId, Integer.parseInt(loginPlatform), userid, 0);
        HttpRequestManager.getVipInfo(memberRequest, new Observer<ResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                VipCenterRepository.this.addDisposable(d);
                WaitDialog.show(activity, R.string.paying);
            }

            @Override
            public void onNext(ResponseBean responseBean) {
                if (responseBean.data != null) {
                    MemberInfoBean memberInfoBean = Decrypt.decryptByLocalKey(responseBean, MemberInfoBean.class);
                    // Unlike the earlier steps, this one skips the isVip check. Any decrypted
                    // answer is stored and posted with isShowPaySuccess true, so listeners always
                    // get a final state.
                    if (memberInfoBean != null) {
                        memberInfoBean.isShowPaySuccess = true;
                        AppApplication.getUserInfoManager().setVipInfo(memberInfoBean);
                        RxBus.getDefault().post(memberInfoBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Requires both a user id and an openId. If either is empty, the user sees a login toast and
     * no request or dialog is started.
     */
    public void getOrderInfo(final AppCompatActivity activity, String productId, String productName, String productPrice, int payType, String extInfo) {
        String userid = AppApplication.getUserInfoManager().getUserId();
        String openId = AppApplication.getUserInfoManager().getOpenId();
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(openId)) {
            ToastUtils.showLong(activity, R.string.login_firist);
            return;
        }
        OrderInfoRequestBean requestBean = new OrderInfoRequestBean(userid, openId, productId, productName, productPrice, payType, extInfo);
        Observer<OrderInfoRespones> observer = new Observer<OrderInfoRespones>() {

            @Override
            public void onSubscribe(Disposable d) {
                VipCenterRepository.this.addDisposable(d);
                WaitDialog.show(activity, R.string.get_order);
            }

            @Override
            public void onNext(OrderInfoRespones respones) {
                // A successful order is published on the bus for whoever starts payment. A null
                // payload only triggers a failure toast, and the dialog still closes on
                // completion.
                if (respones.data != null) {
                    RxBus.getDefault().post(respones.data);
                    LogerUtils.d(respones.data.toString());
                } else {
                    ToastUtils.showLong(activity, R.string.get_order_fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors both dismiss the dialog and show the same failure
                // toast used for an empty payload.
                WaitDialog.dismiss();
                ToastUtils.showLong(activity, R.string.get_order_fail);
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();
            }
        };
        // The request is only sent after the observer is built. onSubscribe then registers the
        // disposable and opens the dialog.
        HttpRequestManager.getOrderInfo(requestBean, observer);
    }

    /**
     * Unlike getOrderInfo, this method does no login check, so the product list can load for
     * signed-out users.
     */
    public void getProductInfo(final AppCompatActivity activity) {
        Observer<VipInfoRespones> observer = new Observer<VipInfoRespones>() {
            @Override
            public void onSubscribe(Disposable d) {
                VipCenterRepository.this.addDisposable(d);
                WaitDialog.show(activity, R.string.get_data);
            }

            @Override
            public void onNext(VipInfoRespones respones) {
                // A null payload is silently ignored, with no toast, unlike getOrderInfo.
                // Listeners then receive nothing.
                if (respones.data != null) {
                    RxBus.getDefault().post(respones.data);
                    LogerUtils.d(respones.data.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitDialog.dismiss();
                ToastUtils.showLong(activity, R.string.get_data_fial);
            }

            @Override
            public void onComplete() {
                WaitDialog.dismiss();

            }
        };
        // The product list is requested for this app's name, package, distribution channel,
        // version code and version name.
        HttpRequestManager.getProductList(AppUtils.getAppName(), AppUtils.getPackageName(), ChannelUtils.getChannel(),
                AppUtils.getVersionCode(AppApplication.getInstance()), AppUtils.getVersionName(AppApplication.getInstance()), observer);

    }
}
