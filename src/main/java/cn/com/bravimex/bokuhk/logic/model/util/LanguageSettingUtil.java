package cn.com.bravimex.bokuhk.logic.model.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 多語言管理。The app's language is the "language" key of the "login" preferences ("zh" or
 * otherwise English), written by LoginActivity and SplashScreenActivity.
 */
public class LanguageSettingUtil {

    /**
     * The system language seen at the previous start, kept to notice a system change.
     */
    private static final String SYS_LANGUAGE = "syslanguage";

    private static LanguageSettingUtil instance;

    private Context context;
    private SharedPreferencesUtil preferences;

    private LanguageSettingUtil(Context context) {
        this.context = context.getApplicationContext();
        preferences = new SharedPreferencesUtil(this.context, "login");
    }

    /**
     * Must run before get(), which returns null until then. Later calls keep the first instance
     * and ignore their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new LanguageSettingUtil(context);
        }
    }

    public static LanguageSettingUtil get() {
        return instance;
    }

    /**
     * If the system language differs from the one seen at the previous start, the user changed it
     * while the app was closed, and the app's language follows it.
     */
    public void checkSysChanged(String curSysLanguage) {
        String lastSysLanguage = preferences.getString(SYS_LANGUAGE, null);
        // A null last value means no previous start was recorded. Then the app language is left
        // unchanged and only the system language is stored.
        if (lastSysLanguage != null && !lastSysLanguage.equals(curSysLanguage)) {
            preferences.setString("language", curSysLanguage);
        }
        // Written every time, so the next start compares against this start's value.
        preferences.setString(SYS_LANGUAGE, curSysLanguage);
    }

    /**
     * Applies the saved language to the application's resources: "zh" gives simplified Chinese,
     * anything else English. Before a language has been saved the system locale is kept.
     */
    public void refreshLanguage() {
        String language = preferences.getString("language", null);
        if (language == null) {
            return;
        }
        Resources resources = context.getResources();
        // Copying the current configuration means only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        // This is an exact match, so a value such as "zh-CN" also gives English.
        config.locale = language.equals("zh") ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
