/*
 * Starts the app-wide libraries when the process starts and keeps the single Application instance
 * in a static field so any code can look it up. onCreate sets up xUtils, the ActiveAndroid
 * database, the share library and then the language manager. The language setting is applied again
 * whenever the system configuration changes.
 */
package cn.com.bravimex.bokuhk.ui.application;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.bravimex.bokuhk.logic.model.util.LanguageSettingUtil;

import com.activeandroid.ActiveAndroid;
import com.talnolin.core.log.LogUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;

import org.xutils.x;

public class BokuhkApplication extends Application {
        
    /**
     * logcat
     */
    private static final String TAG = LogUtil.getTag(BokuhkApplication.class);

    /**
     * 全局一个静态变量
     */
    private static BokuhkApplication mContext;
    
    /**
     * 多语言工具
     */
    public LanguageSettingUtil languageSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext works for code run by the initialisers below; before onCreate it
        // returns null.
        mContext = this;
        try {
            x.Ext.init(this);
            ActiveAndroid.initialize(this);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
       
        Config.DEBUG = true;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 初始化语言管理器
        LanguageSettingUtil.init(this);
        languageSetting = LanguageSettingUtil.get();
        // The bare system language code is passed to checkSysChanged before the saved language is
        // applied again.
        String curSysLanguage = Locale.getDefault().getLanguage();
        languageSetting.checkSysChanged(curSysLanguage);
        languageSetting.refreshLanguage();
    }
    /**
     * 获取全局Application实例
     */
    public static BokuhkApplication getContext() {
        return mContext;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    public void exitapp() {
        System.exit(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 程序在运行的时候如果手动设置系统语言，该方法会执行。
        languageSetting.refreshLanguage();
    }
}
