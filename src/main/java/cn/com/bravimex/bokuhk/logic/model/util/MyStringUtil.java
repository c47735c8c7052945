/*
 * Formats byte counts as megabytes with at most one decimal, and splits text into tokens.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MyStringUtil {
	// 视频大小转化单位
	public static String getSizeByM(int size) {
		// 1572864 bytes is 1.5 M, giving "1.5"; Math.abs prints a negative size as positive.
		double res = size / 1024d / 1024d;// 先转M
		return get1Dot(Math.abs(res)) ;
	}

	// 保留1位小数
	public static String get1Dot(Object res) {
		DecimalFormat df = new DecimalFormat("#0.#");
		return df.format(res);
	}
	
	public static List<String> getTokenizer(String str, String split) {
		List<String> strs;
		if (TextUtils.isEmpty(str)) {
			strs = new ArrayList<String>();
		} else {
			strs = new ArrayList<String>();
			// Each character of split is a delimiter and empty tokens are dropped, so "a,,b" with
			// "," gives a and b.
			StringTokenizer strToken = new StringTokenizer(str, split);
			while (strToken.hasMoreTokens()) {
				strs.add(strToken.nextToken());
			}
		}
		return strs;
	}
}
