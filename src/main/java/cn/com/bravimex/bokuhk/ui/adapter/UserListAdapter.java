/*
 * Lists stored user accounts, showing each account's ada value with a delete button. A delete tap
 * opens a confirmation dialog; confirming notifies the delete listener, deletes the model, removes
 * it from the list, and then either refreshes the rows or closes the popup once no accounts are
 * left. The touch handler marks a row and its child views as pressed together.
 * setOnDeleteClickListener and setPopupWindow must be called before a deletion is confirmed, since
 * the confirm branch uses both.
 */
package cn.com.bravimex.bokuhk.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bravimex.bokuhk.R;
import cn.com.bravimex.bokuhk.logic.model.bean.UserModel;
import cn.com.bravimex.bokuhk.ui.view.CustomDialog;

import java.util.List;

public class UserListAdapter extends BaseAdapter implements View.OnClickListener , View.OnTouchListener {
    private List<UserModel> list;
    private LayoutInflater mInflater;
    private Context context;
    private int mposition;
    /**
     * Reassigned on every getView; each row keeps its own holder in its tag.
     */
    private ViewHolder holder;
    private CustomDialog customDialog;
    private OnDeleteClickListener onDeleteClickListener;

    public UserListAdapter(Context context, List<UserModel> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<UserModel> list){
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_user_list_item, null);
            holder.user = (TextView) convertView.findViewById(R.id.user);
            holder.deluser = (ImageView) convertView.findViewById(R.id.del_user);
            holder.view_layout = (RelativeLayout) convertView.findViewById(R.id.view_layout);
            holder.circle = (ImageView) convertView.findViewById(R.id.circle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // String concatenation turns a null ada into the text "null".
        holder.user.setText(list.get(position).getAda()+"");
        // mposition is overwritten by every bind, so a delete tap re-reads the position from the
        // button tag before the dialog opens, and the confirm from the dialog's ok button.
        mposition = position;
        holder.deluser.setTag(position);
        holder.deluser.setOnClickListener(this);
        // The touch listener covers the whole row, so touching anywhere in it marks its parts as
        // pressed.
        convertView.setOnTouchListener(this);
        return convertView;
    }

    static class ViewHolder {
        TextView user;
        ImageView deluser;
        RelativeLayout view_layout;
        ImageView circle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_dialog:
                // Reads the position from the ok button's tag, which createDialog set from the
                // delete tap's position.
                mposition = (int) v.getTag();
                // The listener gets the ada value before the model is deleted and removed from the
                // list.
                onDeleteClickListener.onDelete(list.get(mposition).getAda());
                list.get(mposition).delete();
                list.remove(mposition);

                setList(list);
                // Example: with one account left, removing it makes the size 0, so the popup is
                // closed instead of refreshed.
                if (list.size() == 0) {
                    popupWindow.dismiss();
                } else {
                    notifyDataSetChanged();
                }
                customDialog.dismiss();
                break;
            case R.id.cancel_dialog:
                customDialog.dismiss();
                break;
            case R.id.del_user:
                // The tapped button's tag sets mposition just before createDialog copies it onto
                // the ok button.
                mposition = (int) v.getTag();
                createDialog(context.getString(R.string.clear_account), R.layout.view_dialog_layout).show();
                break;
            default:
                break;
        }
    }

    private PopupWindow popupWindow;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView deluser = (ImageView) view.findViewById(R.id.del_user);
        TextView user = (TextView) view.findViewById(R.id.user);
        ImageView circle = (ImageView) view.findViewById(R.id.circle);
        // On ACTION_DOWN the row and three of its children are set pressed so they show the
        // pressed state together. Returning false leaves the event to other handlers, so clicks
        // still reach onClick.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            user.setPressed(true);
            deluser.setPressed(true);
            view.setPressed(true);
            circle.setPressed(true);
        }
        return false;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    private Dialog createDialog(String msr, int vid) {
        customDialog = new CustomDialog(context);
        // initDialog replaces customDialog with a new dialog, and that one is returned and later
        // dismissed.
        View view = initDialog(R.layout.view_dialog_layout);
        TextView contentdialog = (TextView) view.findViewById(R.id.content_dialog);
        RadioButton okdialog = (RadioButton) view.findViewById(R.id.ok_dialog);
        RadioButton canceldialog = (RadioButton) view.findViewById(R.id.cancel_dialog);
        okdialog.setText(R.string.del);
        okdialog.setTag(mposition);
        okdialog.setOnClickListener(this);
        canceldialog.setOnClickListener(this);
        contentdialog.setText(msr);
        return customDialog;
    }

    /**
     * Inflates the layout with no parent and puts it into a new dialog without a title bar.
     */
    private View initDialog(int vid) {
        View view = LayoutInflater.from(context).inflate(vid, null);
        customDialog = new CustomDialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(view);
        return view;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Receives the ada value of the account being deleted.
     */
    public interface OnDeleteClickListener {
        void onDelete(String ada);
    }
}
