// Stand-in for nabinbhandari's Permissions, which is not served here.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
