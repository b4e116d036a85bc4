/*
 * Shows satellite image dates in a RecyclerView, drawing each date's preview, weather icon,
 * download progress and selection mark, and passing row taps to DateClickListener. A date's
 * download state is worked out from its band items. updateDownloadStatus writes new band statuses
 * through downloadItemsById, which holds the same BandDownloadItem objects as dateItems. It then
 * recomputes each date's downloadState with getDownloadState and reports dates that have just
 * become DOWNLOADED. selectedPosition and indicatorsVisible are adapter-wide state, and changing
 * either redraws every row. Row styling depends on whether the subject is a field layer or a group
 * layer.
 */
package app.map.layer3

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemDateBinding
import domain.BandDownloadItem
import app.map.layer3.data.DateDownloadStates
import app.map.layer3.data.DateItem
import app.map.layer3.data.DateItem.DownloadState
import app.util.visibleOrInvisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.orThrow
import com.quavilio.operations.service.satimage.SatImagesDownloadService
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus.DOWNLOADED
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus.FAILED
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus.NOT_DOWNLOADED
import com.quavilio.operations.service.satimage.SatImagesDownloadService.ImageStatus.PENDING
import com.quavilio.operations.service.satimage.SatImagesDownloadService.SatImagesDownloadStatus
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.FieldMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.satellite.SatelliteMapFragmentViewModel
import com.quavilio.operations.ui.view.satimage.CustomDownloadProgressView
import com.cynorix.cropio.R

/**
 * Адаптер для списка дат спутниковых изображений
 */
open class DateListAdapter(
    private val dateItems: List<DateItem>,
    private val subject: MapLayerSubject,
    private val dateCallbacks: DateClickListener
) : RecyclerView.Adapter<DateListAdapter.DateViewHolder>() {

    /**
     * Index of the selected row, where NO_POSITION means none. Every assignment rebinds all rows,
     * so the old and new selected rows both update.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * When false, the indicator for not-yet-downloaded dates is hidden on every row.
     */
    private var indicatorsVisible: Boolean = true

    /**
     * Band items of all dates, keyed by imageId and built once at construction. With duplicate
     * imageIds, associateBy keeps the last band, so earlier bands with that id get no status
     * updates.
     */
    private val downloadItemsById = dateItems
        .flatMap { it.downloadStates.bands }
        .associateBy { it.imageId }

    /**
     * Обновить видимость индикаторов
     */
    fun setIndicatorsVisible(visible: Boolean) {
        indicatorsVisible = visible
        notifyDataSetChanged()
    }

    /**
     * Интерфейс обратного вызова для обработки событий нажатия на дату
     * и завершения скачивания дат
     */
    interface DateClickListener {
        /**
         * Receives the tapped row's position, its date, its bands and the date's aggregate status.
         */
        fun onDateClicked(
            position: Int,
            dateId: DateId,
            bands: List<BandDownloadItem>,
            state: ImageStatus
        )
        /**
         * Called from updateDownloadStatus with the dates whose aggregate status has just turned
         * DOWNLOADED.
         */
        fun onDownloadRequested(dateIds: List<DateId>)
    }

    /**
     * ViewHolder для элемента списка дат
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The `!!` requires list_item_date to be a data binding layout; otherwise creating the
         * holder throws.
         */
        val binding: ListItemDateBinding = DataBindingUtil.bind<ListItemDateBinding>(itemView)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or awaiting layout
            // after a data change, so such taps are ignored.
            if (position != RecyclerView.NO_POSITION) {
                val item = dateItems[position]
                dateCallbacks.onDateClicked(
                    position, item.dateId, item.downloadStates.bands, item.downloadState.status
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val layoutId = R.layout.list_item_date
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        val viewHolder = DateViewHolder(view)
        // The progress indicator starts with no special state; onBindViewHolder only sets its
        // progress and visibility.
        viewHolder.binding.progressIndicator.indicatorState = CustomDownloadProgressView.IndicatorState.NONE

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: DateViewHolder, position: Int) {
        // Get the data model based on position
        val context = viewHolder.itemView.context
        val isFieldLayer = subject is FieldMapLayerSubject
        val item = dateItems[position]
        val dateId = item.dateId
        val imageUrl = item.previewUrl

        // Get views from the view holder
        val binding = viewHolder.binding

        val status = item.downloadState.status
        val isDownloaded = status == DOWNLOADED
        val isPending = status == PENDING
        val isSelected = position == selectedPosition
        val progressIndicator = binding.progressIndicator

        // Only a true hasClouds gives the partly cloudy icon; any other value falls to the sunny
        // icon.
        val iconId = when (item.downloadStates.weather.hasClouds) {
            true -> R.drawable.ic_weather_partlycloudy
            else -> R.drawable.ic_weather_sunny
        }
        binding.typeCorner.setImageResource(iconId)
        binding.typeCenter.setImageResource(iconId)
        // The corner icon stays hidden until a preview finishes loading; onResourceReady then
        // moves the icon from the centre to the corner.
        binding.typeCorner.setVisibility(View.GONE)

        // While a date is pending, the centre icon gives way to the progress indicator.
        binding.typeCenter.setVisibility(if (isPending) View.GONE else View.VISIBLE)

        // The subject is fixed for the adapter, so every row takes the same branch. Recycled views
        // therefore never carry the other branch's styling.
        if (subject is FieldMapLayerSubject) {
            binding.preview.setBackgroundResource(R.color.primary)
            binding.downloadedIndicator.setImageTintList(ColorStateList.valueOf(Color.WHITE))
            binding.dateText.setTextColor(Color.WHITE)
            binding.downloadedIndicator.setImageTintList(ColorStateList.valueOf(Color.WHITE))
            binding.typeCenter.setImageTintList(ColorStateList.valueOf(Color.WHITE))
        } else if (subject is GroupMapLayerSubject){
            binding.dateText.setTextColor(Color.BLACK)
            binding.scrim.setVisibility(View.GONE)
        }

        binding.dateText.setText(SatelliteMapFragmentViewModel.formatImageDate(dateId.date))

        if (isPending) {
            // Progress is raised to at least 5 so a just-started download stays visible. For
            // example, 0 shows as 5 and 40 shows as 40.
            progressIndicator.setProgress(item.downloadState.progress.toFloat().coerceAtLeast(5f))
        }
        progressIndicator.setVisibility(isPending.visibleOrInvisible())
        binding.selectedIndicator.setVisibility(if (isSelected) View.VISIBLE else View.GONE)

        // Shown only for dates that are not DOWNLOADED, and only while indicators are enabled.
        binding.downloadedIndicator.setVisibility((!isDownloaded && indicatorsVisible).visibleOrInvisible())

        if (imageUrl != null) {
            // Loads through the application instance rather than the row's context. Each listener
            // returns false, so Glide still handles failures and sets the drawable into preview
            // itself.
            Glide.with(CropioApplication.requireInstance())
                .load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ) = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.typeCorner.setVisibility(View.VISIBLE)
                        binding.typeCenter.setVisibility(View.GONE)

                        return false
                    }
                })
                .into(binding.preview)
        } else {
            // Cancels any earlier request on this recycled view so an older preview cannot arrive
            // later, then leaves the image empty.
            Glide.with(CropioApplication.requireInstance()).clear(binding.preview)
            binding.preview.setImageResource(0)
        }
    }

    override fun getItemCount(): Int {
        return dateItems.size
    }

    /**
     * Выделить определенную дату в списке
     */
    fun selectDate(dateId: DateId) {
        // Takes the first date with an equal id. An unknown id leaves the selection unchanged and
        // triggers no redraw.
        val position = dateItems.indexOfFirst { it.dateId == dateId }
        if (position >= 0) {
            selectedPosition = position
        }
    }

    /**
     * Обновить состояние скачивания для конкретных дат
     */
    fun updateDownloadStatus(downloadStatus: SatImagesDownloadStatus?) {
        if (downloadStatus == null) return

        // Snapshot of each date's aggregate state before the bands change. refreshDownloadStates
        // puts new DownloadState objects on the items, so the snapshot keeps the old ones.
        val dateIdsToStates = dateItems.map {
            it.dateId to it.downloadState
        }.toMap()

        // Statuses whose imageId matches no known band are ignored.
        downloadStatus.statuses.forEach { ids ->
            val band = downloadItemsById[ids.imageId]
            band?.status = ids.status
        }

        refreshDownloadStates()
        val newlyDownloadedDates = mutableMapOf<DateId, DownloadState>()

        dateIdsToStates.forEach { (dateId, previousState) ->
            val currentState = findDownloadState(dateId)
            // True only when a date becomes DOWNLOADED, for example PENDING→DOWNLOADED or
            // FAILED→DOWNLOADED. A date that was already DOWNLOADED is not reported again.
            val downloadedFromPending = currentState.status == DOWNLOADED && previousState.status != currentState.status
            if (downloadedFromPending) newlyDownloadedDates[dateId] = previousState
        }

        val datesToReport = ArrayList(newlyDownloadedDates.keys)

        // The callback fires only if at least one date changed to DOWNLOADED.
        if (datesToReport.isNotEmpty()) {
            dateCallbacks.onDownloadRequested(datesToReport)
        }

        // Rebinds every row, because any band change can alter several dates' progress and
        // indicators.
        notifyDataSetChanged()
    }

    /**
     * Проверить есть ли наборы на скачивании
     */
    fun hasPendingDownloads() = dateItems.any { it.downloadState.status == PENDING }

    private fun findDownloadState(dateId: DateId): DownloadState {
        // Callers pass only dateIds taken from dateItems, so a matching item is present.
        return dateItems.firstOrNull { it.dateId == dateId }.orThrow().downloadState
    }

    private fun refreshDownloadStates() {
        // Recomputes each date's aggregate state from its bands. This must run before the
        // comparison in updateDownloadStatus.
        dateItems.forEach { it.downloadState = it.downloadStates.getDownloadState() }
    }

    companion object DownloadStateFactory {
        fun stateOf(states: DateDownloadStates): DownloadState = states.getDownloadState()

        /**
         * Определить DownloadState по списку статусов скачивания
         * Все скачанные — DOWNLOADED
         * Хотя бы один FAILED — общий FAILED
         * Хотя бы один PENDING — общий PENDING
         * Иначе — NOT_DOWNLOADED
         * @see SatImagesDownloadService.ImageStatus
         */
        fun DateDownloadStates.getDownloadState(): DownloadState {
            // Folds band statuses into one DownloadState for the date, with progress as a whole
            // percent of downloaded bands.
            val states = bands

            // Проверка на полное скачивание
            if (states.all { it.status == DOWNLOADED }) {
                return DownloadState(DOWNLOADED)
            }

            val downloadedCount = states.count { it.status == DOWNLOADED }
            val totalCount = states.size

            // Если все файлы изображения скачаны, возвращаем статус DOWNLOADED
            if (downloadedCount == totalCount) {
                return DownloadState(DOWNLOADED)
            }

            // Рассчитываем прогресс
            val progress = ((downloadedCount.toDouble() / totalCount) * 100).toInt()

            // Проверка на наличие статуса PENDING
            val hasPending = states.any { it.status == PENDING }

            // Проверка на наличие статуса FAILED
            val hasFailed = states.any { it.status == FAILED }

            // FAILED outranks PENDING. For example, bands FAILED, PENDING and DOWNLOADED give
            // FAILED with progress 33.
            return when {
                hasFailed -> DownloadState(FAILED, progress)
                hasPending -> DownloadState(PENDING, progress)
                else -> DownloadState(NOT_DOWNLOADED, progress)
            }
        }
    }
}
