package store.zootopia.app.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import store.zootopia.app.net.NetTool;

/**
 * Loads pictures into ImageViews through Glide. Remote pictures are named by their key on the
 * image host (optionally with a processing suffix such as "?imageView2/2/w/200"), which is
 * resolved against NetTool.img_url; full http(s) addresses are loaded as they are.
 */
public class ImageUtil {

    public static void loadImg(ImageView imageView, String key) {
        if (TextUtils.isEmpty(key)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(toUrl(key)).into(imageView);
    }

    /**
     * With isLocal the path names a file on the device, e.g. a picture just taken or picked.
     */
    public static void loadImg(ImageView imageView, String path, boolean isLocal) {
        if (!isLocal) {
            loadImg(imageView, path);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
    }

    public static void loadIcon(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    static String toUrl(String key) {
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        String base = NetTool.img_url;
        if (base.endsWith("/") && key.startsWith("/")) {
            return base + key.substring(1);
        }
        return base + key;
    }
}
