/*
 * Lists the stored shapes of one field: the field id from the arguments goes into a loader under
 * id 101, the loader reads shapes from the database, and each finished load replaces the recycler
 * view's adapter. Loading restarts whenever the view is created or the group is updated, so each
 * of those events triggers a fresh query.
 */
package app.ui.fieldshape;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.RecyclerScrollBaseBinding;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.remote.api.model.FieldShape;
import com.quavilio.operations.ui.base.fragment.UpdatableFragment;
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView;
import com.cynorix.cropio.R;

import java.util.List;

public class FieldShapeListFragment extends UpdatableFragment
		implements LoaderManager.LoaderCallbacks<List<FieldShape>> {

	private FieldShapeAdapter adapter;
	private AdvancedRecyclerView recyclerView;

	private RecyclerScrollBaseBinding binding;

	private int getFieldId() {
		// Bundle.getInt yields 0 when fieldId is absent, so a fragment not built through
		// newInstance queries field 0.
		return getArguments().getInt("fieldId");
	}

	public static FieldShapeListFragment newInstance(int fieldId, int season) {

		Bundle arguments = new Bundle();

		arguments.putInt("fieldId", fieldId);
		arguments.putInt("season", season);

		BaseFragment.putNewInstanceFlag(arguments);

		FieldShapeListFragment fragment = new FieldShapeListFragment();

		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	protected void onGroupUpdated() {
		restartLoader();
	}

	@NonNull
	@Override
	public Loader<List<FieldShape>> onCreateLoader(int id, @NonNull Bundle args) {

		// Detaching the adapter first clears rows from any previous load while the new one runs;
		// this needs the recycler view from onCreateView to exist already.
		recyclerView.setAdapter(null);

		int fieldId = args.getInt("fieldId");

		return new FieldShapeLoader(getContext(), fieldId);
	}

	protected void startLoader() {

		int fieldId = getFieldId();

		Bundle args = new Bundle();

		args.putInt("fieldId", fieldId);

		// initLoader reuses an existing loader with id 101 and its data, whereas restartLoader
		// below discards it and starts over; both use the same id, so only one shape query is
		// live.
		getLoaderManager().initLoader(101, args, this);
	}

	protected void restartLoader() {

		int fieldId = getFieldId();

		Bundle args = new Bundle();

		args.putInt("fieldId", fieldId);

		getLoaderManager().restartLoader(101, args, this);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<List<FieldShape>> loader, List<FieldShape> shapes) {

		LifecycleCoroutineScope lc = LifecycleOwnerKt.getLifecycleScope(this);

		// A new adapter per result, bound to the lifecycle scope, ties icon work to this
		// fragment's lifecycle and drops the previous adapter's icon cache.
		adapter = new FieldShapeAdapter(lc, getContext(), shapes);

		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onLoaderReset(@NonNull Loader<List<FieldShape>> loader) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		BaseFragment.checkNewInstance(this);

		View view = inflater.inflate(R.layout.fragment_field_area_shapes, container, false);

		binding = DataBindingUtil.bind(view);

		recyclerView = binding.recyclerView;

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

		recyclerView.bindViews(binding.getRoot());

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Restarting rather than initialising forces a fresh query each time the view is
		// recreated.
		restartLoader();
	}
}
