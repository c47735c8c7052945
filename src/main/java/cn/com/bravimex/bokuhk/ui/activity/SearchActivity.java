/*
 * Runs the video search screen: each change to the text box starts a background database query
 * whose results fill a grid, while an empty box shows the saved search history instead. The
 * queries and the autocomplete word list run on plain threads and hand their results back through
 * two Handlers bound to the main thread. The searches counter lets the result handler discard
 * stale results. History is one SharedPreferences string, comma-separated with the newest entry
 * first; getHistory must run before saveHistory or cleanHistory, because it sets the preferences
 * object they use. A "tagname" extra, from the first or a later intent, seeds the box and starts a
 * search.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoLabelModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;
import cn.com.bravimex.bokuhk.logic.ui.activity.BaseActivity;
import cn.com.bravimex.bokuhk.ui.adapter.MainSearchAutoEditTextViewAdapter3;
import cn.com.bravimex.bokuhk.ui.adapter.SearchHistoryAdapter;
import cn.com.bravimex.bokuhk.ui.adapter.VideoItemAdapter;
import cn.com.bravimex.bokuhk.ui.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private String keyword;
    /**
     * Name of the preferences file for history; SP_HISTORY_STRING is the one key in it, whose
     * value looks like "cat,dog," with the newest entry first and a trailing comma.
     */
    public static String SP_HISTORY = "search_history";
    public static String SP_HISTORY_STRING = "history";
    @InjectView(R.id.main_search_autoCompleteTextView)
    AutoCompleteTextView main_search_autoCompleteTextView;
    @InjectView(R.id.search_input_listView)
    ListView search_input_listView;
    @InjectView(R.id.main_search_no_result_rl)
    RelativeLayout main_search_no_result_rl;
    @InjectView(R.id.main_search_history_layout)
    RelativeLayout main_search_history_layout;
    @InjectView(R.id.main_search_result_layout)
    LinearLayout main_search_result_layout;
    @InjectView(R.id.main_search_video_gv)
    GridView main_search_video_gv;
    @InjectView(R.id.hidenHistory_bt)
    public ImageButton hidenHistory_bt;
    ArrayAdapter historyAdapter = null;
    private SharedPreferences searchHistorySP = null;
    private List listHistory = null;
    private SearchHistoryAdapter searchHistoryAdapter = null;
    /**
     * Distinct words from all video titles, offered as autocomplete suggestions; the addkeyword
     * thread replaces the whole list.
     */
    private List<String> videoExitsString = new ArrayList<>();
    private List<VideoModel> videoList;
    /** Counts the searches started, so a result can tell whether it is still the newest. */
    private int searches;
    private List<VideoModel> videoDetailList;
    private String tagText;
    /**
     * 显示结果
     */
    private Handler showResultHandle = new Handler() {
        // This handler is created on the main thread during field setup, so it runs there and may
        // touch the views; msg.obj is the merged list and msg.arg1 is the search number from
        // showResult.
        @Override
        public void handleMessage(Message msg) {
            // Only the newest search's results are shown; an older one may finish after it.
            if (msg.arg1 != searches) {
                return;
            }
            videoList = (List<VideoModel>) msg.obj;
            // A null or empty list shows the no-result panel, but the adapter is still rebuilt
            // from that list so the grid drops its old rows.
            if (videoList != null && !videoList.isEmpty()) {
                main_search_no_result_rl.setVisibility(View.GONE);
                main_search_video_gv.setVisibility(View.VISIBLE);
            } else {
                main_search_no_result_rl.setVisibility(View.VISIBLE);
                main_search_video_gv.setVisibility(View.GONE);
            }
            VideoItemAdapter videoItemAdapter = new VideoItemAdapter(SearchActivity.this, R
                    .layout.view_video_title_content_item_download2, videoList);
            main_search_video_gv.setAdapter(videoItemAdapter);
            main_search_video_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(SearchActivity.this, VideoDetailActivity.class);
                    // The tapped row of this adapter, whatever search has run since.
                    intent.putExtra("id", ((VideoModel) adapterView.getItemAtPosition(i)).getVideo_id());
                    startActivity(intent);
                }
            });
        }
    };
    /**
     * Runs on the main thread only after addkeyword's thread has stored videoExitsString, so the
     * adapter gets the full word list; the dropdown is anchored to the toplayout view rather than
     * to the text box.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            main_search_autoCompleteTextView.setDropDownAnchor(R.id.toplayout);
            main_search_autoCompleteTextView.setAdapter(new MainSearchAutoEditTextViewAdapter3(videoExitsString, SearchActivity.this));
        }
    };
    private Intent intent;
    private Bundle bundle;

    @Override
    protected void getBundleExtras() {
        intent = getIntent();
        keyword = intent.getStringExtra("tagname");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mainsearch3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later launch brings a new "tagname", and initData then reruns the whole setup: it
        // reloads history and the word list and searches again.
        this.keyword = intent.getStringExtra("tagname");
        this.initData();
    }

    @Override
    protected void initWidgetActions() {

        main_search_autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit searches at once, with surrounding spaces trimmed and apostrophes
                // removed, so "rock 'n' roll " becomes "rock n roll"; nothing is saved to history
                // here.
                keyword = main_search_autoCompleteTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.replace("'", "");
                    showResult(keyword);
                    hidenHistory_bt.setVisibility(View.VISIBLE);
                } else {
                    // An empty box returns to history mode: the result views are hidden and
                    // history is reread from preferences, so entries saved since the last load
                    // appear.
                    hidenHistory_bt.setVisibility(View.GONE);
                    main_search_history_layout.setVisibility(View.VISIBLE);
                    main_search_result_layout.setVisibility(View.GONE);

                    search_input_listView.setVisibility(View.VISIBLE);
                    main_search_video_gv.setVisibility(View.GONE);

                    main_search_no_result_rl.setVisibility(View.GONE);
                    main_search_video_gv.setVisibility(View.GONE);
                    getHistory();
                    searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, listHistory);
                    search_input_listView.setAdapter(searchHistoryAdapter);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        main_search_autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selction = (String) adapterView.getItemAtPosition(i);
                // The dropdown has already put the chosen suggestion in the box, so that is saved.
                saveHistory();
                // setText fires the text watcher, which searches for the chosen suggestion; the
                // cursor is then moved to the end of the text.
                main_search_autoCompleteTextView.setText(selction);
                main_search_autoCompleteTextView.setSelection(main_search_autoCompleteTextView.getText().toString().length());
            }
        });
        /**
         * 回车事件
         */
        main_search_autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled and consumed. The results are already on screen
                // from the text watcher, so this step only closes the dropdown and keyboard and
                // then records the keyword, or warns when the box is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = main_search_autoCompleteTextView.getText().toString().trim();
                    main_search_autoCompleteTextView.dismissDropDown();
                    KeyBoardUtil.hideSoftKeyboard(SearchActivity.this);
                    if (!TextUtils.isEmpty(keyword)) {
                        saveHistory();
                    } else {
                        Toast.makeText(SearchActivity.this, R.string.not_a_null_input, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(this.keyword)) {

            // The incoming keyword is shown with the cursor placed after its last character.
            main_search_autoCompleteTextView.setText(keyword);
            Spannable spanText = main_search_autoCompleteTextView.getText();
            Selection.setSelection(spanText, main_search_autoCompleteTextView.getText().length());
        }
        // History has to load before anything else, because it sets searchHistorySP, which the
        // click handlers' saveHistory calls and cleanHistory use.
        getHistory();
        addkeyword();
        searchHistoryAdapter = new SearchHistoryAdapter(this, listHistory);
        search_input_listView.setAdapter(searchHistoryAdapter);
        search_input_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The keyword comes from the tapped row's showHistory text view, not from the
                // adapter's item.
                keyword = ((TextView) view.findViewById(R.id.showHistory)).getText().toString();

                if (!TextUtils.isEmpty(keyword)) {
                    main_search_autoCompleteTextView.setText(keyword);
                    saveHistory();
                    main_search_autoCompleteTextView.setSelection(main_search_autoCompleteTextView.getText().toString().length());
                }
            }
        });
        // The initial keyword is searched with its apostrophes removed, the same as in the text
        // watcher.
        if (!TextUtils.isEmpty(this.keyword)) {
            keyword = keyword.replace("'", "");
            showResult(keyword);
            hidenHistory_bt.setVisibility(View.VISIBLE);
        }
    }

    //得到储存的历史
    private void getHistory() {
        // Splitting "cat,dog," on commas gives [cat, dog], because String.split drops trailing
        // empty strings; blank pieces between commas are skipped too, and a missing key gives an
        // empty list.
        searchHistorySP = getSharedPreferences(SP_HISTORY, Context.MODE_PRIVATE);
        listHistory = new ArrayList();
        String history = searchHistorySP.getString(SP_HISTORY_STRING, "");
        String[] search_history = history.split(",");
        for (int i = 0; i < search_history.length; i++) {
            if (null != search_history[i] && !(search_history[i].equals("")) && !(search_history[i].trim().length() == 0))
                listHistory.add(search_history[i]);
        }
    }

    /**
     * 显示结果
     */
    public void showResult(final String keyword) {
        main_search_history_layout.setVisibility(View.GONE);
        main_search_result_layout.setVisibility(View.VISIBLE);
        search_input_listView.setVisibility(View.GONE);
        main_search_video_gv.setVisibility(View.VISIBLE);
        // The counter rises on the main thread before the thread starts, and the number travels in
        // arg1 for the handler to compare. For example, typing "a" then "ab" gives searches 1 and
        // 2, and a late result for search 1 is dropped.
        final int search = ++searches;
        new Thread() {
            @Override
            public void run() {
                // Each keystroke's thread works on its own lists and hands them to the UI thread.
                List<VideoModel> videoList = VideoDBUtil.getVideoListByNameOrTagOrDetail(keyword);
                List<VideoLabelModel> videoLabelModelList = VideoDBUtil.getVideoListByMyTag(keyword);

                // Videos found through the user's own tags are appended after the name, tag and
                // detail matches. contains, using VideoModel's equals, skips videos already
                // listed, and ids with no stored video (null) are left out.
                for (int i = 0; i < videoLabelModelList.size(); i++) {
                    VideoModel videoModel = VideoDBUtil.getVideoModel(videoLabelModelList.get(i).getVideo_id());
                    if (!videoList.contains(videoModel) && videoModel != null) {
                        videoList.add(videoModel);
                    }
                }

                // what is 1, arg1 carries the search number and obj the merged list, delivered on
                // the main thread.
                showResultHandle.obtainMessage(1, search, 0, videoList).sendToTarget();
            }
        }.start();

    }

    //保存
    public void saveHistory() {
        String history = main_search_autoCompleteTextView.getText().toString().trim();

        if (null != history && !(history.equals(""))) {
            String history_hasread = searchHistorySP.getString(SP_HISTORY_STRING, "");
            // The new entry goes first; the loop then moves the later entries toward index 1,
            // keeping k of them and dropping any equal to the new one. Saving "cat" over
            // "dog,cat," splits to [cat, dog, cat], keeps [cat, dog] and stores "cat,dog,"; with
            // nothing stored, "cat," is written.
            String[] search_history = (history + "," + history_hasread).split(",");
            String history_all = "";
            int k = 1;
            for (int j = 1; j < search_history.length; j++) {
                if (!search_history[j].equals(history)) {
                    search_history[k] = search_history[j];
                    k++;
                }
            }
            for (int i = 0; i < k; i++) {
                history_all += search_history[i] + ",";
            }
            SharedPreferences.Editor myeditor = searchHistorySP.edit();
            myeditor.putString(SP_HISTORY_STRING, history_all);
            // commit writes synchronously on the calling thread; the history list on screen is not
            // refreshed here, so the entry shows up on the next getHistory.
            myeditor.commit();

        }

    }

    @OnClick(R.id.mainsearch_back_btn)
    public void back() {
        finish();
    }

    @OnClick(R.id.hidenHistory_bt)
    public void deleteHistory() {
        // Emptying the box makes the text watcher switch back to the history view and hide this
        // button.
        main_search_autoCompleteTextView.setText("");
    }

    @OnClick(R.id.main_search_delete)
    public void deleteDialog() {
        cleanHistory();
    }

    //清除历史
    public void cleanHistory() {
        SharedPreferences.Editor editor = searchHistorySP.edit();
        // clear removes every key in the search_history preferences file; history is then reread,
        // now empty, and a fresh adapter replaces the old one.
        editor.clear();
        editor.commit();
        Toast.makeText(this, R.string.success_clear_history, Toast.LENGTH_SHORT).show();
        getHistory();
        searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, listHistory);
        search_input_listView.setAdapter(searchHistoryAdapter);
    }

    private void addkeyword() {
        new Thread() {
            @Override
            public void run() {
                // The word list is built off the main thread, and the handler is signalled only
                // after it is assigned, so the handler never installs a half-built list.
                videoExitsString = getVideoListString();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    private List<String> getVideoListString() {
        List<VideoModel> videoModelList = VideoDBUtil.getVideoListAll();
        StringBuilder stringBuilder = new StringBuilder();
        for (VideoModel videoModel : videoModelList) {
            stringBuilder.append(videoModel.getTitle() + " ");
            Log.i("tags", videoModel.getTitle());
        }
        // Titles are joined with spaces and then split into words: "Red Car" and "Car Wash" give
        // [Red, Car, Car, Wash], which unique turns into [Red, Car, Wash].
        String[] strs = stringBuilder.toString().split(" ");
        return unique(strs);
    }

    private List<String> unique(String str[]) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            String tag = str[i];
            tag = tag.trim();
            // Each word is trimmed and kept only at its first occurrence, which keeps title order;
            // because of the contains check, the cost grows with the square of the word count.
            if (!arrayList.contains(tag)) {
                arrayList.add(tag);
            }
        }
        return arrayList;
    }

    @Override
    protected View getLoadingTargetView() {
        // No view is offered as the loading target, and isBindEventBus below declines event-bus
        // binding.
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
