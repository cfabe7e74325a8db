/*
 * Launches the app as a launcher would, agrees to the privacy dialog, waits until the main list's
 * pictures are in, then renders the whole window into a PNG and prints its texts. The backend
 * starts first, so the activity's first requests reach it and their Rx chains finish in place. The
 * list must be loaded before measuring and drawing, or the image would show empty rows. The
 * picture check and the text dump both walk the view tree depth-first from the window's decor
 * view.
 */
package store.zootopia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import store.zootopia.app.activity.MainActivity;

/**
 * The start under Robolectric (the README's start command): the backend stand-in, the launcher
 * from the manifest, the privacy dialog agreed to, then the main screen drawn to
 * target/main-screen.png and its texts printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend must start before the activity is built, because starting it also repoints
        // NetTool's addresses that the first requests use.
        System.out.println("backend stand-in: " + TestBackend.start().url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("store.zootopia.app", MainActivity.class.getName());
        // setup() runs create, start, resume and makes the window visible, so the privacy dialog
        // is already showing afterwards.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Nothing has saved the privacy flag in this run, so the latest dialog is the privacy one;
        // had none been shown, getLatestDialog() would return null and this line would throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        View root = activity.getWindow().getDecorView();
        waitForPictures(root.findViewById(R.id.rc_list));

        // At xhdpi the density is 2, so 720 by 1440 pixels is the 360 by 720 dp screen named in
        // the qualifiers.
        int width = 720, height = 1440;
        // EXACTLY specs make the decor view fill the bitmap, whatever size the window had.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen: " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Lets frames pass until the list shows its banner and supplier rows and every picture that
     * Glide loads into them is on screen.
     */
    private static void waitForPictures(RecyclerView list) {
        // 30 seconds in nanoseconds: 30 times 1,000,000,000.
        long end = System.nanoTime() + 30_000_000_000L;
        // Fewer than two children means the banner and supplier rows are not both laid out yet.
        while (list.getChildCount() < 2 || !picturesLoaded(list)) {
            if (System.nanoTime() > end) {
                throw new AssertionError("the main screen's pictures did not load");
            }
            // Advances the paused main looper's clock by 100 ms and runs what falls due, including
            // load results posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean picturesLoaded(View view) {
        // Glide's view targets keep their request under this tag; a view without a Glide load has
        // no Request there and does not hold up the wait.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && !((Request) request).isComplete()) {
            return false;
        }
        // Stops at the first pending request in depth-first order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!picturesLoaded(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
