/*
 * Shows a bottom-anchored confirmation dialog that summarizes an offer held in a
 * SelOfferDetailResp and reports the user's answer to a callback. The caller builds the fragment
 * and calls show(item, manager, handler), which stores the item and handler before committing the
 * transaction, because onCreateDialog reads both fields. onCreateDialog inflates the layout, binds
 * the views through ButterKnife and fills them from item.detail and item.detailBid. onStart then
 * widens the window to the screen and moves it to the bottom. The two buttons hand true or false
 * to the handler and then close the dialog.
 */
package store.zootopia.app.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.zootopia.app.R;
import store.zootopia.app.bean.SelOfferDetailResp;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

public class SelOfferConfirmFragmentDialog extends BaseDialogFragment {


    @BindView(R.id.tv_bidMoney)
    MediumBoldTextView tvBidMoney;
    @BindView(R.id.tv_product_name)
    MediumBoldTextView tvProductName;
    @BindView(R.id.tv_categroy)
    TextView tvCategroy;
    @BindView(R.id.tv_norms)
    TextView tvNorms;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total)
    MediumBoldTextView tvTotal;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Receives true from the ll_ok button and false from the rl_close button, each just before the
     * dialog dismisses itself.
     */
    public interface OnOkHandle {
        void select(boolean isOk);
    }

    public OnOkHandle handler;

    /**
     * Set only by show and kept in no bundle, so it is lost when the system recreates the
     * fragment.
     */
    SelOfferDetailResp item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system restores without show() has no item or handler to work with, so
        // it closes without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.select_offer_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(dialogView);
        // Must run before the setText calls below: the annotated fields stay null until the
        // binding assigns them.
        ButterKnife.bind(this,dialogView);
        // Back and outside touches do not close this dialog; the ways out handled here are the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        tvProductName.setText(item.detail.productName);


        // Joins the non-empty category names with hyphens; names A, null and C give A-C.
        String wholeCategroyName = "";
        if (!TextUtils.isEmpty(item.detail.categroyName1)) {
            wholeCategroyName += item.detail.categroyName1;
        }
        if (!TextUtils.isEmpty(item.detail.categroyName2)) {
            wholeCategroyName += "-" + item.detail.categroyName2;
        }
        if (!TextUtils.isEmpty(item.detail.categroyName3)) {
            wholeCategroyName += "-" + item.detail.categroyName3;
        }
        tvCategroy.setText("分类："+wholeCategroyName);


        String norms = "无";
        if (!TextUtils.isEmpty(item.detail.norms)) {
            norms = item.detail.norms;
        }
        tvNorms.setText("规格要求：" + norms);

        // A null unit becomes an empty suffix instead of being concatenated into the count text.
        String unit = "";
        if (item.detail.unit != null) {
            unit = item.detail.unit;
        }
        tvCount.setText("数量：" + HelpUtils.formatNoPoint("" + item.detail.expectNum) + unit);
        // bidMoney is text, parsed here and again below; a price of 12.5 with expectNum 4 gives a
        // total of 50.0. Text that is not a number makes Double.parseDouble throw.
        double sum = Double.parseDouble(item.detailBid.bidMoney)*item.detail.expectNum;
        tvTotal.setText(HelpUtils.formatMoney(sum));
        tvBidMoney.setText(HelpUtils.formatMoney(Double.parseDouble(item.detailBid.bidMoney)));

        tvUserName.setText(item.detailBid.contactName);
        tvUserPhone.setText(item.detailBid.contactPhone);

        String remark = "无";
        if (!TextUtils.isEmpty(item.detailBid.remark)) {
            remark = item.detailBid.remark;
        }
        tvRemark.setText("备注\n" + remark);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(p);
    }

    /**
     * Any exception from committing the show is printed and dropped, so the caller gets no signal
     * and the handler is never called for that attempt.
     */
    public void show(SelOfferDetailResp item, FragmentManager manager, OnOkHandle handler) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.handler = handler;
        this.item = item;
        try {
            this.show(ft, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_ok, R.id.rl_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_ok:
                // When HelpUtils.isEffectiveClick returns false the click is ignored and the
                // dialog stays open; the close branch has no such check.
                if (!HelpUtils.isEffectiveClick()){
                    return;
                }
                handler.select(true);
                dismiss();
                break;
            case R.id.rl_close:
                handler.select(false);
                dismiss();
                break;
        }
    }
}
