/*
 * Downloads files over HttpURLConnection and reports start, progress, pause, stop, finish and
 * failure to the listeners registered for each task. Three maps, guarded by the manager's lock,
 * tie this together. tasks holds tasks by url for lookup, listeners holds listener lists by task
 * equality, and workers holds the running worker by url. Cancelling only sets a flag that the
 * worker checks between reads, so a halted worker ends on its own. A finished download is written
 * to preferences as JSON, and the constructor reads it back as a FINISHED task.
 */
package cn.com.bravimex.bokuhk.ui.filedownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs downloads, one worker thread per task, and reports to the listeners registered for the
 * task. Listener callbacks arrive on the worker thread (pause and stop on the caller's thread).
 * Known tasks are kept by url; finished ones are also remembered in the "download_tasks"
 * preferences so they can still be looked up after a restart.
 */
public class DownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";
    private static final String PREF_NAME = "download_tasks";
    // progress callbacks at most every 500 ms
    private static final long PROGRESS_INTERVAL = 500;

    private static DownloadTaskManager instance;

    private final Context context;
    private SharedPreferences preferences;
    /**
     * Known tasks by url; a second task with the same url replaces the first.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Entries stay until deleteDownloadTask removes them; nothing else drops a listener.
     */
    private final Map<DownloadTask, List<DownloadListener>> listeners = new HashMap<>();
    /**
     * At most one worker per url. Its entry is removed by cancelWorker or by the worker's own
     * done().
     */
    private final Map<String, DownloadThread> workers = new HashMap<>();

    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
        // Each preference key is a url, and each value is the JSON string written by
        // saveFinishedTask.
        preferences = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                // The keys read here must match those saveFinishedTask writes. A stored size of
                // 1024 gives a task with finished and total size 1024 and percent 100.
                JSONObject json = new JSONObject((String) entry.getValue());
                // The thumbnail is not stored, so a restored task has a null thumbnail.
                DownloadTask task = new DownloadTask(entry.getKey(), json.optString("filePath"),
                        json.optString("fileName"), json.optString("title"), null);
                task.setFinishedSize(json.optInt("size"));
                task.setTotalSize(json.optInt("size"));
                task.setPercent(100);
                task.setDownloadState(DownloadState.FINISHED);
                tasks.put(task.getUrl(), task);
            } catch (JSONException e) {
                Log.e(TAG, "bad stored task " + entry.getKey());
            }
        }
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        // one manager for each Application (a new one after a restart)
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    /**
     * Downloads the task's url from the start into filePath/fileName.
     */
    public void startDownload(DownloadTask task) {
        synchronized (this) {
            // The task is registered under the lock before the worker starts, so queryDownloadTask
            // finds it as soon as this returns.
            tasks.put(task.getUrl(), task);
        }
        startWorker(task, false);
    }

    /**
     * Stops the worker and keeps the partial file, so continueDownload can resume it.
     */
    public void pauseDownload(DownloadTask task) {
        halt(task, false);
    }

    /**
     * Resumes a paused task from the length of its partial file.
     */
    public void continueDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The task is not added to tasks here. queryDownloadTask finds it only if startDownload or
        // a stored record added it.
        startWorker(task, true);
    }

    public void stopDownload(DownloadTask task) {
        halt(task, true);
    }

    /**
     * Stops the task's worker, if one runs, leaving the task paused. A pause tells the listeners
     * only when it stopped a worker; a stop always tells them (its notification goes away).
     */
    private void halt(DownloadTask task, boolean stop) {
        if (task == null) {
            return;
        }
        DownloadThread worker = cancelWorker(task.getUrl());
        if (worker != null) {
            worker.task.setDownloadState(DownloadState.PAUSE);
        } else if (!stop) {
            return;
        }
        // Listeners are found by equality, so the task passed in need not be the same object the
        // worker holds.
        for (DownloadListener listener : getListeners(task)) {
            if (stop) {
                listener.onDownloadStop();
            } else {
                listener.onDownloadPause();
            }
        }
    }

    /**
     * Forgets the task and its listeners; the file stays (see deleteDownloadTaskFile).
     */
    public void deleteDownloadTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The worker is cancelled quietly: its state is not changed and no callback reaches the
        // listeners.
        cancelWorker(task.getUrl());
        synchronized (this) {
            tasks.remove(task.getUrl());
            listeners.remove(task);
        }
        // Also removes any stored finished record, so the task is not restored at the next start.
        preferences.edit().remove(task.getUrl()).apply();
    }

    public void deleteDownloadTaskFile(DownloadTask task) {
        if (task == null) {
            return;
        }
        new File(task.getFilePath(), task.getFileName()).delete();
    }

    /**
     * The known task with this url, or null.
     */
    public synchronized DownloadTask queryDownloadTask(String url) {
        return tasks.get(url);
    }

    public synchronized void registerListener(DownloadTask task, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(task);
        if (list == null) {
            // CopyOnWriteArrayList lets a worker iterate the list while another thread adds a
            // listener; each iteration sees a snapshot.
            list = new CopyOnWriteArrayList<>();
            listeners.put(task, list);
        }
        list.add(listener);
    }

    private synchronized List<DownloadListener> getListeners(DownloadTask task) {
        List<DownloadListener> list = listeners.get(task);
        // The returned list is the live one and is iterated outside the lock. The empty fallback
        // is not stored in the map.
        return list == null ? new ArrayList<DownloadListener>() : list;
    }

    private void startWorker(DownloadTask task, boolean resume) {
        DownloadThread worker = new DownloadThread(task, resume);
        synchronized (this) {
            // Replacing under the lock keeps one worker per url. The old worker sees its flag and
            // exits without callbacks, and its done() leaves the new entry alone.
            DownloadThread old = workers.put(task.getUrl(), worker);
            if (old != null) {
                old.cancelled = true;
            }
        }
        worker.start();
    }

    /**
     * Tells the running worker for url to stop quietly. Returns that worker, or null if none ran.
     */
    private synchronized DownloadThread cancelWorker(String url) {
        DownloadThread worker = workers.remove(url);
        if (worker != null) {
            worker.cancelled = true;
        }
        return worker;
    }

    private void saveFinishedTask(DownloadTask task, int size) {
        try {
            JSONObject json = new JSONObject();
            json.put("filePath", task.getFilePath());
            json.put("fileName", task.getFileName());
            json.put("title", task.getTitle());
            json.put("size", size);
            preferences.edit().putString(task.getUrl(), json.toString()).apply();
        } catch (JSONException e) {
            Log.e(TAG, "cannot store task " + task.getUrl());
        }
    }

    private class DownloadThread extends Thread {
        private final DownloadTask task;
        private final boolean resume;
        /**
         * volatile, so a flag set by another thread is seen by this thread's loop.
         */
        volatile boolean cancelled;

        DownloadThread(DownloadTask task, boolean resume) {
            this.task = task;
            this.resume = resume;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                // onDownloadStart fires before the file or connection is opened, so even an
                // immediate failure follows a start callback.
                for (DownloadListener listener : getListeners(task)) {
                    listener.onDownloadStart();
                }
                File dir = new File(task.getFilePath());
                dir.mkdirs();
                File file = new File(dir, task.getFileName());
                // On resume the existing file length becomes the start offset. Without resume, or
                // with no file, the download starts at 0 and overwrites.
                int offset = resume && file.exists() ? (int) file.length() : 0;

                conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (offset > 0) {
                    // Asks for the rest of the file: with 3000 bytes on disk the header is
                    // "bytes=3000-".
                    conn.setRequestProperty("Range", "bytes=" + offset + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // the server sent the whole file, so write it from the start
                    offset = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + task.getUrl());
                }
                // For a 206 the content length counts only the remaining bytes: 3000 on disk plus
                // 7000 sent gives 10000. An unknown length of -1 makes the total offset - 1.
                int totalSize = offset + conn.getContentLength();
                in = conn.getInputStream();
                // Appends only when resuming at a non-zero offset; otherwise the file is
                // truncated.
                out = new FileOutputStream(file, offset > 0);

                byte[] buffer = new byte[8192];
                int finishedSize = offset;
                long lastTime = System.currentTimeMillis();
                int lastSize = finishedSize;
                int len;
                // cancelled is checked before each read, so a read already in progress finishes
                // and its bytes are written before the loop exits.
                while (!cancelled && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    finishedSize += len;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL) {
                        // Bytes since the last report per elapsed millisecond, scaled to KB/s:
                        // 512000 bytes in 500 ms gives 512000 * 1000 / 500 / 1024 = 1000.
                        int speed = (int) ((finishedSize - lastSize) * 1000L / (now - lastTime) / 1024);
                        task.setDownloadState(DownloadState.DOWNLOADING);
                        task.setFinishedSize(finishedSize);
                        task.setTotalSize(totalSize);
                        // 100L keeps the product in long; as an int it would overflow past about
                        // 21 MB. With 2500 of 10000 bytes this gives 25.
                        task.setPercent(totalSize > 0 ? (int) (finishedSize * 100L / totalSize) : 0);
                        task.setSpeed(speed);
                        for (DownloadListener listener : getListeners(task)) {
                            listener.onDownloadProgress(finishedSize, totalSize, speed);
                        }
                        lastTime = now;
                        lastSize = finishedSize;
                    }
                }
                if (cancelled) {
                    // A cancelled worker leaves the task's state to whoever cancelled it and sends
                    // no callback.
                    return;
                }
                // Checked only when the server gave a length. With an unknown length, any end of
                // stream counts as complete.
                if (conn.getContentLength() >= 0 && finishedSize < totalSize) {
                    // the connection ended before the whole file came
                    throw new IOException("connection closed at " + finishedSize + " of " + totalSize);
                }
                // Closed before the finish callback, so the file is complete on disk when the
                // listeners get its path.
                out.close();
                out = null;
                done();
                task.setFinishedSize(finishedSize);
                task.setTotalSize(finishedSize);
                task.setPercent(100);
                task.setDownloadState(DownloadState.FINISHED);
                saveFinishedTask(task, finishedSize);
                for (DownloadListener listener : getListeners(task)) {
                    listener.onDownloadFinish(file.getAbsolutePath());
                }
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + e);
                if (!cancelled) {
                    done();
                    task.setDownloadState(DownloadState.FAILED);
                    for (DownloadListener listener : getListeners(task)) {
                        listener.onDownloadFail();
                    }
                }
            } finally {
                // Runs on every path, including the cancelled return. done() checks identity, so
                // calling it again after the success or failure branch does nothing.
                done();
                close(out);
                close(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /**
         * Drops this worker from the running ones, unless a newer worker has replaced it.
         */
        private void done() {
            synchronized (DownloadTaskManager.this) {
                if (workers.get(task.getUrl()) == this) {
                    workers.remove(task.getUrl());
                }
            }
        }

        private void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
