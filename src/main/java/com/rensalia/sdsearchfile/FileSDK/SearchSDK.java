/*
 * Finds files on external storage and turns each into a FileBean holding a readable size, a
 * whole-megabyte size, a FileType and a modification time. It does this in three ways: a recursive
 * walk of the storage root that appends to the shared field mFileList, a MediaStore query that can
 * run on a thread pool and report through OnFileListListener, and a flat listing of BaseFolder.
 * getFileType and checkEndName pick a file's type by matching its lowercased extension against
 * each FileType's comma-separated list. getFilesBySearchBean runs the full walk and then narrows
 * the result in order: type, folder or file, keyword, size, time. The class also builds an HTTP
 * address from the device's Wi-Fi IP.
 */
package com.rensalia.sdsearchfile.FileSDK;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;
import com.rensalia.sdsearchfile.Util.DataUtil;
import com.rensalia.sdsearchfile.Util.LogUtil;
import com.rensalia.sdsearchfile.Util.TimeUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchSDK {
    private static final String TAG = "SearchSDK";
    public static String mPastText;
    public static String mHost;
    /**
     * A fixed folder named AAA under the external storage root; getTransferList creates it if it
     * is missing and lists its direct files.
     */
    public static final File BaseFolder = new File(Environment.getExternalStorageDirectory() + "/AAA");
    /**
     * The recursive walkers append to this field, so each public walk replaces it with a new list
     * before it starts the recursion.
     */
    private List<FileBean> mFileList;

    // 数据库查询接口
    public interface OnFileListListener {
        void result(List<FileBean> fileBeanList);
    }


    private ThreadPoolExecutor mExecutor;
    private static final SearchSDK ourInstance = new SearchSDK();

    public static SearchSDK getInstance() {
        return ourInstance;
    }

    private SearchSDK() {
    }

    public String getServerAddress() {
        return "http:/" + getIpAddress() + ":" + DataUtil.getHttpPort(MyApp.getContext());
    }

    private InetAddress getIpAddress() {
        WifiManager wifiManager = (WifiManager) MyApp.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        int address = ipAddress & 0xFF;
        int address1 = ipAddress >> 8 & 0xFF;
        int address2 = ipAddress >> 16 & 0xFF;
        int address3 = ipAddress >> 24 & 0xFF;
        byte[] bytes = new byte[4];
        bytes[0] = (byte) address;
        bytes[1] = (byte) address1;
        bytes[2] = (byte) address2;
        bytes[3] = (byte) address3;
        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /**
     * 格式化单位Mb
     *
     * @param size
     * @return
     */
    private static long formatFileSizeMB(long size) {
        // Integer division truncates, so 1,572,864 bytes (1.5 MB) gives 1, and anything under 1 MB
        // gives 0.
        return size / 1024 / 1024;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";

        // Binary units with two decimals: 1536 gives "1.50KB" and 500 gives "500.00B".
        if (size < 1024L) {
            fileSizeString = df.format((float) size) + "B";
        } else if (size < 1048576L) {
            fileSizeString = df.format(size / 1024.0f) + "KB";
        } else if (size < 1073741824L) {
            fileSizeString = df.format(size / 1024.0f / 1024.0f) + "MB";
        } else {
            fileSizeString = df.format(size / 1024.0f / 1024.0f) + "MB";
        }
        return fileSizeString;
    }

    /**
     * 获取指定类型的文件
     *
     * @param fileType
     * @return
     */
    public List<FileBean> getFilesBySD(FileType fileType) {
        File file = Environment.getExternalStorageDirectory(); // 获取SD卡根目录
        // The list is made new on each call, so results from an earlier walk are not carried over.
        mFileList = new ArrayList<>();
        recycleFileByType(file, fileType);
        return mFileList;
    }

    /**
     * 获取全部文件和文件夹
     *
     * @return
     */
    public List<FileBean> getFilesBySDAll() {
        File file = Environment.getExternalStorageDirectory(); // 获取SD卡根目录
        mFileList = new ArrayList<>();
        recycleFile(file);
        return mFileList;
    }

    /**
     * 递归遍历所有文件夹
     *
     * @param file
     */
    private void recycleFile(File file) {
        // listFiles() returns null for unreadable folders or non-folders, and the check skips them
        // instead of failing.
        File[] files = file.listFiles();
        if (null != files) {
            for (File temp : files) {
                // Folders are always added, with the type Uknow and the folder flag set, before
                // their contents are walked; the dot-name check applies only to files, so hidden
                // folders are still listed and entered.
                if (temp.isDirectory()) {
                    mFileList.add(new FileBean(temp.getAbsolutePath(), temp.getName(),
                            formatFileSize(temp.length()), formatFileSizeMB(temp.length()),
                            FileType.Uknow, getFileTime(temp), true));
                    recycleFile(temp);
                } else {
                    if (temp.getName().startsWith(".")) {
                        continue;
                    }
                    FileType fileType = getFileType(temp);
                    // Files whose extension matches no FileType are left out, while folders stay
                    // in even though they carry Uknow.
                    if (!fileType.equals(FileType.Uknow)) {
                        mFileList.add(new FileBean(temp.getAbsolutePath(), temp.getName(),
                                formatFileSize(temp.length()), formatFileSizeMB(temp.length()),
                                fileType, getFileTime(temp), false));
                    }
                }

            }
        }
    }

    /**
     * 遍历指定类型文件
     *
     * @param file
     * @param fileType
     */
    private void recycleFileByType(File file, FileType fileType) {
        File[] files = file.listFiles();
        if (null != files) {
            for (File temp : files) {
                if (temp.isDirectory()) {
                    recycleFileByType(temp, fileType);
                } else {
                    // Names starting with a dot are skipped as hidden files, but folders are
                    // entered no matter their name.
                    if (temp.getName().startsWith(".")) {
                        continue;
                    }
                    FileType type = getFileType(temp);
                    if (fileType.equals(type)) {
                        mFileList.add(new FileBean(temp.getAbsolutePath(),
                                temp.getName(),
                                formatFileSize(temp.length()),
                                formatFileSizeMB(temp.length()), type,
                                getFileTime(temp), false));
                    }
                }

            }
        }
    }

    /**
     * 获取修改时间
     *
     * @param file
     * @return
     */
    private String getFileTime(File file) {
        try {
            // A missing file, or any exception from the time formatting, gives an empty string
            // rather than a time.
            if (file.exists()) {
                return TimeUtils.getTime(file.lastModified());
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 查询多媒体数据库获取指定类型的文件
     */

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is CPU count minus one, kept between 2 and 4: 8 CPUs give 4, and 1 CPU gives
     * max(2, 0) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * When the bounded queue (capacity CORE_POOL_SIZE) is full, extra tasks start new threads up
     * to this limit, and threads above the core size stop after 2000 ms idle.
     */
    private static final int MAXIMUM_POOL_SIZE = 255;

    public void getFilesByData(Context context, FileType fileType, OnFileListListener onFileListListener) {
        // The pool is created lazily on the first request and then reused by all later requests on
        // this singleton.
        if (mExecutor == null) {
            mExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 2000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(CORE_POOL_SIZE));
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<FileBean> fileBeanList = queryFilesByData(context, fileType);
                // The callback runs on a pool thread, so a listener that touches views must switch
                // to the main thread itself.
                onFileListListener.result(fileBeanList);
            }
        });
    }

    public List<FileBean> queryFilesByData(Context context, FileType fileType) {
        List<FileBean> fileBeanList = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri external = MediaStore.Files.getContentUri("external");
            // Only the _ID, DATA and SIZE columns are requested from the external MediaStore
            // table, and just DATA (the file path) is read.
            cursor = context.getContentResolver().query(external, new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE}, null, null, null);
            int dataindex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataindex);
                File file = new File(path);
                // A length of 0 or 1 skips the row; File.length() returns 0 for a path that no
                // longer exists, so stale MediaStore rows drop out here.
                if (file.length() <= 1) {
                    continue;
                }
                String name = file.getName();
                // A name without a dot is never added, and a trailing dot gives an empty extension
                // that is skipped.
                if (name.contains(".")) {
                    String endName = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
                    if (TextUtils.isEmpty(endName)) {
                        continue;
                    }
                    // Unlike getFileType, only the requested type's list is checked, and a match
                    // is stored with that type.
                    boolean isThis = checkEndName(fileType.getEndNames(), endName);
                    if (isThis) {
                        fileBeanList.add(new FileBean(path,
                                file.getName(),
                                formatFileSize(file.length()),
                                formatFileSizeMB(file.length()),
                                fileType,
                                getFileTime(file), false));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // When the query or a row throws, the rows collected before the failure are still
        // returned.
        return fileBeanList;
    }


    /**
     * 获取传输列表中的文件
     *
     * @return
     */
    public List<FileBean> getTransferList(Context context) {
        List<FileBean> list = new ArrayList<>();
        try {
            File file = BaseFolder;
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] files = file.listFiles();
            if (null != files) {
                LogUtil.d(TAG, "listFiles.length:" + files.length);
                for (File temp : files) {
                    // Only direct files are taken; subfolders are neither listed nor entered.
                    if (temp.isFile()) {
                        String fileName = temp.getAbsolutePath();
                        FileType fileType = getFileType(temp);
                        // Files of unknown type are kept here (as Uknow), but files of 0 or 1 byte
                        // are not.
                        if (temp.exists() && temp.length() > 1) {
                            list.add(new FileBean(fileName,
                                    temp.getName(),
                                    formatFileSize(temp.length()),
                                    formatFileSizeMB(temp.length()),
                                    fileType,
                                    getFileTime(temp), false));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 获取文件类型
     *
     * @param file
     * @return
     */
    private FileType getFileType(File file) {
        FileType fileType = FileType.Uknow;
        // The name is lowercased first, so "Photo.JPG" yields the extension "jpg".
        String name = file.getName().toLowerCase();
        if (name.contains(".")) {
            String endName = name.substring(name.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(endName)) {
                return fileType;
            }
            FileType[] values = FileType.values();
            // The first constant in enum order whose list contains the extension wins, so an
            // extension listed under two types always maps to the earlier one.
            for (FileType type : values) {
                boolean isThis = checkEndName(type.getEndNames(), endName);
                if (isThis) {
                    return type;
                }
            }
        }
        return fileType;
    }

    /**
     * 检查文件后缀是否正确
     *
     * @param endNames
     * @param endName
     * @return
     */
    private boolean checkEndName(String endNames, String endName) {
        // The list is split on commas and matched exactly and case-sensitively: "mp3,wav" accepts
        // "wav" but not "WAV" or "wa".
        if (endNames.contains(",")) {
            String[] split = endNames.split(",");
            for (String endName2 : split) {
                if (endName2.equals(endName)) {
                    return true;
                }
            }
            return false;
        } else {
            if (endNames.equals(endName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 筛选文件
     *
     * @param searchBean
     * @return
     */

    public List<FileBean> getFilesBySearchBean(SearchBean searchBean) {
        // Each filter stage reads the previous stage's list, so an entry must pass every stage to
        // appear in the result.
        List<FileBean> fileList = getFilesBySDAll();
        //根据类型筛选
        List<FileBean> typeList = new ArrayList<>();
        for (FileBean fileBean : fileList) {
            // The Uknow name means "any type"; any other type name excludes folders, because
            // folders are stored as Uknow.
            if (searchBean.getFileTypeStr().equals(FileType.Uknow.toString())) {
                typeList.add(fileBean);
            } else {
                if (fileBean.getFileType().toString().equals(searchBean.getFileTypeStr())) {//筛选类型
                    typeList.add(fileBean);
                }
            }
        }
        //根据文件类型筛选
        List<FileBean> folderTypeList = new ArrayList<>();
        for (FileBean fileBean : typeList) {
            if (searchBean.getFolderType() == 0) {
                folderTypeList.add(fileBean);//全部都添加
            } else if (searchBean.getFolderType() == 1) {
                if (fileBean.isFolder()) {
                    folderTypeList.add(fileBean);
                }

            } else {
                if (!fileBean.isFolder()) {
                    folderTypeList.add(fileBean);
                }
            }
        }
        //根据关键字筛选 含有、开头、结尾
        List<FileBean> keyWordList = new ArrayList<>();
        String keyWord = searchBean.getKeyWord();
        for (FileBean fileBean : folderTypeList) {
            if (TextUtils.isEmpty(keyWord)) {
                keyWordList.add(fileBean);
            } else {
                // Matching ignores case: search type 0 means "contains", 1 means "starts with",
                // and any other value means "ends with".
                if (searchBean.getSearchType() == 0) {
                    if (fileBean.getName().toLowerCase().contains(keyWord.toLowerCase())) {//全部
                        keyWordList.add(fileBean);
                    }
                } else if (searchBean.getSearchType() == 1) {
                    if (fileBean.getName().toLowerCase().startsWith(keyWord.toLowerCase())) {//开头
                        keyWordList.add(fileBean);
                    }
                } else {
                    if (fileBean.getName().toLowerCase().endsWith(keyWord.toLowerCase())) {//结尾
                        keyWordList.add(fileBean);
                    }
                }
            }
        }
        //根据文件大小筛选
        List<FileBean> sizeList = new ArrayList<>();
        for (FileBean fileBean : keyWordList) {
            if (searchBean.getFileSizeContorl()) {
                int minFileSize = searchBean.getMinFileSize();
                int maxFileSize = searchBean.getMaxFileSize();
                // Both bounds are exclusive and a bound of 0 means "unbounded": min 2 with max 10
                // keeps sizes 3 to 9, and both at 0 keeps everything.
                if (maxFileSize != 0) {
                    if (minFileSize != 0) {
                        if (fileBean.getLongSize() > minFileSize && fileBean.getLongSize() < maxFileSize) {
                            sizeList.add(fileBean);
                        }
                    } else {
                        if (fileBean.getLongSize() < maxFileSize) {
                            sizeList.add(fileBean);
                        }
                    }
                } else {
                    if (minFileSize != 0) {
                        if (fileBean.getLongSize() > minFileSize) {
                            sizeList.add(fileBean);
                        }
                    } else {
                        sizeList.add(fileBean);
                    }
                }
            } else {
                sizeList.add(fileBean);
            }
        }
        //根据修改时间筛选
        List<FileBean> timeList = new ArrayList<>();
        for (FileBean fileBean : sizeList) {
            if (searchBean.getTimeContorl()) {
                String startTime = searchBean.getStartTime();
                String endTime = searchBean.getEndTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // The entry's time must parse as "yyyy-MM-dd HH:mm:ss"; an empty time (a
                    // missing file) or a different format throws, and the silent catch drops the
                    // entry.
                    Date date = simpleDateFormat2.parse(fileBean.getTime());
                    Date startDate = simpleDateFormat.parse(startTime);
                    Date endDate = simpleDateFormat.parse(endTime);
                    // The end bound parses to midnight at the start of its day, so one day of
                    // milliseconds (86,400,000) is added to include the whole end day, while the
                    // start day counts from its own midnight.
                    if (date.getTime() >= startDate.getTime() && date.getTime() < endDate.getTime() + 24 * 60 * 60 * 1000) {//在时间段内（含结束日）
                        timeList.add(fileBean);
                    }
                } catch (Exception e) {
                }
            } else {
                timeList.add(fileBean);
            }
        }
        return timeList;
    }
}
