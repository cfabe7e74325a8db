/*
 * Sets up the process once at start. It publishes itself as a static instance, configures screen
 * scaling and restores the saved user into AppUserInfo. It then starts a thread that builds the
 * region picker lists and starts crash reporting, push and sharing setup. Static fields hold data
 * shared across screens. The loader thread replaces the three volatile region lists whole rather
 * than filling them in place. initQiniu is a separate static builder of upload settings for
 * callers.
 */
package store.zootopia.app.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.bugly.Bugly;
import com.umeng.socialize.PlatformConfig;
import com.vondear.rxtool.RxTool;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import store.zootopia.app.activity.BaseActivity;
import store.zootopia.app.bean.HomeIndexDataResp;
import store.zootopia.app.bean.JsonBean;
import store.zootopia.app.bean.OperatingItem;
import store.zootopia.app.bean.SupplierCompanyListItem;
import store.zootopia.app.bean.UserInfo;
import store.zootopia.app.net.JsonUtils;
import store.zootopia.app.utils.GetJsonDataUtil;
import store.zootopia.app.utils.HelpUtils;
import store.zootopia.app.utils.SPUtil;

public class MainApplication extends Application {

    private final static String TAG = "Init";
    /**
     * Home screen data kept on the application instance, so it is kept for the life of the process
     * rather than of one screen.
     */
    public List<SupplierCompanyListItem> homeListData = new ArrayList<>();
    public HomeIndexDataResp homeData;
    /**
     * Stays null until onCreate assigns it, so getInstance returns null before the application has
     * been created.
     */
    public static MainApplication instance;
    public static String mQiniuToken;
    public static volatile List<JsonBean> options1Items = new ArrayList<>();
    public static volatile ArrayList<ArrayList<JsonBean>> options2Items = new ArrayList<>();
    public static volatile ArrayList<ArrayList<ArrayList<JsonBean>>> options3Items = new ArrayList<>();
    public static List<OperatingItem> operating = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other step, so code reached from the later init calls can already
        // get the instance.
        MainApplication.instance = this;
        RxTool.init(this);
        initAutoSize();
        // The saved user is restored on the main thread, so isLogin gives its real answer as soon
        // as onCreate returns, even while the city lists are still loading.
        loadUser();
        // Returns at once because the file is parsed on its own thread.
        initCityList();
        initSdk();
    }

    private void initAutoSize() {
        AutoSize.initCompatMultiProcess(this);
        AutoSize.checkAndInit(this);
        AutoSizeConfig.getInstance().setCustomFragment(true);
        // BaseActivity is excluded from the automatic size scaling.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(BaseActivity.class);
        // With 3 goods-list columns the layout scales from screen height; any other count, for
        // example 2, calls setBaseOnWidth(true) and scales from width.
        int col = HelpUtils.getGoodsListColumnSize(this);
        if(col == 3 ) {
            Log.e("~~~~","~~~~大");
            AutoSizeConfig.getInstance().setBaseOnWidth(false);
        }else {
            Log.e("~~~~","~~~~小");
            AutoSizeConfig.getInstance().setBaseOnWidth(true);
        }
    }

    private void initUM() {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");//微信 appid appsecret
    }

    private void initCloudChannel(final Context applicationContext) {
        // 创建notificationChannel
        createNotificationChannel();
        // Runs after the notification channel exists, so push notifications on Android 8 and later
        // have a channel to post to.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        // Registration is asynchronous; its result reaches only the log through this callback, and
        // onCreate does not wait for it.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        // The vendor helpers register after the main push service has been initialised.
        HuaWeiRegister.register(this);
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID",
                "YOUR_MIPUSH_APP_KEY"); // 初始化小米辅助推送
        OppoRegister.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(applicationContext);
    }

    /**
     * 创建通知渠道
     */
    private void createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older versions skip this block and need
        // no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notifications must name channel id "1" to get these light and vibration settings.
            // Creating a channel whose id already exists does not add a second one.
            NotificationChannel androidChannel = new NotificationChannel("1",
                    "notification channel", NotificationManager.IMPORTANCE_HIGH);
            androidChannel.setDescription("notification description");
            androidChannel.enableLights(true);
            androidChannel.setLightColor(Color.RED);
            androidChannel.enableVibration(true);
            // In an Android vibration pattern the first value is a wait and the rest alternate
            // between on and off, in milliseconds: wait 100, vibrate 200, pause 300, and so on.
            androidChannel.setVibrationPattern(new long[] {100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            notificationManager.createNotificationChannel(androidChannel);

        }
    }

    public static Configuration initQiniu() {
        // A file above the 512 KB threshold uploads in 256 KB pieces. For example, a 1 MB file of
        // 1,048,576 bytes goes as 4 chunks of 262,144 bytes, while a 400 KB file goes in one
        // request.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)         //分片上传时，每片的大小
                .putThreshhold(512 * 1024)     //启用分片上传阀值
                .connectTimeout(10)            //链接超时
                .useHttps(true)                //是否使用https上传域名
                .responseTimeout(60)           //服务器响应超时
                .zone(FixedZone.zone0)        //设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();

        new UploadManager(config);
        return config;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private void loadUser() {
        // Reads the stored user JSON under the key "USER" and falls back to an empty string when
        // nothing is stored.
        Object user = SPUtil.getData(this, "USER", "");
        // A missing or empty entry means logged out, so the session is reset instead of parsed.
        if (user == null || TextUtils.isEmpty(user.toString())) {
            AppUserInfo.getInstance().clearInfo();
        } else {
            try {
                AppUserInfo.getInstance().userInfo =  JsonUtils.json2Class(user.toString(), UserInfo.class);
            } catch (RuntimeException e) {
                AppUserInfo.getInstance().clearInfo();
            }
            if (AppUserInfo.getInstance().userInfo != null) {
                // The token is copied from the stored user itself, so at this point token and
                // userInfo come from the same record.
                AppUserInfo.getInstance().token =  AppUserInfo.getInstance().userInfo.token;
            }
        }
    }

    /**
     * Builds the three-level province, city and district lists for the picker on a background
     * thread. Readers find the lists empty until the thread ends; options1Items is published last.
     */
    private void  initCityList() {

        new Thread(()-> {

            // GetJsonDataUtil reads city.json and HelpUtils parses it into the province list. Each
            // province's getCityList holds its cities, and each city's getCityList holds its
            // districts.
            ArrayList<JsonBean> jsonBean  = HelpUtils.parseCityData(new GetJsonDataUtil().getJson(getApplicationContext(), "city.json"));
            // The city and district lists are built apart and published complete, before the
            // province list, so a reader that sees provinces sees all their levels.
            ArrayList<ArrayList<JsonBean>> cities = new ArrayList<>();
            ArrayList<ArrayList<ArrayList<JsonBean>>> areas = new ArrayList<>();
            // Assumes every province and city has a non-null child list; an exception here ends
            // the thread and leaves the three lists empty.
            for (int i = 0; i < jsonBean.size(); i++) {
                // For province i, CityList collects its cities and Province_AreaList holds one
                // district list per city, so index c lines up across both. For example, a province
                // with 2 cities of 3 districts each gives 2 cities and 2 lists of 3.
                ArrayList<JsonBean> CityList = new ArrayList<>();
                ArrayList<ArrayList<JsonBean>> Province_AreaList = new ArrayList<>();
                for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                    CityList.add(jsonBean.get(i).getCityList().get(c));
                    ArrayList<JsonBean> City_AreaList = new ArrayList<>();
                    // Districts are copied into a new list instead of sharing the parsed bean's
                    // list.
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getCityList());
                    Province_AreaList.add(City_AreaList);

                }
                cities.add(CityList);
                areas.add(Province_AreaList);

            }
            options2Items = cities;
            options3Items = areas;
            options1Items = jsonBean;
        }).start();

    }

    /**
     * Starts crash reporting, then push, then the sharing platform key; onCreate calls it last.
     */
    public void initSdk() {
       Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
       initCloudChannel(this);
       initUM();
    }

}
