/*
 * Connects FragRsrchReportsList's switcher, message text and list fields to the views with ids
 * viewSwitchRS, tvLoadRS and listViewRS, and clears them on unbind. The field names differ from
 * the ids, so a rename on either side must be matched here.
 */
package com.rs.goodwill_new.research;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.goodwill_new.R;

public class FragRsrchReportsList_ViewBinding implements Unbinder {
  private FragRsrchReportsList target;

  public FragRsrchReportsList_ViewBinding(FragRsrchReportsList target, View source) {
    this.target = target;

    target.viewSwitch = Utils.findRequiredViewAsType(source, R.id.viewSwitchRS, "field 'viewSwitch'", ViewSwitcher.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.tvLoadRS, "field 'tvLoad'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listViewRS, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FragRsrchReportsList target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitch = null;
    target.tvLoad = null;
    target.listView = null;
  }
}
