// Stand-in for the sign-in service (not rebuilt): signs this device in; its ids are kept between starts.
package com.tools.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SignInStandIn {
    /** {userid, openid, loginplatform (numeric)} */
    public static String[] signIn(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) sp.edit().putString("id", id = UUID.randomUUID().toString().substring(0, 8)).apply();
        return new String[]{id, "open_" + id, "1"};
    }
}
