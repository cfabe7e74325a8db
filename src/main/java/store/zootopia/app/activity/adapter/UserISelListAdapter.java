/*
 * Lists users by nickname with a check mark for each selected one, and keeps selection in each
 * UserItem's sel flag inside the caller's list. A row tap toggles sel. In single mode it first
 * clears every other item and refreshes the whole list, while in multi mode it flips only the
 * tapped row and redraws that row alone.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.UserItem;

public class UserISelListAdapter extends RecyclerView.Adapter<UserISelListAdapter.ThisViewHolder> {
    private List<UserItem> mData;
    private Context mContext;

    public interface OnItemClick {
        public void onItemClick(int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Fixed at construction; it decides whether a tap may change other rows' sel flags.
     */
    private boolean only_sel_one; //true.只能选择一个，false.可以选择多个

    public UserISelListAdapter(Context context, List<UserItem> list, boolean bOneSel) {
        mContext = context;
        mData = list;
        only_sel_one = bOneSel;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_operating_list, parent, false);
        return new ThisViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final UserItem item = mData.get(position);
        holder.tv_name.setText(item.nickName);
        // The mark is INVISIBLE rather than GONE here, so the row keeps its space for it.
        if (item.sel) {
            holder.iv_sel.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sel.setVisibility(View.INVISIBLE);
        }

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected row clears it and hides only its own mark, leaving no user
                // selected.
                if (only_sel_one) { //只能选择一个
                    if (item.sel) {
                        item.sel = false;
                        holder.iv_sel.setVisibility(View.GONE);
                    } else {
                        // Otherwise every flag is cleared and only this one set. For example, with
                        // A selected, tapping B leaves A false and B true, so notifyDataSetChanged
                        // is needed to redraw A's mark as well.
                        for (int i = 0; i < mData.size(); i++) {
                            mData.get(i).sel = false;
                        }

                        mData.get(position).sel = true;
                        notifyDataSetChanged();
                    }
                } else {  //可以选择多个
                    if (item.sel) {
                        item.sel = false;
                    } else {
                        item.sel = true;
                    }

                    // Only the tapped row changes in multi mode, so its own mark is updated
                    // directly with no list refresh.
                    if (item.sel) {
                        holder.iv_sel.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_sel.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must not be null.
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_item;
        TextView tv_name;
        ImageView iv_sel;

        public ThisViewHolder(View v) {
            super(v);

            rl_item = v.findViewById(R.id.rl_item);
            tv_name = v.findViewById(R.id.tv_name);
            iv_sel = v.findViewById(R.id.iv_sel);
        }
    }
}
