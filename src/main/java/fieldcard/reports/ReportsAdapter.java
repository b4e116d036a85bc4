/*
 * Binds report entries to horizontal cards. Each card shows the growth scale name, a stage label,
 * the report date as abbreviated month and day in the default locale, and a photo loaded through
 * Glide. The default and loading vector drawables are created on first use and then cached for the
 * adapter's lifetime. Tapping a card opens the report viewer for the report id the holder stored
 * during binding.
 */
package fieldcard.reports;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.GrowthScale;
import com.quavilio.operations.remote.api.model.GrowthStage;
import com.quavilio.operations.remote.api.model.Photo;
import com.quavilio.operations.remote.api.model.ScoutReport;
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity;
import com.cynorix.cropio.R;

import app.databinding.ReportPhotoBinding;
import app.util2.DateUtils2;

import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {

    /**
     * One formatter is shared by all rows of this adapter. "MMM dd" gives an abbreviated month
     * name and a two-digit day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
    private Drawable defaultDrawable;
    private Drawable loadingDrawable;

    private List<FieldReportsFragment.ReportEntry> reports;
    private Activity activity;

    public ReportsAdapter(Activity activity, List<FieldReportsFragment.ReportEntry> reports) {
        this.activity = activity;
        this.reports = reports;
    }

    /**
     * A code equal to "seed", ignoring case, shows only the name, or "seed" when the name is
     * empty. Any other code is prefixed to the name, for example code "V3" and name "Third leaf"
     * give "V3 Third leaf".
     */
    private String combineLabel(String stageCode, String stageName) {
        String growthStageFormat = "%s %s";

        if (stageCode.toLowerCase().equals("seed")) {
            stageName = stageName.isEmpty() ? "seed" : stageName;
        } else {
            stageName = String.format(Locale.getDefault(), growthStageFormat, stageCode, stageName);
        }
        return stageName;
    }

    /**
     * Created once with the theme of the first context passed in, then reused for every row.
     */
    private Drawable loadDefaultDrawable(Context context){
        if (defaultDrawable == null){
            defaultDrawable =  VectorDrawableCompat.create(context.getResources(), R.drawable.field_report_default, context.getTheme());
        }

        return defaultDrawable;
    }

    private Drawable loadLoadingDrawable(Context context){
        if (loadingDrawable == null){
            loadingDrawable = VectorDrawableCompat.create(context.getResources(), R.drawable.field_report_load, context.getTheme());
        }

        return loadingDrawable;
    }

    /**
     * Prefers the localized name and falls back to the standard name when the localized one is
     * empty. A null scale gives an empty label.
     */
    private String scaleName(GrowthScale scale) {
        if (scale == null) return "";
        return scale.getLocalizedName().isEmpty() ? scale.getStandardName() : scale.getLocalizedName();
    }

    private String stageLabel(GrowthStage stage) {
        if (stage == null) return "";
        return combineLabel(stage.getCode(), stage.getLocalizedName());
    }

    /**
     * With no photo, any pending Glide request on this view is cleared first. Otherwise a recycled
     * row could still receive an earlier report's image over the default drawable. With a photo,
     * the 400 preview is center-cropped, shows the loading drawable meanwhile, and the default
     * drawable on error.
     */
    private void loadPhoto(Photo photo, ImageView photoContainer) {
        Context context = photoContainer.getContext();
        Drawable emptyDrawable = loadDefaultDrawable(context);
        Drawable loadingDrawable = loadLoadingDrawable(context);

        if (photo == null) {
            Glide.with(context).clear(photoContainer);
            photoContainer.setImageDrawable(emptyDrawable);
        } else {
            Utils.buildPhotoRequest(
                    Glide.with(context),
                    photo,
                    photo.getPreview400url()
            )
                    .apply(RequestOptions.centerCropTransform()
                            .placeholder(loadingDrawable)
                            .error(emptyDrawable))
                    .into(photoContainer);
        }
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        FieldReportsFragment.ReportEntry reportEntry = reports.get(position);
        ScoutReport report = reportEntry.getReport();
        GrowthScale scale = reportEntry.getScale();
        GrowthStage stage = reportEntry.getStage();
        String time = DateUtils2.format(report.getReportTime(), dateFormat);
        String scaleName = scaleName(scale);
        String stageLabel = stageLabel(stage);

        holder.binding.reportGrowthScale.setText(scaleName);
        holder.binding.reportGrowthStage.setText(stageLabel);
        holder.binding.reportTime.setText(time);

        loadPhoto(reportEntry.getPhoto(), holder.binding.reportPhoto);

        // The value stored is the report's id, not the adapter position. onClick passes it to
        // ReportViewActivity.
        holder.setPosition(report.getId());
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ReportPhotoBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_field_report, parent, false);

        return new ReportViewHolder(binding.getRoot(), binding);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * An inner (non-static) class, so onClick can reach the adapter's activity field to start the
     * viewer.
     */
    protected class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ReportPhotoBinding binding;
        private int position;

        public ReportViewHolder(View itemView, ReportPhotoBinding binding) {
            super(itemView);
            this.binding = binding;
            this.binding.getRoot().setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ReportViewActivity.Arguments arguments = new ReportViewActivity.Arguments(position);
            ReportViewActivity.start(activity, arguments);
        }
    }
}
