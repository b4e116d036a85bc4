/*
 * Caches the last list a background load produced and replays it when the loader starts again,
 * forcing a new load only when no list is cached or a content change was flagged. Results pass
 * through deliverResult, which swaps the cached list and hands the old one to releaseResult;
 * cancellation and reset also route lists there.
 */
package app.ui.fieldshape;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

/**
 * Базовый класс для загрузчиков списков
 */

public abstract class AsyncListLoader<T> extends AsyncTaskLoader<List<T>> {

	private List<T> result;
	private Object contentObserver;

	protected AsyncListLoader(Context context) {

		super(context);
	}

	@Override
	public void deliverResult(List<T> data) {

		if (isReset() && data != null) {
			releaseResult(data);
		}

		List<T> oldResult = result;
		result = data;

		if (isStarted()) {

			super.deliverResult(data);
		}

		if (data != null) {
			releaseResult(oldResult);
		}
	}

	@Override
	public void onCanceled(List<T> objects) {

		super.onCanceled(objects);

		releaseResult(objects);
	}

	@Override
	protected void onReset() {

		super.onReset();

		onStopLoading();

		List<T> oldResult = result;

		if (oldResult != null) {

			releaseResult(oldResult);
			result = null;
		}

		if (contentObserver != null) {

			contentObserver = null;
		}
	}

	@Override
	protected void onStartLoading() {

		if (result != null) {
			deliverResult(result);
		}

		if (contentObserver == null) {

			contentObserver = new Object();
		}

		// takeContentChanged also clears the pending-change flag, so one flagged change causes one
		// reload.
		if (takeContentChanged() || result == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {

		cancelLoad();
	}

	private void releaseResult(List<T> result) {

	}
}
