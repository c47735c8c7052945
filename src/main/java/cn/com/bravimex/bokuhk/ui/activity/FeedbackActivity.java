/*
 * Sends the user's typed feedback as a signed POST and, when the server reports success, also adds
 * it to the FeedbackAgent's default conversation and syncs that. getBundleExtras creates the
 * "login" preferences reader, and initData then reads the customer and cname values from it, so
 * getBundleExtras must run before initData. onCreate creates feedbackAgent and conversation, which
 * the success callback uses. send reads and clears the text box, putParams builds the signed
 * parameter map, and the callback shows a toast for the outcome.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.parse.JsonAnaly;
import cn.com.bravimex.bokuhk.logic.model.util.SharedPreferencesUtil;
import com.talnolin.core.api.XUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;

import com.talnolin.core.util.SecurityUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.title_text)
    TextView titleTv;
    @InjectView(R.id.search_btn)
    ImageButton searchBtn;
    @InjectView(R.id.feedback_text)
    EditText feedbackText;
    private Conversation conversation;
    private FeedbackAgent feedbackAgent;
    /**
     * ada and name hold the "customer" and "cname" preference values, or "" when either key is
     * absent.
     */
    private String ada;
    private String name;
    private SharedPreferencesUtil mPref;
    private String content;
    private Map<String, String> map;

    @OnClick(R.id.back_btn)
    public void back() {
        finish();
    }

    @OnClick(R.id.send_btn)
    public void send() {
        // The text is trimmed, so input made only of spaces counts as empty and gets the retry
        // toast.
        content = feedbackText.getText().toString().trim();
        // The box is cleared before the emptiness check, so the typed text is gone whether the
        // send is rejected, fails or succeeds.
        feedbackText.getEditableText().clear();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), R.string.input_your_feedback_again,
                    Toast.LENGTH_SHORT).show();
        } else {
            putParams();
            XUtil.Post("http://app-server.example/boku_server/record/operate", map, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The conversation is only written and synced when JsonAnaly.isResult accepts
                    // the response. Otherwise the user sees send_fail, and the raw response is
                    // logged either way.
                    boolean issuccess = JsonAnaly.isResult(s);
                    if (issuccess) {
                        conversation.addUserReply(content);
                        feedbackAgent.sync();
                        Toast.makeText(getApplicationContext(), R.string.send_succeed,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.send_fail,
                                Toast.LENGTH_SHORT).show();
                    }
                    Log.i("feedback","==========result=========="+s);
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    Log.i("feedback","==========error==========");
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.send_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    Log.i("feedback","==========cancel==========");
                }

                @Override
                public void onFinished() {
                    Log.i("feedback","==========finished==========");
                }
            });
        }
    }

    private void putParams() {
        // A new map is built on every send, so each request carries the current ada, name and
        // content.
        map = new HashMap<String, String>();
        map.put("method", "feedback.add");
        map.put("ada", ada);
        map.put("name", name);
        // Phone and email are always sent as empty strings.
        map.put("phone", "");
        map.put("email", "");
        map.put("content", content);
        // The signature is computed over the seven entries already in the map, before "sign"
        // itself is added. Any key put after this line would not be covered by it.
        String sign = SecurityUtil.sign(map);
        map.put("sign", sign);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackAgent = new FeedbackAgent(this);
        conversation = feedbackAgent.getDefaultConversation();
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void getBundleExtras() {
        // The preferences reader is created here because initData reads ada and name from it.
        mPref = new SharedPreferencesUtil(this, "login");
    }

    @Override
    protected void initData() {
        ada = mPref.getString("customer", "");
        name = mPref.getString("cname", "");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initWidgetActions() {
        searchBtn.setVisibility(View.INVISIBLE);
        titleTv.setText(getString(R.string.my_feedback));
        // "#ffffff" parses to opaque white for the title text.
        titleTv.setTextColor(Color.parseColor("#ffffff"));
    }
}
