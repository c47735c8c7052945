/*
 * A one-button message dialog: the four-argument constructor applies the comdialog theme, inflates
 * dialog_boku, binds the title, message and button text, then makes the button dismiss the dialog.
 * The steps must run in that order, because initData and initWidgetActions use the views initView
 * finds, and those lookups only succeed once setContentView has run. The other constructors skip
 * all of this, so a dialog built with them has no content and its view fields stay null.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

public class BokuDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private Button leftbtn;

    private String title;
    private String message;
    private String textbtn;
    private Context mContext;

    public BokuDialog(Context context) {
        super(context);
    }

    public BokuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BokuDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    public BokuDialog(Context context, String title, String message, String leftBtnTitle) {
        this(context, R.style.comdialog);
        this.title = title;
        this.message = message;
        this.textbtn = leftBtnTitle;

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
        leftbtn.setText(textbtn);
    }

    /**
     * 初始化部件资源
     */
    private void initView(View view) {
        // findViewById on the dialog searches the content set in the constructor, so this must
        // follow setContentView; the view parameter is not used.
        titleView = (TextView) findViewById(R.id.title_dialog);
        messageView = (TextView) findViewById(R.id.message_dialog);
        leftbtn = (Button) findViewById(R.id.left_btn);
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
    }

}
