/*
 * Binds four views of PeopleProfileActivity into its fields by resource id, in the ButterKnife
 * style, and clears them again on unbind.
 */
package net.galrenix.www;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

public class PeopleProfileActivity_ViewBinding implements Unbinder {
  private PeopleProfileActivity target;

  public PeopleProfileActivity_ViewBinding(PeopleProfileActivity target) {
    // With no root given, the search starts from the activity window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public PeopleProfileActivity_ViewBinding(PeopleProfileActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.imageView_profile_badge = Utils.findRequiredViewAsType(source, R.id.imageView_profile_badge, "field 'imageView_profile_badge'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imgToolbarSearch = Utils.findRequiredViewAsType(source, R.id.imgToolbarSearch, "field 'imgToolbarSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    PeopleProfileActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_profile_badge = null;
    target.swipeRefreshLayout = null;
    target.appbar = null;
    target.imgToolbarSearch = null;
  }
}
