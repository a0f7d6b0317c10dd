// Stand-in for nabinbhandari's Permissions, which is not served here: with every permission
// granted it calls onGranted; otherwise it asks the activity's system dialog for the missing ones
// and calls onGranted once all of them are allowed, else onDenied with the ones not allowed.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;

public class Permissions {
    public static void check(final Context context, String[] permissions, String rationale, Options options, final PermissionHandler handler) {
        final ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
        } else {
            ((ComponentActivity) context).getActivityResultRegistry().register("permissions",
                    new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                        @Override
                        public void onActivityResult(Map<String, Boolean> granted) {
                            if (!granted.isEmpty() && !granted.containsValue(false)) {
                                handler.onGranted();
                            } else {
                                missing.removeIf(permission -> Boolean.TRUE.equals(granted.get(permission)));
                                handler.onDenied(context, missing);
                            }
                        }
                    }).launch(missing.toArray(new String[0]));
        }
    }

    public static class Options {
        public Options setRationaleDialogTitle(String title) {
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            return this;
        }
    }
}
