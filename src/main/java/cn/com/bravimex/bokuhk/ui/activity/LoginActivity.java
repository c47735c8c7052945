/*
 * Runs the login screen. It restores saved switches and credentials from the "login" preferences,
 * then goes straight to the main screen, logs in automatically, or waits for input. A login posts
 * the account and password with a signature to the backend. On a matching account it saves the
 * choices, the account name and, when wanted, the password, marks the user logged in and opens the
 * main screen. It also switches the locale between Simplified Chinese and US English, shows a
 * popup of saved accounts from the local database, and masks the password except while the eye
 * button is held.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.SharePrefHelper;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.AppInfoUtil;
import cn.com.bravimex.bokuhk.logic.model.util.DateUtil;
import cn.com.bravimex.bokuhk.logic.model.util.NetWorkUtils;
import cn.com.bravimex.bokuhk.logic.model.util.PasswordChangeIcon;
import com.talnolin.core.util.SecurityUtil;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import cn.com.bravimex.bokuhk.logic.model.util.ToastUtil;
import cn.com.bravimex.bokuhk.logic.presenter.VideoPresenter;
import com.talnolin.core.api.XUtil;
import cn.com.bravimex.bokuhk.logic.ui.view.VideoView;
import cn.com.bravimex.bokuhk.ui.adapter.UserListAdapter;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;
import cn.com.bravimex.bokuhk.ui.view.LoadingDialog;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click, checkbox, list-item and touch listener for its own views; implementing
 * VideoView lets setLanguage hand the activity to VideoPresenter.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, View.OnTouchListener,VideoView {

    private EditText username;
    private CheckBox savauserdata;
    private CheckBox autologin;
    private Button login_bt;
    private EditText password;
    private CheckBox userlistbt;
    private ImageButton passwordshow;
    private TextView resetpassword;

    /**
     * Filled by ButterKnife.inject in initViews; the other view fields are found there with
     * findViewById.
     */
    @InjectView(R.id.app_version)
    TextView appVersion;
    @InjectView(R.id.chinese_btn)
    RadioButton chinesebtn;
    @InjectView(R.id.english_btn)
    RadioButton englishbtn;


    /**
     * Copies of the saveuserdata, autologin and islogin preferences, read once in initData;
     * initWidgetActions uses them to choose how the screen starts.
     */
    private boolean isCheck = false;
    private boolean isAuto = false;
    private boolean isLogin = false;

    private SharedPreferencesUtil sharedPreferencesUtil;
    private UserModel userModel;
    private ListView lv;
    private UserListAdapter userListAdapter;
    /**
     * Recreated by every showPopupWindow call; onItemClick dismisses the latest one.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by each initDialog call, so the ok_dialog click always dismisses the most recently
     * built dialog.
     */
    private CustomDialog customDialog;

    private Configuration config;
    private Resources resources;
    private DisplayMetrics dm;
    private RelativeLayout usernamelayout;


    /**
     * Progress dialog shown for the length of a login request; it is created in initData, so login
     * must not run before that.
     */
    private LoadingDialog dialog;

    /**
     * Account and password read from preferences in initData; they prefill the fields and drive
     * auto login. pwd may be null when neither remember me nor auto login was on.
     */
    private String name;
    private String pwd;

    /**
     * Saved accounts loaded from VideoDBUtil in initData; the popup's adapter and onItemClick both
     * index into this same list.
     */
    private List<UserModel> users;
    private Button ok_dialog;


    /**
     * The order matters: initViews creates the preferences helper and injects appVersion, which
     * initData needs. initData then loads the flags that initWidgetActions branches on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initWidgetActions();
    }


    protected void initData() {
        String currentVersion = getString(R.string.version);
        appVersion.setText(currentVersion + AppInfoUtil.getAppVersionName(this));

        // initpath defaults to true. So on the first launch only, true and false are written for
        // cbMemoryIsChecked and cbSdcardIsChecked, and initpath is turned off.
        if (sharedPreferencesUtil.getBoolean("initpath", true)) {
            sharedPreferencesUtil.setBoolean("initpath", false);
            sharedPreferencesUtil.setBoolean("cbMemoryIsChecked", true);
            sharedPreferencesUtil.setBoolean("cbSdcardIsChecked", false);
        }

        isCheck = sharedPreferencesUtil.getBoolean("saveuserdata", false);
        isAuto = sharedPreferencesUtil.getBoolean("autologin", false);
        isLogin = sharedPreferencesUtil.getBoolean("islogin", false);
        Log.i("isauto", "=====isAuto=====" + isAuto);

        name = sharedPreferencesUtil.getString("customer", null);
        pwd = sharedPreferencesUtil.getString("password", null);

        users = VideoDBUtil.getUser();
        autologin.setChecked(isAuto);

        dialog = new LoadingDialog(this, R.style.dialog_style);

        // Runs once per install: initLanguage applies the stored language, then initlanguage is
        // set so later starts keep the current configuration.
        if (!sharedPreferencesUtil.getBoolean("initlanguage", false)) {
            initLanguage();
            sharedPreferencesUtil.setBoolean("initlanguage", true);
        }

    }

    protected void initViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        usernamelayout = (RelativeLayout) findViewById(R.id.user_name_layout);
        sharedPreferencesUtil = new SharedPreferencesUtil(LoginActivity.this, "login");
        username = (EditText) findViewById(R.id.user_name);
        userlistbt = (CheckBox) findViewById(R.id.user_list_bt);
        userlistbt.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.user_list);
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        savauserdata = (CheckBox) findViewById(R.id.sava_user_data);
        autologin = (CheckBox) findViewById(R.id.auto_login);
        savauserdata.setOnCheckedChangeListener(this);
        autologin.setOnCheckedChangeListener(this);
        password = (EditText) findViewById(R.id.password);
        // PasswordChangeIcon masks the typed text; the touch listener below swaps it out only
        // while the eye button is held.
        password.setTransformationMethod(new PasswordChangeIcon());
        passwordshow = (ImageButton) findViewById(R.id.password_show);
        resetpassword = (TextView) findViewById(R.id.reset_password);
        resetpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.member-portal.example/zh/find-password-by-phone/";
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This local shadows the field. The Done action counts as handled even though
                // prepareLogin always returns false.
                boolean isLogin = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    prepareLogin();
                    isLogin = true;

                }

                return isLogin;
            }
        });

        passwordshow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the password as plain text and releasing masks it again;
                // returning true consumes the touch, so the button gets no click.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (event.getAction() == MotionEvent.ACTION_UP)
                    password.setTransformationMethod(new PasswordChangeIcon());
                return true;
            }
        });

    }

    protected void initWidgetActions() {

        // A stored islogin flag skips the form entirely: the main screen opens and this activity
        // finishes.
        if (isLogin) {
            startSkip();
        } else {

            // Auto login fills the fields with the stored name and password and sends them without
            // any input, but only when a network is connected. Otherwise a toast is shown and the
            // form stays.
            if (isAuto) {
                if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
                    autologin.setChecked(isAuto);
                    username.setText(name);
                    password.setText(pwd);
                    login(name, pwd);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.network_no), Toast.LENGTH_SHORT).show();
                }
            }
            // Remember me alone prefills only the account name; the password field stays empty.
            if (isCheck) {
                savauserdata.setChecked(isCheck);
                username.setText(name);
            }

            // The language buttons get their listener only on this branch, since the other branch
            // leaves for the main screen.
            chinesebtn.setOnClickListener(this);
            englishbtn.setOnClickListener(this);

        }

    }

    /**
     * Picks the button from the stored language code, which defaults to zh; any other code, such
     * as en, selects English. Both paths go through setLanguage, which matches on the button's
     * label.
     */
    private void initLanguage() {
        if (sharedPreferencesUtil.getString("language", "zh").equals("zh")) {
            chinesebtn.setChecked(true);
            setLanguage(chinesebtn.getId());
        } else {
            englishbtn.setChecked(true);
            setLanguage(englishbtn.getId());
        }
    }

    /**
     * Matches the clicked button's trimmed label against the chinese and english strings. On a
     * match it sets that locale on the resource configuration and recreates the activity so the
     * layouts reload in it. The steps after recreate() still run in this call: the nav sync time
     * is reset to 0, the navs are fetched again, and the language code of the current locale is
     * stored. For example, zh is stored after Chinese and en after Locale.US, and initLanguage
     * reads this code on a later start.
     */
    private void setLanguage(int checkedId) {


        resources = getResources();//获得res资源对象

        config = resources.getConfiguration();//获得设置对象

        dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。


        RadioButton cb = (RadioButton) findViewById(checkedId);
        String chinese = getString(R.string.chinese);
        String english = getString(R.string.english);
        String currenttext = cb.getText().toString().trim();
        if (currenttext.equals(chinese)) {

            //切换为中文
            config.locale = Locale.SIMPLIFIED_CHINESE;
            resources.updateConfiguration(config, dm);
            recreate();
        }

        if (currenttext.equals(english)) {

            //切换为英文
            config.locale = Locale.US;
            resources.updateConfiguration(config, dm);
            recreate();

        }

        // the columns' titles come in the chosen language only with a full sync
        SharePrefHelper.getInstance(this).setLastLoadDataNavTime(0);
        VideoPresenter videoPresenter = new VideoPresenter(LoginActivity.this,this);
        videoPresenter.getNavs(0,0);
        // If neither label matched, the locale is unchanged and its current code is simply stored
        // again.
        sharedPreferencesUtil.setString("language",getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Reloads the hints and labels from the string resources so they follow the current locale
     * without recreating the activity.
     */
    private void refreshLanguage() {

        username.setHint(getString(R.string.ada_pc_no));
        password.setHint(getString(R.string.enter_login_password));
        savauserdata.setText(getString(R.string.keep_me_logger_in));
        resetpassword.setText(getString(R.string.forget_password));
        login_bt.setText(getString(R.string.login));
        String currentVersion = getString(R.string.version);
        appVersion.setText(currentVersion + AppInfoUtil.getAppVersionName(this));
    }


    @Override
    public void onClick(View view) {
        // One listener serves the language buttons, the history toggle, the login button and the
        // OK button of the error dialog.
        switch (view.getId()) {
            case R.id.chinese_btn:
                setLanguage(R.id.chinese_btn);
                break;
            case R.id.english_btn:
                setLanguage(R.id.english_btn);
                break;
            case R.id.user_list_bt:
                // users is loaded in initData, so a null or empty history gives a toast instead of
                // an empty popup.
                if (users == null || users.size() == 0) {

                    ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login_history));
                } else {
                    showPopupWindow(usernamelayout);
                }
                break;
            case R.id.login_bt:

                prepareLogin();

                break;
            // This button is wired only when createDialog builds dialog_layout, whose OK button
            // uses this listener.
            case R.id.ok_dialog:
                customDialog.dismiss();
                break;

        }

    }

    /**
     * Reads the trimmed fields, checks for a network first and then that both fields are
     * non-empty; each failure gives its own toast, and login runs only when both checks pass. For
     * example, a blank password with a network shows input_ada_password. The return value is
     * always false.
     */
    private boolean prepareLogin() {
        String name = username.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (NetWorkUtils.isNetworkConnected(getApplicationContext())) {
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
                login(name, pwd);
            } else {
                Toast.makeText(this, getString(R.string.input_ada_password), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.network_no), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Inflates the layout through initDialog, which also replaces customDialog, then fills it.
     * dialog_layout gets the invalid password text and an OK button handled by onClick;
     * view_user_list reloads users from the database into a new adapter. Any other layout id comes
     * back unfilled, and the caller must call show().
     */
    private Dialog createDialog(String msr, int vid) {
        View view = initDialog(vid);
        switch (vid) {
            case R.layout.dialog_layout:
                TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
                ok_dialog = (Button) view.findViewById(R.id.ok_dialog);
                contentdialog.setText(R.string.invalid_password);
                ok_dialog.setText(getString(R.string.ok_btn));
                ok_dialog.setOnClickListener(this);

                break;
            case R.layout.view_user_list:


                lv = (ListView) view.findViewById(R.id.user_list);
                users = VideoDBUtil.getUser();
                userListAdapter = new UserListAdapter(this, users);
                lv.setAdapter(userListAdapter);

                break;


        }


        return customDialog;
    }

    /**
     * Builds a new title-less CustomDialog around the inflated layout and stores it in
     * customDialog, then returns the view for createDialog to fill.
     */
    private View initDialog(int vid) {
        View view = LayoutInflater.from(this).inflate(vid, null);
        customDialog = new CustomDialog(this);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        return view;
    }

    /**
     * Each checkbox writes its state to preferences at once, so the choice persists even without a
     * successful login; login writes both values again from the boxes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.sava_user_data:
                sharedPreferencesUtil.setBoolean("saveuserdata", b);
                break;
            case R.id.auto_login:
                sharedPreferencesUtil.setBoolean("autologin", b);
                break;
            default:
                break;

        }
    }

    /**
     * Builds a new popup of saved accounts, centered over the given view, on each call. It is
     * focusable and closes on outside touches. The adapter receives the popup, this activity is
     * the item listener, and the delete callback clears anything that still refers to the removed
     * account.
     */
    private void showPopupWindow(View pview) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_user_list, null);

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(pview, Gravity.CENTER, 0, 0);
        lv = (ListView) contentView.findViewById(R.id.user_list);
        lv.setOnItemClickListener(this);
        userListAdapter = new UserListAdapter(this, users);
        userListAdapter.setPopupWindow(popupWindow);
        lv.setAdapter(userListAdapter);

        userListAdapter.setOnDeleteClickListener(new UserListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(String ada) {
                String str = username.getText().toString().trim();
                // Removing the account currently in the field clears both fields; removing the
                // stored customer blanks it so it is not prefilled at the next start.
                if (ada.equals(str)) {
                    username.setText("");
                    password.setText("");
                }
                if (ada.equals(sharedPreferencesUtil.getString("customer", null))) {
                    sharedPreferencesUtil.setString("customer", "");
                }
            }
        });

    }


    /**
     * Position i indexes users, the same list given to the popup's adapter, and the chosen account
     * name replaces the field text; the password is left as it was.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        username.setText(users.get(i).getAda());
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * On a press, marks both the touched row and its del_user image as pressed; returning false
     * lets the event continue to the view's other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        ImageView deluser = (ImageView) view.findViewById(R.id.del_user);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            deluser.setPressed(true);
            view.setPressed(true);
        }

        return false;
    }

    /**
     * Back sends the exitapp broadcast and finishes this activity, then still passes the key on to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("cn.com.bravimex.bokuhk.ui.activity.exitapp");
            sendBroadcast(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Sends a signed login POST and handles the reply in its callback. The signature is computed
     * over method, ada and password before sign itself is added, so sign is not part of its own
     * input. The loading dialog is shown first and cancelled in both the success and error paths.
     */
    private void login(final String ada, final String password) {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("method", "login");
        params.put("ada", ada);
        params.put("password", password);
        String sign = SecurityUtil.sign(params);
        params.put("sign", sign);
        XUtil.Post("http://app-backend.example/boku_server/bokuApp/login", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("loginresult", "=====result====="+result);
                userModel = JsonAnaly.UserAnaly(result);
                dialog.cancel();
                // A null parse result, or a returned account that differs from the one typed,
                // counts as a wrong password and shows the error dialog built by createDialog.
                if (userModel == null || !userModel.getAda().equals(ada)) {
                    createDialog(getString(R.string.invalid_password), R.layout.dialog_layout).show();
                } else {
                    // With remember me on, the user record is saved locally together with the
                    // password and the login time.
                    if (savauserdata.isChecked()) {
                        userModel.setPassword(password);
                        userModel.setLogindate(DateUtil.getTime());
                        userModel.save();
                    }
                    // Preferences are written before startSkip, so the next start sees islogin and
                    // the chosen switches.
                    sharedPreferencesUtil.setBoolean("saveuserdata", savauserdata.isChecked());
                    sharedPreferencesUtil.setBoolean("autologin", autologin.isChecked());
                    sharedPreferencesUtil.setString("customer", ada);
                    // kept only for remember me or auto login; a null value removes an older one
                    sharedPreferencesUtil.setString("password", savauserdata.isChecked() || autologin.isChecked() ? password : null);
                    sharedPreferencesUtil.setString("cname", userModel.getChineseName().trim());
                    sharedPreferencesUtil.setBoolean("islogin", true);
                    startSkip();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("loginresult1", "=====result====="+ex);
                dialog.cancel();

                // Any transport or server error gives the generic login_failed toast, and the
                // fields are kept for another attempt.
                Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Finishing after starting MainActivity removes the login screen from the back stack.
     */
    private void startSkip() {
        Intent intent = new Intent(LoginActivity.this,
                MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * The VideoView callbacks have empty bodies, so the nav fetch started in setLanguage updates
     * nothing on this screen.
     */
    @Override
    public void updateDataNavs(List navList) {

    }

    @Override
    public void updateDataVideos(List<VideoModel> videoModels) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg, View.OnClickListener onClickListener) {

    }

    /**
     * Messages passed here by the presenter are not shown on the login screen.
     */
    @Override
    public void showToast(String msg) {

    }
}
