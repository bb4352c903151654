/*
 * Shows a list of apps (AppBean) in a RecyclerView, with icon, name, package name and version in
 * each row. Each row also wires its actions: uninstall through the system delete screen, share the
 * installed APK over Wi-Fi through the app's HTTP server, enlarge the icon, and a details dialog.
 * setData swaps the list and the search term together, and onBindViewHolder uses that term to
 * highlight matches in red. Helpers copy a file, resolve an installed package's APK path and test
 * whether a package is installed.
 */
package com.rensalia.sdsearchfile.Adaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdsearchfile.AD.MyApp;
import com.rensalia.sdsearchfile.R;
import com.rensalia.sdsearchfile.Util.LayoutDialogUtil;
import com.rensalia.sdsearchfile.Util.LogUtil;
import com.rensalia.sdsearchfile.Util.NetworkUtils;
import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApkAdapter extends RecyclerView.Adapter {

	private static final String TAG = "ApkAdapter";
	private Context mContext;
	private List<AppBean> mList;
	/**
	 * Search term set by setData; when it is null or empty, names are shown without highlighting.
	 */
	String mSearchName;

	public ApkAdapter(Context context, List<AppBean> list) {
		this.mContext = context;
		this.mList = list;
		// A null list becomes an empty one so binding and counting work right after construction.
		if (mList == null)
			mList = new ArrayList<>();
	}

	@Override
	public int getItemViewType(int position) {
		// There is a single row type, so every row uses item_base_apk.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated with no parent, so the root's layout_ attributes are not resolved
		// against the RecyclerView.
		View inflate = View.inflate(mContext, R.layout.item_base_apk, null);
		return new MyViewHolder(inflate);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder hr, int position) {
		MyViewHolder holder = (MyViewHolder) hr;
		AppBean apkBean = mList.get(position);
		Glide.with(mContext).load(apkBean.getAppIcon()).into(holder.icon);
		final String appName = apkBean.getAppName();
		if (TextUtils.isEmpty(mSearchName)) {
			holder.name.setText(appName);
		} else {
			// String.replace is literal and case-sensitive: with "Music" searched, "QQ Music"
			// becomes "QQ <font color='#FF0000'>Music</font>", while "music" leaves it unchanged.
			String name = appName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>");
			holder.name.setText(Html.fromHtml(name));
		}
		holder.packname.setText(apkBean.getPackageName());
		holder.version.setText(apkBean.getVersionName());
		// Listeners are set again on every bind so a recycled holder acts on the bean of its
		// current row, not a previous one.
		holder.uninstall.setOnClickListener(new View.OnClickListener() {
			@Override//卸载
			public void onClick(View v) {
				uninstall(mContext, apkBean.getPackageName());
			}
		});
		holder.btSend.setOnClickListener(new View.OnClickListener() {
			@Override//分享
			public void onClick(View v) {
				sendMethod(apkBean, appName);
			}
		});
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YYSDK.getInstance().showBigImg(mContext, holder.icon,apkBean.getAppIcon(),true);
			}
		});
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				info(apkBean);
			}
		});
	}

	private void sendMethod(AppBean apkBean, String appName) {
		// Sharing needs Wi-Fi; without it only a warning toast is shown and the server is not
		// started.
		if (NetworkUtils.isWifiConnected(MyApp.getContext())) {//是不是连接了wifi
			try {
				// The server is started before the share dialog opens; an exception from any of
				// these three steps shows the failure toast instead.
				MyApp.getInstance().startHttpServer();//服务器开启
				// getApkPath returns null for a package that is not installed, and that null is
				// passed on to shareFile.
				String appPath = getApkPath(MyApp.getContext(), apkBean.getPackageName());//apk路径
				LayoutDialogUtil.getInstance().shareFile(mContext, appName, appPath);//封装的分享
			} catch (Exception e) {
				ToastUtil.err("分享失败！");
			}
		} else
			ToastUtil.warning("请先打开Wi-Fi再分享");
	}

	/**
	 * Copies src to tar in 4 KB chunks after creating tar's parent directories. It returns true
	 * only after every chunk has been written and flushed. It returns false if src is missing, the
	 * directories can't be made, or copying throws. The finally block closes both streams on
	 * success and on failure.
	 */
	public boolean copyFile(File src, File tar) {
		if (!src.exists()) {
			LogUtil.d("cppyFile", "file not exist:" + src.getAbsolutePath());
			return false;
		}
		File dirFile = tar.getParentFile();
		if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
			LogUtil.d("cppyFile", "mkdir failed:" + tar.getParent());
			return false;
		}
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		try {
			is = new BufferedInputStream(new FileInputStream(src));
			os = new BufferedOutputStream(new FileOutputStream(tar));
			byte[] buffer = new byte[1024 * 4];
			int read = 0;
			while ((read = is.read(buffer, 0, buffer.length)) != -1) {
				if (read > 0) {
					os.write(buffer, 0, read);
				}
			}
			os.flush();
			return true;
		} catch (Exception e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Returns the installed package's sourceDir, the path of its base APK, or null when the
	 * package manager has no such package.
	 */
	public String getApkPath(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			return info.sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only opens the system uninstall screen for the package; the user confirms there, and nothing
	 * is removed by this method itself.
	 */
	private void uninstall(Context context, String packageName) {
		Intent intent = new Intent(); //这里是需要一个Intent一个过滤，过滤什么呢（就是创建一个这个符合我们当前上下文的一个Intent）
		intent.setAction(Intent.ACTION_DELETE); //需要一个动作，（删除）
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse("package:" + packageName)); //需要一个数据data
		// An application context has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
		if (context instanceof MyApp) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows name, package, version code and version name in a dialog titled with the app name;
	 * both buttons only close it.
	 */
	private void info(AppBean apkBean) {
		String info = "名称：" + apkBean.getAppName() + "\n" +
				"包名：" + apkBean.getPackageName() + "\n" +
				"版本号：" + apkBean.getVersionCode() + "\n" +
				"版本名：" + apkBean.getVersionName() + "\n" +
				"";
		LayoutDialogUtil.showSureDialog(mContext, true, apkBean.getAppName(), info,
				false, false, "返回", "确定", new LayoutDialogUtil.OnResultClickListener() {
					@Override
					public void result(boolean isSure) {

					}
				});
	}

	@Override
	public int getItemCount() {
		// setData can assign a null list, so the count falls back to zero.
		return mList == null ? 0 : mList.size();
	}

	/**
	 * The list and the term change together and every row is redrawn, since each row's
	 * highlighting depends on the term.
	 */
	public void setData(List<AppBean> list, String searchName) {
		this.mList = list;
		this.mSearchName = searchName;
		notifyDataSetChanged();
	}

	private class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		ImageView more;
		TextView name, packname, version, size;
		TextView uninstall;
		TextView btSend;

		public MyViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.id_icon);
			more = itemView.findViewById(R.id.id_more);
			name = itemView.findViewById(R.id.id_name);
			packname = itemView.findViewById(R.id.id_packname);
			version = itemView.findViewById(R.id.id_version);
			size = itemView.findViewById(R.id.id_size);
			uninstall = itemView.findViewById(R.id.id_uninstall);
			btSend = itemView.findViewById(R.id.id_send);
		}
	}
	/**
	 * Scans every installed package (flags 0) for an exact package-name match and stops at the
	 * first one; returns false if the list is null or nothing matches.
	 */
	public boolean checkPackName(Context context, String packageName) {
		boolean isInstall = false;
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				if (packageInfos.get(i).packageName.equals(packageName)) {
					isInstall = true;
					break;
				}
			}
		}
		return isInstall;
	}
}
