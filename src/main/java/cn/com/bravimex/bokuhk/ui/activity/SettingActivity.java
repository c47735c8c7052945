/*
 * Settings screen that shows the stored customer and name, the app version, and three switches
 * whose states live in the login preferences under onlywifi, everytimeprompt and firstprompt.
 * getBundleExtras opens those preferences, initData reads them into fields and labels, and
 * initWidgetActions applies them to the switches before attaching listeners. Switch 1 controls the
 * other two: turning it on shows a notice dialog and enables them, and turning it off disables and
 * unchecks them. Logging out clears the login flags, broadcasts an exit action and opens
 * LoginActivity.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.util.AppInfoUtil;
import cn.com.bravimex.bokuhk.logic.model.util.SDCardScanner;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.view.CheckBoxView;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private List<String> extSDCardPaths;

    private TextView mTvMemory, mTvSdcard;
    private CheckBox mCbMemory, mCbSdcard;
    private CheckBoxView mCheckBoxMemory, mCheckBoxSdcard;
    private LinearLayout mLlMemory, mLlSdcard;
    private boolean mCbMemoryIsChecked, mCbSdcardIsChecked;
    private int msSelectedIndex;
    private SharedPreferencesUtil mPref;
    private boolean mIsAuto;
    /**
     * Mirrors the onlywifi preference; switch 1 updates it, and the listeners of switches 2 and 3
     * read it to refuse being turned on while it is false.
     */
    private boolean mOnlyWIFI;
    private boolean mEverytimePrompt;
    private int mFirstPrompt;
    /**
     * Holds only the most recently created dialog; createDialog replaces it each time, and onClick
     * dismisses whichever one it holds.
     */
    private CustomDialog customDialog;
    private TextView mContentDialog,mContentDialog2;
    @InjectView(R.id.swit1)
    CheckBox slideSwitch1;
    @InjectView(R.id.swit2)
    CheckBox slideSwitch2;
    @InjectView(R.id.swit3)
    CheckBox slideSwitch3;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.tv_logout)
    TextView tv_logout;
    @InjectView(R.id.search_btn)
    ImageButton search_btn;
    @InjectView(R.id.ada)
    TextView adatv;
    @InjectView(R.id.name)
    TextView nametv;
    @InjectView(R.id.app_version)
    TextView appVersion;
    private Button mOkDialog;
    private TextView mDialogTitle;
    private Button mCbOkDialog;


    @OnClick(R.id.back_btn)
    public void back(){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getBundleExtras() {
        // Must be set before initData, which reads every setting through it; the splash screen
        // uses the same login preferences file.
        mPref = new SharedPreferencesUtil(SettingActivity.this, "login");

    }

    @Override
    protected void initData() {
        // Uses injected views, so the layout must already be set and bound when this runs; onClick
        // calls it again after the notice dialog is confirmed, to reload the stored values.
        titleText.setText(getString(R.string.setting));
        search_btn.setVisibility(View.INVISIBLE);
        appVersion.setText(AppInfoUtil.getAppVersionName(this));
        // Defaults apply when a key was never written; only the memory option defaults to true,
        // and firstprompt defaults to 0.
        mCbMemoryIsChecked = mPref.getBoolean("cbMemoryIsChecked", true);
        mCbSdcardIsChecked = mPref.getBoolean("cbSdcardIsChecked", false);
        mIsAuto = mPref.getBoolean("autologin",false);
        Log.i("isauto","=====isAuto====="+mIsAuto);
        mOnlyWIFI = mPref.getBoolean("onlywifi",false);
        mEverytimePrompt = mPref.getBoolean("everytimeprompt",false);
        mFirstPrompt = mPref.getInt("firstprompt",0);
        String ada = mPref.getString("customer","");
        String name = mPref.getString("cname","");
        adatv.setText(ada);
        nametv.setText(name);


        extSDCardPaths = SDCardScanner.getExtSDCardPaths();

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initWidgetActions() {

        // Applied before the listener is attached, so restoring the stored state neither shows the
        // dialog nor writes preferences.
        slideSwitch1.setChecked(mOnlyWIFI);
        slideSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The dialog only informs; the setting is saved below without waiting for its
                    // button.
                    createDialog(getString(R.string.warm_prompt),
                            getString(R.string.mobile_or_wifi),
                            getString(R.string.ok),
                            R.layout.dialog_layout);
                    mPref.setBoolean("onlywifi",true);
                    // Set before switch 2 is checked, because switch 2's listener reads mOnlyWIFI
                    // and would otherwise uncheck itself.
                    mOnlyWIFI = true;
                    slideSwitch2.setChecked(true);
                    slideSwitch2.setEnabled(true);
                    slideSwitch3.setEnabled(true);
                }else {
                    mPref.setBoolean("onlywifi",false);
                    // Disabling stops the user from toggling, but the setChecked calls below still
                    // run the listeners of switches 2 and 3.
                    slideSwitch2.setEnabled(false);
                    slideSwitch3.setEnabled(false);
                    mOnlyWIFI = false;
                    slideSwitch2.setChecked(false);
                    slideSwitch3.setChecked(false);
                }
            }
        });

        slideSwitch2.setChecked(mEverytimePrompt);
        // The listeners keep switches 2 and 3 opposite: checking one unchecks the other and
        // unchecking one checks the other, each through the other's listener. A check made while
        // mOnlyWIFI is false is undone at once.
        slideSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!mOnlyWIFI){
                        slideSwitch2.setChecked(false);
                    }else{
                        mPref.setBoolean("everytimeprompt",true);
                        slideSwitch3.setChecked(false);
                    }
                }else {
                    mPref.setBoolean("everytimeprompt",false);
                    slideSwitch3.setChecked(true);
                }
            }
        });

        // Any nonzero firstprompt value counts as on.
        if(mFirstPrompt == 0){
            slideSwitch3.setChecked(false);
        }else{
            slideSwitch3.setChecked(true);
        }
        slideSwitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!mOnlyWIFI){
                        slideSwitch3.setChecked(false);
                    }else{
                        mPref.setInt("firstprompt",1);
                        slideSwitch2.setChecked(false);
                    }

                }else {
                    mPref.setInt("firstprompt",0);
                    slideSwitch2.setChecked(true);
                }
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the stored login flags before leaving, and finish() removes this screen
                // from the back stack.
                mPref.setBoolean("autologin",false);
                mPref.setBoolean("islogin",false);
                mPref.setBoolean("initlanguage",false);
                // The intent names no target component, so any receiver registered for this action
                // receives it.
                Intent exitapp = new Intent("cn.com.bravimex.bokuhk.ui.activity.exitapp");
                sendBroadcast(exitapp);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                finish();


            }
        });

    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }


    /**
     * Inflates vid as the dialog body, fills in the title, message and button text, and shows the
     * dialog at once. The layout must contain content_dialog, ok_dialog and hint_dialog; otherwise
     * findViewById returns null and setText throws.
     */
    private Dialog createDialog(String title,String msg1, String text, int vid) {
        View view = initDialog(vid);
        mContentDialog = (TextView) view.findViewById(R.id.content_dialog);
        mOkDialog = (Button) view.findViewById(R.id.ok_dialog);
        mDialogTitle = (TextView) view.findViewById(R.id.hint_dialog);
        mContentDialog.setText(msg1);
        mDialogTitle.setText(title);
        mOkDialog.setText(text);
        // The button reports to this activity's onClick, which identifies it by the ok_dialog id.
        mOkDialog.setOnClickListener(this);
        customDialog.show();
        return customDialog;
    }

    private View initDialog(int vid) {
        View view = LayoutInflater.from(this).inflate(vid, null);
        customDialog = new CustomDialog(this);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        return view;

    }
    @Override
    public void onClick(View v) {
        // Only the dialog's button is handled; other views routed here are ignored.
        switch (v.getId()) {
            case R.id.ok_dialog:
                customDialog.dismiss();
                initData();
                break;
            default:
                break;
        }
    }
}
