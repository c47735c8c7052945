/*
 * Fixed user-facing messages for bad request parameters, unparseable responses, a loading prompt
 * and unstable-network retries.
 */
package com.talnolin.core.constant;

/**
 * @category 網絡相關的常量
 */
public class NetConstant {
	public static final String PASER_TOJSON_ERROR = "報文格式不正確！"; // 报文格式不正確！
	public static final String INVALID_NET_PARAM = "網絡請求參數不正確!"; // 網絡請求參數不正確!!
	public static final String ERROR_PARSE = "出現解析異常"; // 未知出現解析異常!!
	public static final String NET_ALERTDIALOG_MSG = "正在加載中..."; // 正在加载中...
	public static final String INVALID_NET_ERROR = "網絡不穩定，請重試"; // 网络不稳定，请重试
}
