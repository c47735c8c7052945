/*
 * Lifecycle callbacks for one download; progress has long and int size overloads.
 */
package cn.com.bravimex.bokuhk.ui.filedownload;

public interface DownloadListener {
	
    void onDownloadFinish(String filepath);
    
    void onDownloadStart();
    
    void onDownloadPause();
    
    void onDownloadStop();
    
    void onDownloadFail();
    
    void onDownloadProgress(long finishedSize, long totalSize, int speed);
    
    void onDownloadProgress(int finishedSize, int totalSize, int speed);


}
