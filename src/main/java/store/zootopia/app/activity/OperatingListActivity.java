/*
 * onCreate turns each top-level OperatingItem into an OperaItem group and its children into
 * ChildItems. Each pair goes into a FoldableRecyclerViewAdapter.Unit, and the units list is shown
 * by OperatingSelectListAdapter. The select callback flips the matching child's selected flag and
 * redraws. ok then walks the same units and returns the selected children as fresh OperatingItems.
 * The units list is the single shared state between the adapter, the callback and ok.
 */
package store.zootopia.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.adapter.FoldableRecyclerViewAdapter;
import store.zootopia.app.activity.adapter.OperatingSelectListAdapter;
import store.zootopia.app.bean.OperaItem;
import store.zootopia.app.bean.OperatingItem;

/**
 * 功能描述：选择经营范围。Takes the category tree in the "DATA" bundle (second-level items carry
 * their sel flags) and answers RESULT_OK with the chosen second-level items in the same form.
 **/
public class OperatingListActivity extends BaseActivity {

    /**
     * Stays empty when the bundle or its "DATA" entry is missing, giving a screen with no groups.
     */
    List<OperatingItem> operatings = new ArrayList<>();
    List<FoldableRecyclerViewAdapter.Unit<OperaItem, OperaItem.ChildItem>> units = new ArrayList<>();
    private OperatingSelectListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_list);
        Bundle bundle = getIntent().getBundleExtra("DATA");
        if (bundle != null && bundle.getSerializable("DATA") != null) {
            // The serializable is cast to a list of OperatingItem without a check.
            operatings = (List<OperatingItem>) bundle.getSerializable("DATA");
        }
        for (OperatingItem item : operatings) {
            OperaItem group = new OperaItem();
            group.categoryId = item.categoryId;
            group.categoryName = item.categoryName;
            List<OperaItem.ChildItem> children = new ArrayList<>();
            boolean anySel = false;
            if (item.children != null) {
                // Only one level of children is copied; the children of these items are not read.
                for (OperatingItem c : item.children) {
                    OperaItem.ChildItem child = new OperaItem.ChildItem();
                    child.categoryId = c.categoryId;
                    child.categoryName = c.categoryName;
                    child.selected = c.sel;
                    // Becomes true as soon as one child has sel set, which decides the fold flag
                    // below.
                    anySel |= c.sel;
                    children.add(child);
                }
            }
            // Groups holding a choice start unfolded, the others folded.
            units.add(new FoldableRecyclerViewAdapter.Unit<>(group, children, !anySel));
        }
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OperatingSelectListAdapter(mContext, R.layout.item_operating_group,
                R.layout.item_operating_list, units);
        // selected is the child's state before the tap, so a child shown as chosen (true) becomes
        // false and the reverse. Every child with childId inside the group with categoryId is
        // flipped.
        mAdapter.setOnChildSelectClick((categoryId, childId, selected) -> {
            for (FoldableRecyclerViewAdapter.Unit<OperaItem, OperaItem.ChildItem> unit : units) {
                if (unit.group.categoryId.equals(categoryId)) {
                    for (OperaItem.ChildItem child : unit.children) {
                        if (child.categoryId.equals(childId)) {
                            child.selected = !selected;
                        }
                    }
                }
            }
            // Redraws after the flip so the new check state shows.
            mAdapter.refreshDataSetChanged();
        });
        rvList.setAdapter(mAdapter);
        findViewById(R.id.rl_close).setOnClickListener(v -> finish());
        findViewById(R.id.tv_ok).setOnClickListener(v -> ok());
    }

    private void ok() {
        // The result is flat: only the chosen second-level items, without their groups, each
        // rebuilt from its id and name with sel set to true.
        ArrayList<OperatingItem> sel = new ArrayList<>();
        for (int i = 0; i < units.size(); i++) {
            for (int j = 0; j < units.get(i).children.size(); j++) {
                OperaItem.ChildItem child = units.get(i).children.get(j);
                if (child.selected) {
                    OperatingItem item = new OperatingItem(child.categoryId, child.categoryName);
                    item.sel = true;
                    sel.add(item);
                }
            }
        }
        // At least one item must be chosen; otherwise a toast shows and the screen stays open.
        if (sel.size() == 0) {
            RxToast.showToast("请选择经营范围");
            return;
        }
        Bundle bundle = new Bundle();
        // Uses the same layout as the input, a "DATA" list inside a "DATA" bundle extra, so the
        // caller can pass the result back in unchanged.
        bundle.putSerializable("DATA", sel);
        Intent intent = new Intent();
        intent.putExtra("DATA", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
