package com.mivorio.dev614544.app704801;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Listener for the storage-permission rationale dialog. Only the positive button requests the
 * permission. Cancel does nothing.
 */
final class WritePermissionClickListener implements DialogInterface.OnClickListener {
    final Gallery114164 activity;
    WritePermissionClickListener(final Gallery114164 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: // AlertDialog OK ボタン
                // The activity has already set this code to 2, so the result reaches the case 2
                // branch of its onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, activity.permissionRequestCode);
                break;
        }
    }
}
