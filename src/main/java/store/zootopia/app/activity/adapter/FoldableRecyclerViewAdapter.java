/*
 * Flattens a list of Unit groups into one RecyclerView list: each group takes one row, followed by
 * its children only while unfolded. Position lookups (view type, item, owning unit) walk the
 * units, keeping size as the last flat index covered so far. The row count is cached in mSize and
 * recounted when it is zero, so every change to the units or to fold state must reset it. Tapping
 * a group row toggles its fold, notifies the inserted or removed child range and swaps the arrow
 * icon; subclasses bind row content in onBindView.
 */
package store.zootopia.app.activity.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;

/**
 * 可折叠的RecyclerViewAdapter基类，通过Unit类来设置数据
 */
public abstract class FoldableRecyclerViewAdapter<K, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stored by reference, so add, remove and replace also change the list the caller passed in.
     */
    private List<Unit<K, V>> mData;
    private int mGroupLayoutRes;
    private int mChildLayoutRes;
    /**
     * Cached row count. 0 means stale and forces a recount, which also happens on every call while
     * the data is empty.
     */
    private int mSize = 0;
    private OnItemClickLitener itemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener itemClickLitener) {
        this.itemClickLitener = itemClickLitener;
    }

    public FoldableRecyclerViewAdapter(Context context, int groupLayoutRes, int childLayoutRes, List<Unit<K, V>> data) {
        this.mContext = context;
        this.mGroupLayoutRes = groupLayoutRes;
        this.mChildLayoutRes = childLayoutRes;
        if (data == null) {
            this.mData = new ArrayList<Unit<K, V>>();
        } else {
            this.mData = data;
        }
    }

    @Override
    public int getItemCount() {
        // Example: unit A unfolded with 2 children and unit B folded give 1 + 2 + 1 = 4 rows.
        if (mSize == 0) {
            int size = 0;
            for (Unit unit : mData) {
                size += unit.folded ? 1 : (1 + unit.children.size());
            }
            mSize = size;
        }

        return mSize;
    }


    @Override public int getItemViewType(int position) {
        // size starts at -1 so that, after counting a unit's group row, it equals that row's flat
        // index. With A unfolded (2 children) and B folded, position 2 works out as follows: A's
        // group is index 0, size then becomes 2, and 2 <= 2 gives CHILD. Position 3 reaches B and
        // returns GROUP.
        int size = -1;
        for (Unit unit : mData) {
            if (unit.folded) {
                size++;
                if (size == position) {
                    return FoldableViewHolder.GROUP;
                }
            } else {
                if (++size == position) {
                    return FoldableViewHolder.GROUP;
                }
                size += unit.children.size();
                if (position <= size) {
                    return FoldableViewHolder.CHILD;
                }
            }
        }

        // Positions past the last row also report GROUP.
        return FoldableViewHolder.GROUP;
    }

    public Object getItem(int position) {
        int size = -1;
        for (Unit unit : mData) {
            if (unit.folded) {
                size++;
                if (size == position) {
                    return unit.group;
                }
            } else {
                if (++size == position) {
                    return unit.group;
                }
                size += unit.children.size();
                if (position <= size) {
                    // need to reverse index
                    int reverseIndex = unit.children.size() - 1 - (size - position);
                    return unit.children.get(reverseIndex);
                }
            }
        }
        // Null only when position is past the last row.
        return null;
    }

    public Unit<K, V> getUnit(int position) {
        int size = -1;
        for (Unit<K, V> unit : mData) {
            // Adds the unit's whole span at once, and the first unit whose last index reaches
            // position owns it. For position 3 in the example, A ends at 2 and B ends at 3, so B
            // owns it.
            size += unit.folded ? 1 : (1 + unit.children.size());
            if (position <= size) {
                return unit;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType, so child rows use mChildLayoutRes and every other
        // row uses the group layout.
        if (viewType == FoldableViewHolder.CHILD) {
            return new ChildViewHolder(LayoutInflater.from(mContext).inflate(mChildLayoutRes, parent, false));
        }
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(mGroupLayoutRes, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The listener is set on every bind and reads the adapter position at tap time, so it
        // stays correct after rows shift.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (viewHolder instanceof GroupViewHolder && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The unit is found from the current adapter position. mSize is cleared before
                    // the notify call because RecyclerView recounts rows right after it.
                    Unit<K,V> unit = getUnit(viewHolder.getAdapterPosition());
                    unit.folded = !unit.folded;
                    mSize = 0; // need to clear the size

                    if (unit.folded) {
                        // Children start right after the group row, so the range begins at
                        // position + 1 and spans children.size() rows; folding A at 0 removes rows
                        // 1 and 2.
                        notifyItemRangeRemoved(viewHolder.getAdapterPosition() + 1, unit.children.size());
                    } else {
                        notifyItemRangeInserted(viewHolder.getAdapterPosition() + 1, unit.children.size());
                    }

                    // The group layout is expected to contain iv_arrow; the icon points down while
                    // unfolded and right while folded.
                    ImageView iv_arrow = viewHolder.itemView.findViewById(R.id.iv_arrow);
                    if (!unit.folded) {
                        //目前是下
                        Glide.with(iv_arrow).load(R.drawable.icon_arrow_downn).into(iv_arrow);
                    } else {
                        Glide.with(iv_arrow).load(R.drawable.icon_arrow_rightt).into(iv_arrow);
                    }
                }
                if (itemClickLitener != null) {
                    // Called for both group and child rows, after any fold change, with the layout
                    // position.
                    itemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickLitener != null) {
                    itemClickLitener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
        // The cast holds because onCreateViewHolder only creates Group or Child holders.
        onBindView((FoldableViewHolder) viewHolder, position);
    }

    /**
     * Subclasses can tell a group from a child by holder type or getItemViewType, and fetch the
     * data with getItem(position).
     */
    public abstract void onBindView(FoldableViewHolder holder, int position);

    public void add(Unit<K, V> unit) {
        mData.add(unit);
        mSize = 0;
        notifyDataSetChanged();
    }

    public void add(List<Unit<K, V>> units) {
        mData.addAll(units);
        mSize = 0;
        notifyDataSetChanged();
    }

    public void remove(Unit<K, V> unit) {
        mData.remove(unit);
        mSize = 0;
        notifyDataSetChanged();
    }

    public void replace(List<Unit<K, V>> units) {
        mData.clear();
        mData.addAll(units);
        mSize = 0;
        notifyDataSetChanged();
    }

    /**
     * For callers that change mData or a unit's folded flag directly; it clears the cached count
     * before redrawing.
     */
    public void refreshDataSetChanged()
    {
        mSize = 0;
        notifyDataSetChanged();
    }

    /************************************************************************************
     * Definition of group and child
     ***********************************************************************************/

    protected static class GroupViewHolder extends FoldableViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class ChildViewHolder extends FoldableViewHolder {

        public ChildViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected static abstract class FoldableViewHolder extends RecyclerView.ViewHolder {
        /**
         * Must match the values returned by getItemViewType and checked in onCreateViewHolder.
         */
        static final int GROUP = 0;
        static final int CHILD = 1;

        private View convertView;
        /**
         * Caches lookups by id, so each view is searched for once per holder.
         */
        private SparseArray<View> views = new SparseArray<>();

        public FoldableViewHolder(View itemView) {
            super(itemView);

            this.convertView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View v = views.get(viewId);
            if (v == null) {
                v = convertView.findViewById(viewId);
                views.put(viewId, v);
            }
            return (T) v;
        }
    }

    public static class Unit<K,V> {
        public K group;
        public List<V> children;
        /**
         * Units start unfolded unless the three-argument constructor says otherwise.
         */
        public boolean folded = false;

        public Unit(K group, List<V> children) {
            this.group = group;
            // A null child list becomes an empty one, so the size arithmetic never meets null.
            if (children == null) {
                this.children = new ArrayList<V>();
            } else {
                this.children = children;
            }
        }

        public Unit(K group, List<V> children, boolean folded) {
            this(group, children);
            this.folded = folded;
        }
    }


    /************************************************************************************
     * Longclick and click
     ***********************************************************************************/

    /**
     * Reserved for click or longclick
     */
    public interface OnItemClickLitener {
        /**
         * position is the layout position at the moment of the tap.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
