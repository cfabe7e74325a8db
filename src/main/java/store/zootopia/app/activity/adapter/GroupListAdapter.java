/*
 * Shows a list of companies, each row with its name, a type icon, a summary and a city, plus a
 * join control that opens JoinGroupActivity for that company. The caller owns the list and sets
 * the search key through notifyDataSetChanged(String), which stores it and then rebinds every row.
 * onBindViewHolder marks each occurrence of that key in the company name in red with an HTML font
 * tag, and Html.fromHtml turns the tag into styled text.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.JoinGroupActivity;
import store.zootopia.app.bean.CompanyItem;
import store.zootopia.app.utils.HelpUtils;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<CompanyItem> mData;
    private OnItemClick onItemClick;
    /**
     * Search text to highlight. Every bind reads it, so notifyDataSetChanged(String) has to set it
     * before the first row is bound, because String.replace needs a non-null target.
     */
    private String key;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Stores the key before the refresh, so every row rebound by this call already uses the new
     * highlight.
     */
    public void notifyDataSetChanged(String key) {
        this.key = key;
        super.notifyDataSetChanged();
    }

    public GroupListAdapter(Context mContext, List<CompanyItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_list, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        final CompanyItem item = mData.get(position);

        // highlight the search key inside the company name
        String text = item.companyName.replace(key, "<font color = '#FE2124'>" + key + "</font>");
        // Every occurrence is wrapped. For example, the name "North Steel Co" with key "Steel"
        // becomes North <font color = '#FE2124'>Steel</font> Co, and fromHtml renders that word in
        // red.
        holder.tv_name.setText(Html.fromHtml(text));

        // Only companyType 1 picks the first icon; 0 and every other value fall through to the
        // second icon.
        if(item.companyType == 1){//供应商
            Glide.with(holder.iv_type).load(R.drawable.icon_gongyingshang).into(holder.iv_type);
        }else {//建设方
            Glide.with(holder.iv_type).load(R.drawable.icon_jianshefang).into(holder.iv_type);
        }

        holder.tv_companySummary.setText(item.companySummary);

        // A non-empty city gets a leading space. A null or empty city leaves the text blank, so a
        // recycled row never keeps the previous row's city.
        String addrText = "";
        if(!TextUtils.isEmpty(item.city)){
            addrText = " "+item.city;
        }


        holder.tv_addr.setText(addrText);

        holder.rl_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap that HelpUtils.isEffectiveClick accepts starts JoinGroupActivity,
                // which receives the bound item's companyId as the "ID" extra.
                if(HelpUtils.isEffectiveClick()){
                    Intent intent = new Intent(mContext, JoinGroupActivity.class);
                    intent.putExtra("ID", item.companyId);
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_join;

        TextView tv_name;
        TextView tv_addr;
        TextView tv_companySummary;
        ImageView iv_type;

        public ThisViewHolder(View view) {
            super(view);

            rl_join = view.findViewById(R.id.rl_join);

            tv_name = view.findViewById(R.id.tv_name);
            tv_companySummary = view.findViewById(R.id.tv_companySummary);
            tv_addr = view.findViewById(R.id.tv_addr);
            iv_type = view.findViewById(R.id.iv_type);

        }
    }


    public interface OnItemClick {
        void onItemClick(int position);
    }
}
