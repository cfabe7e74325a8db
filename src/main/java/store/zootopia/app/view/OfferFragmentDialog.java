/*
 * Shows a bottom-anchored, full-width, non-cancelable summary of a bid on one project item:
 * product, category, spec remark, quantity, unit bid and the total it implies. show() puts the bid
 * string, the item and the callback in fields only, and onCreateDialog reads them from there. A
 * system-recreated instance lacks them, so onCreate closes it. The close and confirm controls
 * report false or true to the callback, then dismiss.
 */
package store.zootopia.app.view;

import android.app.Dialog;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectItem;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.MediumBoldTextView;

public class OfferFragmentDialog extends BaseDialogFragment {

    public interface OnOkHandle {
        public void select(boolean isOk);
    }

    /**
     * Must be non-null whenever a control is tapped, since onViewClicked calls it without
     * checking.
     */
    public OnOkHandle handler;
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
    @BindView(R.id.tv_bidMoney)
    MediumBoldTextView tvBidMoney;
    ProjectItem detail;
    /**
     * Like detail, this is only set by show() and is never saved in the arguments; it must parse
     * as a number in onCreateDialog.
     */
    String bidMoney;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A dialog the system restores without show() has no handler to work with, so it closes
        // without being built.
        if (savedInstanceState != null && handler == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.offer_fragment_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.video_common_dialog);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        // Back presses and outside touches do nothing, so the two controls are the only way this
        // class closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();


        tvProductName.setText(detail.productName);

        // Non-empty levels are joined with '-', so A, empty, C reads A-C.
        String categroyName="";
        if (!TextUtils.isEmpty(detail.categroyName1)){
            categroyName+=detail.categroyName1;
        }
        if (!TextUtils.isEmpty(detail.categroyName2)){
            categroyName+="-"+detail.categroyName2;
        }
        if (!TextUtils.isEmpty(detail.categroyName3)){
            categroyName+="-"+detail.categroyName3;
        }
        tvCategroy.setText("分类："+categroyName);
        String remarkStr="无";
        if (!TextUtils.isEmpty(detail.remark)){
            remarkStr=detail.remark;
        }
        tvNorms.setText("规格要求："+remarkStr);
        tvCount.setText("采购数量："+ HelpUtils.formatNoPoint(""+detail.expectNum)+"("+(detail.unit==null?"":detail.unit)+")");
        // The total is the unit bid times expectNum: a bid of "2.5" with expectNum 4 gives 10.0
        // before formatting. A non-numeric bid throws NumberFormatException.
        double m=Double.parseDouble(bidMoney)*detail.expectNum;
        tvTotal.setText(HelpUtils.formatMoney(m));
        tvBidMoney.setText(HelpUtils.formatMoney(Double.parseDouble(bidMoney)));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }



    /**
     * The fields are set before the transaction commits because onCreateDialog runs later and
     * reads them. A commit that throws is only printed, and no dialog is shown.
     */
    public void show(String bidMoney,ProjectItem detail,FragmentManager fragmentManager, OnOkHandle handler) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.handler = handler;
        this.bidMoney=bidMoney;
        this.detail=detail;
        try {
            show(ft, "");
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @OnClick({R.id.rl_close, R.id.ll_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
                // The callback runs before dismiss in both cases. Confirm reports and dismisses
                // only when isEffectiveClick passes; otherwise the tap is ignored.
                handler.select(false);
                dismiss();
                break;
            case R.id.ll_ok:
                if (HelpUtils.isEffectiveClick()){
                    handler.select(true);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

}
