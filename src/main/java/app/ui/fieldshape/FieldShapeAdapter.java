/*
 * Shows a field's shapes as rows with a date range, three formatted areas and a rendered outline
 * icon. Row text is bound straight from the list, while icons come from ShapeIconLoader, which
 * caches bitmaps by shape id and finds a shape's row again through indexOfShape. The list passed
 * to the constructor is kept and read in place for binding and counting, so it must not be null.
 */
package app.ui.fieldshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.async.PositionAwareLoader;
import app.databinding.ImageTextRowBaseBinding;
import app.map.shape.FieldShapeBitmapRenderer;
import units.UnitFormatter;
import app.util.BitmapUtils;
import app.util2.DateUtils2;

import com.quavilio.operations.CropioApplication;
import com.quavilio.operations.remote.api.model.FieldShape;
import com.cynorix.cropio.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.collection.LruCache;

public class FieldShapeAdapter extends RecyclerView.Adapter<FieldShapeAdapter.ShapeViewHolder> {

	private List<FieldShape> shapes;
	private ShapeIconLoader iconLoader;

	private Context context;

	public FieldShapeAdapter(CoroutineScope lc, Context context, List<FieldShape> shapes) {

		this.context = context;
		this.shapes = shapes;

		FieldShapeAdapter adapter = this;

		// The loader gets both this adapter and a shape-to-row function, so it can map a shape
		// back to its current position in the list.
		ShapeIconLoader shapeIconLoader = new ShapeIconLoader(lc, this, adapter::indexOfShape);

		iconLoader = shapeIconLoader;
	}

	private void bindIcon(ImageView iconView, FieldShape shape) {

		Bitmap bitmap = iconLoader.get(shape);

		// A null bitmap means no icon is available yet; INVISIBLE keeps the icon's space so the
		// row text does not shift, and clearing the image stops a recycled row from showing
		// another shape's icon.
		if (bitmap != null) {

			iconView.setVisibility(View.VISIBLE);
			iconView.setImageBitmap(bitmap);
		} else {

			iconView.setImageBitmap(null);
			iconView.setVisibility(View.INVISIBLE);
		}
	}


	public static String formatDate(Date date) {
		String format = DateUtils2.format(date, DateUtils2.dayMonthYearFormat);
		// An empty formatted string becomes "...", so a row whose end date formats as empty reads
		// "<start> - ...".
		return format.equals("") ? "..." : format;
	}

	private String formatArea(double area) {

		UnitFormatter.Measurement2 measurement = UnitFormatter.makeArea(context, area);

		// makeArea picks the value and unit for this context; the text is the formatted number,
		// one space, then the unit label.
		return UnitFormatter.formatNumber(measurement.value) + " " + measurement.unit;
	}

	/**
	 * Linear scan returning the first position whose shape has this id, or -1; null entries are
	 * skipped but still counted, so for ids [5, null, 9] looking up 9 gives 2.
	 */
	private int indexOfId(int id) {

		int index = 0;

		for (FieldShape fs : shapes) {

			if (fs != null && fs.getId() == id) {
				return index;
			}

			index++;
		}

		return -1;
	}

	/**
	 * Boxes the index to fit the Function1<FieldShape, Integer> the icon loader expects; a shape
	 * no longer in the list yields -1.
	 */
	private Integer indexOfShape(FieldShape shape) {

		return indexOfId(shape.getId());
	}

	@Override
	public void onBindViewHolder(ShapeViewHolder holder, int position) {

		FieldShape shape = shapes.get(position);

		String startDate = formatDate(shape.getStartTime());
		String endDate = formatDate(shape.getEndTime());
		String dateString = String.format(Locale.getDefault(), "%s - %s", startDate, endDate);

		holder.dateText.setText(dateString);

		holder.tillableText.setText(formatArea(shape.getTillableArea()));
		holder.legalText.setText(formatArea(shape.getLegalArea()));
		holder.calculatedText.setText(formatArea(shape.getCalculatedArea()));

		bindIcon(holder.icon, shape);
	}

	@Override
	public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// attachToRoot is false because RecyclerView adds the row view itself.
		ImageTextRowBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
				R.layout.list_item_field_shape, parent, false);

		return new ShapeViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		return shapes.size();
	}


	/**
	 * Загрузчик иконок с формой поля
	 */

	private static class ShapeIconLoader extends PositionAwareLoader<FieldShape, Bitmap> {

		/**
		 * Keyed by shape id, so every rebind of the same shape within this loader reuses one
		 * rendered bitmap.
		 */
		private LruCache<Integer, Bitmap> bitmapCache;

		private int iconSize;
		private int tintColor;

		public ShapeIconLoader(CoroutineScope coroutineScope, RecyclerView.Adapter<?> adapter,
		                       Function1<FieldShape, Integer> positionFunc) {

			super(coroutineScope, adapter, null, positionFunc);

			Context context = CropioApplication.getAppContext();

			// Tint colour and icon size are read once here and reused for every icon this loader
			// renders.
			tintColor = ContextCompat.getColor(context, R.color.reports_author_color);
			iconSize = context.getResources().getDimensionPixelSize(R.dimen.field_shape_list_icon_dimen);

			bitmapCache = BitmapUtils.createCache();
		}

		@Override
		protected void putValue(FieldShape shape, Bitmap bitmap) {

			bitmapCache.put(shape.getId(), bitmap);
		}

		@Override
		public Bitmap getCached(FieldShape shape) {

			return bitmapCache.get(shape.getId());
		}

		@Override
		protected Bitmap fetchValue(FieldShape shape) {

			Context context = CropioApplication.getAppContext();

			// Each render builds a new renderer for one shape at the preset tint and size.
			FieldShapeBitmapRenderer fieldShapeBitmapRenderer = new FieldShapeBitmapRenderer(
					context, shape, tintColor, iconSize);

			Bitmap bitmap = fieldShapeBitmapRenderer.renderBitmap();

			return bitmap;
		}

	}

	static class ShapeViewHolder extends RecyclerView.ViewHolder {

		ImageView icon;
		TextView dateText;

		TextView tillableText;
		TextView legalText;
		TextView calculatedText;

		/**
		 * The shared row layout's generic views are reused: primary text holds the date range, and
		 * value, secondary and tertiary texts hold the tillable, legal and calculated areas.
		 */
		public ShapeViewHolder(ImageTextRowBaseBinding binding) {
			super(binding.getRoot());

			icon = binding.iconView;
			dateText = binding.primaryText;

			tillableText = binding.valueText;
			legalText = binding.secondaryText;
			calculatedText = binding.tertiaryText;
		}
	}
}
