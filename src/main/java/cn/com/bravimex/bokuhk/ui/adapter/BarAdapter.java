/*
 * Renders a row of navigation entries, each an icon above a title, with one entry drawn as
 * selected. initData supplies the titles and two parallel icon arrays (selected and unselected),
 * and setSeclection records which index is chosen; both refresh the views. bindData reads titles
 * from the list given to initData, not from the item passed in, so initData must run before any
 * row is bound.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.NavInfo;
import cn.com.bravimex.bokuhk.logic.ui.adapter.MyBaseAdapter;

import java.util.List;

public class BarAdapter extends MyBaseAdapter<NavInfo> {
	/**
	 * Index of the highlighted entry; -1 means nothing has been chosen yet, and then bindData
	 * draws entry 0 as selected.
	 */
	private int clickTemp = -1;
	private int[] iconListUnSeletor;
	private int[] iconListSeletor;
	private List<NavInfo> list;

	public BarAdapter(Context context, int Id, List<NavInfo> list) {
		super(context, Id, list);

	}

	public void setSeclection(int position) {
		clickTemp = position;
		notifyDataSetChanged();
	}

	public void initData(List<NavInfo> list, int[] iconListSeletor, int[] iconListUnSeletor) {
		this.iconListSeletor = iconListSeletor;
		this.iconListUnSeletor = iconListUnSeletor;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void bindData(ViewHolder vh, NavInfo data, final int position) {
		ImageView v_icon = (ImageView) vh.getView(R.id.video_bar_iv);
		TextView v_title = (TextView) vh.getView(R.id.video_bar_tv);
		// Chinese titles are shown as they are; other languages get a shorter label from
		// getShortTitle.
		if (context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
			v_title.setText(list.get(position).getTitle());
		} else {
			v_title.setText(getShortTitle(list.get(position).getTitle(), v_title));
		}

		// Example: with clickTemp 2, row 2 gets its selected icon and the e30a46 color while every
		// other row gets its unselected icon and a666666; with clickTemp -1 only row 0 looks
		// selected. Rows beyond the selected-icon array use its first icon.
		if (clickTemp == position) {
			v_icon.setBackgroundResource(position < iconListSeletor.length ? iconListSeletor[position] : iconListSeletor[0]);
			v_title.setTextColor(context.getResources().getColor(R.color.e30a46));
		} else if (clickTemp == -1 && position == 0) {
			v_icon.setBackgroundResource(position < iconListSeletor.length ? iconListSeletor[position] : iconListSeletor[0]);
			v_title.setTextColor(context.getResources().getColor(R.color.e30a46));
		} else {
			v_icon.setBackgroundResource(position < iconListUnSeletor.length ? iconListUnSeletor[position] : iconListSeletor[0]);
			v_title.setTextColor(context.getResources().getColor(R.color.a666666));
		}

	}

	/**
	 * Returns a fixed short label for the first keyword the title contains, tested in this order,
	 * so a title holding both "New" and "Product" becomes "New"; a title with no keyword is
	 * returned unchanged. Two-word labels carry a newline so they wrap onto two lines.
	 */
	private String getShortTitle(String str, final TextView titleView) {
		String result = str;
		if (str.contains("New")) {
			result = "New";
		} else if (str.contains("Popular")) {
			result = "Popular";
		} else if (str.contains("Feature")) {
			result = "Feature ";
		} else if (str.contains("Business")) {
			result = "Business\nOpportunity";
		} else if (str.contains("Corporate")) {
			result = "Corporate\nVideo";
		} else if (str.contains("Product")) {
			result = "Product\nRelated";
		}
		return result;
	};
}
