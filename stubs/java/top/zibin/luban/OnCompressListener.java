// Stand-in for top.zibin.luban.OnCompressListener (Luban, not served): told, on the main thread,
// when a compression starts, the compressed file, or the error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
