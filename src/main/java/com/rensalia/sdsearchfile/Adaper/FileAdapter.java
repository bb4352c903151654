/*
 * Shows file search results (FileBean) with icon, name, path and size, highlighting the search
 * term as the app list does. Tapping the icon previews the file large. Tapping the row opens a
 * bottom menu whose entries, by index, open the file, share it over Wi-Fi through the app's HTTP
 * server, delete it after confirmation, or show its details. A confirmed delete removes the bound
 * entry from the list and redraws all rows.
 */
package com.rensalia.sdsearchfile.Adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.Bean.SQL.FileBean;
import com.rensalia.sdsearchfile.FileSDK.FileType;
import com.rensalia.sdsearchfile.FileSDK.MyIntent;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.rensalia.sdsearchfile.Util.NetworkUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {

	private static final String TAG = "FileAdapter";
	private Context mContext;
	private List<FileBean> mList;
	/**
	 * Search term from setData; when it is empty, names are shown without highlighting.
	 */
	String mSearchName;

	public FileAdapter(Context context, List<FileBean> list) {
		this.mContext = context;
		this.mList = list;
		// A null list becomes an empty one so binding and counting work before setData is called.
		if (mList == null)
			mList = new ArrayList<>();
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View inflate = View.inflate(mContext, R.layout.item_base_file, null);
		return new MyViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hr, final int position) {
		final MyViewHolder holder = (MyViewHolder) hr;
		final FileBean bean = mList.get(position);
		FileType fileType = bean.getFileType();
		// Only Png files load the file itself as a thumbnail; every other type shows its
		// FileType's icon resource.
		if (fileType.equals(FileType.Png)) {
			Glide.with(mContext).load(bean.getPath()).into(holder.icon);
		} else {
			Glide.with(mContext).load(fileType.getIcon()).into(holder.icon);
		}
		final String name = bean.getName();
		if (TextUtils.isEmpty(mSearchName)) {
			holder.name.setText(name);
		} else {
			// Literal, case-sensitive match: searching "log" turns "log.txt" into "<font
			// color='#FF0000'>log</font>.txt", while "Log.txt" stays plain.
			String search = name.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
			holder.name.setText(Html.fromHtml(search));
		}
		holder.detail.setText(bean.getPath());
		holder.size.setText(bean.getSize());
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YYSDK.getInstance().showBigImg(mContext, holder.icon,bean.getPath(),true);
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured at bind time is what the delete action later removes.
				info(bean,name,position);
			}
		});
	}

	private void info(FileBean bean,String name,int position) {
		List<LayoutDialogUtil.MenuBean> stringList = new ArrayList<>();
		stringList.add(new LayoutDialogUtil.MenuBean(R.drawable.m_open, "打开文件", ""));
		stringList.add(new LayoutDialogUtil.MenuBean(R.drawable.m_share, "分享文件", ""));
		stringList.add(new LayoutDialogUtil.MenuBean(R.drawable.m_del, "删除文件", ""));
		stringList.add(new LayoutDialogUtil.MenuBean(R.drawable.m_detail, "文件详情", ""));
		// Menu index and switch case must stay aligned: inserting or reordering a MenuBean changes
		// which action each entry runs.
		LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, stringList, new LayoutDialogUtil.OnMenuClickListener() {
			@Override
			public void click(int which) {
				switch (which) {
					case 0:
						MyIntent.openFile(MyApp.getContext(),bean.getPath());
						break;
					case 1:
						if (NetworkUtils.isWifiConnected(MyApp.getContext())) {
							try {
								MyApp.getInstance().startHttpServer();
								LayoutDialogUtil.getInstance().shareFile(mContext, name, bean.getPath());
							} catch (Exception e) {
								ToastUtil.err("分享失败！");
							}
						} else
							ToastUtil.warning("请先打开Wi-Fi再分享");
						break;
					case 2:
						//删除
						LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除路径：" + bean.getPath() + "\n注意：删除后无法恢复，您确定要删除文件么？",
								true, true, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
									@Override
									public void result(boolean isSure) {
										if (isSure) {
											File file = new File(bean.getPath());
											// A delete counts as failed only if delete() returns
											// false and the file still exists, so a file that is
											// already gone is still dropped from the list.
											if (!file.delete() && file.exists()) {
												ToastUtil.err("删除失败！");
												return;
											}
											// Removes the index captured at bind, then redraws all
											// rows so the remaining rows get fresh positions and
											// listeners.
											mList.remove( position);
											notifyDataSetChanged();
										}
									}
								});
						break;
					case 3:
						info(bean);
						break;
				}
			}
		}, false);
	}

	/**
	 * Maps a type name to a FileType with valueOf, which needs the exact constant name: "Png"
	 * gives FileType.Png, while "png", null or an empty name gives Uknow.
	 */
	private FileType getFileType(String type) {
		if (TextUtils.isEmpty(type))
			return FileType.Uknow;
		try {
			return FileType.valueOf(type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return FileType.Uknow;
	}
	/**
	 * Shows name, size, path and time in a details dialog; both buttons only close it.
	 */
	private void info(FileBean bean) {
		String info = "名称：" + bean.getName() + "\n" +
				"大小：" + bean.getSize() + "\n" +
				"路径：" + bean.getPath() + "\n" +
				"时间：" + bean.getTime() + "\n" +
				"";
		LayoutDialogUtil.showSureDialog(mContext, true, "文档详情", info,
				false, false, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
					@Override
					public void result(boolean isSure) {

					}
				});
	}
	@Override
	public int getItemCount() {
		// setData can assign null, so the count falls back to zero.
		return mList == null ? 0 : mList.size();
	}

	/**
	 * The list and the search term are replaced together and every row is redrawn with the new
	 * highlighting.
	 */
	public void setData(List<FileBean> list, String searchName) {
		this.mList = list;
		this.mSearchName = searchName;
		notifyDataSetChanged();
	}

	private class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		ImageView more;
		TextView name, detail, size;
		public MyViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.id_icon);
			more = itemView.findViewById(R.id.id_more);
			name = itemView.findViewById(R.id.id_name);
			detail = itemView.findViewById(R.id.id_detail);
			size = itemView.findViewById(R.id.id_size);
		}
	}
}
