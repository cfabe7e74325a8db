/*
 * Shows a project's image cells, where each ImgItem is a local file, a network image or, when both
 * paths are empty, an add-image placeholder. The kind is decided by which path is set, with the
 * local path checked first, and it decides both the picture loaded and what a tap reports. Actions
 * go back to the host as OnItemClick codes, and the adapter never changes mData itself.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.ImageUtil;

public class ProjectImageListAdapter extends RecyclerView.Adapter<ProjectImageListAdapter.ThisViewHolder> {
    private Context mContext;
    private List<ImgItem> mData;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Optional, and taps report nothing while it is null.
     */
    private OnItemClick onItemClick;

    public ProjectImageListAdapter(Context mContext, List<ImgItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.project_list_item, parent, false);
        return new ThisViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ThisViewHolder holder, final int position) {
        final ImgItem item = mData.get(position);
        // The delete badge is shown only for items flagged can_del; when hidden as GONE it cannot
        // be tapped.
        if (item.can_del) {
            holder.iv_del.setVisibility(View.VISIBLE);
        } else {
            holder.iv_del.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.localPath)) { //本地图片
            ImageUtil.loadImg(holder.iv_img,item.localPath,true);
        } else if (!TextUtils.isEmpty(item.netPath)) { //网络图片
            // Network images are loaded with a fixed query suffix appended to netPath.
            ImageUtil.loadImg(holder.iv_img,item.netPath + "?imageView2/2/w/200");
        } else { //增加
            ImageUtil.loadIcon(holder.iv_img, R.drawable.icon_add_img);
        }
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null) {
                    if (HelpUtils.isEffectiveClick()) {
                        // Placeholder taps report 2 and network-image taps report 3; a tap on a
                        // local image reports nothing.
                        if (TextUtils.isEmpty(item.localPath) && TextUtils.isEmpty(item.netPath)) {
                            onItemClick.onItemClick(position,2);
                        } else if (TextUtils.isEmpty(item.localPath) && !TextUtils.isEmpty(item.netPath)) {
                            onItemClick.onItemClick(position,3);
                        }
                    }
                }
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick!=null && HelpUtils.isEffectiveClick()) {
                    // Reports 1 with this position and leaves the removal to the host.
                    onItemClick.onItemClick(position,1);
                }
            }
        });
    }

    /**
     * Placeholder cells are ordinary items, so the count includes them.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ThisViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img,iv_del;

        public ThisViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }



    public interface OnItemClick {
        void onItemClick(int position,int type); //type 1、点击删除，2、点击+号，3、查看图片
    }
}
