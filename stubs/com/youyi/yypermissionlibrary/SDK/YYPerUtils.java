// Stand-in for the maker's yypermissionlibrary (not available): asks Android for runtime permissions through a headless fragment.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {
    private static final String TAG = "YYPerUtils";
    private static final String[] SD = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void sdThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, SD, listener);
    }

    public static void sdMIThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, SD, listener);
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        request(activity, new String[]{Manifest.permission.CAMERA}, listener);
    }

    public static boolean hasSD() {
        return granted(mContext, SD);
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Activity activity, String[] permissions, OnPerListener listener) {
        if (granted(activity, permissions)) {
            listener.result(true, "");
            return;
        }
        PerFragment fragment = new PerFragment();
        fragment.mListener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(permissions, 1);
    }

    public static class PerFragment extends Fragment {
        private OnPerListener mListener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean agree = grantResults.length > 0;
            for (int result : grantResults) {
                agree &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            mListener.result(agree, agree ? "" : "权限被拒绝");
        }
    }
}
