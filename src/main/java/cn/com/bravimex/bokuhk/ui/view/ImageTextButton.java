/*
 * A compound widget that inflates view_btn_play_detail into itself and exposes setters for its
 * icon, label and a RadioButton that holds its checked state. The layout is attached with this
 * view as root, so the four views found in the constructor are its children and every setter works
 * on them directly. Setting a background resource paints the inner container rather than this
 * layout.
 */
package cn.com.bravimex.bokuhk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

public class ImageTextButton extends RelativeLayout {
    private ImageView icon;
    private TextView textView;
    private RelativeLayout container;
    private RadioButton viewState;

    public TextView getTextView() {
        return textView;
    }

    public ImageTextButton(Context context) {
        // Passing null attrs routes through the two-argument constructor, so instances built in
        // code and in XML inflate the same layout.
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_btn_play_detail, this,true);
        icon = (ImageView) findViewById(R.id.icon_btn);
        textView = (TextView) findViewById(R.id.text_btn);
        viewState = (RadioButton) findViewById(R.id.view_state);
        container = (RelativeLayout) findViewById(R.id.hot_container);
    }

    public void setImageResource(int resId) {
        this.icon.setImageResource(resId);

    }
    public void hideimage(){
        // Marks the icon as not drawing itself while leaving its visibility and space unchanged,
        // unlike hideText, which removes the label with GONE.
        this.icon.setWillNotDraw(true);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Redirects background resources set on this widget to the hot_container child.
        this.container.setBackgroundResource(resId);
    }

    public void setTextViewText(String text) {
        this.textView.setText(text);
    }

    public String getTextViewText() {
        // The label is trimmed, so " Play " reads back as "Play".
        return textView.getText().toString().trim();
    }

    public void hideText() {
        this.textView.setVisibility(View.GONE);
    }
    public void setTextViewTextColor(int color){
    this.textView.setTextColor(color);
    }

    public void setTextViewTextSize(int size){
        // TextView.setTextSize with one argument uses scaled pixels, so 14 means 14sp.
        this.textView.setTextSize(size);
    }

    public boolean isChecked() {
        // The checked state lives only in the RadioButton; this layout keeps no flag of its own.
        return viewState.isChecked();

    }

    public void setChecked(boolean ischecked){
        this.viewState.setChecked(ischecked);
    }
}
