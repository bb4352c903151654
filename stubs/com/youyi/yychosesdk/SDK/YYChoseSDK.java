// Stand-in for the maker's yychosesdk (not available): gets one image from the system picker or the camera into the app's cache dir.
package com.youyi.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class YYChoseSDK {
    private static final String TAG = "YYChoseSDK";
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    public void chosePic(boolean b, int count, OnSelectListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, null, listener);
    }

    public void camera(OnSelectListener listener) {
        File file = new File(mActivity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, file, listener);
    }

    private void start(Intent intent, File cameraFile, OnSelectListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.mListener = listener;
        fragment.mCameraFile = cameraFile;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.startActivityForResult(intent, 1);
    }

    public static class ResultFragment extends Fragment {
        private OnSelectListener mListener;
        private File mCameraFile;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            String path = null;
            if (resultCode == Activity.RESULT_OK) {
                if (mCameraFile != null) {
                    path = mCameraFile.getAbsolutePath();
                } else if (data != null && data.getData() != null) {
                    path = copy(data.getData());
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            if (path == null) {
                mListener.onCancel();
            } else {
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(new Photo(path));
                mListener.onResult(photos, false);
            }
        }

        private String copy(Uri uri) {
            File file = new File(getActivity().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
