/*
 * A two-button confirmation dialog built on the same dialog_boku layout as the one-button dialog,
 * with the right button made visible. The five-argument constructor saves the context before
 * initView, which needs it to resolve the black and red button colours; it then fills in the texts
 * and wires the buttons. The left button only dismisses; the right one calls the OnUpdate
 * callback, if set, and then dismisses. The callback is read at click time, so setOnUpdate may be
 * called after construction.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

/**
 * 更新用
 */
public class UpdataAppDialog extends Dialog {
    private Context mContext;
    private TextView titleView;
    private TextView messageView;
    private Button leftbtn;
    private Button rightbtn;

    private String title;
    private String message;
    private String left;
    private String right;

    public UpdataAppDialog(Context context) {
        super(context);
    }

    public UpdataAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdataAppDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    public UpdataAppDialog(Context context, String title, String message, String left, String right) {
        this(context, R.style.comdialog);
        // Must be assigned before initView, which passes mContext to ContextCompat.getColor.
        mContext = context;
        this.title = title;
        this.message = message;
        this.left = left;
        this.right = right;
        View view = View.inflate(context, R.layout.dialog_boku, null);
        setContentView(view);
        initView(view);
        initData();
        initWidgetActions();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText(title);
        messageView.setText(message);
        leftbtn.setText(left);
        rightbtn.setText(right);
    }

    /**
     * 初始化部件资源
     *
     * @param view 对话框的布局视图
     */
    private void initView(View view) {
        // Title and message are found in the inflated view and the buttons through the dialog;
        // both lookups work because the view is already the dialog's content.
        titleView = (TextView) view.findViewById(R.id.title_dialog);
        messageView = (TextView) view.findViewById(R.id.message_dialog);
        leftbtn = (Button) findViewById(R.id.left_btn);
        rightbtn = (Button) findViewById(R.id.right_btn);
        // Shown explicitly here; the one-button dialog sharing this layout leaves this button as
        // the layout defines it.
        rightbtn.setVisibility(View.VISIBLE);
        leftbtn.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        rightbtn.setTextColor(ContextCompat.getColor(mContext,R.color.red));
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor() {

    }

    /**
     * 设置监听器
     */
    private void initWidgetActions() {
        leftbtn.setOnClickListener(new View.OnClickListener() {
            /**
             * 左按钮点击监听事件
             * 点击时，取消对话框
             */
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightbtn.setOnClickListener(new View.OnClickListener() {
            /**
             * 右按钮点击监听事件
             * 点击时回调更新并取消对话框
             */
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                if (mOnUpdate != null) {
                    mOnUpdate.update();
                }
                dismiss();
            }
        });

    }

    /**
     *更新回调接口
     */
    public interface OnUpdate {
        void update();
    }

    /**
     * 设置监听
     * @param onUpdate 更新回调
     */
    private OnUpdate mOnUpdate;
    public void setOnUpdate(OnUpdate onUpdate) {
        this.mOnUpdate = onUpdate;
    }

}
