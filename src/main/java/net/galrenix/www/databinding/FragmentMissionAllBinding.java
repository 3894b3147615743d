/*
 * Binds the fragment_mission_all layout: a floating button, a RecyclerView inside a
 * SwipeRefreshLayout, and a TextView, all under a RelativeLayout root. inflate builds the tree and
 * passes it to bind. bind resolves four ids in a fixed order and builds the binding only when all
 * are present; otherwise it throws naming the first missing id. The fields are final and non-null,
 * so callers may use them directly after bind returns.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.libs.FloatingActionButton;

public final class FragmentMissionAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnFloating;

  /**
   * Items reach it through an adapter and a layout manager set by the caller. This binding only
   * holds the reference.
   */
  @NonNull
  public final RecyclerView missionAllRecyclerView;

  /**
   * The XML id is swipe_container, which differs from this camelCase field name.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNoObserve;

  private FragmentMissionAllBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnFloating, @NonNull RecyclerView missionAllRecyclerView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvNoObserve) {
    this.rootView = rootView;
    this.btnFloating = btnFloating;
    this.missionAllRecyclerView = missionAllRecyclerView;
    this.swipeContainer = swipeContainer;
    this.tvNoObserve = tvNoObserve;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout's own root. Attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.fragment_mission_all, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionAllBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id naming the missing view.
      id = R.id.btnFloating;
      FloatingActionButton btnFloating = rootView.findViewById(id);
      if (btnFloating == null) {
        break missingId;
      }

      id = R.id.missionAllRecyclerView;
      RecyclerView missionAllRecyclerView = rootView.findViewById(id);
      if (missionAllRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNoObserve;
      TextView tvNoObserve = rootView.findViewById(id);
      if (tvNoObserve == null) {
        break missingId;
      }

      // Runs only after all four lookups succeeded. The cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new FragmentMissionAllBinding((RelativeLayout) rootView, btnFloating,
          missionAllRecyclerView, swipeContainer, tvNoObserve);
    }
    // For example, with tvNoObserve absent, the first three lookups succeed, and the message holds
    // R.id.tvNoObserve's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
