/*
 * Edits one saved file-search setup: its name, cover image, folder/file filter, file type, keyword
 * match mode, size range and date range. When the activity is started with a "searchID" extra, it
 * loads that SearchBean and copies its values into the radio buttons, text fields and type grid.
 * Otherwise the form starts empty, with the type set to Uknow. Radio clicks only show or hide the
 * sections that depend on them, and the type grid writes its choice into the shared mFileType
 * field. Picking an image runs in this order: permission, gallery or camera, oval crop, then
 * saving the bitmap. The title-bar menu calls saveData, which reads every control back into a bean
 * and passes it to SearchBeanSqlUtil.add.
 */
package com.rensalia.sdsearchfile.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBean;
import com.rensalia.sdsearchfile.Bean.SQL.SearchBeanSqlUtil;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.ImgUtil;
import com.rensalia.sdsearchfile.Util.MathUtils;
import com.rensalia.sdsearchfile.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;

public class AddSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddSearchActivity";
    private TitleBarView mIdTitleBar;
    /**
     * There are two three-way choices (folder filter and keyword mode) and two on/off choices
     * (size range and time range). saveData works out its ints and booleans from which of these
     * buttons is checked, not from the visibility of the sections.
     */
    private RadioButton mBtFilterAll, mBtFilterFolder, mBtFilterFile, mBtKeywordContain, mBtKeywordStart, mBtKeywordEnd,
            mBtSizeAll, mBtSizeFrom, mBtTimeAll, mBtTimeFrom;
    private LinearLayout mIdFileTypeLayout, mIdEditSizeLayout, mIdEditTimeLayout;
    private MyEditView mIdEditName, mIdEditSizeMin, mIdEditSizeMax;
    private MySearchView mIdEditKeyword;
    private MyGridView mIdFileTypeGridview;
    private TextView mIdEditTimeMin, mIdEditTimeMax;
    private RoundedImageView mIdImg;
    /**
     * Set either from the loaded bean or by cutImgPath after a crop; for a new search it stays
     * null until an image is picked, and saveData stores whatever it holds.
     */
    private String mImgPath;//图片
    /**
     * Taken from the "searchID" extra; an empty or null value means a new search is being created.
     */
    private String mSearchID;
    /**
     * The bean being edited. It stays null for a new search until the first saveData, which keeps
     * the bean it builds so later saves go through the update branch.
     */
    private SearchBean mSearchBean;
    /**
     * The type highlighted in the grid. TypeAdapter compares against it on every getView, and
     * saveData stores it by its enum name.
     */
    private FileType mFileType = FileType.Uknow;//文件类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_search);
        // initView must run before the title-bar listener and the loading below, because both use
        // the view fields it assigns.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The menu button saves and shows a toast, but the activity stays open, so the
                // user can keep editing and save again.
                saveData();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mSearchID=getIntent().getStringExtra("searchID");
        // A non-empty ID switches the screen into edit mode, and every control is then filled from
        // the stored bean.
        if(!TextUtils.isEmpty(mSearchID)){
            mSearchBean=SearchBeanSqlUtil.getInstance().searchByID(mSearchID);

            mImgPath=mSearchBean.getImgPath();
            // An empty stored path loads nothing, so the layout's own image stays. A stored path
            // whose file no longer exists shows the searchbg drawable instead, while mImgPath
            // keeps the old path.
            if(!TextUtils.isEmpty(mImgPath)){
                if(new File(mImgPath).exists()){
                    Glide.with(this).load(mImgPath).into(mIdImg);
                }else{
                    Glide.with(this).load(R.drawable.searchbg).into(mIdImg);
                }
            }

            mIdEditName.setText(mSearchBean.getSearchName());
            // The codes match saveData: 0 = all, 1 = folders only, 2 = files only. The type grid
            // is hidden only for 1, and any other unknown value is treated as 2.
            int folderType=mSearchBean.getFolderType();
            switch (folderType){
                case 0:
                    mIdFileTypeLayout.setVisibility(View.VISIBLE);
                    mBtFilterAll.setChecked(true);
                    break;
                case 1:
                    mIdFileTypeLayout.setVisibility(View.GONE);
                    mBtFilterFolder.setChecked(true);
                    break;
                case 2:
                default:
                    mIdFileTypeLayout.setVisibility(View.VISIBLE);
                    mBtFilterFile.setChecked(true);
                    break;
            }
            String typeName= mSearchBean.getFileTypeStr();
            // The type is stored as an enum constant name; a name that matches no FileType
            // constant falls back to Uknow instead of ending onCreate with an exception.
            try {
                mFileType=FileType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                mFileType=FileType.Uknow;
            }

            // The codes match saveData: 0 = contains, 1 = starts with, 2 = ends with; any other
            // value selects ends with.
            int searchType=mSearchBean.getSearchType();
            switch (searchType){
                case 0:
                    mBtKeywordContain.setChecked(true);
                    break;

                case 1:
                    mBtKeywordStart.setChecked(true);
                    break;
                case 2:
                default:
                    mBtKeywordEnd.setChecked(true);
                    break;
            }
            mIdEditKeyword.setText(mSearchBean.getKeyWord());
            // The bounds are copied into the fields only when the size filter was on; otherwise
            // the fields keep their layout defaults and the section is hidden.
            if(mSearchBean.getFileSizeContorl()){
                mBtSizeFrom.setChecked(true);
                mIdEditSizeLayout.setVisibility(View.VISIBLE);
                mIdEditSizeMin.setText(mSearchBean.getMinFileSize()+"");
                mIdEditSizeMax.setText(mSearchBean.getMaxFileSize()+"");
            }else{
                mIdEditSizeLayout.setVisibility(View.GONE);
                mBtSizeAll.setChecked(true);

            }
            // Start and end are shown as the stored text, which saveData took from these same
            // TextViews after the date picker filled them.
            if(mSearchBean.getTimeContorl()){
                mBtTimeFrom.setChecked(true);
                mIdEditTimeLayout.setVisibility(View.VISIBLE);
                mIdEditTimeMin.setText(mSearchBean.getStartTime()+"");
                mIdEditTimeMax.setText(mSearchBean.getEndTime()+"");
            }else{
                mIdEditTimeLayout.setVisibility(View.GONE);
                mBtTimeAll.setChecked(true);
            }
        }
        // The grid is built after loading, so its first draw already highlights the stored type
        // instead of Uknow.
        showEndAdapter();
    }

    private void showEndAdapter() {
        // One grid cell per FileType constant, in declaration order, Uknow included.
        FileType[] types=FileType.values();
        mIdFileTypeGridview.setAdapter(new TypeAdapter(types));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Binds every view field and makes this activity the click handler for all ten radio buttons,
     * both date fields and the image. onClick has no case for the three keyword radios, so for
     * them only the checked state changes.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mBtFilterAll = findViewById(R.id.bt_filter_all);
        mBtFilterFolder = findViewById(R.id.bt_filter_folder);
        mBtFilterFile = findViewById(R.id.bt_filter_file);
        mIdFileTypeGridview = findViewById(R.id.id_file_type_gridview);
        mBtKeywordContain = findViewById(R.id.bt_keyword_contain);
        mBtKeywordStart = findViewById(R.id.bt_keyword_start);
        mBtKeywordEnd = findViewById(R.id.bt_keyword_end);
        mIdEditKeyword = findViewById(R.id.id_edit_keyword);
        mBtSizeAll = findViewById(R.id.bt_size_all);
        mBtSizeFrom = findViewById(R.id.bt_size_from);
        mIdEditSizeMin = findViewById(R.id.id_edit_size_min);
        mIdEditSizeMax = findViewById(R.id.id_edit_size_max);
        mIdEditSizeLayout = findViewById(R.id.id_edit_size_layout);
        mBtTimeAll = findViewById(R.id.bt_time_all);
        mBtTimeFrom = findViewById(R.id.bt_time_from);
        mIdEditTimeMin = findViewById(R.id.id_edit_time_min);
        mIdEditTimeMax = findViewById(R.id.id_edit_time_max);
        mIdEditTimeLayout = findViewById(R.id.id_edit_time_layout);



        mBtFilterAll.setOnClickListener(this);
        mBtFilterFolder.setOnClickListener(this);
        mBtFilterFile.setOnClickListener(this);
        mBtKeywordContain.setOnClickListener(this);
        mBtKeywordStart.setOnClickListener(this);
        mBtKeywordEnd.setOnClickListener(this);
        mBtSizeAll.setOnClickListener(this);
        mBtSizeFrom.setOnClickListener(this);
        mBtTimeAll.setOnClickListener(this);
        mBtTimeFrom.setOnClickListener(this);

        mIdEditName = findViewById(R.id.id_edit_name);
        mIdEditTimeMin.setOnClickListener(this);
        mIdEditTimeMax.setOnClickListener(this);
        mIdImg = findViewById(R.id.id_img);
        mIdImg.setOnClickListener(this);
        mIdFileTypeLayout=findViewById(R.id.id_file_type_layout);
    }

    @Override
    public void onClick(View view) {
        // The radio cases only show or hide the section that depends on them; the checked state
        // itself is what saveData reads later. All and File both show the type grid, and only
        // Folder hides it.
        switch (view.getId()) {
            case R.id.bt_filter_all:
                mIdFileTypeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_filter_folder:
                mIdFileTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.bt_filter_file:
                mIdFileTypeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_size_all:
                mIdEditSizeLayout.setVisibility(View.GONE);
                break;
            case R.id.bt_size_from:
                mIdEditSizeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_time_all:
                mIdEditTimeLayout.setVisibility(View.GONE);
                break;
            case R.id.bt_time_from:
                mIdEditTimeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.id_edit_time_min:
                // The picked date is written as text, with the year padded to four digits and the
                // month and day to two, joined by hyphens. saveData stores this text unchanged as
                // the start time.
                YYSDK.getInstance().choseDate(this, true, true,0,0,0,new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        String timeStr = String.format("%04d-%02d-%02d", year, month, day);
                        mIdEditTimeMin.setText(timeStr);
                    }
                });
                break;
            case R.id.id_edit_time_max:
                // Same as the start date, but the result fills the end-time field.
                YYSDK.getInstance().choseDate(this, true, true, 0,0,0,new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        String timeStr = String.format("%04d-%02d-%02d", year, month, day);
                        mIdEditTimeMax.setText(timeStr);
                    }
                });
                break;
            case R.id.id_img:
                // Index 0 (拍摄一张, take a photo) goes to the camera and index 1 (选择图片, choose an
                // image) goes to the gallery. Both paths end in cutImgPath.
                String[]menuTexts={"拍摄一张","选择图片"};
                YYSDK.getInstance().showBottomListMenu(this, null, menuTexts, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String selectSrt) {
                        switch (index){
                            case 0:
                                cameraMethod();
                                break;
                            case 1:
                                photoMethod();
                                break;
                        }
                    }
                });
                break;


        }
    }
    /**
     * Asks for storage permission with the given reason, then opens a picker limited to one image
     * and passes the first photo's path to the cropper. Denial or cancel leaves the current image
     * and mImgPath unchanged.
     */
    private void photoMethod() {
        YYPerUtils.sdMIThree(AddSearchActivity.this, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等", new OnPerListener() {
            @Override
            public void result(boolean status, String message) {
                if (status) {
                    YYChoseSDK.getInstance(AddSearchActivity.this)
                            .chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photoArrayList, boolean isOriginal) {
                                    String path=photoArrayList.get(0).path;
                                    cutImgPath(path);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }


            }
        });
    }
    /**
     * Same flow as photoMethod, but it asks for camera permission and takes a new photo instead of
     * picking one.
     */
    private void cameraMethod() {
        YYPerUtils.cameraThree(AddSearchActivity.this, "相机权限申请目的：\n用于拍照获取图片、提取图片文字、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean status, String message) {
                if (status) {
                    YYChoseSDK.getInstance(AddSearchActivity.this)
                            .camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photoArrayList, boolean isOriginal) {
                                    String path=photoArrayList.get(0).path;
                                    cutImgPath(path);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }


            }
        });
    }
    private void cutImgPath(String path) {
        // Crops to an oval. On success, the cropped bitmap is saved as a PNG named by a fresh
        // createID(), and that saved path, not the source path, becomes mImgPath. A failed crop
        // changes nothing.
        YYCutSDK.getInstance(this).cut(path, true, YYCutSDK.CutShape.Oval, new YYCutSDK.OnYYCutListener() {
            @Override
            public void result(boolean status, String path, Bitmap bitmap) {
                if (status) {
                    mImgPath = ImgUtil.saveBitmpToAPPFilePng(bitmap, TimeUtils.createID());
                    Glide.with(AddSearchActivity.this).load(mImgPath).into(mIdImg);

                }
            }
        });

    }
    /**
     * Grid adapter over the FileType values. The selection lives in the activity's mFileType, not
     * in the adapter, so this adapter has no state of its own besides the array.
     */
    private class TypeAdapter extends BaseAdapter{
        private FileType[] fileTypes;
        public TypeAdapter(FileType[] fileTypes){
            this.fileTypes=fileTypes;
        }
        @Override
        public int getCount() {
            return fileTypes.length;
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
            View view=View.inflate(AddSearchActivity.this,R.layout.item_file_type,null);
            TextView tvFileType=view.findViewById(R.id.tv_file_type);
            FileType fileType=fileTypes[position];
            // Uknow is labelled 全部 (all) instead of its own name; every other type shows
            // getName().
            if(fileType.equals(FileType.Uknow)){
                tvFileType.setText("全部");
            }else{
                tvFileType.setText(fileType.getName());
            }

            // Only the cell equal to mFileType gets white text on the chosen background; every
            // other cell gets the normal text color on the white background.
            if(mFileType.equals(fileType)){
                tvFileType.setTextColor(Color.WHITE);
                tvFileType.setBackgroundResource(R.drawable.bg_type_chose);
            }else{
                tvFileType.setTextColor(getResources().getColor(R.color.text_color));
                tvFileType.setBackgroundResource(R.drawable._white_5dp);
            }
            // Tapping stores the cell's type and redraws the whole grid. Every cell compares
            // itself against mFileType again, so the highlight moves to the tapped cell.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFileType=fileTypes[position];
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
    private void saveData(){
        // The name is the only required field; when it is empty, a warning toast is shown and
        // nothing is saved.
        String name=mIdEditName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtil.warning("请输入名称");
            return;
        }
        // 0:全部 1:文件夹 2:文件
        int folderType=0;

        // The later check wins: Folder gives 1 and File gives 2. When neither is checked, All is
        // assumed and the default 0 stays.
        if(mBtFilterFolder.isChecked()){
            folderType= 1;
        }
        if(mBtFilterFile.isChecked()){
            folderType= 2;
        }
        // 0:包含 1:开头 2:结尾
        int searchType=0;
        // Start gives 1 and End gives 2; otherwise Contains and the default 0.
        if(mBtKeywordStart.isChecked()){
            searchType= 1;
        }
        if(mBtKeywordEnd.isChecked()){
            searchType= 2;
        }
        String keyWord=mIdEditKeyword.getText().toString().trim();
        // Size and time values are read even when their toggle is off, so bounds typed into a
        // hidden section are still saved next to a false control flag.
        boolean fileSizeControl=mBtSizeFrom.isChecked();
        // Sizes are parsed from the typed text as ints; no unit conversion happens here.
        int minFileSize= MathUtils.parseInt(mIdEditSizeMin.getText().toString().trim());
        int maxFileSize= MathUtils.parseInt(mIdEditSizeMax.getText().toString().trim());
        boolean timeControl=mBtTimeFrom.isChecked();
        String startTime=mIdEditTimeMin.getText().toString().trim();
        String endTime=mIdEditTimeMax.getText().toString().trim();
        // Edit path, or a repeat save after creating: the existing bean is updated in place and
        // passed to add again, keeping its original ID.
        if(mSearchBean!=null){

            mSearchBean.setSearchName(name);
            mSearchBean.setImgPath(mImgPath);
            mSearchBean.setFileTypeStr(mFileType.toString());
            mSearchBean.setFolderType(folderType);
            mSearchBean.setSearchType(searchType);
            mSearchBean.setKeyWord(keyWord);
            mSearchBean.setFileSizeContorl(fileSizeControl);
            mSearchBean.setMinFileSize(minFileSize);
            mSearchBean.setMaxFileSize(maxFileSize);
            mSearchBean.setTimeContorl(timeControl);
            mSearchBean.setStartTime(startTime);
            mSearchBean.setEndTime(endTime);
            SearchBeanSqlUtil.getInstance().add(mSearchBean);

        }else{
            // New search: the first argument is null and the sixth is an empty string, the ID
            // comes from createID(), and the rest match the setters above.
            SearchBean searchBean=new SearchBean(null, TimeUtils.createID(),name,mImgPath,mFileType.toString(),"",folderType,searchType,
                    keyWord,fileSizeControl,minFileSize,maxFileSize,timeControl,startTime,endTime);
            SearchBeanSqlUtil.getInstance().add(searchBean);
            // Keeping the new bean sends a second save in the same session through the update
            // branch instead of building another bean with a new ID.
            mSearchBean = searchBean;
        }
        ToastUtil.success("保存成功");

    }

}
