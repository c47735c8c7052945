/*
 * Drives the search screen under Robolectric, against videos saved locally or synced from the test
 * server that AppHost starts. Each test builds the activity through open, which waits until the
 * suggestion box has an adapter. It then types or submits words and reads back the box's
 * suggestions, the result grid, the history list and the search_history preferences. waitFor runs
 * the main looper between polls so that results posted from background work get delivered. Only
 * the tests that need the server set the server field, and it is stopped after each test.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;
import cn.com.bravimex.bokuhk.AppHost;
import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoLabelModel;
import cn.com.bravimex.bokuhk.logic.model.bean.VideoModel;
import cn.com.bravimex.bokuhk.logic.model.db.VideoDBUtil;

/** Searching the local videos, with suggestions and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private AppServer server;

    /**
     * Runs after every test; the tests that never start a server leave the field null, so it is
     * skipped for them.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls up to 600 times, each pass running the main looper's pending tasks and then sleeping
     * 50 ms, so the wait lasts about 30 seconds at most; the condition is checked once more at the
     * end and the assertion fails if it is still false.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            // Idling delivers what background work has posted to the main thread; without it the
            // condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /** The adapter's rows: video titles or strings, each followed by ';'. */
    static String rows(ListAdapter adapter) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Video rows print their title and any other row its toString, so a grid of two videos
            // reads as "A;B;".
            s.append(item instanceof VideoModel ? ((VideoModel) item).getTitle() : item).append(';');
        }
        return s.toString();
    }

    static String history(SearchActivity search) {
        // The saved words as one string, each followed by a comma; an absent key reads as the
        // empty string.
        return search.getSharedPreferences("search_history", 0).getString("history", "");
    }

    static void video(String id, String title, String tags, String detail, long date, boolean valid) {
        VideoModel v = new VideoModel();
        v.setVideo_id(id);
        // title_upload gets the id; the other fields are what the tests below search on: title,
        // tags, detail, create date and the valid flag.
        v.setTitle_upload(id);
        v.setTitle(title);
        v.setTags(tags);
        v.setDetail(detail);
        v.setCreate_date(date);
        v.setValid(valid);
        v.save();
    }

    static SearchActivity open(Intent intent) throws Exception {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The suggestion adapter is set asynchronously, so the screen is not ready to type into
        // until it appears.
        waitFor(() -> search.main_search_autoCompleteTextView.getAdapter() != null);
        return search;
    }

    @Test
    public void fromHomeTypingSuggestsTitlesAPickSearchesAndIsSavedAndAResultOpensItsDetail() throws Exception {
        // The server lets the home screen's sync fill the database; 9 is the video count the wait
        // expects from that sync.
        server = AppHost.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> VideoDBUtil.getVideoListAll().size() == 9);
        // The home screen's search button starts SearchActivity, and AppHost hands back the
        // started intent so the screen can be built here.
        main.findViewById(R.id.lanyoutSearch).performClick();
        SearchActivity search = open(AppHost.awaitStartedActivity(3000));
        final AutoCompleteTextView box = search.main_search_autoCompleteTextView;
        final GridView grid = search.main_search_video_gv;
        // The history shows while the box is still empty.
        assertEquals(View.VISIBLE, search.main_search_history_layout.getVisibility());

        box.setText("護膚");
        // Waits for both the two suggestions and the grid's results, since they arrive separately.
        waitFor(() -> box.getAdapter().getCount() == 2 && grid.getAdapter() != null);
        // the titles holding the word, in the order the sync stored them
        String suggested = rows(box.getAdapter());
        assertTrue(suggested.equals("護膚入門;護膚心得分享;") || suggested.equals("護膚心得分享;護膚入門;"));
        // The grid's order is fixed, unlike the suggestions'.
        assertEquals("護膚心得分享;護膚入門;", rows(grid.getAdapter()));
        assertEquals(View.GONE, search.main_search_history_layout.getVisibility());

        box.showDropDown();
        // The popup list is a private field of the text view, read by reflection so that a real
        // row can be clicked.
        ListView dropDown = ((ListPopupWindow) ReflectionHelpers.getField(box, "mPopup")).getListView();
        // Picks whichever row holds 護膚入門: index 0 if it came first, else 1.
        int pick = suggested.startsWith("護膚入門") ? 0 : 1;
        dropDown.performItemClick(dropDown.getAdapter().getView(pick, null, dropDown), pick, pick);
        // Picking a suggestion fills the box and narrows the results to that one title.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("護膚入門", box.getText().toString());
        assertEquals("護膚入門;", rows(grid.getAdapter()));
        // Submitting saves the word, followed by a comma.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("護膚入門,", history(search));

        // Tapping the single result starts the detail screen with that video's id.
        grid.performItemClick(null, 0, 0);
        Intent detail = AppHost.awaitStartedActivity(1000);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v102", detail.getStringExtra("id"));
    }

    @Test
    public void anOfficialTagSearchesValidVideosByTitleTagsDetailAndMyTagsListingEachOnce() throws Exception {
        // v4 is the newest and matches by title and tags but is not valid, so it must be left out;
        // v2 matches only by detail and v3 only by tags.
        video("v1", "Protein shake", "protein diet", "how to mix", 3, true);
        video("v2", "Skin care", "beauty", "a protein mask", 2, true);
        video("v3", "Breakfast", "diet protein", "eggs", 1, true);
        video("v4", "Old protein", "protein", "gone", 4, false);
        // A user label on v1, so v1 matches by title, tags, detail and label at once, yet it must
        // be listed only once.
        VideoLabelModel mine = new VideoLabelModel();
        mine.setVideo_id("v1");
        mine.setLabel_name("my protein");
        mine.save();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        ((ViewGroup) detail.findViewById(R.id.official_tag_layout)).getChildAt(0).performClick();
        // Tapping the first official tag closes the detail screen and starts the search for that
        // tag.
        assertTrue(detail.isFinishing());

        SearchActivity search = open(AppHost.awaitStartedActivity(1000));
        final GridView grid = search.main_search_video_gv;
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("protein", search.main_search_autoCompleteTextView.getText().toString());
        // The three valid matches, each once; v4 is absent.
        assertEquals("Protein shake;Skin care;Breakfast;", rows(grid.getAdapter()));
        // suggestions are the valid titles' words, each once
        assertEquals("Protein;shake;Skin;care;Breakfast;", rows(search.main_search_autoCompleteTextView.getAdapter()));
    }

    @Test
    public void aResultTappedWhileTheNextWordsSearchRunsOpensTheVideoItShows() throws Exception {
        video("v1", "Skin care", "beauty", "mask", 2, true);
        video("v2", "Breakfast", "diet", "eggs", 1, true);
        // An empty tag_name opens the screen without a starting search.
        SearchActivity search = open(new Intent().putExtra("tag_name", ""));
        final GridView grid = search.main_search_video_gv;
        search.main_search_autoCompleteTextView.setText("Skin");
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // the next word's search has ended, its results not yet shown
        search.main_search_autoCompleteTextView.setText("Breakfast");
        // showResultHandle is a private Handler read by reflection; a pending message 1 on it
        // means Breakfast's results are queued but not yet applied.
        Handler results = ReflectionHelpers.getField(search, "showResultHandle");
        // Only sleeps and never idles the main looper, so the queued message stays undelivered;
        // after 100 tries the test goes on regardless.
        for (int i = 0; i < 100 && !results.hasMessages(1); i++) {
            Thread.sleep(50);
        }
        grid.performItemClick(null, 0, 0);
        // The grid still shows Skin care, so the tap must open v1, not a video from the newer
        // search.
        assertEquals("v1", shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theHistoryKeepsEachWordOnceNewestFirstIsPickedAndClearedAndAnEmptySearchOnlyWarns() throws Exception {
        video("v2", "Skin care", "beauty", "mask", 2, true);
        VideoLabelModel mine = new VideoLabelModel();
        mine.setVideo_id("v2");
        mine.setLabel_name("glow");
        mine.save();
        SearchActivity search = open(new Intent().putExtra("tag_name", ""));
        final AutoCompleteTextView box = search.main_search_autoCompleteTextView;
        final GridView grid = search.main_search_video_gv;
        // Submitting an empty box only shows a toast, and nothing is saved.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.not_a_null_input), ShadowToast.getTextOfLatestToast());
        assertEquals("", history(search));
        // diet is searched twice, so the history must hold it once, moved to the front.
        for (final String word : new String[] {"diet", "glow", "diet"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // each word's results in turn: my tag "glow" finds one video, "diet" none
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == (word.equals("glow") ? 1 : 0));
        }
        // Newest first: the second diet replaced the first, leaving glow behind it.
        assertEquals("diet,glow,", history(search));
        // The last search, diet, found nothing, so the no-result view shows.
        assertEquals(View.VISIBLE, search.main_search_no_result_rl.getVisibility());

        // This button empties the box and shows the history list with the saved words in order.
        search.hidenHistory_bt.performClick();
        ListView list = search.search_input_listView;
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, search.main_search_history_layout.getVisibility());
        assertEquals("diet;glow;", rows(list.getAdapter()));
        // Picking the second row, glow, fills the box, moves glow to the front of the history and
        // searches for it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("glow", box.getText().toString());
        assertEquals("glow,diet,", history(search));
        waitFor(() -> grid.getAdapter().getCount() == 1);

        // Opens the history again, and the delete button then clears both the list and the saved
        // string.
        search.hidenHistory_bt.performClick();
        search.findViewById(R.id.main_search_delete).performClick();
        assertEquals(search.getString(R.string.success_clear_history), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("", history(search));
    }
}
