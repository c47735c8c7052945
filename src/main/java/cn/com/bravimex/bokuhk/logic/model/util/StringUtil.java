/*
 * Inserts a string at the points where "X" splits the input, and picks the last piece of a split.
 */
package cn.com.bravimex.bokuhk.logic.model.util;

public class StringUtil {
	public static String getInsertString(String str,String insertStr){
		String[] current = str.split("X");
		StringBuffer mBuffer=new StringBuffer();
		// insertStr is appended only while the buffer lacks it, so it appears once: "aXbXc" with
		// "-" gives "a-bc", and "a" gives "a-".
		for(int i=0;i<current.length;i++){
				mBuffer.append(current[i]);
				if(!mBuffer.toString().contains(insertStr)){
					mBuffer.append(insertStr);
				}
			}
		return mBuffer.toString();
	}
	public static String[] SplisString(String str,String decollator){
		String[] current = str.split(decollator);
		return current;
	}
	public static String getCurrentStr(String str,String decollator){
		String[] current = SplisString(str, decollator);
		return current[current.length-1];
	}
}
