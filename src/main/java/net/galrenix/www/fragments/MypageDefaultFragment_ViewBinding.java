// Butter Knife's binding of MypageDefaultFragment (the class its annotation processor generates; no processor runs in this build).
package net.galrenix.www.fragments;

import android.view.View;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;

public class MypageDefaultFragment_ViewBinding implements Unbinder {
  private MypageDefaultFragment target;

  /**
   * Runs when the fragment binds its view. Each lookup searches source by id and casts the view to
   * the given class, and the quoted field description is used in the error raised when a required
   * view is missing.
   */
  public MypageDefaultFragment_ViewBinding(final MypageDefaultFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.imageView_profile_badge = Utils.findRequiredViewAsType(source, R.id.imageView_profile_badge, "field 'imageView_profile_badge'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind call fail with the exception below,
    // and nulling the three fields leaves the fragment holding no views afterwards.
    MypageDefaultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.appbar = null;
    target.imageView_profile_badge = null;
  }
}
