/*
 * Gives typed access to the views of the fragment_mission_default layout: a pager, a floating
 * button, a progress bar, four recycler views, a nested scroll view, a swipe-refresh container,
 * section labels and divider views. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing root to bind, and both paths end in bind. bind resolves
 * each child id in a fixed order and throws, naming the first id that is missing; otherwise it
 * returns a binding that holds every view. No field here aliases the root, so the root is
 * reachable only through getRoot.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.common.AutoScrollViewPager;
import net.galrenix.www.common.NatureingNestedScrollView;
import net.galrenix.www.libs.FloatingActionButton;

public final class FragmentMissionDefaultBinding implements ViewBinding {
  /**
   * Root of the layout, private and exposed only through getRoot; bind requires it to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoScrollViewPager autoScrollViewPager;

  @NonNull
  public final FloatingActionButton btnFloating;

  @NonNull
  public final ProgressBar defaultProgressbar;

  @NonNull
  public final RecyclerView missionPartRecyclerView;

  @NonNull
  public final RecyclerView missionProjectRecyclerView;

  @NonNull
  public final RecyclerView missionRecentRecyclerView;

  @NonNull
  public final RecyclerView missionRecommandRecyclerView;

  @NonNull
  public final NatureingNestedScrollView scrollView;

  /**
   * Found by id among the root's descendants, unlike the observe and participant bindings, where
   * the swipe container is the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNoObserve;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvRecent;

  @NonNull
  public final TextView tvRecommand;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentMissionDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoScrollViewPager autoScrollViewPager, @NonNull FloatingActionButton btnFloating,
      @NonNull ProgressBar defaultProgressbar, @NonNull RecyclerView missionPartRecyclerView,
      @NonNull RecyclerView missionProjectRecyclerView,
      @NonNull RecyclerView missionRecentRecyclerView,
      @NonNull RecyclerView missionRecommandRecyclerView,
      @NonNull NatureingNestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvNoObserve, @NonNull TextView tvPart, @NonNull TextView tvProject,
      @NonNull TextView tvRecent, @NonNull TextView tvRecommand, @NonNull View viewLine,
      @NonNull View viewLine1, @NonNull View viewLine2, @NonNull View viewLine3) {
    this.rootView = rootView;
    this.autoScrollViewPager = autoScrollViewPager;
    this.btnFloating = btnFloating;
    this.defaultProgressbar = defaultProgressbar;
    this.missionPartRecyclerView = missionPartRecyclerView;
    this.missionProjectRecyclerView = missionProjectRecyclerView;
    this.missionRecentRecyclerView = missionRecentRecyclerView;
    this.missionRecommandRecyclerView = missionRecommandRecyclerView;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.tvNoObserve = tvNoObserve;
    this.tvPart = tvPart;
    this.tvProject = tvProject;
    this.tvRecent = tvRecent;
    this.tvRecommand = tvRecommand;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // expects; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mission_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding a freshly inflated root means any id missing from fragment_mission_default shows up
    // here as a NullPointerException.
    return bind(root);
  }

  @NonNull
  public static FragmentMissionDefaultBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, only the earliest is
      // reported; with both btnFloating and tvPart absent, the message names btnFloating.
      id = R.id.autoScrollViewPager;
      // The generic findViewById casts to the variable's type, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      AutoScrollViewPager autoScrollViewPager = rootView.findViewById(id);
      if (autoScrollViewPager == null) {
        break missingId;
      }

      id = R.id.btnFloating;
      FloatingActionButton btnFloating = rootView.findViewById(id);
      if (btnFloating == null) {
        break missingId;
      }

      id = R.id.defaultProgressbar;
      ProgressBar defaultProgressbar = rootView.findViewById(id);
      if (defaultProgressbar == null) {
        break missingId;
      }

      id = R.id.missionPartRecyclerView;
      RecyclerView missionPartRecyclerView = rootView.findViewById(id);
      if (missionPartRecyclerView == null) {
        break missingId;
      }

      id = R.id.missionProjectRecyclerView;
      RecyclerView missionProjectRecyclerView = rootView.findViewById(id);
      if (missionProjectRecyclerView == null) {
        break missingId;
      }

      id = R.id.missionRecentRecyclerView;
      RecyclerView missionRecentRecyclerView = rootView.findViewById(id);
      if (missionRecentRecyclerView == null) {
        break missingId;
      }

      id = R.id.missionRecommandRecyclerView;
      RecyclerView missionRecommandRecyclerView = rootView.findViewById(id);
      if (missionRecommandRecyclerView == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so views nested inside the swipe
      // container and scroll view are reached from the root directly.
      id = R.id.scrollView;
      NatureingNestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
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

      id = R.id.tvPart;
      TextView tvPart = rootView.findViewById(id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = rootView.findViewById(id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      TextView tvRecent = rootView.findViewById(id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tvRecommand;
      TextView tvRecommand = rootView.findViewById(id);
      if (tvRecommand == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Declared as plain View, so any widget class carrying this id passes the lookup.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewLine3;
      View viewLine3 = rootView.findViewById(id);
      if (viewLine3 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded; a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new FragmentMissionDefaultBinding((RelativeLayout) rootView, autoScrollViewPager,
          btnFloating, defaultProgressbar, missionPartRecyclerView, missionProjectRecyclerView,
          missionRecentRecyclerView, missionRecommandRecyclerView, scrollView, swipeContainer,
          tvNoObserve, tvPart, tvProject, tvRecent, tvRecommand, viewLine, viewLine1, viewLine2,
          viewLine3);
    }
    // id is the value set just before the failed lookup, so the message names exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
