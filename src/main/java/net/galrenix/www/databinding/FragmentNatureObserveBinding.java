/*
 * Binds the views of the fragment_nature_observe layout, whose root is a RelativeLayout, into
 * final public fields. The inflate overloads build the tree and delegate to bind. bind looks up
 * eight child ids in order and reuses the root for relativeContainer. It throws a
 * NullPointerException naming the first absent id instead of returning a partial binding.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.galrenix.www.R;
import net.galrenix.www.etc.LockableViewPager;
import net.galrenix.www.libs.FloatingActionButton;

public final class FragmentNatureObserveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton btnFloating;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layInAppBar;

  /**
   * This is the same object as rootView; bind takes it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final LockableViewPager viewPager;

  private FragmentNatureObserveBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton btnFloating,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout layInAppBar,
      @NonNull RelativeLayout relativeContainer, @NonNull TabLayout tabLayout,
      @NonNull TextView tvAll, @NonNull TextView tvAttention, @NonNull LockableViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnFloating = btnFloating;
    this.coordinatorLayout = coordinatorLayout;
    this.layInAppBar = layInAppBar;
    this.relativeContainer = relativeContainer;
    this.tabLayout = tabLayout;
    this.tvAll = tvAll;
    this.tvAttention = tvAttention;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNatureObserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNatureObserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the return value is the layout root. The parent only
    // supplies layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_nature_observe, parent, false);
    // Passing true with a null parent fails in addView with a NullPointerException, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNatureObserveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnFloating;
      FloatingActionButton btnFloating = rootView.findViewById(id);
      if (btnFloating == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.layInAppBar;
      LinearLayout layInAppBar = rootView.findViewById(id);
      if (layInAppBar == null) {
        break missingId;
      }

      // This view is cast rather than looked up. A root of another type raises ClassCastException
      // here, after the four lookups above have succeeded, rather than the missing-view exception.
      RelativeLayout relativeContainer = (RelativeLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The local's type is LockableViewPager, so findViewById's generic result is cast on
      // assignment. A view of an unrelated class under this id throws ClassCastException here
      // instead of failing the null check.
      LockableViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNatureObserveBinding((RelativeLayout) rootView, appBarLayout,
          btnFloating, coordinatorLayout, layInAppBar, relativeContainer, tabLayout, tvAll,
          tvAttention, viewPager);
    }
    // id still holds the value set just before the failed lookup. For example, it is R.id.tvAll
    // when tvAll is the first absent view, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
