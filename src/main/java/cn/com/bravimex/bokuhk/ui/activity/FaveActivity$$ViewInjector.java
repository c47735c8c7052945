/*
 * Binds the eight view fields of FaveActivity to views looked up by id in source, and clears them
 * again. inject casts each found view to the type its field declares, and reset sets all eight
 * fields back to null, so the activity no longer holds those views once reset has run.
 */
package cn.com.bravimex.bokuhk.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.bravimex.bokuhk.R;

public class FaveActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final cn.com.bravimex.bokuhk.ui.activity.FaveActivity target, Object source) {
        View view;
        // The quoted description names the field, so the error findRequiredView raises for an id
        // missing from source says which binding failed.
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = (android.widget.RadioGroup) view;
        view = finder.findRequiredView(source, R.id.title_activity, "field 'titleActivity'");
        target.titleActivity = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.sure_btn, "field 'sureBtn'");
        target.sureBtn = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
        target.leftBtn = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
        target.rightBtn = (android.widget.RadioButton) view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (android.support.v4.view.ViewPager) view;
    }

    /**
     * Only the fields are cleared; the views themselves and any listeners set on them are left as
     * they are.
     */
    public static void reset(cn.com.bravimex.bokuhk.ui.activity.FaveActivity target) {
        target.radioGroup = null;
        target.titleActivity = null;
        target.backBtn = null;
        target.sureBtn = null;
        target.addBtn = null;
        target.leftBtn = null;
        target.rightBtn = null;
        target.viewpager = null;
    }
}
