package cn.com.bravimex.bokuhk.logic.model.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardScanner {

    /**
     * 所有存儲卡根目錄。The primary (built-in) storage comes first; removable cards follow, found as
     * the readable volumes under /storage other than "emulated" and "self". Callers take index 1
     * as the removable card.
     */
    public static List<String> getExtSDCardPaths() {
        List<String> paths = new ArrayList<String>();
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        paths.add(primary);
        // listFiles returns null when /storage is missing or unreadable, and then only the primary
        // path is returned.
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                String name = volume.getName();
                // "emulated" and "self" are aliases of the built-in storage, not separate cards.
                if (volume.isDirectory() && volume.canRead() && !name.equals("emulated") && !name.equals("self")
                        && !volume.getAbsolutePath().equals(primary)) {
                    paths.add(volume.getAbsolutePath());
                }
            }
        }
        // Never empty, since index 0 is always the primary storage. Index 1 exists only when
        // another readable volume is found.
        return paths;
    }
}
