/*
 * Shows three confirm dialogs for permission flows, each built with BaseConfirmDialog and shown on
 * the activity's support fragment manager under the same "permission_dialog" tag. The first passes
 * the user's choice back to a PermissionUtils rationale callback, so the pending request is either
 * re-issued or dropped. The second sends the user to the app's details settings after a permanent
 * denial. The third opens the system location source settings.
 */
package app.security;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.daldenia.busi.ui.dialog.DialogButtonListener;
import com.daldenia.component.R;

public class PermissionDialogs {

    /**
     * 权限申请说明弹窗
     * 
     * @param activity 容器Activity
     * @param callback 权限提示框回调
     */
    public static void showPermissionRationale(FragmentActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        BaseConfirmDialog.newInstance(activity.getString(R.string.permission_title),
                activity.getString(R.string.permission_rationale_message),
                true,
                new DialogButtonListener() {
                    @Override
                    public void onCancel() {
                        // Answering false tells PermissionUtils not to re-send the pending
                        // permission request.
                        callback.again(false);
                    }

                    @Override
                    public void onConfirm() {
                        // Answering true lets PermissionUtils go on and re-issue the system
                        // permission request.
                        callback.again(true);
                    }
                }).show(activity.getSupportFragmentManager(), "permission_dialog");
    }

    /**
     * 权限永久拒绝弹窗
     */
    public static void showPermanentlyDenied(FragmentActivity activity) {
        BaseConfirmDialog.newInstance(activity.getString(R.string.permission_title),
                activity.getString(R.string.permission_denied_forever_message),
                true,
                new DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's page in system settings, where a permission denied for
                        // good can still be granted by hand.
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    // Cancelling only closes the dialog and nothing else happens.
                    @Override
                    public void onCancel() {
                    }
                }).show(activity.getSupportFragmentManager(), "permission_dialog");
    }


    /**
     * Asks the user to turn on location. Confirming starts the system location source settings
     * screen from the given activity.
     */
    public static void showGpsDialog(FragmentActivity activity) {
        BaseConfirmDialog.newInstance(activity.getString(R.string.permission_title),
                activity.getString(R.string.permission_gps_message),
                true,
                new DialogButtonListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(activity.getSupportFragmentManager(), "permission_dialog");
    }
}
