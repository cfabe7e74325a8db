/*
 * Shows categories as rows that toggle on tap. A tap flips the item's sel flag in the caller's
 * list and shows or hides the check mark at once, without notifying the adapter. Because the flag
 * lives on the list item itself, the selection survives scrolling and rebinding, and the caller
 * reads the chosen categories back from the same list.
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
import store.zootopia.app.bean.OperatingItem;

public class OperatingListAdapter extends RecyclerView.Adapter<OperatingListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<OperatingItem> mData;
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public OperatingListAdapter(Context mContext, List<OperatingItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operating_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        OperatingItem item = mData.get(position);

        holder.tv_name.setText(item.categoryName);
        // Each bind sets iv_sel from sel. INVISIBLE keeps the mark's space, so selected and
        // unselected rows are laid out the same way.
        if (item.sel) {
            holder.iv_sel.setVisibility(View.VISIBLE);
        } else {
            holder.iv_sel.setVisibility(View.INVISIBLE);
        }

        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag on the shared item object, so anyone holding the list sees the
                // new selection state.
                if(item.sel){
                    item.sel = false;
                }else{
                    item.sel = true;
                }

                // Updates the icon directly instead of calling a notify method, so only this
                // holder redraws.
                if (item.sel) {
                    holder.iv_sel.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_sel.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        TextView tv_name;
        ImageView iv_sel;

        public ThisViewHolder(View view) {
            super(view);

            rl_item = view.findViewById(R.id.rl_item);
            tv_name = view.findViewById(R.id.tv_name);
            iv_sel = view.findViewById(R.id.iv_sel);

        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
