/*
 * Binds a list of message details. Each row shows the message text, its creation time formatted by
 * DateUtils.formatMMddHHmm, and a "new" marker that is hidden once the message is read.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.MsgDetailItem;
import store.zootopia.app.utils.DateUtils;

public class MsgDetailListAdapter extends RecyclerView.Adapter<MsgDetailListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<MsgDetailItem> mData;
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MsgDetailListAdapter(Context mContext, List<MsgDetailItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_detail_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        MsgDetailItem item = mData.get(position);

        // A null content becomes empty text, so a recycled row never keeps the previous message.
        holder.tv_content.setText(item.content==null?"":item.content);
        holder.tv_time.setText(DateUtils.formatMMddHHmm(item.createTime));

        // Only isread equal to 1 hides the marker; 0 or any other value shows it. INVISIBLE keeps
        // the marker's space, so the row layout stays the same for read and unread items.
        if(1 == item.isread){
            holder.iv_new.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_new.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_notifyKind;
        TextView tv_content;

        ImageView iv_new;

        public ThisViewHolder(View view) {
            super(view);

            tv_time = view.findViewById(R.id.tv_time);
            tv_notifyKind = view.findViewById(R.id.tv_notifyKind);
            tv_content = view.findViewById(R.id.tv_content);
            iv_new = view.findViewById(R.id.iv_new);

        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
