/*
 * Receives callbacks from the Alibaba Cloud push SDK by overriding the hook methods of
 * AliyunMessageIntentService, which the SDK calls when a notification or message arrives, is
 * opened, is clicked with no action, is removed, or is received in the app. Every override only
 * writes its arguments to the log under the tag "receiver". None of them shows UI, stores data or
 * opens a page, so any reaction to a push has to be added inside these methods.
 */
package store.zootopia.app.component;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {
    private static final String TAG = "MyMessageIntentService";

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 处理推送通知
        Log.i("receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // String concatenation turns a null title or content into the text "null" rather than
        // failing, but a null cPushMessage would throw here.
        Log.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:"
                + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);

    }

    /**
     * 无动作通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver", "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver", "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);


    }
}
