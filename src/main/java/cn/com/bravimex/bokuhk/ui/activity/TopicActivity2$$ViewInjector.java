/*
 * Binds a TopicActivity2 to its layout: inject looks up each id in source through the finder,
 * casts the view to the type of the matching field and stores it on the target, then hooks two
 * image views to the activity's arrow methods; reset clears the view fields again. The one
 * search_btn view is written into two fields. Each cast throws a ClassCastException if the layout
 * holds a different widget type under that id.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class TopicActivity2$$ViewInjector {
  /**
   * The text passed with each lookup names the member being bound, which the finder uses to
   * describe a required view that is missing.
   */
  public static void inject(ButterKnife.Finder finder, final TopicActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    // The same button goes into both searchBtn and search_btn, which is why the label names both
    // fields.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and field 'search_btn'");
    target.searchBtn = (ImageButton) view;
    target.search_btn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'topAdViewPager'");
    target.topAdViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'topAdTextView'");
    target.topAdTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.video_gv, "field 'gridView'");
    target.gridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.dot_layout, "field 'topAdDotLayout'");
    target.topAdDotLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    // The arrow views are not stored on the target; only a click listener is set on each, calling
    // back into the activity.
    view = finder.findRequiredView(source, R.id.topic_left_img, "method 'toLeft'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.toLeft();
        }
      });
    view = finder.findRequiredView(source, R.id.topic_right_img, "method 'toRight'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.toRight();
        }
      });
  }

  /**
   * Only the view fields are nulled; the two click listeners set in inject stay on their views.
   */
  public static void reset(TopicActivity2 target) {
    target.titleText = null;
    target.backBtn = null;
    target.searchBtn = null;
    target.search_btn = null;
    target.container = null;
    target.topAdViewPager = null;
    target.topAdTextView = null;
    target.gridView = null;
    target.topAdDotLayout = null;
    target.scrollView = null;
  }
}
