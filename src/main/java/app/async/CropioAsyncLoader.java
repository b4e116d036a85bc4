/*
 * Loader base that caches the last result it delivers and, when loading starts again, redelivers
 * that result instead of loading anew; subclasses supply the background work. The no-argument
 * constructor uses the application instance as context.
 */
package app.async;

import android.content.Context;

import com.quavilio.operations.CropioApplication;

@Deprecated
public abstract class CropioAsyncLoader<T> extends androidx.loader.content.AsyncTaskLoader<T> {

    private T pendingResult;

    public CropioAsyncLoader() {
        this(CropioApplication.requireInstance());
    }

    public CropioAsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T result) {
        super.deliverResult(result);
        pendingResult = result;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Redeliver a cached result, otherwise start loading.
        if (pendingResult != null) {
            deliverResult(pendingResult);
        } else {
            forceLoad();
        }
    }

}
