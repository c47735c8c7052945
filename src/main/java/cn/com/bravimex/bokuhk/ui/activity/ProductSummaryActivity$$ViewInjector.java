/*
 * Binds the title text and the back and confirm buttons of ProductSummaryActivity to its fields,
 * and reset sets them to null. A missing id, or a view of another type, makes inject fail for that
 * field.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class ProductSummaryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.ProductSummaryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
    target.titleActivity = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
    // sureBtn is cast to ImageButton, so the layout's sure_btn must be one.
    target.sureBtn = (ImageButton) view;
  }

  public static void reset(cn.com.bravimex.bokuhk.ui.activity.ProductSummaryActivity target) {
    target.titleActivity = null;
    target.backBtn = null;
    target.sureBtn = null;
  }
}
