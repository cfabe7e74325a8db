/*
 * Fills the rows of a two-level category list that can fold: group rows show a category name and a
 * fold arrow, and child rows show a sub-category with a check mark. Each bind branches on the
 * holder type, then reads fold and selection state from the Unit returned by getUnit(position), so
 * selection lives in the OperaItem data and this adapter never changes it. A tap on a child only
 * reports the group id, the child id and the child's current selected flag to onChildSelectClick.
 * The listener must update the data and refresh the list for the change to show.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.bean.OperaItem;

public class OperatingSelectListAdapter extends FoldableRecyclerViewAdapter<OperaItem, OperaItem.ChildItem> {
    public interface OnChildSelectClick {
        void onChildSelectClick(String categoryId,String childId,boolean selected);
    }
    /**
     * Null until setOnChildSelectClick is called, and child taps are ignored while it is null.
     */
    public OnChildSelectClick onChildSelectClick;

    public void setOnChildSelectClick(OnChildSelectClick onChildSelectClick) {
        this.onChildSelectClick = onChildSelectClick;
    }

    public OperatingSelectListAdapter(Context context, int groupResource, int childResource, List<Unit<OperaItem, OperaItem.ChildItem>> groupList) {
        super(context, groupResource, childResource, groupList);
    }

    @Override
    public void onBindView(FoldableViewHolder holder, final int position) {

        if (holder instanceof GroupViewHolder) {
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(((OperaItem) getItem(position)).categoryName);
            ImageView iv_arrow = holder.itemView.findViewById(R.id.iv_arrow);
            boolean isSel = false;
            // The group is highlighted when any child of its unit is selected; with no children,
            // or none selected, it stays grey.
            for (int i=0;i<getUnit(position).children.size();i++) {
                if (getUnit(position).children.get(i).selected) {
                    isSel = true;
                }
            }
            if (isSel) {
                tv_name.setTextColor(Color.parseColor("#4A90E2"));
            } else {
                tv_name.setTextColor(Color.parseColor("#333333"));
            }
            // The arrow points down while the group is expanded and right while it is folded.
            if(!getUnit(position).folded){
                Glide.with(iv_arrow).load(R.drawable.icon_arrow_downn).into(iv_arrow);
            }else{
                Glide.with(iv_arrow).load(R.drawable.icon_arrow_rightt).into(iv_arrow);
            }
        }
        if (holder instanceof ChildViewHolder) {
            //设置子项信息
            TextView tv_name = holder.getView(R.id.tv_name);
            ImageView iv_sel = holder.getView(R.id.iv_sel);
            RelativeLayout rl_item = holder.getView(R.id.rl_item);
            OperaItem.ChildItem childItem = (OperaItem.ChildItem) getItem(position);
            tv_name.setText(childItem.categoryName);
            if (childItem.selected) {
                iv_sel.setVisibility(View.VISIBLE);
                tv_name.setTextColor(Color.parseColor("#4A90E2"));
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so unselected names
                // stay in the same place as selected ones.
                iv_sel.setVisibility(View.INVISIBLE);
                tv_name.setTextColor(Color.parseColor("#333333"));
            }
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildSelectClick!=null) {
                        // Passes the selected flag as it was at the time of the tap, not a toggled
                        // value.
                        onChildSelectClick.onChildSelectClick(getUnit(position).group.categoryId,childItem.categoryId,childItem.selected);
                    }
                }
            });
        }
    }

}
