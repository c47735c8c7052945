/*
 * Lets the user pick Chinese or English. setLanguage reads the label of the pressed button, and if
 * it matches the chinese or english string it sets the app Resources' locale and recreates the
 * activity so its views reload in that language. The Chinese button also logs the app's key hash
 * from KeyHashUtil each time it is pressed.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.util.KeyHashUtil;

import java.util.Locale;

public class HomeActivity extends AppCompatActivity {
    private Button chinesebtn;
    private Button englishbtn;
    private Configuration config;
    private Resources resources;
    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        chinesebtn = (Button) findViewById(R.id.chinese_btn);
        englishbtn = (Button) findViewById(R.id.english_btn);
        chinesebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLanguage(view.getId());
                Log.i("keyhash","  keyhash   "+KeyHashUtil.getKeyHash(getApplicationContext(),getPackageName()));
            }
        });
        englishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLanguage(view.getId());
            }
        });
    }

    /**
     * resources, config and dm are fields, but they are refetched on every call, so nothing
     * carries over from one press to the next.
     */
    private void setLanguage(int id) {
        resources = getResources();//获得res资源对象
        config = resources.getConfiguration();//获得设置对象
        dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Button btn = (Button) findViewById(id);
        String chinese = getString(R.string.chinese);
        String english = getString(R.string.english);
        // The choice depends on the button's text, not its id. A label equal to R.string.english
        // sets Locale.US, and a label that matches neither string changes nothing.
        String reset_lang = btn.getText().toString().trim();
        if (reset_lang.equals(chinese)) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
            // updateConfiguration changes the app's shared Resources, and recreate then rebuilds
            // this activity so its layout and strings load under the new locale.
            resources.updateConfiguration(config, dm);// 保存设置
            recreate();//刷新切换
        }
        if (reset_lang.equals(english)) {
            config.locale = Locale.US;
            resources.updateConfiguration(config, dm);// 保存设置
            recreate();
        }
    }
}
