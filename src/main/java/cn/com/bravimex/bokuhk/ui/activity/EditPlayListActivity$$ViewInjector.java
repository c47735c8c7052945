/*
 * Binds the playlist editing screen's eight views into EditPlayListActivity fields and sets them
 * back to null on reset. Each required lookup fails with an exception carrying the quoted field
 * description when its id is missing from the source, and a view of another type fails at the
 * cast. No click handlers are bound here; the activity sets its own in initWidgetActions.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class EditPlayListActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, EditPlayListActivity target, Object source)
  {
    View titleView = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = ((TextView)titleView);
    // back_btn and sure_btn are bound as fields here, so the activity can set their images and
    // attach its own listener to them.
    View backView = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = ((ImageButton)backView);
    View sureView = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = ((ImageButton)sureView);
    View addView = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = ((ImageButton)addView);
    View hintView = finder.findRequiredView(source, R.id.play_list_top_hint, "field 'playListTopHint'");
    target.playListTopHint = ((TextView)hintView);
    View numberView = finder.findRequiredView(source, R.id.play_list_top_number, "field 'playListTopNumber'");
    target.playListTopNumber = ((TextView)numberView);
    View hint1View = finder.findRequiredView(source, R.id.play_list_top_hint1, "field 'playListTopHint1'");
    target.playListTopHint1 = ((TextView)hint1View);
    View listView = finder.findRequiredView(source, R.id.play_list_lv, "field 'playListLv'");
    target.playListLv = ((ListView)listView);
  }

  public static void reset(EditPlayListActivity target)
  {
    // Clears exactly the eight fields that inject sets.
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
    target.addBtn = null;
    target.playListTopHint = null;
    target.playListTopNumber = null;
    target.playListTopHint1 = null;
    target.playListLv = null;
  }
}
