/*
 * Formats millisecond timestamps as date strings in the device's default time zone, formats a
 * playback position as minutes and seconds, and computes a timestamp a number of 30-day months
 * before now.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String convert(long time) {
		Date temp = new Date(time);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");
		return dateformat.format(temp);
	}

	public static String convertyM(long time) {
		Date temp = new Date(time);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM");
		return dateformat.format(temp);
	}

	public static String convertyMd_(long time) {
		Date temp = new Date(time);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		return dateformat.format(temp);
	}

	public static String convertyMd(long time) {
		Date temp = new Date(time);
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
		return dateformat.format(temp);
	}
	public static String convertMeidaTime(long pos) {
		// Minutes are not folded into hours: 125000 ms gives 2 and 5, shown as "2:05", while
		// 3725000 ms gives "62:05".
		long min = pos / 1000 / 60;
		long sec = pos / 1000 % 60;
		if(sec<10){
			return min + ":0" + sec;
		}else{
			return min + ":" + sec;
		}
	}
	/** 获取当前系统时间的毫秒数 */
	public static long getTime() {
		Date date = new Date();
		long time = date.getTime();
		return time;
	}

	/** 根据月数（每月按30天计），获取当前时间往前推算的日期毫秒数，月数为0时返回0 */
	public static long getdaytime(int month) {
		if(month==0)return 0;
		// The L suffixes make the product a long, so 24 months gives 62,208,000,000 ms without int
		// overflow.
		return getTime() - month * 30L * 24L * 60L * 60L * 1000L;
	}
}
