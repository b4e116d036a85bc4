/*
 * Provides the shared base for the groups screen navigators. It declares the feed, task list,
 * field card, visibility and toolbar callback interfaces the screen uses, and leaves the handlers
 * to subclasses. It also supplies toolbar and click-binding helpers that reach the screen's views
 * through the activity.
 */
package app.groups.navigation

import androidx.fragment.app.Fragment
import app.databinding.MainActivityBaseBinding
import app.ui.callback.FragmentVisibilityCallback
import app.ui.toolbar.FragmentNavigator
import app.util.provider.FragmentVisibilityListener
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.field.container.base.FieldFragment
import com.quavilio.operations.ui.field.sheet.FieldInfoMapCardFragment
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.map.group.GroupsMapFragment
import com.quavilio.operations.ui.task.TasksListFragment
import ui.feed.adapter.GroupsFeedAdapter
import view.ClickListener
import view.ViewUtils

/**
 * Общий скелет навигации экрана групп: работа с тулбаром и привязка слушателей
 * к view экрана. Телефонная и планшетная стратегии реализуют колбэки сами.
 */
abstract class BaseGroupsNavigator(
    val activity: GroupsActivity,
) : FragmentVisibilityListener,
    GroupsFeedAdapter.GroupItemClickListener,
    FragmentVisibilityCallback,
    FragmentNavigator,
    TasksListFragment.OnTaskClickListener,
    FieldInfoMapCardFragment.OnFieldChosenListener {

    /**
     * Empty by default, so a subclass reacts to visibility changes only if it overrides this.
     */
    override fun onFragmentVisibilityChanged(fragment: Fragment, visible: Boolean) {}

    /** Показать карту групп. */
    abstract fun showGroupsMap(mapFragment: GroupsMapFragment)

    /** Привязать слушатели к view экрана. */
    abstract fun showLeftDrawer()

    /** Открыть карточку поля указанными аргументами. */
    abstract fun openField(fieldArguments: FieldFragment.Arguments)

    /**
     * Reads activity.binding on every call instead of caching it, so it returns whatever binding
     * the activity holds at that moment.
     */
    protected fun binding(): MainActivityBaseBinding = activity.binding

    fun setToolbarVisible(visible: Boolean) {
        // Always applies to the layout's main toolbar; how the flags differ for true and false is
        // decided inside Utils.
        Utils.setToolbarScrollFlags(binding().toolbar, visible)
    }

    protected fun bindClickListener(id: Int, action: ClickListener) {
        // findViewById searches the activity's current content view, so the view with this id must
        // already be inflated when this is called.
        ViewUtils.setClickListener(activity.findViewById(id), action)
    }
}
