/*
 * Hosts the filtered operations list for one field under a toolbar titled with the recommendations
 * string. start puts the field id in the intent extras and adds the starter flag. onCreate checks
 * that flag with requireStarted before building the screen.
 */
package com.quavilio.operations.ui.agro.recommendation

import app.activities.StarterActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.ui.agro.operation.list.AgroOperationsListFragment
import com.cynorix.cropio.R
import app.operations.filter.FilteredOperationsListFragment

class RecommendationsActivity : StarterActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		StarterActivity.requireStarted(this)
		setContentView(R.layout.activity_recommendations)

		setSupportActionBar(findViewById(R.id.toolbar))

		requireSupportActionBar().run {
			setTitle(R.string.recommendations)
			setDisplayHomeAsUpEnabled(true)
		}

		// The list fragment is added only on first creation; after recreation the fragment manager
		// restores it, so replacing it again is skipped.
		if (savedInstanceState == null) {
			// Falls back to field id 0 when the extra is missing.
			val fieldId = intent.getIntExtra(EXTRA_FIELD_ID, 0)
			val arguments = AgroOperationsListFragment.Arguments(fieldId)
			supportFragmentManager.beginTransaction()
				.replace(R.id.fragment_frame, FilteredOperationsListFragment.FACTORY(arguments))
				.commit()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar's up arrow simply finishes this activity.
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	companion object {
		private val EXTRA_FIELD_ID = "field_id"

		fun start(context: Context, fieldId: Int) {
			val intent = Intent(context, RecommendationsActivity::class.java)
			intent.putExtra(EXTRA_FIELD_ID, fieldId)
			StarterActivity.addStarterFlag(intent)
			context.startActivity(intent)
		}
	}
}
