package store.zootopia.app.bean;

/**
 * Reply to a WeChat login: authData "0" means the WeChat account has no phone number bound yet,
 * otherwise token opens the session.
 */
public class WXLoginResp {

    public String authData;
    public String token;
    public WeChatUserInfo weChatUserInfo;

    public static class WeChatUserInfo {
        public String openid;
        public String unionid;
        public String access_token;
    }
}
