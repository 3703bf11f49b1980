/*
 * Shows a permission statement screen, asks for one of two permission sets, reports each outcome
 * through EventReporter2 and closes. checkPermission launches it from the application context.
 * onCreate closes at once if a denial was saved within the past 24 hours; otherwise it fills two
 * text views and hands the request to PermissionHelper. PermissionHelper calls back into the
 * package-private handlers below, and each of them ends in the overridden finish.
 * isNotNeedImeiPermission picks which set is requested, and hasPermission branches on the same
 * test.
 */
package com.syvetor.business.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.EventReporter2;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class MustCheckPermissionActivity extends AppCompatActivity {

    public static void checkPermission() {
        Context context = AppSupportUtils.getApplication();
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        // NEW_TASK is needed because the activity is started from the Application context rather
        // than from another activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean needRequestPermission(Context context) {
        // True only while the permission is missing and no denial was saved in the last 24 hours,
        // so a saved refusal suppresses this screen for a day.
        return !hasPermission(context) && !hasDenied();
    }

    public static boolean hasPermission(Context context) {
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context, new String[]{});
        }
        return PermissionUtils.hasSelfPermissions(context, new String[]{});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closing through finish here still reports stage 3 and sets RESULT_OK, even though
        // nothing was requested.
        if (hasDenied()) {
            finish();
            return;
        }
        setContentView(R.layout.permission_statement);
        TextView permissionStorageView = findViewById(R.id.permission_storage);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Math.min clamps the bold span to the text length, so a decoded text shorter than five
        // characters is fully bolded instead of throwing; for example, a 3-character text gets a
        // span from 0 to 3 (the next view does the same with eight).
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(5, spannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionStorageView.setText(spannableString);
        TextView permissionPhoneStateView = findViewById(R.id.permission_phonestate);
        SpannableString phoneStatespannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        phoneStatespannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(8, phoneStatespannableString.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permissionPhoneStateView.setText(phoneStatespannableString);
        // When the IMEI is not needed, the phone-state explanation view is hidden, only
        // PHONE_STATE_PERMISSIONS are requested and only stage 2.1 is reported; otherwise
        // STORAGE_PERMISSIONS are requested and both 2.1 and 2.2 are reported.
        if(isNotNeedImeiPermission()){
            permissionPhoneStateView.setVisibility(View.GONE);
            PermissionHelper.requestPhoneStatePermission(this);
            EventReporter2.reportStage2Point1();//申请读写权限
        }else{
            PermissionHelper.requestStoragePermission(this);
            EventReporter2.reportStage2Point1();//申请读写权限
            EventReporter2.reportStage2Point2();//申请获取设备标识
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper matches requestCode to the set it asked for and calls at most one of
        // the handlers below.
        PermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppSupportUtils.getApplication(), new String[]{});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppSupportUtils.getApplication(), new String[]{});
    }

    /**
     * This is the granted path for the storage set, so both consent points are reported true
     * without re-checking.
     */
    void checkStorageNeedPermission() {
        EventReporter2.reportStage2Point11(true);//是否同意读写权限申请
        EventReporter2.reportStage2Point21(true);//是否同意获取设备标识
        finish();
    }

    void checkStorageNotPhoneStateNeedPermission() {
        EventReporter2.reportStage2Point11(true);//是否同意读写权限申请
        finish();
    }

    /**
     * The denied path saves the denial time so hasDenied blocks the screen for 24 hours, then
     * reports the live grant state of each set, so a partial grant is still recorded.
     */
    void onStorageDenied() {
        saveDenied();
        EventReporter2.reportStage2Point11(hasStoragePermission());//是否同意读写权限申请
        EventReporter2.reportStage2Point21(hasPhoneStatePermission());//是否同意获取设备标识
        finish();
    }

    void onStorageNotPhoneStateDenied() {
        saveDenied();
        EventReporter2.reportStage2Point11(false);//是否同意读写权限申请
        finish();
    }

    /**
     * Both rationale hooks show nothing and re-issue the system request straight away through the
     * request object.
     */
    void onStorageShowRationale(@NonNull PermissionRequest request) {
        request.proceed();
    }

    void onStorageNotPhoneStateShowRationale(@NonNull PermissionRequest request) {
        request.proceed();
    }

    /**
     * Unlike onStorageDenied, the never-ask-again path saves no denial time, so
     * needRequestPermission can return true again on the next check.
     */
    void onStorageNeverAskAgain() {
        EventReporter2.reportStage2Point11(hasStoragePermission());//是否同意读写权限申请
        EventReporter2.reportStage2Point21(hasPhoneStatePermission());//是否同意获取设备标识
        finish();
    }

    void onStorageNotPhoneStateNeverAskAgain() {
        EventReporter2.reportStage2Point11(false);//是否同意读写权限申请
        finish();
    }

    @Override
    public void finish() {
        EventReporter2.reportStage3();
        // RESULT_OK with no data is returned on every path, so a caller cannot tell a grant from a
        // denial by the result code; overridePendingTransition(0, 0) after super.finish removes
        // the exit animation.
        setResult(Activity.RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        prefsHelper.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefsHelper.apply();
    }

    private static boolean hasDenied() {
        PrefsHelper prefsHelper = PrefsHelper.getCachePrefs(AppSupportUtils.getApplication());
        long time = prefsHelper.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // The window is 24 * 60 * 60 * 1000 = 86,400,000 ms; with no stored value the default 0
        // makes the difference the whole current epoch time, so the result is false.
        return System.currentTimeMillis() - time < 24L * 60L * 60L * 1000L;
    }

    /**
     * 是否不需要IMEI权限：安卓系统版本不低于Q，或者 checkAppState 为 false 时不需要IMEI权限
     */
    private static boolean isNotNeedImeiPermission() {
        // Q is API level 29; on older systems the IMEI set is still skipped when checkAppState
        // returns false.
        boolean isNotNeedImeiPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || !SettingsManager.getInstance().checkAppState();
        if (isNotNeedImeiPermission) {
            LogUtils.info(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isNotNeedImeiPermission;
    }

}
