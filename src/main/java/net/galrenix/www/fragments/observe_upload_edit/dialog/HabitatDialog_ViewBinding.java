/*
 * Binds HabitatDialog's grid view on creation and clears it on unbind; findRequiredViewAsType
 * throws if the layout lacks that id or the view is not a GridView.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class HabitatDialog_ViewBinding implements Unbinder {
  private HabitatDialog target;

  @UiThread
  public HabitatDialog_ViewBinding(HabitatDialog target, View source) {
    this.target = target;

    target.habitatGridView = Utils.findRequiredViewAsType(source, R.id.habitatGridView, "field 'habitatGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitatDialog target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.habitatGridView = null;
  }
}
