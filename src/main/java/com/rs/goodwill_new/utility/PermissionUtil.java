package com.rs.goodwill_new.utility;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/** Runtime permissions of the activity: whether one is held, and asking for it with a reason. */
public class PermissionUtil {

    private final FragmentActivity activity;

    public PermissionUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for permission (the answer comes to onRequestPermissionsResult with requestCode); when
     * the user has refused it before, message first tells why it is needed.
     */
    public void requestPermission(String permission, String message, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
