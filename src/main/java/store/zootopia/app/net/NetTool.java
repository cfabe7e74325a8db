/*
 * Builds one OkHttp-backed Retrofit client and hands out its Api proxy through getApi. Its first
 * interceptor adds the connection and content-type headers, plus an authorization header when a
 * token is present. It also logs each URL and response body, and checks JSON object replies for
 * code 401 so it can broadcast logout events over EventBus. Replies are then decoded with Gson and
 * returned as RxJava2 types.
 */
package store.zootopia.app.net;

import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import store.zootopia.app.application.AppUserInfo;
import store.zootopia.app.event.LogoutEvent;
import store.zootopia.app.event.UserInfoLoseEvent;

public class NetTool {

    /**
     * 正式环境地址
     */
    public static String base_url = "https://api.shop.example/";
    public static String h5_url = "https://h5.shop.example/";
    public static String img_url = "https://img.shop.example/";

    /**
     * Created lazily on the first getApi call and reused by every later call.
     */
    private static volatile NetTool netTool;
    private Api mAPI;

    private NetTool(){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10, TimeUnit.SECONDS);//设置读取超时时间
        builder.writeTimeout(10, TimeUnit.SECONDS);//设置写的超时时间
        // Interceptors run in the order they are added, so the body logger below sees the request
        // only after LogInterceptor has added its headers.
        builder.addInterceptor(new LogInterceptor());
        builder.addInterceptor(new HttpLoggingInterceptor(new
                HttpLoggingInterceptor.Logger() {
                                                              @Override
                                                              public void log(String message) {

                                                              }
                                                          }
        ).setLevel(HttpLoggingInterceptor.Level.BODY));

        builder.retryOnConnectionFailure(false);//设置false就不重试

        Retrofit.Builder builder2 = new Retrofit.Builder().client(builder.build()).baseUrl(base_url);
        //添加一个Gson转换器
        builder2.addConverterFactory(GsonConverterFactory.create());
        //添加一个rxjava2 的call适配器
        builder2.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        mAPI = builder2.build().create(Api.class);
    }

    private static NetTool getHelper(){
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock means two threads racing on the first call construct only one instance.
        if(netTool==null){
            synchronized (NetTool.class){
                if(netTool==null){
                    netTool =  new NetTool();
                }
            }
        }
        return netTool;
    }

    public static Api getApi(){
        return NetTool.getHelper().mAPI;
    }


    private static class LogInterceptor implements Interceptor {


        @Override
        public Response intercept(Chain chain) throws IOException {


            Request.Builder  builder = chain.request().newBuilder()
                    .addHeader("Connection", "close");
            builder.addHeader("Content-Type", "application/json;charset=UTF-8");
            // The token is read on every request, so a login or logout affects later calls without
            // rebuilding the client.
            if (!TextUtils.isEmpty(AppUserInfo.getInstance().token)) {
                builder.addHeader("Authorization", AppUserInfo.getInstance().token);
            }
            Request request = builder.build();

            Response originalResponse = chain.proceed(request);
            // The media type is captured before the body is read, so the rebuilt body below can
            // keep the same content type.
            MediaType mediaType = originalResponse.body().contentType();

            // 打印json字符串
            String body = originalResponse.body().string();
            Log.e("网络请求 发送------", request.url().toString());
            Log.e("网络请求 接收------",body);

            // Only bodies starting with an opening brace are parsed as a map; a reply such as
            // {"code":401} from any URL except the unread-count endpoint posts LogoutEvent and
            // then UserInfoLoseEvent. A numeric 401 also matches, because its toString is "401".
            if(body.startsWith("{")){
                Map<String,Object> map = JsonUtils.json2Map(body);
                // 401 时通知登出，未读消息数接口除外
                if(map.containsKey("code")&&map.get("code").toString().equals("401")){
                    if(!request.url().toString().contains("/client/message/messageNoReadCount")){
                        EventBus.getDefault().post(new LogoutEvent());
                        EventBus.getDefault().post(new UserInfoLoseEvent());
                    }
                }

                // 响应体已被读取，需重新包装
                return originalResponse.newBuilder().body(ResponseBody.create(mediaType,body)).build();
            }else {
                return originalResponse.newBuilder().body(ResponseBody.create(mediaType,body)).build();
            }

        }
    }

}
