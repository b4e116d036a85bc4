/*
 * Shows a header for one agricultural operation: its field with a shape thumbnail, the season's
 * crop, the status and the work type. The operation id and the field-navigation flag travel in the
 * arguments built by newInstance. onCreateView inflates the binding and calls refresh, which
 * restarts a loader keyed by that id. The loader reads the operation and its related records from
 * the database in the background and packs them into an OperationInfo, which onLoadFinished hands
 * to bindData. bindData fills the views and stores the field id that a click on the detail text
 * passes to the host's navigator.
 */
package app.ui.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import analytics.Logger;

import app.async.CropioAsyncLoader;
import app.databinding.HeaderBinding;
import app.field.FieldArgumentsListener;
import app.map.shape.PolygonBitmapRenderer;
import app.remote.callback.Refreshable;
import app.resource.lookup.CropIconMapper;
import app.resource.lookup.WorkTypeIconMapper;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.CropioApplication;
import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.misc.FieldShapePair;
import com.quavilio.operations.remote.api.model.AgroOperation;
import com.quavilio.operations.remote.api.model.Crop;
import com.quavilio.operations.remote.api.model.Field;
import com.quavilio.operations.remote.api.model.FieldShape;
import com.quavilio.operations.remote.api.model.HistoryItem;
import com.quavilio.operations.remote.api.model.WorkType;
import com.quavilio.operations.remote.api.model.WorkTypeGroup;
import com.quavilio.operations.ui.field.container.base.FieldFragment;
import com.cynorix.cropio.R;

import database.DatabaseProvider;
import localization.Localization;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OperationInfoFragment extends BaseFragment implements Refreshable {

    public static final String TAG = OperationInfoFragment.class.getName();

    /**
     * These hold dimension resource ids, not pixels, and are converted with getDimensionPixelSize
     * where used.
     */
    private static final int AVATAR_SIZE = R.dimen.field_shape_list_icon_dimen;
    private static final int ICON_DIMEN = R.dimen.work_types_list_icon_dimen;

    /**
     * With one fixed id, each restartLoader call replaces the previous load rather than adding
     * another.
     */
    private static final int LOADER_OP_DATA_ID = 1;

    private static final String KEY_OPERATION_ID = "agro_operation_id";
    private static final String KEY_FIELD_NAV_ALLOWED = "field_nav_allowed";

    /**
     * Copied out of the loaded operation so the click handler needs no reference to the whole
     * OperationInfo.
     */
    private int fieldId;

    /**
     * Assigned in onCreateView; every bind and setup method writes through it, so they can only
     * run after the view is created.
     */
    private HeaderBinding binding;

    /**
     * Set in onAttach from the host context and used only by onFieldClick.
     */
    private FieldArgumentsListener navigator;

    private LoaderManager.LoaderCallbacks<OperationInfo> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<OperationInfo>() {
        @NonNull
        @Override
        public Loader<OperationInfo> onCreateLoader(int id, @Nullable Bundle args) {
            // The bundle comes from refresh, which always puts the operation id in it.
            int operationId = args.getInt(KEY_OPERATION_ID);
            // The pixel size is read here on the main thread, so the loader gets a plain int and
            // never touches fragment resources.
            int avatarSize = getResources().getDimensionPixelSize(AVATAR_SIZE);
            return new OperationDataLoader(operationId, avatarSize);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<OperationInfo> loader, OperationInfo data) {
            // Results arrive on the main thread, so bindData can update views directly.
            bindData(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<OperationInfo> loader) {

        }
    };

    /**
     * Draws a filled, anti-aliased circle in the given color that fills a square bitmap of the
     * work-type icon size. For example, a 48 px dimension gives radius 24 centred at (24, 24),
     * touching all four edges.
     */
    private BitmapDrawable createIconDrawable(int colorRes) {
        int iconDimen = getResources().getDimensionPixelSize(ICON_DIMEN);
        int radius = iconDimen / 2;

        Bitmap canvasBitmap = Bitmap.createBitmap(iconDimen, iconDimen, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(canvasBitmap);

        Paint borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);

        c.drawCircle(radius, radius, radius, borderPaint);

        return new BitmapDrawable(getResources(), canvasBitmap);
    }

    /**
     * Any status other than the three listed falls to the canceled icon. The status must not be
     * null, because a switch on a null String throws.
     */
    private int getStatusIcon(String status) {
        switch (status) {
            case "planned":
                return R.drawable.edit_status_planned;
            case "in_progress":
                return R.drawable.edit_status_in_progress;
            case "done":
                return R.drawable.edit_status_done;
            default:
                return R.drawable.edit_status_canceled;
        }
    }

    /**
     * Any exception from localization is logged and an empty label is shown instead, so a missing
     * translation cannot crash the screen.
     */
    private String getStatusLabel(String status) {
        String label = "";
        try {
            label = Localization.localize(status, requireContext());
        } catch (Exception e) {
            Logger.error(OperationInfoFragment.class, e);
        }
        return label;
    }

    /**
     * Maps a group's standard name to its color resource; any name not listed gets the custom
     * group color.
     */
    private int getGroupColor(String groupName) {
        switch (groupName) {
            case "harvesting":
                return R.color.work_type_group_harvesting;
            case "transport":
                return R.color.work_type_group_transport;
            case "soil":
                return R.color.work_type_group_soil_works;
            case "application":
                return R.color.work_type_group_application;
            case "service":
                return R.color.work_type_group_service;
            case "other":
                return R.color.work_type_group_other;
            default:
                return R.color.work_type_group_custom;
        }
    }

    /**
     * fieldId is 0 until bindData runs, so a click before the data loads is ignored.
     */
    private void onFieldClick(View view) {
        if (fieldId == 0) {
            return;
        }
        navigator.onFieldArguments(new FieldFragment.Arguments(fieldId));
    }

    /**
     * Both values are read back from the arguments later: the id by refresh and the flag by
     * setupListeners.
     */
    public static OperationInfoFragment newInstance(int operationId, boolean fieldNavAllowed) {
        OperationInfoFragment fragment = new OperationInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OPERATION_ID, operationId);
        bundle.putBoolean(KEY_FIELD_NAV_ALLOWED, fieldNavAllowed);
        BaseFragment.putNewInstanceFlag(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty value shows the given placeholder string instead; the value itself must not be
     * null.
     */
    private void setTextOrDefault(@NonNull String value, int emptyResId, TextView textView) {
        if (value.isEmpty()) {
            textView.setText(getString(emptyResId));
        } else {
            textView.setText(value);
        }
    }

    /**
     * The icon is chosen from the crop's standard name, while the title uses its display name,
     * falling back to the not-defined text when that name is empty.
     */
    private void bindCrop(@NonNull Crop crop) {
        int cropRes = CropIconMapper.iconForCropName(crop.getStandardName());
        binding.cropIcon.setImageResource(cropRes);
        setTextOrDefault(crop.getName(), R.string.field_crop_not_defined, binding.titleText);
    }

    private void bindField(@NonNull Field field, Bitmap avatar) {
        // A null avatar means no shape was rendered. GONE rather than INVISIBLE lets the layout
        // reclaim the space.
        if (avatar != null) {
            binding.avatar.setImageBitmap(avatar);
            binding.avatar.setVisibility(View.VISIBLE);
        } else {
            binding.avatar.setVisibility(View.GONE);
        }
        binding.subtitleText.setText(field.getName());
    }

    private void setupListeners() {
        // The listener is always attached, but the detail text and its divider get the same
        // visibility, so when navigation is not allowed both are hidden together.
        binding.detailText.setOnClickListener(this::onFieldClick);
        int visible = Utils.toVisibility(getArguments().getBoolean(KEY_FIELD_NAV_ALLOWED));
        binding.detailText.setVisibility(visible);
        binding.divider2.setVisibility(visible);
    }

    private void bindStatus(@NonNull String status) {
        String statusLabel = getStatusLabel(status);
        binding.valueText.setText(statusLabel);
        int icon = getStatusIcon(status);
        binding.statusIcon.setImageResource(icon);
    }

    private void bindWorkTypeIcon(WorkTypeGroup group, WorkType type) {
        // The circle colored by the work-type group becomes the background, and the work type's
        // own icon is drawn over it.
        BitmapDrawable groupIcon = createIconDrawable(getGroupColor(group.getStandardName()));
        int operationIcon = WorkTypeIconMapper.iconForWorkType(type);
        binding.workTypeIcon.setImageResource(operationIcon);
        binding.workTypeIcon.setBackgroundDrawable(groupIcon);
    }

    private void bindWorkTypeName(WorkTypeGroup group, WorkType type) {
        String groupName = group.getName();
        String typeName = type.getName();
        // The group name is bold and followed by a slash and the type name; for groups "Soil" and
        // type "Plowing" the text reads Soil/Plowing with Soil in bold.
        Spanned spanText = Html.fromHtml(String.format(Locale.getDefault(), "<b>%s</b>/%s", groupName, typeName));
        binding.workTypeName.setText(spanText);
    }

    public void bindData(@NonNull OperationInfo data) {
        // Stored first so the detail click can navigate as soon as the data is bound.
        fieldId = data.operation.getFieldId();
        bindField(data.field, data.icon);
        // The crop is null when no history item exists for the field in that season, so the title
        // falls back to the not-defined text.
        if (data.crop != null) {
            bindCrop(data.crop);
        } else {
            binding.titleText.setText(getString(R.string.field_crop_not_defined));
        }
        bindStatus(data.operation.getStatus());
        bindWorkTypeName(data.group, data.type);
        bindWorkTypeIcon(data.group, data.type);
    }

    @Override
    public void refresh() {
        Bundle bundle = getArguments();
        // The id is copied into a fresh loader bundle rather than passing the fragment's
        // arguments.
        int operationId = bundle.getInt(KEY_OPERATION_ID);
        Bundle loaderBundle = new Bundle();
        loaderBundle.putInt(KEY_OPERATION_ID, operationId);
        // restartLoader drops any load in progress and starts a new one, so each refresh rereads
        // the database; the result reaches bindData through onLoadFinished.
        getLoaderManager().restartLoader(LOADER_OP_DATA_ID, loaderBundle, loaderCallbacks);
    }

    /**
     * Static, so the background load keeps no reference to the fragment; it receives only the
     * operation id and the pixel size.
     */
    private static class OperationDataLoader extends CropioAsyncLoader<OperationInfo> {

        private int operationId;
        private int iconSize;

        OperationDataLoader(int operationId, int iconSize) {
            super();
            this.operationId = operationId;
            this.iconSize = iconSize;
        }

        /**
         * Returns null when the field has no history item for that season; otherwise it returns
         * the crop that item points to.
         */
        private Crop findCrop(int season, int fieldId) {
            HistoryItem item = findHistoryItem(season, fieldId);
            if (item == null) {
                return null;
            }
            return DatabaseProvider.getDatabase().getCropDao().findById(item.getCropId());
        }

        /**
         * Only the year is replaced, so the date keeps the current month, day and time of day.
         */
        private Date getSeasonDate(int year) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            return c.getTime();
        }

        private HistoryItem findHistoryItem(int season, int fieldId) {
            return DatabaseProvider.getDatabase().getHistoryItemDao().findByFieldAndYear(fieldId, season);
        }

        @Override
        public OperationInfo loadInBackground() {
            // Each lookup depends on the previous one: operation to work type to group, and
            // operation to field and shape.
            AgroOperation agroOperation = DatabaseProvider.getDatabase().getAgroOperationDao().findById(operationId);
            WorkType workType = DatabaseProvider.getDatabase().getWorkTypeDao().findById(agroOperation.getWorkTypeId());
            WorkTypeGroup workTypeGroup = DatabaseProvider.getDatabase().getWorkTypeGroupDao().findById(workType.getWorkTypeGroupId());
            Date seasonDate = getSeasonDate(agroOperation.getSeason());
            FieldShape fieldShape = DatabaseProvider.getDatabase().getFieldShapeDao().getShapeOrEmpty(agroOperation.getFieldId(), seasonDate);
            Crop mainCrop = findCrop(agroOperation.getSeason(), agroOperation.getFieldId());
            Field field = DatabaseProvider.getDatabase().getFieldDao().findById(agroOperation.getFieldId());
            // The shape result is used without a null check, so this lookup must return an object
            // even when the field has no geometry.
            String geoJson = fieldShape.getGeoJson();
            FieldShapePair pair = new FieldShapePair(field, fieldShape);
            PolygonBitmapRenderer renderer;
            Bitmap avatar = null;
            // A thumbnail is rendered only when geometry text is present. With a known crop the
            // renderer gets the field-shape pair and the crop; without one it gets the raw
            // geometry and the default crop color.
            if (!TextUtils.isEmpty(geoJson)) { // Render bounded field.
                if (mainCrop != null) {
                    renderer = new PolygonBitmapRenderer(CropioApplication.getAppContext(), pair, mainCrop, iconSize);
                } else {
                    renderer = new PolygonBitmapRenderer(CropioApplication.getAppContext(), geoJson,
                            ContextCompat.getColor(CropioApplication.getAppContext(), R.color.crop_default), iconSize, true);
                }
                avatar = renderer.renderBitmap();
            }
            // The avatar stays null when there was no geometry, which bindField turns into a
            // hidden avatar view.
            return new OperationInfo(agroOperation, workTypeGroup, workType, mainCrop, field, avatar);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is expected to provide a FieldArgumentsListener, which becomes the
        // navigator for field clicks.
        navigator = Utils.castContext(context, FieldArgumentsListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checkNewInstance(this);
        // The binding is assigned before refresh so that the loaded data has views to bind into.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_operation_info_view, container, false);
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run here rather than in onCreateView because the binding and its views must already
        // exist.
        setupListeners();
    }

    /**
     * Immutable holder carrying the loader's results to the main thread; crop and icon may be
     * null.
     */
    public static class OperationInfo {

        public final AgroOperation operation;
        public final WorkTypeGroup group;
        public final WorkType type;
        public final Crop crop;
        public final Field field;
        public final Bitmap icon;

        public OperationInfo(AgroOperation operation, WorkTypeGroup group, WorkType type, Crop crop, Field field, Bitmap icon) {
            this.operation = operation;
            this.group = group;
            this.type = type;
            this.crop = crop;
            this.field = field;
            this.icon = icon;
        }


    }
}
