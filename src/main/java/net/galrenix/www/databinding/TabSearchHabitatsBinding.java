/*
 * Binds the three child views of the tab_search_habitats layout to typed fields: a search button,
 * a RecyclerView grid and a progress bar, under a RelativeLayout root. The inflate methods build
 * the view tree and hand it to bind. bind looks up each child by id and builds the binding only if
 * all three are found. If any child is missing, it throws with that view's resource name.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class TabSearchHabitatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSearchHabitatsSearch;

  @NonNull
  public final RecyclerView gridSearchHabitats;

  @NonNull
  public final ProgressBar searchHabitatsProgressbar;

  private TabSearchHabitatsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSearchHabitatsSearch, @NonNull RecyclerView gridSearchHabitats,
      @NonNull ProgressBar searchHabitatsProgressbar) {
    this.rootView = rootView;
    this.btnSearchHabitatsSearch = btnSearchHabitatsSearch;
    this.gridSearchHabitats = gridSearchHabitats;
    this.searchHabitatsProgressbar = searchHabitatsProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSearchHabitatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchHabitatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, and the parent only supplies layout parameters;
    // attachment happens in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_search_habitats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSearchHabitatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching. A break therefore leaves id holding the
    // first missing view, which the code after the block turns into a resource name for the
    // exception.
    missingId: {
      id = R.id.btn_search_habitats_search;
      Button btnSearchHabitatsSearch = rootView.findViewById(id);
      if (btnSearchHabitatsSearch == null) {
        break missingId;
      }

      id = R.id.grid_search_habitats;
      RecyclerView gridSearchHabitats = rootView.findViewById(id);
      if (gridSearchHabitats == null) {
        break missingId;
      }

      id = R.id.searchHabitatsProgressbar;
      ProgressBar searchHabitatsProgressbar = rootView.findViewById(id);
      if (searchHabitatsProgressbar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new TabSearchHabitatsBinding((RelativeLayout) rootView, btnSearchHabitatsSearch,
          gridSearchHabitats, searchHabitatsProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
