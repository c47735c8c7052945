/*
 * Serializable base model for responses that carries a success flag and an error code string.
 */
package com.talnolin.core.api;

import java.io.Serializable;

/**
 * 最普通的Response，需要解析數據時用，一般重寫此類
 * 父類，封裝了執行結果和錯誤碼
 */
public abstract class Response implements Serializable{

	private static final long serialVersionUID = -6780130076053468257L;
	/** 執行結果，非0即為true */
	private boolean result;
	/** 錯誤碼 */
	private String errorCode;

	public boolean isResult() {
		return result;
	}

	/**
	 * Stores any nonzero code as true: 0 gives false, while 1 or -1 gives true.
	 */
	public void setResult(int result) {
		this.result = result == 0 ? false : true;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

}
