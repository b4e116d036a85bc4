/*
 * Hosts MtfmiMixItemEditFragment on its own screen with a toolbar whose up button closes the
 * activity. start packs the fragment's Arguments into the launch intent, and onCreate reads them
 * back to build the fragment.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.common.utils.withDefaultArguments
import com.cynorix.cropio.R

class MtfmiMixItemEditActivity : StarterActivity() {
  companion object FACTORY {
    fun start(context: Context, args: MtfmiMixItemEditFragment.Arguments) = context.startActivity(
      Intent(context, MtfmiMixItemEditActivity::class.java).withDefaultArguments(args)
    )
  }

  /**
   * The cast relies on start having put a MtfmiMixItemEditFragment.Arguments into the intent; any
   * other value makes it throw.
   */
  @Suppress("UNCHECKED_CAST")
  private fun readArguments(): MtfmiMixItemEditFragment.Arguments = defaultArguments as MtfmiMixItemEditFragment.Arguments

  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mtfmi_mix_item_edit)
    setSupportActionBar(this.findViewById(R.id.toolbar))
    val actionBar = requireSupportActionBar()
    actionBar.setDisplayHomeAsUpEnabled(true)
    actionBar.title = this.getString(R.string.agro_operation_application)
    // The fragment is only added on a fresh start, because after recreation the fragment manager
    // restores the existing one and a second add would duplicate it.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(R.id.fragment, MtfmiMixItemEditFragment.newInstance(readArguments()))
        .commit()
    }
  }
}
