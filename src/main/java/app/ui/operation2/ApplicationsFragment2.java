/*
 * Shows the active mix items of one agro operation in a card, with only the first visible until
 * the user expands the rest. onCreateView inflates the binding and calls refresh, which restarts
 * loader 1 with the operation id taken from the fragment arguments. The background loader reads
 * the operation and its active mix items from the database and picks an area, and onLoadFinished
 * reveals the card and hands the result to bindData. The expanded flag, flipped by onClick,
 * decides whether bindData and the toggle show every item or just the first.
 */
package app.ui.operation2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.async.CropioAsyncLoader;
import app.databinding.CardItemBinding;
import app.remote.callback.Refreshable;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.db.DAOHelper;
import com.quavilio.operations.remote.api.model.AgroOperation;
import com.quavilio.operations.remote.api.model.MixItem;
import com.cynorix.cropio.R;

import database.DatabaseProvider;
import widget.MixItemView;
import units.UnitFormatter;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

public class ApplicationsFragment2 extends BaseFragment implements View.OnClickListener, Refreshable {

	public static final String TAG = ApplicationsFragment2.class.getName();

	private CardItemBinding binding;

	/**
	 * Null until the first load finishes; hasMultipleMixItems checks for that, so a click before
	 * then does nothing.
	 */
	private List<MixItem> mixItems;

	/**
	 * Area after UnitFormatter conversion, passed to every MixItemView that bindData or
	 * expandMixItems adds.
	 */
	private double area;

	/**
	 * Survives reloads so bindData can restore the expanded list; only onClick changes it.
	 */
	private boolean expanded;

	private void addMixItemView(MixItem mixItem) {
		MixItemView mixItemView = new MixItemView(getContext());
		mixItemView.bind(mixItem, area);
		binding.cardContent.addView(mixItemView);
	}

	private void addFirstMixItem() {
		addMixItemView(mixItems.get(0));
	}

	private void collapseMixItems() {
		// Walks from the last child down to index 1 so removals never shift children still to
		// visit, and child 0, the first mix item, stays; with 4 children it removes indexes 3, 2,
		// then 1.
		for (int i = binding.cardContent.getChildCount() - 1; i > 0; i--) {
			binding.cardContent.removeViewAt(i);
		}

		binding.icon.setImageResource(R.drawable.ic_arrow_down);
		binding.label.setText(getString(R.string.show_more));
	}

	private void showToggle() {
		binding.cardTopSeparator.setVisibility(View.VISIBLE);
		binding.iconCardRow.setVisibility(View.VISIBLE);
	}

	private boolean hasMultipleMixItems() {
		return mixItems != null && mixItems.size() > 1;
	}

	private void expandMixItems() {
		// Starts at 1 because the item at index 0 is already on screen from addFirstMixItem.
		for (int i = 1; i < mixItems.size(); i++) {
			addMixItemView(mixItems.get(i));
		}

		binding.icon.setImageResource(R.drawable.ic_arrow_up);
		binding.label.setText(getString(R.string.show_less));
	}

	private void hideToggle() {
		binding.cardTopSeparator.setVisibility(View.GONE);
		binding.iconCardRow.setVisibility(View.GONE);
	}

	public static ApplicationsFragment2 newInstance7(int operationId) {
		ApplicationsFragment2 fragment = new ApplicationsFragment2();
		Bundle bundle = new Bundle();

		// Same key that refresh reads back from the arguments and onCreateLoader reads from the
		// loader args.
		bundle.putInt("agro_operation_id", operationId);

		putNewInstanceFlag(bundle);
		fragment.setArguments(bundle);

		return fragment;
	}

	private static class ApplicationsDataLoader extends CropioAsyncLoader<ApplicationsData> {
		private int operationId;

		ApplicationsDataLoader(int operationId) {
			this.operationId = operationId;
		}

		@Override
		public ApplicationsData loadInBackground() {
			DAOHelper helper = DatabaseProvider.getHelper();

			AgroOperation operation = helper.getAgroOperationDao().getById(operationId);
			List<MixItem> mixItems = helper.getMixItemDao().findActiveByAgroOperation(operation);
			// Completed area wins when positive, otherwise planned: completed 0 and planned 12.5
			// give 12.5, while completed 8 gives 8.
			double area = operation.getCompletedArea() > 0 ? operation.getCompletedArea() : operation.getPlannedArea();

			return new ApplicationsData(mixItems, area);
		}
	}

	private LoaderManager.LoaderCallbacks<ApplicationsData> loaderCallbacks
			= new LoaderManager.LoaderCallbacks<ApplicationsData>() {


		@Override
		public Loader<ApplicationsData> onCreateLoader(int id, Bundle args) {
			int operationId = args.getInt("agro_operation_id");
			return new ApplicationsDataLoader(operationId);
		}

		@Override
		public void onLoadFinished(Loader<ApplicationsData> loader, ApplicationsData data) {
			binding.card.setVisibility(View.VISIBLE);
			bindData(data);
		}

		@Override
		public void onLoaderReset(Loader<ApplicationsData> loader) {

		}
	};

	private void bindData(ApplicationsData data) {
		// Clears earlier views first so repeated loads never stack duplicate items.
		binding.cardContent.removeAllViews();
		this.mixItems = data.mixItems;
		// Keeps only the numeric value of the converted area.
		area = UnitFormatter.makeArea(getContext(), data.area).value;

		if (mixItems.size() > 0) {
			addFirstMixItem();
		}

		if (mixItems.size() > 1) {
			showToggle();
			// A reload while expanded shows the rest again, as the toggle row says.
			if (expanded) {
				expandMixItems();
			}
		} else {
			hideToggle();
		}
	}

	@Override
	public void refresh() {
		int operationId = getArguments().getInt("agro_operation_id");

		Bundle args = new Bundle();
		args.putInt("agro_operation_id", operationId);

		// restartLoader drops any earlier load with id 1 and starts a fresh one, so each refresh
		// rereads the database.
		getLoaderManager().restartLoader(1, args, loaderCallbacks);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.show_layout) {
			if (hasMultipleMixItems()) {
				if (expanded) {
					collapseMixItems();
				} else {
					expandMixItems();
				}
				expanded = !expanded;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		checkNewInstance(this);
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_applications_view, container, false);
		refresh();
		binding.iconCardRow.setOnClickListener(this);
		return binding.getRoot();
	}

	static class ApplicationsData {

		private List<MixItem> mixItems;
		private double area;

		ApplicationsData(List<MixItem> mixItems, double area) {
			this.mixItems = mixItems;
			this.area = area;
		}
	}
}
