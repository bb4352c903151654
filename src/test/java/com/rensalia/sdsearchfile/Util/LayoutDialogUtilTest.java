/*
 * Checks LayoutDialogUtil's dialogs on a started FileHistoryActivity: editing text, bottom menus
 * in grid and list form, the image viewer dialogs, the progress dialog and reading an empty
 * clipboard. The test object is itself the edit, menu and cancel listener, and each callback
 * appends its value to mAnswers, so one assertion on the list checks both which callbacks ran and
 * in what order. FileProvider's cached roots are cleared before each test so share URIs resolve
 * against that test's folders.
 */
package com.rensalia.sdsearchfile.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensalia.sdsearchfile.Activity.FileHistoryActivity;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.ScreenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rensalia.sdsearchfile.ScreenHelper.clickInDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.findText;
import static com.rensalia.sdsearchfile.ScreenHelper.idle;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the picture dialogs, as in Start
public class LayoutDialogUtilTest implements LayoutDialogUtil.EditMethod, LayoutDialogUtil.OnMenuClickListener,
        LayoutDialogUtil.OnCancelListener {

    private Activity mActivity;
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<Object> mAnswers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ScreenHelper.resetFileProvider();
        mActivity = Robolectric.setupActivity(FileHistoryActivity.class);
    }

    @Override
    public void edit(String value) {
        mAnswers.add(value);
    }

    @Override
    public void click(int postion) {
        mAnswers.add(postion);
    }

    @Override
    public void oncancel() {
        mAnswers.add("cancel");
    }

    /**
     * Assumes id is a TextView in the dialog; any other view or a missing id throws.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Expects the next started activity to be a chooser and returns the content URI carried as
     * EXTRA_STREAM in the intent it wraps.
     */
    private static Uri sharedFromApp() {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void editAnswersTheTextAndRefusesEmpty() {
        LayoutDialogUtil.getInstance().edit(mActivity, InputType.TYPE_CLASS_TEXT, "重命名", "请输入名称", "", this);
        Dialog dialog = latestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "重命名"));
        // Confirming with an empty field shows a toast and closes the dialog without calling edit,
        // as the final check on mAnswers shows.
        clickInDialog("确定");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The last argument prefills the field, which the next check reads back.
        LayoutDialogUtil.getInstance().edit(mActivity, InputType.TYPE_CLASS_TEXT, "重命名", "", "旧名称", this);
        EditText edit = latestDialog().findViewById(R.id.editText);
        assertEquals("旧名称", edit.getText().toString());
        edit.setText("新名称");
        clickInDialog("确定");
        assertEquals(Arrays.<Object>asList("新名称"), mAnswers);
    }

    @Test
    public void bottomMenusAnswerTheTappedRowOrCancel() {
        List<LayoutDialogUtil.MenuBean> menu = Arrays.asList(new LayoutDialogUtil.MenuBean(R.drawable.m_open, "打开", ""),
                new LayoutDialogUtil.MenuBean(0, "删除", "不可恢复"));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mActivity, menu, this, true);
        Dialog grid = latestDialog();
        // The GridView creates its rows only after a layout pass.
        layout(grid.getWindow().getDecorView());
        // Row index 1 is the second entry, "删除", whose detail text is "不可恢复"; tapping it reports
        // 1.
        View row = ((GridView) grid.findViewById(R.id.id_gridview)).getChildAt(1);
        assertEquals("不可恢复", ((TextView) row.findViewById(R.id.id_detail)).getText().toString());
        row.performClick();
        assertFalse(grid.isShowing());

        LayoutDialogUtil.getInstance().buttomMenuListDialog(mActivity, true, menu, this, false);
        Dialog list = latestDialog();
        layout(list.getWindow().getDecorView());
        ((View) findText(list.getWindow().getDecorView(), "打开").getParent()).performClick(); // the row
        assertFalse(list.isShowing());
        LayoutDialogUtil.getInstance().buttomMenuListDialog(mActivity, true, menu, this, false);
        clickInDialog("取消");
        // Grid row 1, list row 0, then cancel reported as -1, in call order.
        assertEquals(Arrays.<Object>asList(1, 0, -1), mAnswers);
    }

    @Test
    public void imageDialogsShowTheImageShareAndSaveIt() throws Exception {
        File img = new File(mActivity.getFilesDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(img);
        // An 8x8 PNG is enough for native graphics mode to decode a real drawable.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A file in the app's files folder maps to the "files" root of the app's FileProvider.
        Uri uri = Uri.parse("content://com.rensalia.sdsearchfile.fileprovider/files/pic.png");

        LayoutDialogUtil.buttomImgDialog(mActivity, img.getAbsolutePath());
        Dialog dialog = latestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.id_photo_view)).getDrawable());
        // Sharing closes the dialog and starts a chooser for the image's content URI.
        dialog.findViewById(R.id.bt_share).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(uri, sharedFromApp());

        LayoutDialogUtil.getInstance().showImgDialog(mActivity, img);
        dialog = latestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.id_yy_photoview)).getDrawable());
        dialog.findViewById(R.id.id_save).performClick();
        // Idles so the work posted by the save click, the toast and the closing of the dialog, has
        // run.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("已保存到系统相册！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pasteOfAnEmptyClipboardIsEmptyText() {
        // An empty clipboard gives an empty string, not null.
        assertEquals("", DataUtil.getPastText(mActivity));
    }

    @Test
    public void progressDialogShowsProgressHidesAndCancels() {
        LayoutDialogUtil.getInstance().loading_show(mActivity, "正在复制文件", this);
        Dialog dialog = latestDialog();
        assertEquals("正在复制文件", text(dialog, R.id.id_title));
        // A progress of 40 shows as the label "40%" and sets the bar to 40.
        LayoutDialogUtil.getInstance().loading_progress(40);
        assertEquals("40%", text(dialog, R.id.id_progress_value));
        assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.id_progress)).getProgress());
        LayoutDialogUtil.getInstance().loading_hide();
        assertFalse(dialog.isShowing());

        LayoutDialogUtil.getInstance().loading_show(mActivity, "正在复制文件", this);
        // Cancelling closes the dialog and calls oncancel, which records "cancel".
        clickInDialog("取消");
        assertFalse(latestDialog().isShowing());
        assertEquals(Arrays.<Object>asList("cancel"), mAnswers);
    }
}
