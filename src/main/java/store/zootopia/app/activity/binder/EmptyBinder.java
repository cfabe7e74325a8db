/*
 * Renders an EmptyData item as a placeholder row. onCreateViewHolder inflates the empty_view
 * layout, and ViewHolder looks up the image and message views once, so each onBindViewHolder call
 * only pushes the item's icon and msg into them.
 */
package store.zootopia.app.activity.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import store.zootopia.app.R;
import store.zootopia.app.bean.EmptyData;
import store.zootopia.app.utils.ImageUtil;

public class EmptyBinder extends ItemViewBinder<EmptyData, EmptyBinder.ViewHolder> {

    @Override
    protected EmptyBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new EmptyBinder.ViewHolder(inflater.inflate(R.layout.empty_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull EmptyBinder.ViewHolder holder, @NonNull EmptyData item) {
        // Image loading is handed to ImageUtil.loadIcon with the item's icon value, while the
        // message is set directly as text.
        ImageUtil.loadIcon(holder.iv_img,item.icon);
        holder.tv_msg.setText(item.msg);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public TextView  tv_msg;

        ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
