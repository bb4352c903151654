/*
 * An Android screen for browsing folders. It shows a row of breadcrumb paths and a list of
 * entries, first filled from DataUtil.mFileBeanList. Tapping a folder row adds its path to
 * mFolerList, redraws the breadcrumbs and lists that folder's direct children through
 * getFilesByFolder and recycleFile. Tapping a breadcrumb cuts mFolerList back to that entry and
 * lists it. Each list is sorted with folders first, and file rows offer share, delete, open and
 * details actions.
 */
package com.rensalia.sdsearchfile.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.FileSDK.HorizontalListView;
import com.rensalia.sdsearchfile.FileSDK.MyIntent;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.DataUtil;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.rensalia.sdsearchfile.Util.LogUtil;
import com.rensalia.sdsearchfile.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderBrowersActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;
    private HorizontalListView mIdHorListview;
    /**
     * Breadcrumb paths from the first folder opened to the current one. Both adapters and the
     * click handlers read it, and showFoler must run after each change so the row shows the new
     * contents.
     */
    private List<String> mFolerList;
    /**
     * Filled by recycleFile and replaced on every getFilesByFolder call, so the two must run in
     * that order.
     */
    private List<FileBean> mFileList;
    private static final String TAG = "FolderBrowersActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_brower);
        initView();

        // Must exist before showFoler, because FolderAdapter.getCount reads its size; it starts
        // empty, so the breadcrumb row begins blank.
        mFolerList = new ArrayList<>();
        showFoler();

        // The shared list may be null; showListView treats null as empty.
        showListView(DataUtil.mFileBeanList);
    }

    /**
     * Sets a fresh listener and adapter on each call, so the row always reflects the current
     * mFolerList.
     */
    private void showFoler() {
        mIdHorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filePath = mFolerList.get(position);
                // Keeps entries 0 to position. With [A, A/B, A/B/C], tapping position 1 leaves [A,
                // A/B].
                mFolerList = mFolerList.subList(0, position + 1);
                showFoler();

                List<FileBean> list = getFilesByFolder(new File(filePath));
                showListView(list);
            }
        });


        mIdHorListview.setAdapter(new FolderAdapter());
    }

    /**
     * A null list becomes an empty one. An empty list shows the placeholder, and an adapter is
     * still set so earlier rows disappear.
     */
    private void showListView(List<FileBean> fileBeans) {
        if (fileBeans == null) {
            fileBeans = new ArrayList<>();
        }

        if (fileBeans.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new FilerAdapter(fileBeans));
        } else {
            // Sorts the caller's list in place. Collections.sort is stable, so folders and files
            // each keep their incoming order.
            sortList(fileBeans);
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setAdapter(new FilerAdapter(fileBeans));
        }
    }

    private static void sortList(List<FileBean> fileBeans) {
        Collections.sort(fileBeans, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean fileBean1, FileBean fileBean2) {
                // Folders map to 0 and files to 1, so ascending order puts every folder before any
                // file.
                int order1 = fileBean1.isFolder() ? 0 : 1;
                int order2 = fileBean2.isFolder() ? 0 : 1;
                if (order1 > order2) {
                    return 1;
                }else if (order1 == order2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Renders mFolerList as breadcrumbs. Item lookups return placeholders because only position is
     * used.
     */
    private class FolderAdapter extends BaseAdapter {
        private TextView mIdName;

        @Override
        public int getCount() {
            return mFolerList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is not reused.
            View v = View.inflate(FolderBrowersActivity.this, R.layout.item_foler, null);
            mIdName = v.findViewById(R.id.id_name);
            String path = mFolerList.get(position);
            File file = new File(path);
            // Only the last path segment is shown, for example "B" for "/A/B".
            mIdName.setText(file.getName());
            return v;
        }
    }


    /**
     * Owns the list it is given, and deleting a row removes the entry from that same list.
     */
    private class FilerAdapter extends BaseAdapter {
        private List<FileBean> mList;
        private ImageView mIdIcon;
        private TextView mIdName;
        private TextView mIdDetail;
        private ImageView mIdMore;

        public FilerAdapter(List<FileBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = View.inflate(FolderBrowersActivity.this, R.layout.item_foler_file, null);
            mIdIcon = v.findViewById(R.id.id_icon);
            mIdName = v.findViewById(R.id.id_name);
            mIdDetail = v.findViewById(R.id.id_detail);
            mIdMore = v.findViewById(R.id.id_more);


            FileBean fileBean = mList.get(position);
            FileType fileType = fileBean.getFileType();


            // PNG entries show the image itself. Memory and disk caching are both turned off, so
            // each bind reads the file from its path.
            if (fileType.equals(FileType.Png)){
                Glide.with(MyApp.getContext())
                        .load(fileBean.getPath())
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                        .into(mIdIcon);

            } else if (fileBean.isFolder()) {
                // Folders get FileType.Uknow from recycleFile, so they reach this branch and show
                // the folder icon.
                Glide.with(MyApp.getContext())
                        .load(R.drawable.f_folder)
                        .into(mIdIcon);
            } else {
                Glide.with(MyApp.getContext())
                        .load(fileType.getIcon())
                        .into(mIdIcon);
            }

            mIdName.setText(fileBean.getName());
            // Folders show only a date and an enter arrow. Files add their size and a menu button.
            if (fileBean.isFolder()) {
                mIdDetail.setText("修改日期"+fileBean.getTime());
                Glide.with(MyApp.getContext())
                        .load(R.drawable.view_enter)
                        .into(mIdMore);
            } else {
                mIdDetail.setText(fileBean.getSize() + "  ，修改日期" + fileBean.getTime());
                Glide.with(MyApp.getContext())
                        .load(R.drawable.view_title_menu)
                        .into(mIdMore);

                // Only file rows get this menu, because folder rows never set a listener on
                // mIdMore.
                mIdMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name[] = {"分享文件", "删除文件", "打开方式", "文件详情"};
                        int icon[] = {R.drawable.m_share, R.drawable.m_del, R.drawable.m_open, R.drawable.m_info};
                        // The popup is anchored at the row view. arg is the index into name and
                        // icon: 0 share, 1 delete, 2 open, 3 details.
                        YYSDK.getInstance().showPopup(FolderBrowersActivity.this, name, icon, v, new OnSelectListener() {
                            @Override
                            public void onSelect(int arg, String result) {
                                switch (arg) {
                                    case 0:
                                        shareFile(FolderBrowersActivity.this,fileBean.getPath());
                                        break;
                                    case 1:
                                        LayoutDialogUtil.showSureDialog(FolderBrowersActivity.this, true, "温馨提示", "删除路径：" + fileBean.getPath() + "\n"
                                                + "注意：删除后无法恢复，您确定要删除文件么？", true, true,
                                                "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                                    @Override
                                                    public void result(boolean isOk) {
                                                        if (isOk) {
                                                            File file = new File(fileBean.getPath());
                                                            // Deletion counts as failed only if delete returns
                                                            // false and the file still exists. A file that is
                                                            // already gone is treated as deleted and its row
                                                            // removed.
                                                            if (!file.delete() && file.exists()) {
                                                                ToastUtil.err("删除失败！");
                                                                return;
                                                            }
                                                            // Removes by the position captured when this row was
                                                            // bound, then redraws the list.
                                                            mList.remove(position);
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });

                                        break;
                                    case 2:
                                        MyIntent.openFile(MyApp.getContext(), fileBean.getPath());
                                        break;
                                    case 3:
                                        info(fileBean);
                                        break;
                                }
                            }
                        });
                    }
                });


            }


            // Tapping a folder drills into it. Tapping a file hands its path to MyIntent.openFile.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fileBean.isFolder()) {
                        // Pushes the folder onto the breadcrumb before the breadcrumb and list are
                        // rebuilt.
                        mFolerList.add(fileBean.getPath());
                        showFoler();

                        List<FileBean> list = getFilesByFolder(new File(fileBean.getPath()));
                        showListView(list);
                    } else {
                        MyIntent.openFile(MyApp.getContext(), fileBean.getPath());
                    }

                }
            });


            return v;
        }


    }


    /**
     * An empty or null path only shows an error toast. Otherwise it sends an ACTION_SEND chooser
     * that carries the file as EXTRA_STREAM.
     */
    private void shareFile(Context context, String path) {
        if(TextUtils.isEmpty(path)){
            ToastUtil.err("分享失败！");
        }else{

            //由文件得到uri
            Uri imageUri = Uri.fromFile(new File(path));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",new File(path));
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The generic MIME type lets any app that accepts streams appear in the chooser.
            shareIntent.setType("*/*");
            // 非Activity的context启动时需要加NEW_TASK标志
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));


        }

    }

    /**
     * Shows name, size, path and time in a dialog whose result callback does nothing.
     */
    private void info(FileBean fileBean) {
        LayoutDialogUtil.showSureDialog(this, true, "文档详情",
                "名称：" + fileBean.getName() + "\n"
                        + "大小：" + fileBean.getSize() + "\n"
                        + "路径：" + fileBean.getPath() + "\n"
                        + "时间：" + fileBean.getTime() + "\n"
                , false, false, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isOk) {

                    }
                });
    }

    /**
     * Must run before showFoler and showListView, which use the views bound here. The title bar's
     * back button finishes the screen.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
        mIdHorListview = findViewById(R.id.id_hor_listview);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });

    }


    /**
     * Always returns a new list, which is empty when the folder does not exist. The returned list
     * is the one held in mFileList, and the next call replaces that field without touching lists
     * returned earlier.
     */
    public List<FileBean> getFilesByFolder(File file) {
        LogUtil.d(TAG, file.getAbsolutePath());
        mFileList = new ArrayList<>();
        if (file.exists()) {
            //查询指定目录
            recycleFile(file);
        }
        return mFileList;
    }

    /**
     * Despite the name, it does not recurse and scans only the direct children of path. listFiles
     * returns null for an unreadable path or a non-directory, and then nothing is added.
     */
    private void recycleFile(File path) {
        File[] files = path.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Folders are always added, including names that start with ".". Their size
                    // comes from File.length, which is not defined for directories.
                    mFileList.add(new FileBean(file.getAbsolutePath(), file.getName(), formatFileSize(file.length()), formatFileSizeMB(file.length()), FileType.Uknow, getFileTime(file), true));
                } else {
                    // Files whose names start with "." are skipped, and so are files whose
                    // extension matches no FileType.
                    if (!file.getName().startsWith(".")) {
                        FileType fileType = getFileType(file);
                        if (!fileType.equals(FileType.Uknow)) {
                            mFileList.add(new FileBean(file.getAbsolutePath(),
                                    file.getName(),
                                    formatFileSize(file.length()),
                                    formatFileSizeMB(file.length()),
                                    fileType, getFileTime(file), false));
                        }
                    }
                }
            }
        }
    }

    /**
     * Lowercases the name and takes the text after the last dot, so "Photo.JPG" gives "jpg". The
     * first FileType in declaration order that lists that extension wins. A name with no dot, or
     * one ending in a dot such as "a.", yields FileType.Uknow.
     */
    private FileType getFileType(File file) {
        FileType type = FileType.Uknow;
        String name = file.getName().toLowerCase();
        String endName = "";

        if (name.contains(".")) {
            endName = name.substring(name.lastIndexOf(".") + 1);

            if (!TextUtils.isEmpty(endName)) {
                for (FileType f : FileType.values()) {
                    if (checkEndName(f.getEndNames(), endName)) {
                        type = f;
                        break;
                    }
                }
            }
        }
        return type;
    }

    /**
     * names is either one extension or a comma-separated list, and matching is exact with no
     * trimming. With "jpg,png", "png" matches, but with "jpg, png" it does not, because the second
     * entry is " png".
     */
    private boolean checkEndName(String names, String name) {
        if (names.contains(",")) {
            String[] namess = names.split(",");
            for (String str : namess) {
                if (str.equals(name)) {
                    return true;
                }
            }
            return false;
        } else {
            if (names.equals(name)) {
                return true;
            }
            return false;
        }
    }


    /**
     * When isScaled is true, it decodes with options that set inScaled to false. Otherwise it
     * decodes with default options. It returns null when decoding fails, so the final branch just
     * returns bitmap.
     */
    public Bitmap getBitmpaRealSizeByPath(String pathName, boolean isScaled) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = !isScaled;
        if (isScaled) {
            bitmap = BitmapFactory.decodeFile(pathName, opts);
        } else {
            bitmap = BitmapFactory.decodeFile(pathName);
        }

        if (null != bitmap) {
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * A name with no dot makes lastIndexOf return -1 and substring(0) return the whole name, so
     * "README" gives "README".
     */
    private String getFileEndName(File file) {
        String result = "";
        try {
            String name = file.getName();
            result = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Integer division truncates, so 1572864 bytes (1.5 MB) gives 1.
     */
    private static long formatFileSizeMB(long fileS) {
        return (fileS / 1024 / 1024);
    }

    /**
     * Values below 1024 are shown as bytes, values below 1048576 as KB, and larger ones as MB,
     * each with two decimals. For example, 1536 gives "1.50KB" and 1048576 gives "1.00MB".
     * DecimalFormat follows the default locale, so the decimal separator can differ.
     */
    private static String formatFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((float) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((float) fileS / 1024) + "KB";
        } else {
            fileSizeString = df.format((float) fileS / 1024 / 1024) + "MB";
        }
        return fileSizeString;
    }

    /**
     * Returns an empty string when the file is missing or when reading its time throws.
     */
    private String getFileTime(File file) {
        String result = "";
        try {
            if (file.exists()) {
                long time = file.lastModified();
                result = TimeUtils.getTime(time);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

}
