// Stand-in for top.zibin.luban.Luban (Luban image compression, not served): decodes each loaded
// image with a power-of-two inSampleSize so its long side is at most MAX_SIDE px, turns it upright
// by its EXIF orientation and writes it as JPEG into the target folder, off the main thread.
// Files of at most ignoreBy KB are passed on as they are. The listener hears on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds a compression job whose launch runs each loaded file through compress on one worker
 * thread, in load order, and posts onStart and then onSuccess or onError for that file to the main
 * thread.
 */
public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(String path) {
            return load(new File(path));
        }

        public Builder ignoreBy(int sizeKb) {
            ignoreKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses the loaded files one after another on a new thread. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // Without a target folder the app's cache folder itself is used, whereas Luban by
            // default writes into a luban_disk_cache folder inside it.
            final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            final List<File> sources = new ArrayList<>(files);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final File source : sources) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(source, dir);
                        } catch (IOException | RuntimeException e) {
                            error = e;
                        }
                        final File done = result;
                        final Throwable failed = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (failed != null) {
                                    listener.onError(failed);
                                } else {
                                    listener.onSuccess(done);
                                }
                            }
                        });
                    }
                }
            }, "luban").start();
        }

        private File compress(File source, File dir) throws IOException {
            if (!source.isFile()) {
                throw new IOException("no image file " + source);
            }
            if (source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + source);
            }
            // The sample doubles until the long side fits MAX_SIDE; for example, 5000 px gives 4,
            // which decodes to 1250 px. Luban itself picks the sample by its own rule from the
            // ratio of the sides.
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            int degrees = new ExifInterface(source.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, "luban_" + UUID.randomUUID() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("cannot write " + target);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        /** Decodes from a stream this class opens and closes itself (decodeFile closes through IoBridge). */
        private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(source)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
