/*
 * Binds the views of PlayDetailActivity's layout to its fields and clears them again. inject looks
 * up each of the eleven ids through the ButterKnife finder and casts the view to the field's type.
 * The finder fails with the quoted field name if a view is absent. reset sets the same eleven
 * fields back to null. inject needs the layout to be in place first, and reset undoes what inject
 * did.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

public class PlayDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.PlayDetailActivity target, Object source) {
    View view;
    // A view whose type differs from the field makes the cast below throw ClassCastException; the
    // quoted string only labels the finder's error.
    view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    target.sureBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.middle_btn, "field 'middleBtn'");
    target.middleBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = (RelativeLayout) view;
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.PlayDetailActivity target) {
    // After this call every bound field is null, so any later access from the activity fails until
    // inject runs again.
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
    target.addBtn = null;
    target.leftBtn = null;
    target.middleBtn = null;
    target.rightBtn = null;
    target.container = null;
    target.leftLayout = null;
    target.middleLayout = null;
    target.rightLayout = null;
  }
}
