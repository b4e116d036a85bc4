/*
 * Runs a step-by-step flow for creating a field, with every step shown as a fragment in one
 * container: a drawing step, a description form, group and folder pickers, and a form for a new
 * group. Each fragment reports back through a listener interface the activity implements. The
 * activity stores the result in the shared NewFieldViewModel and then pushes or pops fragments.
 * The location has to be confirmed before the description form opens, and saving the description
 * is what saves the field. Group and folder choices return through callbacks held in fields: a
 * callback is set when its picker opens and is invoked when the picker reports a choice.
 */
package com.quavilio.operations.ui.field.creation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.activities.StarterActivity
import app.util2.LocaleHelper
import app.databinding.ToolbarContainerBindingBase
import app.field.creation.NewFieldViewModel
import analytics.Logger
import app.ui.toolbar.FragmentNavigator
import app.viewmodel3.ValueProvider
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.data.geojson.LatLngModel
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.requireNotNull
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.field.creation.description.NewFieldDescriptionFragment
import com.quavilio.operations.ui.field.creation.drawing.NewFieldDrawingFragment
import com.quavilio.operations.ui.field.creation.folder.GroupFolderPickerFragment
import com.quavilio.operations.ui.field.creation.group.GroupsPickerFragment
import com.quavilio.operations.ui.field.creation.group.description.NewGroupDescriptionFragment
import com.quavilio.operations.ui.field.creation.model.Group
import com.quavilio.operations.ui.field.creation.model.GroupFolderItem
import com.quavilio.operations.ui.field.creation.model.NewFieldDescription
import com.quavilio.operations.ui.field.creation.model.NewFieldLocation
import com.quavilio.operations.ui.field.creation.model.NewLocalGroup
import com.cynorix.cropio.R
import java.io.Serializable
import org.koin.android.ext.android.get

class NewFieldActivity : StarterActivity(),
        NewFieldDrawingFragment.Listener,
        FragmentNavigator,
        ValueProvider,
        NewFieldDescriptionFragment.Listener,
        NewGroupDescriptionFragment.Listener,
        GroupFolderPickerFragment.OnFolderSelectedListener,
        GroupsPickerFragment.Listener {

    /**
     * Assigned in onCreate, so findToolbar only works after the activity has been created.
     */
    private lateinit var binding: ToolbarContainerBindingBase
    private val logger: Logger = get()

    /**
     * Assigned only in selectGroup and never reset, so each later group choice goes to the most
     * recent callback.
     */
    private var groupCallback: ((Group) -> Unit)? = null
    /**
     * viewModels() scopes the view model to this activity, so the location, description and group
     * collected across steps survive configuration changes.
     */
    private val viewModel: NewFieldViewModel by viewModels()
    /**
     * Set by pickFolder. If no picker was opened in this instance, onFolderSelected drops the
     * choice.
     */
    private var folderCallback: ((GroupFolderItem?) -> Unit)? = null

    override fun getValue(): NewFieldActivity = this

    /**
     * Wraps the coordinates so that Arguments can be serialized into the intent that start builds.
     */
    data class Points(val latLngs: List<LatLngModel>) : Serializable
    data class Arguments(val points: Points?) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.applySavedLocale(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_field)
        setSupportActionBar(binding.toolbar)
        requireSupportActionBar().setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the existing stack, so the first step is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            // Reads the Arguments that start attached with withDefaultArguments.
            val args = getDefaultArguments<Arguments>() as Arguments
            supportFragmentManager.commit {
                // Uses replace without addToBackStack, so the drawing step is the root and a back
                // press there reaches the exit confirmation.
                replace(R.id.fragment_container, NewFieldDrawingFragment.newInstance(NewFieldDrawingFragment.Arguments(args.points)))
            }
        }
        observeFragmentTitles()
        // The exit confirmation only intercepts back presses while no fragment is on the back stack
        val backCallback = onBackPressedDispatcher.addCallback(this, isBackStackEmpty()) { showExitConfirmation() }
        // Keeps the callback in step with the stack. For example, opening the description gives a
        // count of 1 and disables the callback so back pops; popping returns to 0 and re-enables
        // it.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                backCallback.isEnabled = isBackStackEmpty()
            }
        })
    }

    override fun onLocationConfirmed(fieldLocation: NewFieldLocation) {
        viewModel.newFieldLocation = fieldLocation
        openFragment(NewFieldDescriptionFragment.newInstance())
    }

    override fun findToolbar(fragment: Fragment): Toolbar {
        return binding.toolbar
    }

    override fun setFragmentTitle(fragment: Fragment, title: String) {
    }

    override fun showFragment(fragment: Fragment, subtitle: String) {
    }

    /**
     * Every step after the first goes on the back stack, so back returns to the previous step; a
     * name lets a whole chain be popped at once.
     */
    private fun openFragment(fragment: Fragment, backStackName: String? = null) {
        supportFragmentManager.commit {
            addToBackStack(backStackName)
            replace(R.id.fragment_container, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
    }

    /**
     * finish runs only if both saving and starting the upload succeed. On an exception the error
     * is logged, a toast is shown, and the description form stays open for another try.
     */
    override fun onDescriptionSaved(description: NewFieldDescription) {
        viewModel.newFieldDescription = description
        try {
            viewModel.saveField()
            DataServiceManager.uploadNow(this)
            finish()
        } catch (e: Exception) {
            logger.logError(NewFieldActivity::class.java, e)
            Toast
                    .makeText(this, R.string.error_adding_field, Toast.LENGTH_LONG)
                    .show()
        }
    }

    override fun selectGroup(group: Group?, callback: (Group) -> Unit) {
        groupCallback = callback
        // The entry is named "group" so that onGroupSubmitted can pop the picker together with
        // anything opened above it.
        openFragment(GroupsPickerFragment.newInstance(GroupsPickerFragment.Arguments(group)), "group")
    }

    /**
     * Pops only the picker, which returns the user to the form that requested it.
     */
    override fun onGroupSelected(group: Group) {
        saveGroup(group)
        supportFragmentManager.popBackStack()
    }

    override fun onCreateRequested() {
        // Pushed without a name, above the "group" entry.
        openFragment(NewGroupDescriptionFragment.create())
    }

    override fun pickFolder(group: GroupFolderItem?, callback: (GroupFolderItem?) -> Unit) {
        folderCallback = callback
        openFragment(GroupFolderPickerFragment.newInstance(GroupFolderPickerFragment.Arguments(group)))
    }

    /**
     * A null folder is passed on to the callback as it is.
     */
    override fun onFolderSelected(folder: GroupFolderItem?) {
        folderCallback?.invoke(folder)
        supportFragmentManager.popBackStack()
    }

    override fun onGroupSubmitted(newGroup: NewLocalGroup) {
        saveGroup(newGroup)
        // Inclusive popping removes the "group" entry and everything above it. For example, the
        // stack [description, group picker, new-group form] becomes [description].
        supportFragmentManager.popBackStack("group", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow always asks for confirmation, even in later steps, whereas back first
            // pops those steps.
            android.R.id.home -> {
                showExitConfirmation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun saveGroup(group: Group) {
        // The callback is null after recreation. The choice is then dropped, so the view model keeps
        // the group the description form shows, and the user picks it again.
        val callback = groupCallback ?: return
        viewModel.group = group
        callback.invoke(group)
    }

    private fun isBackStackEmpty() = supportFragmentManager.backStackEntryCount == 0

    /**
     * "No" only closes the dialog; "Yes" finishes the activity, and anything not yet saved is
     * discarded.
     */
    private fun showExitConfirmation() {
        AlertDialog.Builder(this)
                .setTitle(R.string.exit)
                .setMessage(R.string.exit_confirmation)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes) {
                    _, _ -> finish()
                }
                .show()
    }

    /**
     * Passing false limits the titles to fragments this manager hosts directly. Because the title
     * is set on each resume, popping back restores the previous step's title.
     */
    private fun observeFragmentTitles() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                super.onFragmentResumed(fm, f)
                val title = when (f) {
                    is NewFieldDrawingFragment, is NewFieldDescriptionFragment -> R.string.new_field
                    is GroupsPickerFragment -> R.string.group_for_new_field
                    is NewGroupDescriptionFragment -> R.string.new_field_group
                    is GroupFolderPickerFragment -> R.string.folder_for_new_group
                    else -> R.string.new_field
                }
                requireSupportActionBar().title = getString(title)
            }
        }, false)
    }

    companion object {
        /**
         * The caller's Arguments go into the intent as default arguments, which onCreate reads on
         * the first creation.
         */
        fun start(context: Context, args: NewFieldActivity.Arguments) {
            context.startActivity(StarterActivity.withRequiredStarter(
                Intent(context, NewFieldActivity::class.java)
                        .withDefaultArguments(args)
            ))
        }
    }
}
