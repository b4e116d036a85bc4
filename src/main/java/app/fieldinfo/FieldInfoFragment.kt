/*
 * Shows the detail page for one field and season as a stack of child card fragments, adding them
 * once in onViewCreated and later finding them by tag to reload. The field id and season are read
 * from the arguments on every access, so the year written by onDateSelected is used by later
 * fetches. reloadField directly reloads the summary, productivity and NDVI cards, then queues a
 * background fetch. That fetch answers through loadReceiver, which is live only between
 * onCreateView and onDestroyView. A failed load shows a retry snackbar that calls reloadField
 * again, and a finished worker reloads only the chart cards that depend on it.
 */
package app.fieldinfo

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.productivity.card.FieldProductivityCardFragment
import app.productivity.card.RecommendationsCardFragment
import analytics.AnalyticsTracker
import receiver.ActionReceiver
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.worker.base.WorkerId
import com.quavilio.operations.service.field.FieldInfoFetchService
import com.quavilio.operations.service.field.fetcher.FieldInfoFetcher
import com.quavilio.operations.ui.base.fragment.UpdatableFragment
import com.quavilio.operations.ui.field.card.FieldSummaryBaseCardFragment
import com.quavilio.operations.ui.field.card.croprotation.FieldInfoCropRotationCardFragment
import com.quavilio.operations.ui.field.card.info.FieldInfoFieldSummaryCardFragment
import com.quavilio.operations.ui.field.card.operation.FieldInfoOperationsCardFragment
import com.quavilio.operations.ui.field.card.weather.FieldInfoWeatherCardFragment
import com.quavilio.operations.ui.field.gdd.FieldGddTemperatureFragment
import com.quavilio.operations.ui.field.ndvi.FieldNdviFragment
import com.quavilio.operations.ui.field.precipitation.FieldPrecipitationsFragment
import com.quavilio.operations.ui.field.soilmoisture.FieldSoilMoistureFragment
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.google.android.material.snackbar.Snackbar
import com.cynorix.cropio.R
import fieldcard.reports.FieldReportsFragment
import app.ui.fragment.BaseFragment
import java.util.Date

class FieldInfoFragment : UpdatableFragment() {
    /**
     * Read from the arguments on each access, so requireArguments throws if the fragment was built
     * without arguments.
     */
    private val fieldId: Int
        get() = requireArguments().getInt(ARG_FIELD_ID)

    /**
     * Not cached, so a season rewritten by onDateSelected is seen by the next reloadField or
     * onResume fetch.
     */
    private val season: Int
        get() = requireArguments().getInt(ARG_SEASON)

    /**
     * Kept so the snackbar can be dismissed when the view is destroyed or the fragment is hidden
     * from the user.
     */
    private var snackbar: Snackbar? = null
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so load results arrive only
     * while a view exists.
     */
    private val loadReceiver: ActionReceiver = object : ActionReceiver("com.cynorix.action.LOAD_FIELD_INFO") {

        override fun onReceive(context: Context, intent: Intent) {
            // The sender must put a CheckResult under "result", because the cast to a non-null
            // type throws otherwise.
            val result = intent.getSerializableExtra("result") as FieldInfoFetchService.CheckResult
            // A result sent just before onDestroyView can still be delivered after it.
            if (view != null) applyLoadResult(result)
        }
    }

    /**
     * These three lookups return null until the transaction committed in onViewCreated has run, so
     * every caller uses safe calls.
     */
    private val precipitationsFragment: FieldPrecipitationsFragment?
        private get() = Utils.findFragmentByTag(childFragmentManager, PRECIPITATIONS_FRAGMENT_TAG) as FieldPrecipitationsFragment?

    private val soilMoistureFragment: FieldSoilMoistureFragment?
        private get() = Utils.findFragmentByTag(childFragmentManager, SOIL_MOISTURE_FRAGMENT_TAG) as FieldSoilMoistureFragment?

    private val temperatureFragment: FieldGddTemperatureFragment?
        private get() = Utils.findFragmentByTag(childFragmentManager, TEMPERATURE_FRAGMENT_TAG) as FieldGddTemperatureFragment?

    // region Private methods
    private fun dismissSnackbar() {
        // The reference is cleared only when the snackbar is still shown; a snackbar that is
        // already gone stays referenced until showUpdateFailedSnackbar replaces it.
        if (snackbar != null && snackbar!!.isShown) {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    /**
     * On failure, the content of each chart card that exists is hidden rather than reloaded.
     */
    private fun refreshChartCards() {
        soilMoistureFragment?.hideContent()
        precipitationsFragment?.hideContent()
        temperatureFragment?.hideContent()
    }

    /**
     * The soil-moisture worker reloads only the soil card, while the weather-history worker
     * reloads both the precipitation and temperature cards. Any other worker id changes nothing
     * here.
     */
    private fun refreshChartsFor(taskId: WorkerId) {
        when (taskId) {
            WorkerId.SOIL_MOISTURE -> soilMoistureFragment?.reload()
            WorkerId.WEATHER_HISTORY_ITEMS -> {
                precipitationsFragment?.reload()
                temperatureFragment?.reload()
            }
            else -> {}
        }
    }

    /**
     * States other than FAILED and WORKER_READY are ignored. A WORKER_READY result must carry a
     * taskId, or the non-null assertion throws.
     */
    private fun applyLoadResult(result: FieldInfoFetchService.CheckResult) {
        when (result.state) {
            FieldInfoFetcher.State.FAILED -> {
                onLoadFailed()
                refreshChartCards()
            }
            FieldInfoFetcher.State.WORKER_READY -> {
                refreshChartsFor(result.taskId!!)
            }
        }
    }

    /**
     * The indefinite snackbar stays until the user taps retry, which runs reloadField, or until
     * dismissSnackbar removes it. requireView is reached only after the receiver's view check.
     */
    private fun showUpdateFailedSnackbar() {
        val text = getString(R.string.update_failed)
        val actionText = getString(R.string.repeat_load)
        snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionText) { reloadField() }
                .also { it.show() }
    }

    private fun onLoadFailed() {
        showUpdateFailedSnackbar()
    }
    // endregion

    override fun onGroupUpdated() {
        // A group change reloads the cards and fetches again for the current field and season.
        reloadField()
    }

    override fun onDateSelected(date: Date) {
        super.onDateSelected(date)
        // Only the year is kept, so any date in the same year gives the same season.
        requireArguments().putInt(ARG_SEASON, Utils.getYear(date))
    }

    /**
     * The chart cards are not reloaded here; they wait for the WORKER_READY results that the
     * queued fetch sends back through loadReceiver.
     */
    fun reloadField() {
        (Utils.findFragmentByTag(childFragmentManager, fieldSummaryTag) as FieldInfoFieldSummaryCardFragment?)?.reload()

        val productivityCard = Utils.findFragmentByTag(childFragmentManager, FieldProductivityCardFragment.TAG) as FieldProductivityCardFragment?
        productivityCard?.loadData()

        val ndviFragment = Utils.findFragmentByTag(childFragmentManager, NDVI_FRAGMENT_TAG) as FieldNdviFragment?
        ndviFragment?.refresh()

        // The fetch uses the current arguments, so a season changed by onDateSelected takes effect
        // here.
        FieldInfoFetchService.enqueue(requireContext(), FieldInfoFetchService.Arguments(fieldId, season))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not on each view recreation.
        AnalyticsTracker.getInstance().logFragmentView("field_info")
    }

    // region Fragment lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pairs with the flag that newInstance puts into the arguments.
        BaseFragment.checkNewInstance(this)
        val view = inflater.inflate(R.layout.fragment_field_info, container, false)
        // Registering here rather than in onCreate keeps registration tied to the view's lifetime,
        // matching the unregister in onDestroyView.
        loadReceiver.register(requireContext())
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The snackbar is attached to the destroyed view, so it is dismissed together with the
        // receiver.
        loadReceiver.unregister(requireContext())
        dismissSnackbar()
    }

    override fun onResume() {
        super.onResume()
        // Fragments not visible to the user skip the fetch on resume; reloadField still fetches
        // regardless of visibility.
        if (userVisibleHint) {
            FieldInfoFetchService.enqueue(requireContext(), FieldInfoFetchService.Arguments(fieldId, season))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copies avoid reading the arguments again for each card below.
        val fieldId = fieldId
        val season = season
        // The summary card's tag marks the whole set: after recreation the child fragment manager
        // restores the cards itself, and adding them again would duplicate every one.
        if (Utils.findFragmentByTag<Fragment>(childFragmentManager, fieldSummaryTag) == null) {
            val isTablet = resources.getBoolean(R.bool.isTablet)
            // Tablets get the satellite-images button on the summary card, and phones get none.
            val navigationButtons = if (isTablet) FieldInfoFieldSummaryCardFragment.FieldNavButton.SAT_IMAGES else FieldInfoFieldSummaryCardFragment.FieldNavButton.NONE
            // The summary card is given the date saved in preferences, while the other cards get
            // the season number.
            val summaryCardArguments = FieldSummaryBaseCardFragment.Arguments(FieldServerId(fieldId), SharedPreferencesHandler.getInstance().selectedDate, null, navigationButtons)
            // All cards are added in one transaction; commit runs it asynchronously, so tag
            // lookups can return null until it executes.
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_field_info, FieldInfoFieldSummaryCardFragment.create(summaryCardArguments), fieldSummaryTag)
                    .add(R.id.fragment_field_weather, FieldInfoWeatherCardFragment.newInstance(fieldId), "field_info_weather_fragment")
                    .add(R.id.fragment_field_reports, FieldReportsFragment.newInstance(fieldId, season), FieldReportsFragment.TAG)
                    .add(R.id.productivity, FieldProductivityCardFragment.newInstance(fieldId, season), FieldProductivityCardFragment.TAG)
                    .add(R.id.precipitation, FieldPrecipitationsFragment.newInstance(fieldId, season), PRECIPITATIONS_FRAGMENT_TAG)
                    .add(R.id.temperature, FieldGddTemperatureFragment.newInstance(fieldId, season), TEMPERATURE_FRAGMENT_TAG)
                    .add(R.id.soil_moisture, FieldSoilMoistureFragment.newInstance(fieldId, season), SOIL_MOISTURE_FRAGMENT_TAG)
                    .add(R.id.vegetation, FieldNdviFragment.newInstance(fieldId, season), NDVI_FRAGMENT_TAG)
                    .add(R.id.operations, FieldInfoOperationsCardFragment.create(fieldId), "field_info_operations_fragment")
                    .add(R.id.recommendations, RecommendationsCardFragment.newInstance(fieldId), "field_info_recommendations_fragment")
                    .add(R.id.history, FieldInfoCropRotationCardFragment.create(fieldId), "field_info_crop_rotation_fragment")
                    .commit()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the fragment removes the retry snackbar; becoming visible again does not bring it
        // back.
        if (!isVisibleToUser) {
            dismissSnackbar()
        }
    }

    companion object {
        private const val ARG_FIELD_ID = "fieldId"
        private const val ARG_SEASON = "season"
        /**
         * The summary card's tag is its class name, unlike the fixed strings used for the other
         * cards.
         */
        private val fieldSummaryTag: String = FieldInfoFieldSummaryCardFragment::class.java.name
        private const val PRECIPITATIONS_FRAGMENT_TAG = "precipitations_fragment"
        private const val SOIL_MOISTURE_FRAGMENT_TAG = "soil_moisture_fragment"
        private const val TEMPERATURE_FRAGMENT_TAG = "temperature_fragment"
        private const val NDVI_FRAGMENT_TAG = "ndvi_fragment"

        /**
         * Builds the arguments that the fieldId and season getters read, plus the new-instance
         * flag that onCreateView checks.
         */
        fun newInstance(fieldId: Int, season: Int): FieldInfoFragment {
            val bundle = Bundle()
            bundle.putInt(ARG_FIELD_ID, fieldId)
            bundle.putInt(ARG_SEASON, season)
            BaseFragment.putNewInstanceFlag(bundle)
            val fragment = FieldInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
