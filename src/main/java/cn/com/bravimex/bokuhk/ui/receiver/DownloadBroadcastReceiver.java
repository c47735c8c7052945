package cn.com.bravimex.bokuhk.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.bravimex.bokuhk.logic.model.constant.CommonConstant;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    private final static String TAG = "DownloadBroadcastReceiver";
    private Handler handler;
    private final static String LOG = "downloadchange";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取下载状态
        int downstatus = intent.getIntExtra(CommonConstant.DOWNLOADSTATUS,0);
        // 获取下载文件的名称
        String title = intent.getStringExtra("title");
        Message message = new Message();
        // The success, failure and progress codes map directly to message.what; any other value,
        // including the default 0 when the extra is missing, sends nothing.
        if(downstatus == CommonConstant.DOWN_SUCCESS){
            message.what = CommonConstant.DOWN_SUCCESS;
            // The handler's handleMessage is called directly, not posted, so it runs synchronously
            // inside onReceive; setHandler must be called first or this throws a
            // NullPointerException.
            handler.handleMessage(message);
        }else  if(downstatus == CommonConstant.DOWN_FAIL){
            message.what = CommonConstant.DOWN_FAIL;
            Toast.makeText(context, title+"下载失败", Toast.LENGTH_SHORT).show();
            handler.handleMessage(message);
        }else  if (downstatus == CommonConstant.DOWN_LOADING)  {
            // 下载进度百分比
            int percent = intent.getIntExtra(CommonConstant.PROGRESS,0);
            message.what = CommonConstant.DOWN_LOADING;
            // The percent is passed unchanged as arg1; a missing extra gives 0.
            message.arg1 = percent;
            handler.handleMessage(message);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
