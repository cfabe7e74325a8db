/*
 * Shows a list of strings, one per row; each row is inflated from attribute_list_item and the text
 * goes into its tv_name view.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;

/**
 * 属性列表适配器
 */
public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.ThisViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the row count always follows the caller's list; changes show up after
     * a notify call.
     */
    private List<String> mData;

    public AttributeAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.attribute_list_item, parent,false);

        return new ThisViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        holder.tv_name.setText(mData.get(position));

    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        public ThisViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
