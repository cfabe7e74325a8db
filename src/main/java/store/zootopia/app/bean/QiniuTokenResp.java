package store.zootopia.app.bean;

/**
 * Upload token for the image host.
 */
public class QiniuTokenResp {

    public String qiniuToken;
}
