/*
 * Robolectric tests for the form that adds and edits saved searches. Each test starts the main
 * screen and opens the form from the add button or from a tile's 重新编辑 menu entry. It then fills or
 * changes fields, saves, and checks the SearchBean rows stored and the main grid after it
 * restarts. Native graphics mode makes PNG compression and pixel reads return real values, which
 * the crop checks depend on. Main is paused and stopped while the form runs and restarted
 * afterwards, as it would be behind a covering activity.
 */
package com.rensalia.sdsearchfile.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBeanSqlUtil;
import com.rensalia.sdsearchfile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.rensalia.sdsearchfile.Activity.MainActivityTest.choose;
import static com.rensalia.sdsearchfile.Activity.MainActivityTest.startMain;
import static com.rensalia.sdsearchfile.Activity.MainActivityTest.tileName;
import static com.rensalia.sdsearchfile.ScreenHelper.clickText;
import static com.rensalia.sdsearchfile.ScreenHelper.findText;
import static com.rensalia.sdsearchfile.ScreenHelper.idle;
import static com.rensalia.sdsearchfile.ScreenHelper.latestDialog;
import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static com.rensalia.sdsearchfile.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddSearchActivityTest {

    /**
     * Every UI step is followed by idle(), so the next step sees what the click caused.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * month0 is zero-based as in DatePickerDialog: 0 is January and 11 is December. So (2024, 0,
     * 5) is expected back as 2024-01-05.
     */
    private static void pickDate(Activity activity, int id, int year, int month0, int day) {
        click(activity, id);
        // Clicking the date field must have opened a DatePickerDialog; otherwise this cast fails.
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        dialog.updateDate(year, month0, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The form AddSearchActivity that the main screen started, the main screen stopped behind it. */
    private static AddSearchActivity openForm(ActivityController<MainActivity> main) {
        // Main's click must have started exactly this form. The captured intent, with whatever
        // extras main added, is used to build it.
        Intent form = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(AddSearchActivity.class.getName(), form.getComponent().getClassName());
        // Main is stopped as if the form covered it, so the later restart().resume() runs the path
        // that shows the changed searches.
        main.pause().stop();
        AddSearchActivity activity = Robolectric.buildActivity(AddSearchActivity.class, form).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Three searches exist before each test, so a successful add should become the fourth record,
     * at index 3, and the fourth tile.
     */
    @Test
    public void addASearchWithEveryFieldAndAnImage() throws Exception {
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.bt_add);
        AddSearchActivity form = openForm(main);

        type(form, R.id.id_edit_name, "我的照片");
        // Selects filtering by file type, then clicks the grid item that holds the 图片 text rather
        // than the text view itself.
        click(form, R.id.bt_filter_file);
        ((View) findText(form.findViewById(R.id.id_file_type_gridview), "图片").getParent()).performClick();
        click(form, R.id.bt_keyword_start);
        type(form, R.id.id_edit_keyword, "IMG_");
        click(form, R.id.bt_size_from);
        type(form, R.id.id_edit_size_min, "1");
        type(form, R.id.id_edit_size_max, "20");
        click(form, R.id.bt_time_from);
        pickDate(form, R.id.id_edit_time_min, 2024, 0, 5);
        pickDate(form, R.id.id_edit_time_max, 2024, 11, 31);

        // image: system picker -> oval crop -> PNG in the app's files
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A solid red 200×100 source image. The oval crop should make it 100×100, with transparent
        // corners and a red centre, which is checked after saving.
        photo.eraseColor(Color.RED);
        File photoFile = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(form, R.id.id_img);
        // Picks the image option; the form then asks for permissions before opening the picker.
        choose("选择图片");
        // Robolectric shows no permission prompt, so the test answers the last request itself with
        // two grants.
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returns the file's URI as the picker result, as a gallery app would.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
        idle();

        clickText(form.getWindow().getDecorView(), "保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // 3 before and 4 after: exactly one record was added.
        assertEquals(4, SearchBeanSqlUtil.getInstance().searchAll().size());
        clickText(form.getWindow().getDecorView(), "保存");  // saving again updates the new search
        assertEquals(4, SearchBeanSqlUtil.getInstance().searchAll().size());
        // searchAll is expected to list the new record last.
        SearchBean bean = SearchBeanSqlUtil.getInstance().searchAll().get(3);
        assertEquals("我的照片", bean.getSearchName());
        // 2, Png and 1 are the stored codes the form is expected to write for file filtering, the
        // 图片 cell and the keyword-at-start mode.
        assertEquals(2, bean.getFolderType());
        assertEquals("Png", bean.getFileTypeStr());
        assertEquals(1, bean.getSearchType());
        assertEquals("IMG_", bean.getKeyWord());
        assertTrue(bean.getFileSizeContorl());
        assertEquals(1, bean.getMinFileSize());
        assertEquals(20, bean.getMaxFileSize());
        assertTrue(bean.getTimeContorl());
        assertEquals("2024-01-05", bean.getStartTime());
        assertEquals("2024-12-31", bean.getEndTime());
        // The path is passed as the assertion message so a failure shows where the crop went.
        assertTrue(bean.getImgPath(), bean.getImgPath().startsWith(form.getFilesDir().getPath()) && bean.getImgPath().endsWith(".png"));
        Bitmap cut = BitmapFactory.decodeFile(bean.getImgPath());
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        // (0,0) lies outside the oval, so its alpha is 0. (50,50) is the centre of the 100×100
        // crop.
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertEquals(Color.RED, cut.getPixel(50, 50));

        // back on the main screen: the new tile with its image
        form.finish();
        // After restart and resume, main must show the new search as the tile at position 3.
        main.restart().resume();
        final GridView grid = main.get().findViewById(R.id.id_gridview);
        layout(main.get());
        assertEquals("我的照片", tileName(grid, 3));
        final ImageView icon = grid.getChildAt(3).findViewById(R.id.img_icon);
        // The tile's image may not be set yet, so the test waits for a BitmapDrawable before
        // reading its centre pixel.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(50, 50));
    }

    @Test
    public void anEmptyNameSavesNothing() throws Exception {
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.bt_add);
        AddSearchActivity form = openForm(main);
        type(form, R.id.id_edit_name, "  ");
        clickText(form.getWindow().getDecorView(), "保存");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertEquals(3, SearchBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void editingFillsTheFormAndUpdatesTheSameRecord() throws Exception {
        ActivityController<MainActivity> main = startMain();
        GridView grid = main.get().findViewById(R.id.id_gridview);
        // Long-pressing the third tile and choosing 重新编辑 opens the form with that search's fields
        // filled in.
        grid.getChildAt(2).performLongClick();
        idle();
        choose("重新编辑");
        AddSearchActivity form = openForm(main);

        EditText name = form.findViewById(R.id.id_edit_name);
        assertEquals("大视频", name.getText().toString());
        assertTrue(((RadioButton) form.findViewById(R.id.bt_filter_file)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.bt_size_from)).isChecked());
        assertEquals("100", ((TextView) form.findViewById(R.id.id_edit_size_min)).getText().toString());
        // A selected type cell is drawn with white text; that is how the test tells 视频 is chosen.
        assertEquals(Color.WHITE, findText(form.findViewById(R.id.id_file_type_gridview), "视频").getCurrentTextColor());

        name.setText("超大视频");
        clickText(form.getWindow().getDecorView(), "保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Still three records: saving an edit updates the row, it does not add one.
        assertEquals(3, SearchBeanSqlUtil.getInstance().searchAll().size());
        // 1003 is the ID of the search behind the third tile, the one that was long-pressed.
        SearchBean bean = SearchBeanSqlUtil.getInstance().searchByID("1003");
        assertEquals("超大视频", bean.getSearchName());
        assertEquals("Video", bean.getFileTypeStr());
        assertEquals(100, bean.getMinFileSize());

        form.finish();
        main.restart().resume();
        layout(main.get());
        // The grid still has three tiles, and the edited one shows its new name in place.
        assertEquals(3, grid.getChildCount());
        assertEquals("超大视频", tileName(grid, 2));
    }
}
