package store.zootopia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import store.zootopia.app.R;
import store.zootopia.app.bean.JsonBean;
import store.zootopia.app.model.SelecterItem;
import store.zootopia.app.net.NetTool;

/**
 * App-wide helpers: click throttling, number and money formatting, phone number check, a bottom
 * list selection, the goods grid width, the soft keyboard, the city data and the WeChat login
 * and mini-program share.
 */
public class HelpUtils {

    /**
     * Original id of the mini program that shared pages open in.
     */
    private static final String WX_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * State sent with the WeChat login request; WXEntryActivity accepts only replies carrying it.
     */
    private static final String WX_LOGIN_STATE = "app_wx_login";

    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * False for a click that follows the last accepted one within 500 ms, so double taps do not
     * run an action twice.
     */
    public static synchronized boolean isEffectiveClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Drops trailing zeros of a decimal number: "12.50" gives "12.5", "12.00" and "12.0" give
     * "12". Null or empty text gives "0"; text that is not a number is returned unchanged.
     */
    public static String formatNoPoint(String num) {
        if (num == null || num.trim().length() == 0 || "null".equals(num)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(num.trim()).stripTrailingZeros();
            if (value.signum() == 0) {
                return "0";
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /**
     * Money with the currency sign and at most two decimals: 500 gives "¥ 500", 12.345 gives
     * "¥ 12.35", 0 gives "¥ 0".
     */
    public static String formatMoney(double money) {
        return "¥ " + new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }

    /**
     * An 11-digit mainland mobile number starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * Goods grids use three columns on large screens (smallest width 600dp and up) and two
     * elsewhere.
     */
    public static int getGoodsListColumnSize(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 3 : 2;
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Parses the province list of the city data (each province holding its cities and each city
     * its districts); empty or broken text gives an empty list.
     */
    public static ArrayList<JsonBean> parseCityData(String json) {
        ArrayList<JsonBean> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<JsonBean>() : list;
    }

    /**
     * Shows the names as a list at the bottom of the screen; tapping one closes it and passes the
     * tapped position to the listener, "取消" just closes it.
     */
    public static void showListSelectDialog(List<SelecterItem> list, FragmentManager fragmentManager,
                                            OnItemClickListener listener) {
        ListSelectDialog dialog = new ListSelectDialog();
        dialog.items = list;
        dialog.listener = listener;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "list_select");
    }

    /**
     * The WeChat app id is the one MainApplication hands to PlatformConfig at start-up.
     */
    private static IWXAPI createWXAPI(Context context) {
        String appId = PlatformConfig.getWeixinId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * Asks WeChat for a login; the reply comes back to WXEntryActivity, which posts the code as a
     * WXLoginEvent.
     */
    public static void gotoWxLogin(Context context) {
        IWXAPI api = createWXAPI(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_LOGIN_STATE;
        api.sendReq(req);
    }

    /**
     * Shares a page of the mini program to a WeChat chat. The cover is the picture stored under
     * imgKey on the image host, or, without a key, the drawable resId; -1 and no key share
     * without a cover.
     */
    public static void shareToWxMiNi(Context context, String path, String title, String imgKey, int resId) {
        IWXAPI api = createWXAPI(context);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = NetTool.h5_url;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = WX_MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        if (!TextUtils.isEmpty(imgKey)) {
            Glide.with(context.getApplicationContext()).asBitmap().load(ImageUtil.toUrl(imgKey))
                    .into(new CustomTarget<Bitmap>(500, 400) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            msg.thumbData = thumb(resource);
                            sendMiniProgram(api, msg);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            sendMiniProgram(api, msg);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            return;
        }
        if (resId != -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                msg.thumbData = thumb(bitmap);
            }
        }
        sendMiniProgram(api, msg);
    }

    private static void sendMiniProgram(IWXAPI api, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Mini-program covers must stay under 128 KB: the picture is scaled to 500x400 and the JPEG
     * quality lowered until it fits.
     */
    private static byte[] thumb(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 500, 400, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 128 * 1024 && quality > 10);
        return out.toByteArray();
    }

    /**
     * Bottom list of choices behind showListSelectDialog.
     */
    public static class ListSelectDialog extends DialogFragment {

        List<SelecterItem> items;
        OnItemClickListener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireActivity(), R.style.date_picker_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_list_select, null);
            dialog.setContentView(view);
            LinearLayout llItems = view.findViewById(R.id.ll_items);
            if (items == null) {
                // Recreated by the system without its items: only "取消" is left.
                items = new ArrayList<>();
            }
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                TextView item = (TextView) LayoutInflater.from(requireActivity())
                        .inflate(R.layout.item_list_select, llItems, false);
                item.setText(items.get(i).getName());
                item.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
                llItems.addView(item);
            }
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
