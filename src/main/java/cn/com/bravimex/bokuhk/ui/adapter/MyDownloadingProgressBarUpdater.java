/*
 * Advances a progress value on a timer. Every 500 ms while not paused, it adds 5 to progressStatus
 * and posts a setProgress call through the given handler, so the bar changes on the handler's
 * thread. Starting from 0, twenty unpaused ticks (about ten seconds) bring the value to 100.
 * Pausing, unpausing and stopping only flip volatile flags that the loop polls.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.os.Handler;
import android.widget.ProgressBar;

public class MyDownloadingProgressBarUpdater extends Thread {
    /**
     * Volatile so that changes made on other threads reach the loop without locking.
     */
    private volatile boolean paused = false;
    private volatile boolean finished = false;

    public int progressStatus;
    Handler mHandler;
    public ProgressBar mProgressBar;
    public void setmProgressBar(ProgressBar tempProgressBar){
        // Keeps only the first bar given; later calls are ignored.
        if(this.mProgressBar==null){
            this.mProgressBar=tempProgressBar;
        }
    }
    public ProgressBar getmProgressBar(){
        return mProgressBar;
    }
    public MyDownloadingProgressBarUpdater(Handler handler){
        mHandler=handler;
    }

    @Override
    public void run() {
        while (!finished) {
            try {
                sleep(500);
            } catch (InterruptedException e) { }

            if(!paused)  //if not paused
            {
                progressStatus+=5;

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stays null until setmProgressBar is called; updates posted before then
                        // are dropped, although the value keeps rising.
                        if(mProgressBar!=null){
                        mProgressBar.setProgress(progressStatus);}
                    }
                });
            }

            // Polls every 500 ms until the thread is unpaused or stopped.
            while(paused && !finished) //if paused, but not finished
            {
                try {
                    sleep(500);
                } catch (InterruptedException e) { }
            }

        }
    }

    public synchronized void pauseProgressBar()
    {
        paused = true;
    }

    public synchronized void unPauseProgressBar()
    {
        paused = false;
    }

    public void stopProgressBar()
    {
        // The loop exits after its current sleep, up to about 500 ms later.
        finished = true;
    }
}
