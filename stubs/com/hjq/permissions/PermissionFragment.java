// Replaces the unserved XXPermissions library: headless fragment that asks and reports.
package com.hjq.permissions;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.*;

public final class PermissionFragment extends Fragment {
    private List<IPermission> all;
    private OnPermissionCallback callback;
    private IPermission special;
    private boolean inSettings, back;
    private Map<String, Boolean> results = Collections.emptyMap();
    private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), r -> {
                results = r;
                next();
            });

    /**
     * Requests whatever list it is given without checking the manifest, unlike XXPermissions,
     * which in debug builds throws when a requested permission is not declared there.
     */
    static void start(FragmentActivity activity, List<IPermission> all, OnPermissionCallback callback) {
        PermissionFragment f = new PermissionFragment();
        f.all = new ArrayList<>(all);
        f.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (callback == null) { // recreated by the system: nobody waits for it
            remove();
            return;
        }
        List<String> names = new ArrayList<>();
        for (IPermission p : all) {
            String n = p.getRequestName();
            if (p.isGranted(requireContext())) continue;
            if (n == null) special = p;
            else if (!names.contains(n)) names.add(n);
        }
        if (names.isEmpty()) next();
        else launcher.launch(names.toArray(new String[0]));
    }

    private void next() {
        if (special == null || inSettings) {
            finish();
        } else { // MANAGE_EXTERNAL_STORAGE: check again when the user comes back
            inSettings = true;
            startActivity(special.getSettingIntent(requireContext()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        back = inSettings;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (back) finish();
    }

    private void finish() {
        OnPermissionCallback cb = callback;
        if (cb == null) return;
        callback = null;
        List<IPermission> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (IPermission p : all) {
            String n = p.getRequestName();
            (p.isGranted(requireContext()) || n != null && Boolean.TRUE.equals(results.get(n)) ? granted : denied).add(p);
        }
        remove();
        cb.onResult(granted, denied);
    }

    private void remove() { getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss(); }
}
