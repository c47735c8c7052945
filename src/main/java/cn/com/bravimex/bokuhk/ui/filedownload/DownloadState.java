package cn.com.bravimex.bokuhk.ui.filedownload;

/**
 * Where a DownloadTask stands.
 */
public enum DownloadState {
    /**
     * A stop also leaves a task in PAUSE; there is no separate stopped state.
     */
    INITIALIZE, DOWNLOADING, PAUSE, FAILED, FINISHED
}
