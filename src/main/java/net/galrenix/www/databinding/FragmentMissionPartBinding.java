/*
 * Binds the fragment_mission_part layout, whose root is a RelativeLayout, to four typed child
 * views. The inflate methods expand the layout and pass its root to bind. bind looks up each child
 * by ID in order and throws with the resource name of the first one not found. Otherwise the
 * private constructor stores the root and the views, and getRoot returns that root.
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

public final class FragmentMissionPartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnFloating;

  @NonNull
  public final RecyclerView missionPartRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNoObserve;

  private FragmentMissionPartBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnFloating, @NonNull RecyclerView missionPartRecyclerView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvNoObserve) {
    this.rootView = rootView;
    this.btnFloating = btnFloating;
    this.missionPartRecyclerView = missionPartRecyclerView;
    this.swipeContainer = swipeContainer;
    this.tvNoObserve = tvNoObserve;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the layout root that bind casts to
    // RelativeLayout. parent supplies layout params only, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mission_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionPartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFloating;
      FloatingActionButton btnFloating = (FloatingActionButton) rootView.findViewById(id);
      if (btnFloating == null) {
        break missingId;
      }

      id = R.id.missionPartRecyclerView;
      RecyclerView missionPartRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (missionPartRecyclerView == null) {
        break missingId;
      }

      // The lookup uses the underscore ID swipe_container, while the field is named
      // swipeContainer.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNoObserve;
      TextView tvNoObserve = (TextView) rootView.findViewById(id);
      if (tvNoObserve == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-ID error.
      return new FragmentMissionPartBinding((RelativeLayout) rootView, btnFloating,
          missionPartRecyclerView, swipeContainer, tvNoObserve);
    }
    // id still holds the ID of the failing lookup, which getResourceName turns into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
