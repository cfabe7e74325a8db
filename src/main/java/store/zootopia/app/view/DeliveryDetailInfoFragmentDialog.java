/*
 * Displays one delivery's details, read from a ProjectItem and its DeliveryItem, with optional
 * attachment thumbnails that open a full-screen viewer. show() stores both items and commits a
 * faded transaction, and onCreate recovers them from the arguments when the fields are empty after
 * recreation. onCreateDialog inflates the layout, binds views through ButterKnife and fills every
 * field, and onStart then sizes and places the window. Back presses and outside touches are
 * disabled, so the close label is the only control here that dismisses the dialog.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import store.zootopia.app.R;
import store.zootopia.app.activity.PhotoViewActivity;
import store.zootopia.app.activity.adapter.ProjectImageListAdapter;
import store.zootopia.app.bean.ImgItem;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

/**
 * Bottom-anchored, full-width dialog with the details of one delivery of a project item. Both
 * fields must be set through show() before the dialog is created; show() keeps them in the
 * arguments too, where a dialog the system restores reads them back.
 */
public class DeliveryDetailInfoFragmentDialog  extends BaseDialogFragment {


    public interface OnOkHandle {
        public void select(boolean isOk);
    }



    @BindView(R.id.tv_product_name)
    MediumBoldTextView tvProductName;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_norms)
    TextView tvNorms;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_actNum)
    TextView tvActNum;
    @BindView(R.id.tv_actMoney)
    TextView tvActMoney;
    @BindView(R.id.tv_deliveryTime)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_img_list)
    TextView tvImgList;
    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;

    /**
     * Both fields are dereferenced in onCreateDialog, so each must be non-null by then, set either
     * by show() or restored in onCreate.
     */
    ProjectItem item;

    ProjectItem.DeliveryItem deliveryItem;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only item is tested because show() always sets both fields together. getArguments()
        // returns null for an instance never passed through show(), so creating one any other way
        // fails here.
        if (item == null) {
            item = (ProjectItem) getArguments().getSerializable("item");
            deliveryItem = (ProjectItem.DeliveryItem) getArguments().getSerializable("deliveryItem");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.delivery_detail_info_layout, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();


        tvProductName.setText(item.productName);

        // Non-empty category levels are joined with '-': A, empty, C gives A-C, while setting only
        // the second level gives -B.
        String categroyName="";
        if (!TextUtils.isEmpty(item.categroyName1)){
            categroyName+=item.categroyName1;
        }
        if (!TextUtils.isEmpty(item.categroyName2)){
            categroyName+="-"+item.categroyName2;
        }
        if (!TextUtils.isEmpty(item.categroyName3)){
            categroyName+="-"+item.categroyName3;
        }
        tvCategory.setText("分类："+categroyName);
        String remarkStr="无";
        if (!TextUtils.isEmpty(item.remark)){
            remarkStr=item.remark;
        }
        tvNorms.setText("规格要求："+remarkStr);
        // A null unit shows as empty parentheses after the formatted quantity.
        tvCount.setText("数量："+ HelpUtils.formatNoPoint(""+item.expectNum)+"("+(item.unit==null?"":item.unit)+")");
        String statusStr="";
        // Codes "1" to "4" each pick a fixed label. Any other value, null included, leaves the
        // status blank, because equals is called on the literal.
        if (("1").equals(deliveryItem.status)){
            statusStr="未收货";
        }else if (("2").equals(deliveryItem.status)){
            statusStr="已收货";
        }else if (("3").equals(deliveryItem.status)){
            statusStr="部分收货";
        }else if (("4").equals(deliveryItem.status)){
            statusStr="拒绝收货";
        }
        tvStatus.setText(statusStr);
        // actMoney must be a numeric string: null throws NullPointerException and other text
        // throws NumberFormatException, which fails the dialog's creation.
        tvActMoney.setText(HelpUtils.formatMoney(Double.parseDouble(deliveryItem.actMoney)));
        tvActNum.setText(HelpUtils.formatNoPoint(deliveryItem.actNum));
        tvDeliveryTime.setText(deliveryItem.deliveryTime==null?"":deliveryItem.deliveryTime);
        String remarkStr1="无";
        if (!TextUtils.isEmpty(deliveryItem.deliveryRemark)){
            remarkStr1=deliveryItem.deliveryRemark;
        }
        tvRemark.setText("备注\n"+remarkStr1);

        // A null or empty attachment string hides both the image heading and the grid.
        if (TextUtils.isEmpty(deliveryItem.deliveryAttachmentUrl)){
            tvImgList.setVisibility(View.GONE);
            rvImgList.setVisibility(View.GONE);
        }else {
            tvImgList.setVisibility(View.VISIBLE);
            rvImgList.setVisibility(View.VISIBLE);
            List<ImgItem> imgs=new ArrayList<>();
            // Attachments arrive as one comma-separated string, so "a.jpg,b.jpg" yields two
            // ImgItems laid out three per row.
            String images[]=deliveryItem.deliveryAttachmentUrl.split(",");
            for (int i = 0; i < images.length; i++) {
                imgs.add(new ImgItem(null,images[i],false));
            }
            rvImgList.setLayoutManager(new GridLayoutManager(getContext(),3));
            ProjectImageListAdapter adapter=new ProjectImageListAdapter(getContext(),imgs);
            rvImgList.setAdapter(adapter);
            adapter.setOnItemClick(new ProjectImageListAdapter.OnItemClick() {
                @Override
                public void onItemClick(int position, int type) {
                    // type 3: an image item was tapped, open the full-screen viewer
                    if (type==3){
                        // The viewer receives every attachment URL under PATHS and the tapped
                        // index under position, not just the tapped image.
                        ArrayList<String> paths=new ArrayList<>();
                        for (int i = 0; i < imgs.size(); i++) {
                            paths.add(imgs.get(i).netPath);
                        }
                        Intent intent=new Intent(getContext(), PhotoViewActivity.class);
                        intent.putExtra("position",position);
                        intent.putStringArrayListExtra("PATHS",paths);
                        startActivity(intent);
                    }
                }
            });
        }

        return dialog;
    }



    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This runs in onStart because the dialog window exists by then. The width becomes the
        // full screen width in pixels, while the height keeps its current attribute value.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }



    /**
     * The fields serve the build that follows this call, and the arguments serve a recreated
     * instance. Any exception from committing, such as one thrown after state is saved, is only
     * printed and no dialog appears.
     */
    public void show(ProjectItem item,ProjectItem.DeliveryItem deliveryItem, FragmentManager fragmentManager ) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.item=item;
        this.deliveryItem=deliveryItem;
        Bundle arguments = new Bundle();
        arguments.putSerializable("item", item);
        arguments.putSerializable("deliveryItem", deliveryItem);
        setArguments(arguments);
        try {
            // With an empty tag, the dialog cannot be told apart by tag from other fragments added
            // under the same tag.
            show(ft, "");
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @OnClick({R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

}
