/*
 * Lists the stored history records and lets the user delete single files or clear every record.
 * onResume reloads the records from HistoryBeanSqlUtil and switches between an empty placeholder
 * and the list; the title-bar menu is shown only when records exist. Each row shows an icon chosen
 * from the record's stored FileType name, along with the path and size. Deleting a row removes the
 * file from disk if it exists, then the record, then updates the list. The menu opens a confirm
 * dialog that clears every record through delAll.
 */
package com.rensalia.sdsearchfile.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdsearchfile.Bean.SQL.HistoryBean;
import com.rensalia.sdsearchfile.Bean.SQL.HistoryBeanSqlUtil;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  文件历史记录
 */
public class FileHistoryActivity extends BaseActivity{
    private static final String TAG = "FileHistoryActivity";
    TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_history);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Clearing happens only after confirmation. The list is then rebuilt, which
                // switches to the empty state when delAll leaves nothing.
                LayoutDialogUtil.showSureDialog(FileHistoryActivity.this, true, "温馨提示",
                        "清空后将会连本地文件一起删除哦，您确定要清空所有历史记录么？", true, true,
                        "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isConfirm) {
                                if (isConfirm) {
                                    HistoryBeanSqlUtil.getInstance().delAll();
                                    showListView();

                                }

                            }
                        });

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list every time the screen comes back into view.
        showListView();
    }
    private void showListView() {
        List<HistoryBean> historyBeanList= HistoryBeanSqlUtil.getInstance().searchAll();
        // With no records, the list and the clear menu are hidden so there is nothing to clear;
        // otherwise a new adapter over the fresh query result is set on each call.
        if(historyBeanList.size()==0){
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
            mIdTitleBar.showTvMenu(false);
        }else{

            mIdEmpty.setVisibility(View.GONE);
            mIdTitleBar.showTvMenu(true);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new MyAdapter(historyBeanList));
        }
    }

    private void initView(){
        mIdTitleBar=findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdListview = findViewById(R.id.id_listview);
    }
    private class MyAdapter extends BaseAdapter{
        /**
         * After construction this holds the same list instance that searchAll returned, so
         * removing from it changes what the ListView shows.
         */
        private List<HistoryBean> mList=new ArrayList<>();

        public MyAdapter(List<HistoryBean> list){
            this.mList=list;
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
            View view=View.inflate(FileHistoryActivity.this,R.layout.item_histroy_file,null);
            HistoryBean historyBean=mList.get(position);
            ImageView icon=view.findViewById(R.id.id_icon);
            ImageView delView=view.findViewById(R.id.id_del);
            TextView nameView=view.findViewById(R.id.id_name);
            TextView detailView=view.findViewById(R.id.id_detail);
            TextView sizeView=view.findViewById(R.id.id_size);

            // Empty or unknown type names become Uknow. Png records use the file itself as the
            // thumbnail, and every other type uses its type icon.
            FileType fileType=getFileType(historyBean.getFileType());
            if(fileType.equals(FileType.Png)){
                Glide.with(FileHistoryActivity.this).load(historyBean.getPath()).into(icon);
            }else{
                Glide.with(FileHistoryActivity.this).load(fileType.getIcon()).into(icon);
            }


            // The title is prefixed with the zero-based position, so the first row reads "0:"
            // followed by its name.
            nameView.setText(position+":"+historyBean.getName());
            detailView.setText(historyBean.getPath());
            sizeView.setText(historyBean.getSize());
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon opens the path in the big-image viewer for any file type,
                    // not only Png.
                    YYSDK.getInstance().showBigImg(FileHistoryActivity.this,icon,historyBean.getPath(),true);
                }
            });

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(FileHistoryActivity.this, true,
                            "温馨提示", "删除路径：" + historyBean.getPath()
                                    + "\n注意：删除后无法恢复，您确定要删除文件么？", true, true
                            , "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isConfirm) {
                                    if (isConfirm) {
                                        // The file is deleted only if it still exists, and the
                                        // record is removed either way, so rows whose file is
                                        // already gone can still be cleared.
                                        File file=new File(historyBean.getPath());
                                        if(file.exists()){
                                            file.delete();
                                        }
                                        // The record is removed by passing its path to delByID.
                                        HistoryBeanSqlUtil.getInstance().delByID(historyBean.getPath());
                                        // position is the row's index when this view was built.
                                        // After removal, notifyDataSetChanged rebuilds every row,
                                        // so each later row moves up by one. When the last row
                                        // goes, showListView queries again and shows the empty
                                        // state.
                                        mList.remove(position);
                                        if(mList.size()>0){
                                            notifyDataSetChanged();
                                        }else{
                                            showListView();
                                        }
                                    }
                                }
                            });
                }
            });
            return view;
        }
    }
    /**
     * Maps a stored enum name to a FileType. Null or empty gives Uknow, and a name that matches no
     * constant prints its stack trace and also gives Uknow, so callers never receive null.
     */
    private FileType getFileType(String fileType){
        if(TextUtils.isEmpty(fileType)){
            return FileType.Uknow;
        }else{
            try {
                return FileType.valueOf(fileType);
            }catch (Exception e){
                e.printStackTrace();
                return FileType.Uknow;
            }
        }
    }
}
