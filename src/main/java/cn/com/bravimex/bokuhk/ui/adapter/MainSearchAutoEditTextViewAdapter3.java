/*
 * Supplies autocomplete suggestions from two lists: tempItems is a copy of the full list made at
 * construction, and list is what the dropdown shows. The filter matches items against the typed
 * text on a worker thread, and publishResults swaps list for the matches on the UI thread. Later
 * changes to the list passed in never reach the filter, because it reads only tempItems.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;

import java.util.ArrayList;
import java.util.List;

public class MainSearchAutoEditTextViewAdapter3 extends BaseAdapter implements Filterable {
    private List<String> list;
    private Context context;
    private Filter filter;
    /**
     * Matches from the latest filtering pass.
     */
    List<String> suggestions;
    /**
     * Full, unfiltered copy that every pass searches, never the list on screen.
     */
    List<String> tempItems;

    public MainSearchAutoEditTextViewAdapter3(List<String> list, Context context) {
        super();
        this.list = list;
        this.context = context;
        tempItems = new ArrayList<String>(list);
        suggestions = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call; convertView is not reused.
        View viewTemp = View.inflate(context, R.layout.item_autotextview_mainsearch, null);
        TextView itemTextView = (TextView) viewTemp.findViewById(R.id.main_search_item_tv);
        View divider = viewTemp.findViewById(R.id.divider);

        itemTextView.setText(list.get(position));
        // Hides the divider under the last suggestion only, so a single suggestion shows no
        // divider.
        if (position == (list.size() - 1)) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);

        }

        return viewTemp;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later query.
        if (filter == null) {
            filter = new MyFilter();
        }
        return filter;
    }


    class MyFilter extends Filter {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Puts the chosen suggestion's text into the edit box unchanged.
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                // A new list each pass: the worker thread never changes the one on screen, which
                // publishResults replaces on the UI thread.
                suggestions = new ArrayList<String>();
                for (String item : tempItems) {
                    //  把你名单里符合条件的分子再加进来
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item);
                    }
                }
                //  最后再把过滤后的返回出去即可
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null constraint yields zero results, which clears the shown list in
                // publishResults.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // Zero matches, or a null constraint, empties the list and invalidates the dropdown so
            // no stale items remain.
            if (results != null && results.count > 0) {

                list = filterList;
                notifyDataSetChanged();
            } else {
                list = new ArrayList<String>();
                notifyDataSetInvalidated();
            }
        }
    }


}
