/*
 * Shows a topic chooser as a list that alternates between two kinds of row: even positions show a
 * heading text and odd positions show a grid of that topic's entries through a ProductTypeAdapter.
 * getViewTypeCount and getItemViewType tell the list which kind each row is, so a recycled view is
 * only handed back to a row of the same kind. getView keeps the matching holder in the view's tag.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.ChooseTopic;

import java.util.List;

public class ChooseTopicAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<ChooseTopic> topicList;

	public ChooseTopicAdapter(Context context, List<ChooseTopic> topicList) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.topicList = topicList;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Even positions are type 0 (heading) and odd positions type 1 (grid); for example position 5
	 * gives 5 % 2 = 1.
	 */
	@Override
	public int getItemViewType(int position) {
		return position % 2;
	}

	@Override
	public int getCount() {
		return topicList == null ? 0 : topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHoldertype1 holdertype1 = null;
		ViewHoldertype2 holdertype2 = null;
		// A new view is inflated with the layout for its type and its holder stored as the tag; a
		// recycled view already carries the holder for that same type.
		if (convertView == null) {
			switch (type) {
			case 0:
				holdertype1 = new ViewHoldertype1();
				convertView = mInflater.inflate(
						R.layout.view_choose_topic_type1_item, null);
				holdertype1.textView = ((TextView) convertView
						.findViewById(R.id.title_choose_topic));
				convertView.setTag(holdertype1);
				break;
			case 1:
				holdertype2 = new ViewHoldertype2();
				convertView = mInflater.inflate(
						R.layout.view_choose_topic_type2_item, null);
				holdertype2.gv = ((GridView) convertView
						.findViewById(R.id.gv_choose_topic));
				convertView.setTag(holdertype2);
				break;
			}

		} else {
			switch (type) {
			case 0:
				holdertype1 = (ViewHoldertype1) convertView.getTag();
				break;
			case 1:
				holdertype2 = (ViewHoldertype2) convertView.getTag();
				break;
			}

		}
		switch (type) {
		case 0:
			// A heading row shows only the first string of its topic's list, so that list needs at
			// least one element.
			holdertype1.textView.setText(topicList.get(position).getList()
					.get(0));
			break;

		case 1:
			// A new grid adapter is built on every bind of a grid row, fed with that topic's list.
			ProductTypeAdapter productTypeAdapter = new ProductTypeAdapter(
					context, topicList.get(position).getList());
			holdertype2.gv.setAdapter(productTypeAdapter);
			break;
		}

		return convertView;
	}

	static class ViewHoldertype1 {
		TextView textView;
	}

	static class ViewHoldertype2 {
		GridView gv;
	}
}
