/*
 * Shows one row per message category with an unread badge, a title, the latest content and a time.
 * Tapping a row opens MsgDetailListActivity for that category and passes its notifyType and title.
 * The unread count controls both the icon colour and the badge, so each branch sets the icon, the
 * badge visibility and the badge text together, which keeps recycled rows consistent.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.MsgDetailListActivity;
import store.zootopia.app.bean.Msgtem;
import store.zootopia.app.utils.DateUtils;
import store.zootopia.app.utils.ImageUtil;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<Msgtem> mData;
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MsgListAdapter(Context mContext, List<Msgtem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        final Msgtem item = mData.get(position);

        // With zero unread, the row shows the grey icon and hides the badge. The badge text is
        // still reset, so no stale count remains on a recycled holder.
        if(0 == item.notRead){
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_msg_hui);
            holder.tv_no_read_count.setVisibility(View.GONE);
            holder.tv_no_read_count.setText("0");
        }else{
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_msg_hong);
            holder.tv_no_read_count.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 shows "99+", while 7 shows "7".
            holder.tv_no_read_count.setText(item.notRead>99?"99+":""+item.notRead);
        }


        // A null title or content shows as empty text instead of the previous row's values.
        holder.tv_title.setText(item.title==null?"":item.title);
        holder.tv_content.setText(item.content==null?"":item.content);

        holder.tv_time.setText(DateUtils.formatMMddHHmm(item.createTime));

        // Each tap starts the detail screen. The extras come from the item captured at bind time,
        // so the activity receives this row's notifyType and title.
        holder.rl_msg.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MsgDetailListActivity.class);
            intent.putExtra("notifyType",item.notifyType);
            intent.putExtra("title", item.title);
            mContext.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        View rl_msg;

        ImageView iv_img;

        TextView tv_no_read_count;
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;

        public ThisViewHolder(View view) {
            super(view);

            rl_msg = view.findViewById(R.id.rl_msg);

            iv_img = view.findViewById(R.id.iv_img);

            tv_no_read_count = view.findViewById(R.id.tv_no_read_count);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);

        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}
