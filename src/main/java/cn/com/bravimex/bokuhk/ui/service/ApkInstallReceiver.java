/*
 * Reacts to DownloadManager completion broadcasts and launches the system package installer only
 * for the download id stored under "downloadid" in the "downloadconfig" preferences. Before
 * installing, the APK at the fixed update path must declare this app's package name and carry the
 * same signatures as the installed app. If that check fails, or the download has no content URI,
 * it only logs an error.
 */
package cn.com.bravimex.bokuhk.ui.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;

public class ApkInstallReceiver extends BroadcastReceiver {
	private SharedPreferencesUtil mSharedPreferences;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
			SharedPreferencesUtil sp = new SharedPreferencesUtil(context,"downloadconfig");
			long downloadid =  sp.getLong("downloadid",-1);
			// Completions of any other download are ignored.
			if(downloadApkId == downloadid){
				installApk(context,downloadApkId);
			}
		}
	}
 

	private void installApk(Context context,long downloadApkId){
		Intent install = new Intent(Intent.ACTION_VIEW);
		// The signer is checked on the fixed download path; the installer is handed the download's
		// content:// URI, since a file:// URI leaving the app throws FileUriExposedException.
		String apkPath = CommonConstant.UPDATEPATH + "boku.apk";
		Uri downloadFileUri = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadApkId);
		if (downloadFileUri != null && hasSameSigner(context, apkPath)) {
			install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(install);
		} else {
			Log.e("DownloadManager", "下载失败");
		}

	}

	private boolean hasSameSigner(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the archive needs the same signatures
			// in the same order as the installed package.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
