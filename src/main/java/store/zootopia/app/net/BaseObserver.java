/*
 * Wraps an RxJava Observer so that subclasses only implement onData, while an optional
 * DialogHelper shows a loading indicator on subscribe, hides it after each item and swaps it for a
 * retry view on error.
 */
package store.zootopia.app.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Null when the no-argument constructor is used; every callback checks it first, so the
     * observer then runs with no UI feedback at all.
     */
    private DialogHelper dialogHelper;

    public BaseObserver(DialogHelper d) {
        dialogHelper = d;
    }

    public BaseObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialogHelper != null) dialogHelper.showLoadingProgress();
    }

    @Override
    public void onNext(T t) {
        // onData runs before the dismiss, so the indicator stays visible while the subclass
        // handles the item.
        onData(t);
        if (dialogHelper != null) {
            dialogHelper.dismissLoadingProgress();
        }
    }
    /**
     * 请求成功回调
     *
     * @param t
     */
    public abstract void onData(T t);

    @Override
    public void onError(Throwable e) {
        if (dialogHelper != null) {
            dialogHelper.dismissLoadingProgress();
            dialogHelper.showRetryView();
        }
    }

    @Override
    public void onComplete() {
    }

    public interface DialogHelper {

        void showLoadingProgress();

        void dismissLoadingProgress();

        void showRetryView();

    }
}
