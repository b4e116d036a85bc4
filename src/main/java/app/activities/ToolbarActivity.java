package app.activities;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.cynorix.cropio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class ToolbarActivity extends StarterActivity {
	private SimpleDateFormat dateFormat;

	/**
	 * Built once and reused, so a language change after the first call does not change the month
	 * names.
	 */
	private SimpleDateFormat getDateFormat() {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat("dd MMM yyyy", new Locale(
					SharedPreferencesHandler.getInstance().getLanguage()));
		}
		return dateFormat;
	}

	private void initToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		// Layouts without a toolbar view are left as they are.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
			toolbar.setSubtitleTextColor(ContextCompat.getColor(this,
					R.color.inactive_tab_text_color));
			if (getSupportActionBar() != null)
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Formats the currently selected date for display.
	 */
	protected String currentDateText() {
		Date selectedDate = SharedPreferencesHandler.getInstance().getSelectedDate();
		return getDateFormat().format(selectedDate);
	}

	/**
	 * Resolves the group name, falling back to (and storing) the default
	 * "all groups" text when no group title is stored yet.
	 */
	protected String resolveGroupName(Context context) {
		SharedPreferencesHandler prefs = SharedPreferencesHandler.getInstance();
		String title = prefs.getTitle();
		// An empty title means no group is stored yet; the default text is saved so later calls
		// return it directly.
		if (title.isEmpty()) {
			title = context.getString(R.string.all_groups);
			prefs.setTitle(title);
		}
		return title;
	}

	/**
	 * Shows the currently selected group name and date in the action bar.
	 */
	protected void updateToolbarTitles() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(resolveGroupName(this));
		actionBar.setSubtitle(currentDateText());
	}

	@Override
	public void setContentView(int layoutResID) {
		// The toolbar can only be found after the layout is inflated, so this must run before
		// initToolbar.
		super.setContentView(layoutResID);
		initToolbar();
	}
}
