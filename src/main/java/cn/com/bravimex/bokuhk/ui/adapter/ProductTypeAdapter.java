/*
 * Shows a list of strings as checkbox rows, each reset to unchecked on every bind, using a view
 * holder kept in the row's tag.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.com.bravimex.bokuhk.R;

import java.util.List;

public class ProductTypeAdapter extends BaseAdapter {
	
    private List<String> choosetypeList;
    private LayoutInflater mInflater;
    private Context context;
   
    public ProductTypeAdapter(Context context,List<String> choosetypeList) {
    	this.context=context;
        this.mInflater = LayoutInflater.from(context);
        this.choosetypeList = choosetypeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return choosetypeList == null ? 0 : choosetypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return choosetypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
    	// The new holder is replaced by the one in the tag when a row is recycled.
    	ViewHolder holder=new ViewHolder();
        if (convertView == null) {
        	convertView=mInflater.inflate(R.layout.view_choose_topic_item, null);
        	holder.topic=(CheckBox)convertView.findViewById(R.id.topic_text);     	        
        	convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Every bind clears the check, so a check made on a row is not kept once the row is bound
        // again.
        holder.topic.setChecked(false);
      
        holder.topic.setText(choosetypeList.get(position));
        return convertView;
    }
    
    static class ViewHolder{
        CheckBox topic;
    }

  

}
