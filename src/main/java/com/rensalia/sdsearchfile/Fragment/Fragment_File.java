/*
 * Shows the entries of one FileType taken from the app-wide list MyApp.mFileBeanList in a vertical
 * RecyclerView, with a title that shows the count. A search box narrows the shown entries by name
 * on each text change. The inflated view and the RecyclerView setup are kept across view
 * recreation, so they are built only once per fragment instance.
 */
package com.rensalia.sdsearchfile.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Adaper.FileAdapter;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.DpUtil;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_File extends Fragment {
    private static final String TAG = "Fragment_File";
    private View mView;
    private Context mContext;
    private FileType mFileType;
    MyTitleView mIdTopTip;
    RecyclerView mRecyclerView;
    private List<FileBean> mFilterList;
    private FileAdapter mAdapter;
    private String mSearchName;
    private MySearchView mIdSearchView;
    private long mStartTime;
    /**
     * Because mView is reused, the same RecyclerView would gain a second spacing decoration each
     * time the view is recreated; this flag prevents that.
     */
    private boolean mHasaddBorder;//是否添加了边框线

    public Fragment_File() {

    }


    /**
     * The type is also saved in the arguments so that a copy rebuilt by the system through the
     * empty constructor can restore it in onCreateView.
     */
    public Fragment_File(Context context, FileType fileType) {
        mContext = context;
        mFileType = fileType;
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileType", fileType);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null type means the empty constructor was used, so the context and type are recovered
        // from the activity and the arguments.
        if (mFileType == null) {//系统重建时只调用空构造方法
            mContext = getActivity();
            mFileType = (FileType) getArguments().getSerializable("fileType");
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_file, container, false);
        }
        mIdTopTip = mView.findViewById(R.id.id_top_tip);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mIdSearchView = mView.findViewById(R.id.id_search_view);
        if (!mHasaddBorder) {
            mHasaddBorder = true;
            // Adds transparent 10 dp gaps between rows; the remaining arguments are passed as they
            // stand.
            DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), -1, DpUtil.dip2px(MyApp.getContext(), 10), 99);
            mRecyclerView.addItemDecoration(defaultItemDecoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setFocusable(false);
        }
        // The listener reads mFilterList and mAdapter, which showListView sets, but it only fires
        // on later text changes, so this order is safe.
        setSearchView();
        showListView();
        return mView;
    }

    private void setSearchView() {
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mSearchName = text;
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdTopTip.setTitle(mFileType.getName() + "总数：" + mFilterList.size());
                    mAdapter.setData(mFilterList, mSearchName);
                } else {
                    List<FileBean> fileBeanList = new ArrayList<>();
                    for (FileBean fileBean : mFilterList) {
                        String fileName = fileBean.getName().toLowerCase();
                        String keyWord = mSearchName.toLowerCase();
                        // Matching ignores case and is a substring test; an empty query restores
                        // the full filtered list, and the title shows the number of matches.
                        if (fileName.equals(keyWord) || fileName.contains(keyWord)) {
                            fileBeanList.add(fileBean);
                        }
                    }
                    mIdTopTip.setTitle(mFileType.getName() + "总数：" + fileBeanList.size());
                    mAdapter.setData(fileBeanList, mSearchName);
                }
            }

            @Override
            public void onclick(String text) {

            }
        });

    }

    private void showListView() {
        mFilterList = new ArrayList<>();
        // This reads whatever MyApp.mFileBeanList holds when the view is built, so it must already
        // be filled; later changes to it show only when the view is rebuilt.
        List<FileBean> fileBeanList = MyApp.mFileBeanList;
        for (FileBean fileBean : fileBeanList) {
            if (fileBean.getFileType().equals(mFileType)) {
                mFilterList.add(fileBean);
            }
        }
        mIdTopTip.setTitle(mFileType.getName() + "总数：" + mFilterList.size());
        mAdapter = new FileAdapter(mContext, mFilterList);
        mRecyclerView.setAdapter(mAdapter);

        // Turning off nested scrolling lets an enclosing scrolling parent handle the scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
