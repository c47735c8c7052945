/*
 * Binds the download manager screen's views into the fields of a DownloadManagerActivity and
 * clears them again. inject looks up each view id in the given source through the finder, casts
 * the view to the field's widget type and stores it. It also wires the back button's click to the
 * activity's backClick. reset sets every field that inject filled back to null. inject must run
 * once the layout holding these ids is in place, because every lookup is required.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.ui.view.ImageTextButton;

public class DownloadManagerActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final DownloadManagerActivity target, Object source)
  {
    // findRequiredView fails with an exception naming the quoted description when the id is
    // missing from the source, so every id listed here must exist in the layout. A view of a
    // different widget type fails at the cast instead.
    View radioGroupView = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = ((RadioGroup)radioGroupView);
    View completeView = finder.findRequiredView(source, R.id.top_left_btn, "field 'barDownloadComplete'");
    target.barDownloadComplete = ((RadioButton)completeView);
    View downloadingView = finder.findRequiredView(source, R.id.top_right_btn, "field 'barDownloading'");
    target.barDownloading = ((RadioButton)downloadingView);
    View viewPagerView = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = ((ViewPager)viewPagerView);
    View checkBoxLeftView = finder.findRequiredView(source, R.id.edit_cbox_left, "field 'editCheckBoxLeft'");
    target.editCheckBoxLeft = ((CheckBox)checkBoxLeftView);
    View checkBoxRightView = finder.findRequiredView(source, R.id.edit_cbox_right, "field 'editCheckBoxRight'");
    target.editCheckBoxRight = ((CheckBox)checkBoxRightView);
    View btnLeftView = finder.findRequiredView(source, R.id.left_btn, "field 'imgTxtBtnLeft'");
    target.imgTxtBtnLeft = ((ImageTextButton)btnLeftView);
    View btnMiddleView = finder.findRequiredView(source, R.id.middle_btn, "field 'imgTxtBtnMiddle'");
    target.imgTxtBtnMiddle = ((ImageTextButton)btnMiddleView);
    View btnRightView = finder.findRequiredView(source, R.id.right_btn, "field 'imgTxtBtnRight'");
    target.imgTxtBtnRight = ((ImageTextButton)btnRightView);
    View leftLayoutView = finder.findRequiredView(source, R.id.left_layout, "field 'leftLayout'");
    target.leftLayout = ((RelativeLayout)leftLayoutView);
    View middleLayoutView = finder.findRequiredView(source, R.id.middle_layout, "field 'middleLayout'");
    target.middleLayout = ((RelativeLayout)middleLayoutView);
    View rightLayoutView = finder.findRequiredView(source, R.id.right_layout, "field 'rightLayout'");
    target.rightLayout = ((RelativeLayout)rightLayoutView);
    View tagView = finder.findRequiredView(source, R.id.ll_tag_mydownload, "field 'll_tag_mydownload'");
    target.ll_tag_mydownload = ((LinearLayout)tagView);
    // The back button is bound only to a method, so no field holds it and reset has nothing to
    // clear for it.
    View backView = finder.findRequiredView(source, R.id.back_btn, "method 'backClick'");
    // target is declared final so this anonymous listener can capture it, and each click forwards
    // to backClick.
    backView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        target.backClick();
      }
    });
  }

  public static void reset(DownloadManagerActivity target)
  {
    // Clears the same thirteen fields that inject sets, in the same order. The activity must not
    // touch them after this until inject runs again.
    target.radioGroup = null;
    target.barDownloadComplete = null;
    target.barDownloading = null;
    target.viewPager = null;
    target.editCheckBoxLeft = null;
    target.editCheckBoxRight = null;
    target.imgTxtBtnLeft = null;
    target.imgTxtBtnMiddle = null;
    target.imgTxtBtnRight = null;
    target.leftLayout = null;
    target.middleLayout = null;
    target.rightLayout = null;
    target.ll_tag_mydownload = null;
  }
}
