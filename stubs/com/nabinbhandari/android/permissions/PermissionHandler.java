// Stand-in for nabinbhandari's Permissions, which is not served here.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    /** Called with the permissions the user refused. */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
