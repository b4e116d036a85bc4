package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of activity_report_issue_edit under the name its screen uses; the views come from PageToolbarBinding.
 */
public class ActivityReportIssueEditBinding extends PageToolbarBinding {
  public ActivityReportIssueEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
