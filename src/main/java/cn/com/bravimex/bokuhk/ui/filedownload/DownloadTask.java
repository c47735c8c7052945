/*
 * Holds a download's target, display title and thumbnail, plus the progress figures and state that
 * DownloadTaskManager's worker writes while other code reads them. Identity comes only from url,
 * filePath and fileName, which lets the manager key its listener map by task.
 */
package cn.com.bravimex.bokuhk.ui.filedownload;

/**
 * One file to download from url into filePath/fileName. Two tasks are equal when url, filePath
 * and fileName are equal, so a freshly built task finds the listeners of a running one.
 */
public class DownloadTask {
    private String url;
    private String filePath;
    private String fileName;
    private String title;
    private String thumbnail;
    private int finishedSize;
    private int totalSize;
    /**
     * Set by the manager from finishedSize * 100 / totalSize while running, and to 100 once
     * finished.
     */
    private int percent;
    private int speed;// KB/s
    /**
     * Starts as INITIALIZE; the manager moves it through DOWNLOADING, PAUSE, FAILED and FINISHED.
     */
    private DownloadState downloadState = DownloadState.INITIALIZE;

    public DownloadTask(String url, String filePath, String fileName, String title, String thumbnail) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTitle() {
        return title;
    }

    public int getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(int finishedSize) {
        this.finishedSize = finishedSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadTask)) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        // Progress and state are left out, so the same download compares equal at any stage.
        return same(url, other.url) && same(filePath, other.filePath) && same(fileName, other.fileName);
    }

    @Override
    public int hashCode() {
        // Must use the same three fields as equals for HashMap keys to work. A null field adds 0.
        int result = url == null ? 0 : url.hashCode();
        result = 31 * result + (filePath == null ? 0 : filePath.hashCode());
        result = 31 * result + (fileName == null ? 0 : fileName.hashCode());
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
