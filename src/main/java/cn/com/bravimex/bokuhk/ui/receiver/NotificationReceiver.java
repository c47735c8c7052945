/*
 * On each non-null intent, broadcasts a finish action scoped by this package's name with the
 * videoId extra, then 300 ms later opens VideoDetailActivity for the same id. The delay gives
 * receivers of the finish broadcast time to act before the new detail screen starts.
 */
package cn.com.bravimex.bokuhk.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the receiver.
     */
    private Handler mHandler = new Handler();

    public static final String FINISH_INTENT_FILTER = "finish_intent_filter";

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (null != intent) {
            // A missing extra yields 0, which is still forwarded to both the broadcast and the
            // activity.
            final long videoId = intent.getLongExtra("videoId", 0);

            /**
             * 关闭视频详情页面
             */
            Intent i = new Intent(FINISH_INTENT_FILTER + context.getPackageName());
            i.putExtra("videoId", videoId);
            context.sendBroadcast(i);

            /**
             * 延迟打开视频详情
             */
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent detailIntent = new Intent();
                    detailIntent.setClassName(context.getPackageName(), "cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity");
                    detailIntent.putExtra("videoId", videoId);
                    // Required because a receiver's Context is not an Activity, and starting an
                    // activity from it needs a new task.
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(detailIntent);
                }
            }, 300);
        }
    }
}
