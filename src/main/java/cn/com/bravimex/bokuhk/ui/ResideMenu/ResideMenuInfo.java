/*
 * Builds the menu header by inflating the residemenu_info layout into this LinearLayout. It keeps
 * references to the icon, title and count views. Setters then update those views, and getters
 * expose the icon and count views.
 */
package cn.com.bravimex.bokuhk.ui.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

/**
 * Header block of the reside menu showing an icon, a title and a count.
 */
public class ResideMenuInfo extends LinearLayout{

    private ImageView iv_icon;
    private TextView tv_username;
    private TextView counttv;

    public ResideMenuInfo(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * initViews must run before the three setters, since the view fields are null until the layout
     * is inflated and looked up.
     */
    public ResideMenuInfo(Context context,int iconImageId, String username,String count) {
        super(context);
        initViews(context);
        iv_icon.setImageResource(iconImageId);
        tv_username.setText(username);
        counttv.setText(count);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children here, so the
        // findViewById calls below search them.
        inflater.inflate(R.layout.residemenu_info,this);

        iv_icon = (ImageView) findViewById(R.id.image_icon);
        tv_username = (TextView) findViewById(R.id.tv_username);
        // The view with id tv_dengji shows the count.
        counttv = (TextView) findViewById(R.id.tv_dengji);
    }

    public void setIcon(int resId){
        iv_icon.setImageResource(resId);
    }

    public void setTitle(String title){
        tv_username.setText(title);
    }

    /**
     * Writes to the same view as the count argument of the second constructor.
     */
    public void setDengJi(String dengji){
        counttv.setText(dengji);
    }

    public ImageView getIv_icon() {
        return iv_icon;
    }

    public TextView getCounttv() {
        return counttv;
    }
}
