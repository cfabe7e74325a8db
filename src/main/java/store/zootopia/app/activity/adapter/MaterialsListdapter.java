/*
 * Lists sample records, each row with its code, time, a nested three-column grid of its images and
 * a delete button. The image URLs arrive as one comma-separated string, which is split on every
 * bind into ImgItem entries for a ProjectImageListAdapter. The delete button only reports the row
 * position to the listener set with setOnDelBtnClick, so the caller must remove the item and
 * refresh the list.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;

public class MaterialsListdapter extends RecyclerView.Adapter<MaterialsListdapter.ThisViewHolder> {

    private Context mContext;
    private List<ProjectItem.SampleItem> mData;
    private OnDelBtnClick onDelBtnClick;
    private String key;

    public void setOnDelBtnClick(OnDelBtnClick onDelBtnClick) {
        this.onDelBtnClick = onDelBtnClick;
    }

    public void notifyDataSetChanged(String key) {
        this.key = key;
        super.notifyDataSetChanged();
    }

    public MaterialsListdapter(Context mContext, List<ProjectItem.SampleItem> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sample_item, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThisViewHolder holder, int position) {

        // Captures the position for the delete callback; it holds the position as it was at bind
        // time.
        final int p = position;

        final ProjectItem.SampleItem item = mData.get(position);

        holder.tv_sampleCode.setText(item.sampleCode);
        holder.tv_add_time.setText(item.sampleTime);

        if(!TextUtils.isEmpty(item.sampleUrl)){

            List<ImgItem> list = new ArrayList<>();
            // For example, "a.jpg,b.jpg" gives two entries, and a string without commas gives one.
            String[] imgs = item.sampleUrl.split(",");
            for(int i = 0; i<imgs.length; i++){
                list.add(new ImgItem(null, imgs[i], false));
            }

            // A new layout manager and a new image adapter are built on every bind, so each row
            // shows only its own images.
            holder.rv_img_list.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder.rv_img_list.setAdapter(new ProjectImageListAdapter(mContext,list));

        }else{
            // Clearing the adapter stops a recycled holder from showing the images of the row it
            // displayed before.
            holder.rv_img_list.setAdapter(null);
        }

        holder.iv_del.setOnClickListener(v -> {
            if(HelpUtils.isEffectiveClick()){
                // The listener is optional; if none is set, the tap does nothing.
                if(onDelBtnClick!=null){
                    onDelBtnClick.delBtnClicl(p);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class ThisViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sampleCode;
        TextView tv_add_time;
        RecyclerView rv_img_list;
        ImageView iv_del;

        public ThisViewHolder(View view) {
            super(view);

            tv_sampleCode = view.findViewById(R.id.tv_sampleCode);
            tv_add_time = view.findViewById(R.id.tv_add_time);
            rv_img_list = view.findViewById(R.id.rv_img_list);
            iv_del = view.findViewById(R.id.iv_del);

        }
    }

    public interface OnDelBtnClick {
        void delBtnClicl(int position);
    }
}
