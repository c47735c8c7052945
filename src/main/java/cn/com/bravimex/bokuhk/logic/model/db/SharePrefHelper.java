package cn.com.bravimex.bokuhk.logic.model.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Remembers when navigation and column videos were last synced from the server, and the
 * ActiveAndroid database version (manifest meta-data AA_DB_VERSION) each was synced under.
 * When the manifest version differs from the stored one, checkDBUpgrade* return true and the
 * callers reload everything from time 0.
 */
public class SharePrefHelper {
    private static final String PREF_NAME = "data_sync";
    private static final String KEY_NAV_TIME = "last_load_nav_time";
    private static final String KEY_NAV_VERSION = "aa_db_version_nav";
    /**
     * Per-column keys get columnId and type appended. For example, column 12 with type 1 gives
     * last_load_video_time_12_1.
     */
    private static final String KEY_VIDEO_TIME = "last_load_video_time_";
    private static final String KEY_VIDEO_VERSION = "aa_db_version_video_";

    private static SharePrefHelper instance;
    private Context context;
    private SharedPreferences preferences;

    private SharePrefHelper(Context context) {
        // Holding the application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePrefHelper getInstance(Context context) {
        // one helper for each Application (a new one after a restart)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SharePrefHelper(context);
        }
        return instance;
    }

    /**
     * AA_DB_VERSION from the application meta-data in the manifest, 1 when it is not set.
     */
    public int getAADBMetaVersion() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getInt also returns the default 1 when the key holds a value that is not
                // an int.
                return info.metaData.getInt("AA_DB_VERSION", 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public boolean checkDBUpgradeForNav() {
        // The stored default 0 differs from the fallback 1. So before the first
        // setAADBMetaVersionForNav this is true, unless the manifest sets 0.
        return preferences.getInt(KEY_NAV_VERSION, 0) != getAADBMetaVersion();
    }

    public void setAADBMetaVersionForNav(int version) {
        // apply() changes the in-memory value at once and writes to disk in the background.
        preferences.edit().putInt(KEY_NAV_VERSION, version).apply();
    }

    public boolean checkDBUpgradeForVideo(int columnId, int type) {
        // Tracked per column and type, so one column's reload does not reset another's.
        return preferences.getInt(KEY_VIDEO_VERSION + columnId + "_" + type, 0) != getAADBMetaVersion();
    }

    public void setAADBMetaVersionForVideo(int columnId, int type, int version) {
        preferences.edit().putInt(KEY_VIDEO_VERSION + columnId + "_" + type, version).apply();
    }

    public long getLastLoadDataNavTime() {
        return preferences.getLong(KEY_NAV_TIME, 0);
    }

    public void setLastLoadDataNavTime(long time) {
        preferences.edit().putLong(KEY_NAV_TIME, time).apply();
    }

    public long getLastLoadDataVideoTime(int columnId, int type) {
        return preferences.getLong(KEY_VIDEO_TIME + columnId + "_" + type, 0);
    }

    public void setLastLoadDataVideoTime(int columnId, int type, long time) {
        preferences.edit().putLong(KEY_VIDEO_TIME + columnId + "_" + type, time).apply();
    }
}
