/*
 * Tests SearchSDK, the singleton that lists external-storage files as FileBeans. Before each test
 * a fixed tree of files is written with set sizes and dates. One test drives getFilesBySearchBean
 * through type, folder, keyword, size and date filters; the other covers the whole-storage and
 * per-type scans, the transfer list, the asynchronous MediaStore query and the server address. The
 * helpers build the files, MediaStore rows and SearchBeans, and `namesOf` reduces results to a
 * name set while failing on any duplicate.
 */
package com.rensalia.sdsearchfile.FileSDK;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import static com.rensalia.sdsearchfile.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchSDKTest {
    /**
     * The SDK is a shared singleton, so state it keeps is not reset between tests.
     */
    private final SearchSDK sdk = SearchSDK.getInstance();
    private File root, cat, notes, report;

    /** External storage: Pics/{Cat.PNG, .hidden.jpg, big.mp4 (5.5 MB)}, Docs/{Report_cat.docx (2.5 MB), notes.txt}, data.bin. */
    @Before
    public void makeFiles() throws Exception {
        root = Environment.getExternalStorageDirectory();
        assertTrue(root.isDirectory());
        // Sizes are chosen against whole-MB bounds: 100 and 10 bytes round to 0 MB, 2560 KB is 2.5
        // MB and 5632 KB is 5.5 MB.
        cat = write(new File(root, "Pics/Cat.PNG"), 100);
        write(new File(root, "Pics/.hidden.jpg"), 100);
        write(new File(root, "Pics/big.mp4"), 5632 * 1024);
        report = write(new File(root, "Docs/Report_cat.docx"), 2560 * 1024);
        notes = write(new File(root, "Docs/notes.txt"), 10);
        // data.bin has an extension of no known type, so the expected results never include it.
        write(new File(root, "data.bin"), 10);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Fixed modification times give the date filter a known answer; the other files keep the
        // current time.
        notes.setLastModified(f.parse("2020-03-15 12:00").getTime());
        cat.setLastModified(f.parse("2020-05-01 12:00").getTime());
    }

    @Test
    public void searchBeanFiltersByTypeFolderKeywordSizeAndDate() {
        // file type (by extension, any case; Uknow = all) x folder filter (0 all, 1 folders, 2 files); hidden and unknown files never
        assertEquals(names("Pics", "Docs", "Cat.PNG", "big.mp4", "Report_cat.docx", "notes.txt"), search("Uknow", 0, 0, "", 0, 0, null));
        assertEquals(names("Cat.PNG"), search("Png", 0, 0, "", 0, 0, null));
        assertEquals(names("Pics", "Docs"), search("Uknow", 1, 0, "", 0, 0, null));
        assertEquals(names("Cat.PNG", "big.mp4", "Report_cat.docx", "notes.txt"), search("Uknow", 2, 0, "", 0, 0, null));
        // keyword, case-insensitive: 0 contains, 1 starts, 2 ends
        assertEquals(names("Cat.PNG", "Report_cat.docx"), search("Uknow", 0, 0, "CAT", 0, 0, null));
        assertEquals(names("Cat.PNG"), search("Uknow", 0, 1, "cat", 0, 0, null));
        // Ending with "s", case-insensitively, matches only the two folder names; notes.txt ends
        // in "t".
        assertEquals(names("Pics", "Docs"), search("Uknow", 0, 2, "S", 0, 0, null));
        // size in whole MB, bounds exclusive, 0 = no bound
        assertEquals(names("Report_cat.docx"), search("Uknow", 0, 0, "", 1, 4, null));
        // Folders and the small files have size 0, which is below the exclusive maximum of 1.
        assertEquals(names("Pics", "Docs", "Cat.PNG", "notes.txt"), search("Uknow", 0, 0, "", 0, 1, null));
        assertEquals(names("big.mp4"), search("Uknow", 0, 0, "", 4, 0, null));
        // modification date between start and end day
        assertEquals(names("notes.txt"), search("Uknow", 0, 0, "", 0, 0, new String[]{"2020-03-01", "2020-04-01"}));
        // Equal start and end days still match a file modified at noon that day, so the end day
        // counts through its end.
        assertEquals(names("notes.txt"), search("Uknow", 0, 0, "", 0, 0, new String[]{"2020-03-15", "2020-03-15"}));
    }

    @Test
    public void publicQueriesAnswerFromStorage() throws Exception {
        List<FileBean> all = sdk.getFilesBySDAll();
        assertEquals(names("Pics", "Docs", "Cat.PNG", "big.mp4", "Report_cat.docx", "notes.txt"), namesOf(all));
        for (FileBean bean : all) {
            if (bean.getName().equals("Report_cat.docx")) {
                assertEquals(report.getAbsolutePath(), bean.getPath());
                assertEquals(FileType.Word, bean.getFileType());
                // The text size keeps two decimals (2.50MB) while the whole-MB value truncates 2.5
                // to 2.
                assertEquals("2.50MB", bean.getSize());
                assertEquals(2, bean.getLongSize());
            }
        }

        List<FileBean> png = sdk.getFilesBySD(FileType.Png);
        assertEquals(names("Cat.PNG"), namesOf(png));
        assertEquals(cat.getAbsolutePath(), png.get(0).getPath());
        assertEquals("2020-05-01 12:00:00", png.get(0).getTime());
        assertFalse(png.get(0).isFolder());

        // transfer list: the files (more than 1 byte) directly in the AAA folder
        write(new File(SearchSDK.BaseFolder, "got.txt"), 20);
        // A 1-byte file is left out, and so is one in a subfolder.
        write(new File(SearchSDK.BaseFolder, "one.txt"), 1);
        write(new File(SearchSDK.BaseFolder, "sub/in.txt"), 20);
        List<FileBean> transfer = sdk.getTransferList(MyApp.getContext());
        assertEquals(names("got.txt"), namesOf(transfer));
        assertEquals(FileType.Txt, transfer.get(0).getFileType());
        assertFalse(transfer.get(0).isFolder());

        // MediaStore (Robolectric's FakeMediaProvider): only the files it holds, by extension, more than 1 byte
        Context context = MyApp.getContext();
        // Empty before any row is inserted.
        assertEquals(names(), namesOf(byData(context, FileType.Png)));
        File shot = media(context.getContentResolver(), "Download/", "shot.png", 50);
        media(context.getContentResolver(), "Download/", "dot.png", 1);
        File memo = media(context.getContentResolver(), "Documents/", "memo.TXT", 50);
        assertEquals(names(shot.getName()), namesOf(byData(context, FileType.Png)));
        assertEquals(names(memo.getName()), namesOf(byData(context, FileType.Txt)));
        // Five more queries must add fewer than three live threads.
        int threads = Thread.activeCount();
        for (int i = 0; i < 5; i++) {
            assertFalse(byData(context, FileType.Png).get(0).isFolder());
        }
        assertTrue("each media query leaves threads behind", Thread.activeCount() - threads < 3);

        // server address: the Wi-Fi IP and the share port
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The address is built from the Wi-Fi IP and port 54321, the same port the share server
        // uses in the activity tests.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertEquals("http://192.168.1.23:54321", sdk.getServerAddress());
    }

    private List<FileBean> byData(Context context, FileType type) throws Exception {
        // The callback may run on another thread, so the result goes through an AtomicReference
        // and is polled with waitFor.
        AtomicReference<List<FileBean>> result = new AtomicReference<>();
        sdk.getFilesByData(context, type, result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private TreeSet<String> search(String type, int folderType, int searchType, String keyWord, int min, int max, String[] dates) {
        // The size flag is set when either bound is non-zero, and the date flag when dates are
        // given; unused date fields are passed as empty strings.
        boolean size = min != 0 || max != 0;
        return namesOf(sdk.getFilesBySearchBean(new SearchBean(null, "t", "t", "", type, "", folderType, searchType, keyWord,
                size, min, max, dates != null, dates == null ? "" : dates[0], dates == null ? "" : dates[1])));
    }

    private static TreeSet<String> namesOf(List<FileBean> list) {
        TreeSet<String> names = new TreeSet<>();
        for (FileBean bean : list) {
            // TreeSet.add returns false for a name already present, so a duplicate result fails
            // the test.
            assertTrue("twice: " + bean.getName(), names.add(bean.getName()));
        }
        return names;
    }

    private static File media(ContentResolver resolver, String folder, String name, int bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        // Inserts the row, then reads back the DATA path the provider assigned for it.
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Files.getContentUri("external"), values),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        // The real file is written at that path so size checks against the file can pass.
        File file = write(new File(cursor.getString(0)), bytes);
        cursor.close();
        return file;
    }

    private static TreeSet<String> names(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // setLength gives the file an exact byte count without writing content.
        raf.setLength(bytes);
        raf.close();
        return file;
    }
}
