/*
 * Drives the app's side navigation drawer. It takes the activity's DrawerLayout and toolbar,
 * attaches an ActionBarDrawerToggle, and binds header and menu rows to actions such as opening
 * screens, starting uploads and updates, and signing out. In onViewCreated it observes
 * DataServiceManager's upload and update LiveData to drive two circular progress bars, the
 * last-update label and failure toasts, and it observes the pending-upload count from the
 * activity-scoped GroupsActivityViewModel. Sign-out checks that update, upload and map tile
 * generation are idle, asks the view model about unsent data, then confirms in a dialog that
 * starts SignOutService. drawerLayout and drawerToggle are lateinit and set in onActivityCreated,
 * so the public drawer methods work only after that.
 */
package com.quavilio.operations.ui.drawer

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.databinding.AbstractCircularProgressBinding
import app.databinding.HeaderFooterBaseBinding
import app.databinding.IconTextFieldBinding
import app.remote.paging.ErrorMessageMapper
import app.ui.fragment.BaseFragment
import app.util.observeNonNull
import app.util.observeNullableOnce
import toolbar.ToolbarFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.acceptFunc
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.service.signout.SignOutService
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator
import com.quavilio.operations.ui.group.GroupsActivityViewModel
import com.quavilio.operations.ui.ralsarix.activity.RalsarixListActivity
import com.quavilio.operations.ui.settings.SettingsActivity
import com.quavilio.operations.ui.upload.UploadActivity
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.cynorix.cropio.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import signout.SignOutStateHandler
import view.ViewUtils

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
class NavigationDrawerFragment : BaseFragment() {

    private val navigationViewModel by viewModels<NavigationDrawerViewModel>()
    /**
     * This view model is shared with the host activity, so the pending count comes from the same
     * instance the activity uses.
     */
    private val groupsViewModel by activityViewModels<GroupsActivityViewModel>()
    /**
     * Drawer's container.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var binding: HeaderFooterBaseBinding
    private lateinit var headerBinding: IconTextFieldBinding
    private lateinit var navigationBinding: AbstractCircularProgressBinding
    /**
     * The tile status is read on every access. When generation is in progress, the read also shows
     * a toast, so evaluating this property is not free of side effects.
     */
    private val isMapDataReady: Boolean
        get() {
            val mapProgress = MapTilesGenerationService.getStatusHolder().value
            val notReady = mapProgress.step.isInProgress
            if (notReady) {
                Toast.makeText(context, R.string.await_map_data, Toast.LENGTH_SHORT).show()
            }
            return !notReady
        }

    private fun loadAvatar() {
        // This observes once. Inside the lambda the receiver is the loaded avatar, which may be
        // null, so the next line copies it into avatar.
        navigationViewModel.loadAvatar().observeNullableOnce(this) {
            val avatar = this
            val context = requireContext()
            // The vector avatar is the image when there is no avatar, and Glide's placeholder and
            // error image otherwise.
            val fallback = VectorDrawableCompat.create(context.resources, R.drawable.avatar, context.theme)
            with(headerBinding.ivAvatar) {
                if (avatar == null) {
                    setImageDrawable(fallback)
                } else {
                    Glide.with(context)
                        .load(avatar.url)
                        .apply(RequestOptions.circleCropTransform()
                            .placeholder(fallback)
                            .error(fallback)
                            .signature(avatar.signature))
                        .into(this)
                }
            }
        }
    }

    private fun observeUpdateFailure() {
        DataServiceManager.updateLiveData.observeNonNull(viewLifecycleOwner) { state ->
            if (state is DataServiceManager.UiState.Failure) {
                val context = requireContext()
                val reason = ErrorMessageMapper(context).describeError(state.e)
                // The toast text is the update_failed string, then ". ", the mapped reason and a
                // final period.
                val text = getString(R.string.update_failed) + ". $reason."
                Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun onLogoutClicked() {
        // The order matters because && short-circuits. isMapDataReady is read last, so its toast
        // appears only when update and upload are both idle.
        if (DataServiceManager.checkUpdateIdle() && DataServiceManager.checkUploadIdle() && isMapDataReady) {
            // logout suspends on a view model query, so it runs in lifecycleScope and is cancelled
            // if the fragment is destroyed.
            lifecycleScope.launch { logout() }
        }
    }

    private fun clearLocalData() {
        DataServiceManager.updateNow(requireContext())
    }

    private fun openUploadActivity() {
        UploadActivity.start(requireContext())
    }

    private fun updateLastUpdateLabel() {
        val prefs = SharedPreferencesHandler.getInstance()
        navigationBinding.lastUpdateLabel.text = navigationViewModel.formatDate(prefs.lastDataUpdateTime)
    }

    private fun showAppVersion(view: TextView) {
        try {
            val context = requireContext()
            // Flag 0 requests basic package info. NameNotFoundException hides the version view
            // instead of leaving it blank.
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val version = pInfo.versionName
            // A versionName of 1.2 is shown as v1.2.
            view.text = String.format(Locale.getDefault(), "v%s", version)
        } catch (e: PackageManager.NameNotFoundException) {
            view.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        with(navigationBinding) {
            detailsLayout.setOnClickListener { openUploadActivity() }
            acceptFunc {
                // A long press starts an upload at once. Returning true consumes the press, so the
                // click that opens the upload screen does not also fire.
                detailsLayout.setOnLongClickListener {
                    DataServiceManager.uploadNow(requireContext())
                    true
                }
            }
            progressLayout.setOnClickListener {
                clearLocalData()
            }
            footerLayout.setOnClickListener {
                RalsarixListActivity.start(requireContext())
                // The drawer is closed after launching a screen, so it is shut when the user comes
                // back.
                closeDrawer()
            }
            statsLayout.setOnClickListener {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
                closeDrawer()
            }
            chartLayout.setOnClickListener {
                // The chartLayout row is the sign-out entry and goes through the idle checks
                // first.
                onLogoutClicked()
            }
            imagesItem.setOnClickListener(ImagesItemClickListener)
        }
    }

    private fun setupViews() {
        updateLastUpdateLabel()
        setupClickListeners()
        // The images row is set to GONE after its listener is attached, so it gets no clicks while
        // hidden.
        navigationBinding.imagesItem.visibility = View.GONE
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT)
    }

    fun setupDrawerToggle() {
        // The toolbar and drawer layout belong to the activity, not this fragment's view, so they
        // are looked up through the activity.
        val toolbar = Utils.findActivityViewById(requireActivity(), R.id.toolbar) as Toolbar
        drawerToggle = object : ActionBarDrawerToggle(activity, drawerLayout, toolbar,
            R.string.drawer_open,  /* "open drawer" description for accessibility */
            R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // The activity rebuilds its options menu so the menu can follow the drawer's open
                // or closed state.
                requireActivity().invalidateOptionsMenu()
            }

            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
                requireActivity().invalidateOptionsMenu()
            }
        }
        drawerLayout.addDrawerListener(drawerToggle)

        // This aligns the toolbar indicator with the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    /**
     * This returns true only when it closed an open drawer, so a caller can treat the event as
     * handled.
     */
    fun closeDrawerIfOpen(): Boolean {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return true
        }
        return false
    }

    suspend fun logout() {
        // The answer picks which warning text the dialog shows.
        val hasUnsynced = navigationViewModel.hasDataToUpload()

        showSignOutDialog(hasUnsynced)
    }

    /** Shows the back arrow instead of the drawer icon, e.g. while a page is stacked. */
    fun showBackArrow() {
        drawerToggle.isDrawerIndicatorEnabled = false
    }

    fun showMenuIcon() {
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    fun removeDrawerListener() {
        drawerLayout.removeDrawerListener(drawerToggle)
    }

    /**
     * The dialog must be built and shown on the UI thread, so this switches to Main whatever
     * context the caller suspends in.
     */
    suspend fun showSignOutDialog(hasItemsToSync: Boolean) = withContext(Dispatchers.Main) {
        val message = if (hasItemsToSync) {
            getString(R.string.logout_upload_warning)
        } else {
            getString(R.string.logout_warning)
        }

        // OK starts SignOutService, whose state is observed from onCreate. Cancel has a null
        // listener and only dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ ->
                SignOutService.start(requireContext())
            }
            .setNegativeButton(R.string.setting_cancel, null)
            .show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before any drawer method, because drawerLayout and, through
        // setupDrawerToggle, drawerToggle are set here.
        drawerLayout = Utils.findActivityViewById(requireActivity(), R.id.drawer_layout) as DrawerLayout

        // Set the background color to use for the
        // status bar when the drawer is open and/or opening.
        if (!resources.getBoolean(R.bool.isTablet)) {
            drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
        }
        setupDrawerToggle()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This observer is tied to the fragment rather than its view, so it is registered once per
        // fragment instance.
        SignOutService.liveState.observe(this, SignOutStateHandler(parentFragmentManager, requireActivity()))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_left_drawer, container, false
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home button press to open or close the drawer. Other items fall
        // through to default handling.
        return if (drawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This binds the already inflated layout. The !! throws if the view has no data binding.
        binding = DataBindingUtil.bind(view)!!
        headerBinding = binding.drawerHeader
        navigationBinding = binding.drawerMenu
        populateHeader()
        setupViews()
        groupsViewModel.pendingCount.observeNonNull(viewLifecycleOwner) { updateUploadCount(it) }
        ViewUtils.setFragmentUniqueTag(binding.rootLayout, ToolbarFragment())
        DataServiceManager.uploadLiveData.observeNonNull(viewLifecycleOwner) { state ->
            val isRunning = state is DataServiceManager.UiState.Running
            // Any state other than Running yields 0, and the bar is hidden in that case anyway.
            val progressPercents = (state as? DataServiceManager.UiState.Running)
                ?.progressPercents ?: 0
            updateProgressBar(navigationBinding.uploadProgress, isRunning, progressPercents)
        }
        DataServiceManager.updateLiveData.observeNonNull(viewLifecycleOwner) { state ->
            val isRunning = state is DataServiceManager.UiState.Running
            val progressPercents = (state as? DataServiceManager.UiState.Running)
                ?.progressPercents ?: 0
            updateProgressBar(navigationBinding.updateProgress, isRunning, progressPercents)
            if (state is DataServiceManager.UiState.Idle) {
                // When the update state returns to Idle, the label is refreshed to show the new
                // last update time.
                updateLastUpdateLabel()
            }
        }
        if (savedInstanceState == null) {
            // A null state means a fresh creation, not a recreation after a configuration change,
            // so a rotation does not repeat the due-update check.
            DataServiceManager.updateIfDue()
        }
        // This is a second observer on updateLiveData, used only for failure toasts.
        observeUpdateFailure()
    }

    private fun populateHeader() {
        val prefs = SharedPreferencesHandler.getInstance()
        loadAvatar()

        showAppVersion(headerBinding.tvAppVersion)
        headerBinding.tvEmail.text = prefs.userEmail

        Glide.with(this)
            .load(R.drawable.user_bg)
            .apply(RequestOptions.centerCropTransform())
            .into(headerBinding.actionIcon)
    }

    private fun updateProgressBar(bar: CircularProgressBar, isRunning: Boolean, progressPercents: Int) {
        // A stopped task hides the bar and leaves its mode as it was.
        bar.isVisible = isRunning
        if (!isRunning) {
            return
        }
        // Zero or less means no known progress, so the bar switches to indeterminate with
        // background color 0, which is a fully transparent ARGB value. It switches only if not
        // already in that mode.
        if (progressPercents <= 0) {
            if (!bar.indeterminateMode) {
                bar.backgroundProgressBarColor = 0
                bar.indeterminateMode = true
            }
        } else {
            if (bar.indeterminateMode) {
                // For example, a Running state at 40 percent turns off indeterminate mode,
                // restores the drawer_progress_bg track and sets progress to 40.
                bar.backgroundProgressBarColor = requireContext().getColorCompat(R.color.drawer_progress_bg)
                bar.indeterminateMode = false
            }
            // The bar is assigned a value only when the percentage changes.
            if (bar.progress != progressPercents.toFloat()) {
                bar.progress = progressPercents.toFloat()
            }
        }
    }

    private fun updateUploadCount(count: Int) {
        // A count of 0 or less hides the label. Its old text remains but is not visible.
        val shouldShowCount = count > 0
        with(navigationBinding.uploadCountLabel) {
            visibility = if (shouldShowCount) View.VISIBLE else View.GONE
            if (shouldShowCount) {
                text = count.toString()
            }
        }
    }
}
