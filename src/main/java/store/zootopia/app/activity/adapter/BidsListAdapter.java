/*
 * Binds project entries to rows showing name, summary, city and a wrapping row of category chips
 * built from a comma-separated string. Tapping a row opens ProjectDetailActivity with the project
 * id when the user is logged in, and the code-login screen otherwise.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.LoginByCodeActivity;
import store.zootopia.app.activity.ProjectDetailActivity;
import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.bean.HomeIndexDataResp;

/**
 * 项目列表适配器
 */
public class BidsListAdapter extends RecyclerView.Adapter<BidsListAdapter.ThisViewHolder> {

    private Context mContext;
    private List<HomeIndexDataResp.ProjectItem> mData;

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private String key;

    public void notifyDataSetChanged(String key) {
        this.key = key;
        notifyDataSetChanged();
    }


    public BidsListAdapter(Context mContext, List<HomeIndexDataResp.ProjectItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.bids_list_item, parent,false);

        return new ThisViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {
        final HomeIndexDataResp.ProjectItem item = mData.get(position);

        // Null text fields are shown as empty, so a recycled row never keeps the previous
        // project's text.
        holder.tv_name.setText(item.projectName == null ? "" : item.projectName);
        holder.tv_companySummary.setText(item.projectSummary == null ? "" : item.projectSummary);

        String cityName = "";
        // Only the city is shown; an empty or null city gives an empty address.
        if (!TextUtils.isEmpty(item.city)) {
            cityName += item.city;
        }

        cityName = TextUtils.isEmpty(cityName) ? "" : cityName;

        holder.tv_addr.setText(cityName);


        //判断类目
        holder.fb_materials.removeAllViews();
        // Holders are recycled, so the chips were cleared just above; without that, a reused row
        // would keep the previous project's chips. With no categories the container is hidden.
        if (TextUtils.isEmpty(item.category2Name)) {
            holder.fb_materials.setVisibility(View.GONE);
        } else {
            holder.fb_materials.setVisibility(View.VISIBLE);
            // Each comma-separated name becomes one chip: "A,B" gives chips "A" and "B", and an
            // empty segment between two commas still gives an empty chip.
            String category_name[] = item.category2Name.split(",");
            if (category_name.length > 0) {
                for (int i = 0; i < category_name.length; i++) {
                    // Inflated without a parent, so the root layout params in fb_materials_item
                    // are not applied and FlexboxLayout gives the chip default params when it is
                    // added.
                    LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.fb_materials_item, null);
                    TextView tv_name = ll.findViewById(R.id.tv_name);
                    tv_name.setText(category_name[i]);

                    holder.fb_materials.addView(ll);
                }
            }
        }

        // Login is checked at tap time, not at bind time, so a row bound while logged out opens
        // the detail screen once the user has logged in.
        holder.ll_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUserInfo.getInstance().isLogin()) {
                    Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                    // The project id is passed under the "ID" extra key.
                    intent.putExtra("ID", item.projectId);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginByCodeActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder{
        View ll_project;
        TextView tv_name;
        TextView tv_companySummary;
        TextView tv_addr;
        /**
         * Holds one chip per category and is refilled on every bind.
         */
        FlexboxLayout fb_materials;

        public ThisViewHolder(View itemView) {
            super(itemView);
            ll_project = itemView.findViewById(R.id.ll_project);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_companySummary = itemView.findViewById(R.id.tv_companySummary);
            tv_addr = itemView.findViewById(R.id.tv_addr);
            fb_materials = itemView.findViewById(R.id.fb_materials);
        }
    }

    public interface OnItemClick {

        void onItemClick(int id);
    }
}
