/*
 * Binds three view fields of FeedbackActivity and turns clicks on back_btn and send_btn into calls
 * to target.back() and target.send(). The two buttons are looked up only to attach listeners and
 * are never stored in fields. reset clears just the three fields, so the click listeners, and the
 * activity they reference, stay attached to the button views.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class FeedbackActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.FeedbackActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleTv'");
        target.titleTv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn'");
        target.searchBtn = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.feedback_text, "field 'feedbackText'");
        target.feedbackText = (android.widget.EditText) view;
        // The anonymous listener captures the final target parameter, so this view keeps a
        // reference to the activity for as long as the listener is set.
        view = finder.findRequiredView(source, R.id.back_btn, "method 'back'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.back();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.send_btn, "method 'send'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.send();
                    }
                }
        );
    }

    /**
     * Nothing here removes the listeners that inject attached.
     */
    public static void reset(cn.com.bravimex.bokuhk.ui.activity.FeedbackActivity target) {
        target.titleTv = null;
        target.searchBtn = null;
        target.feedbackText = null;
    }
}
