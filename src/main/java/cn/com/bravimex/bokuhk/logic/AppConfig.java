/*
 * Holds the app-wide environment mode in a mutable static field that starts at DEV.
 */
package cn.com.bravimex.bokuhk.logic;

/**
 * 系统参数配置
 * 
 */
public class AppConfig {
	// 开发模式
    public static DevelopMode developMode = DevelopMode.DEV;

	
	
	/*
	 * 客户端环境模式（参数控制）
	 */
	public static enum DevelopMode {
		DEV, QA_IN, QA_OUT, PRODUCT
	}
	
}
