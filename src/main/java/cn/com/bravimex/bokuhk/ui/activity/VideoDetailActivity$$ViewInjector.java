/*
 * Binds the video detail activity's annotated view fields to the views with matching ids, and
 * clears them again. inject looks up each required id in source through the ButterKnife Finder and
 * casts the result to the field's declared type, and reset sets the same ten fields back to null.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

public class VideoDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails instead of returning null when the id
   * is absent. The quoted field name is used in that failure message. A view of a different class
   * makes its cast throw ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
    target.backBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.type_btn, "field 'typeBtn'");
    target.typeBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.fav_btn, "field 'favBtn'");
    target.favBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.addList_btn, "field 'addListBtn'");
    target.addListBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn'");
    target.shareBtn = (ImageTextButton) view;
    view = finder.findRequiredView(source, R.id.time_text, "field 'videoCreateTime'");
    target.videoCreateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_text, "field 'detail'");
    target.detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_img, "field 'detailimg'");
    target.detailimg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.top_bar_box, "field 'top_bar_box'");
    target.top_bar_box = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.audio_layout, "field 'audio_layout'");
    target.audio_layout = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields inject assigned, so the activity no longer holds those views.
   */
  public static void reset(cn.com.bravimex.bokuhk.ui.activity.VideoDetailActivity target) {
    target.backBtn = null;
    target.typeBtn = null;
    target.favBtn = null;
    target.addListBtn = null;
    target.shareBtn = null;
    target.videoCreateTime = null;
    target.detail = null;
    target.detailimg = null;
    target.top_bar_box = null;
    target.audio_layout = null;
  }
}
