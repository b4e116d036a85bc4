/*
 * Labels the two pages of the scouting-task pager: position 0 gets the info icon and text,
 * position 1 the responsible-user icon and text, and any other position throws.
 */
package com.quavilio.operations.ui.scout.task

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cynorix.cropio.R

object ScoutingTaskTabConfigurer : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions must match PagerAdapter.createFragment in ScoutingTaskViewFragment, which puts
        // the info page at 0 and the responsible page at 1.
        when (position) {
            0 -> {
                tab.setIcon(R.drawable.ic_task_info)
                tab.setText(R.string.info)
            }
            1 -> {
                tab.setIcon(R.drawable.ic_task_assignee)
                tab.setText(R.string.scouting_task_responsible)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
