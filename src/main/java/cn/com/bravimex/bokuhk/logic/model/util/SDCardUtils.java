package cn.com.bravimex.bokuhk.logic.model.util;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * 外部存儲根目錄，以分隔符結尾。Needs no Context, as CommonConstant calls it while its static
     * fields are initialised.
     */
    public static String getSDCardPath() {
        // The trailing separator lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
