/*
 * Gives typed access to the views of the fragment_mission_detail_observe layout: grid, list, map
 * and search buttons, a recycler view, a web view, count, search and empty-state labels, a
 * progress bar and dividers. Both inflate overloads end in bind, which resolves each child id in
 * order and throws, naming the first missing one; otherwise it builds one binding holding them
 * all. The root must be a SwipeRefreshLayout, and it is stored twice, as rootView and as
 * swipeContainer, so refresh settings applied through either one affect the same view.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;
import net.galrenix.www.common.TouchyWebView;

public final class FragmentMissionDetailObserveBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; the same object as swipeContainer.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button btnGrid;

  @NonNull
  public final Button btnList;

  @NonNull
  public final Button btnMap;

  @NonNull
  public final Button btnObservationSearch;

  @NonNull
  public final LinearLayout linearEdit;

  @NonNull
  public final LinearLayout linearObservationSearch;

  @NonNull
  public final RecyclerView observationRecycler;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView speciesCount;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final TextView tvObservationCount;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchInMapBounds;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewModeLine;

  @NonNull
  public final TouchyWebView webView;

  private FragmentMissionDetailObserveBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button btnGrid, @NonNull Button btnList, @NonNull Button btnMap,
      @NonNull Button btnObservationSearch, @NonNull LinearLayout linearEdit,
      @NonNull LinearLayout linearObservationSearch, @NonNull RecyclerView observationRecycler,
      @NonNull ProgressBar progressbar, @NonNull TextView speciesCount,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textViewEmpty,
      @NonNull TextView tvObservationCount, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchInMapBounds, @NonNull View viewLine, @NonNull View viewLine2,
      @NonNull View viewModeLine, @NonNull TouchyWebView webView) {
    this.rootView = rootView;
    this.btnGrid = btnGrid;
    this.btnList = btnList;
    this.btnMap = btnMap;
    this.btnObservationSearch = btnObservationSearch;
    this.linearEdit = linearEdit;
    this.linearObservationSearch = linearObservationSearch;
    this.observationRecycler = observationRecycler;
    this.progressbar = progressbar;
    this.speciesCount = speciesCount;
    this.swipeContainer = swipeContainer;
    this.textViewEmpty = textViewEmpty;
    this.tvObservationCount = tvObservationCount;
    this.tvSearch = tvSearch;
    this.tvSearchInMapBounds = tvSearchInMapBounds;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
    this.viewModeLine = viewModeLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionDetailObserveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionDetailObserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent; attaching is
    // done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mission_detail_observe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionDetailObserveBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if btnGrid and webView are both missing, only btnGrid is
      // named in the exception.
      id = R.id.btnGrid;
      // The generic findViewById casts to Button here, so a view with this id but of another class
      // throws ClassCastException rather than breaking out.
      Button btnGrid = rootView.findViewById(id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btnList;
      Button btnList = rootView.findViewById(id);
      if (btnList == null) {
        break missingId;
      }

      id = R.id.btnMap;
      Button btnMap = rootView.findViewById(id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnObservationSearch;
      Button btnObservationSearch = rootView.findViewById(id);
      if (btnObservationSearch == null) {
        break missingId;
      }

      id = R.id.linearEdit;
      LinearLayout linearEdit = rootView.findViewById(id);
      if (linearEdit == null) {
        break missingId;
      }

      id = R.id.linearObservationSearch;
      LinearLayout linearObservationSearch = rootView.findViewById(id);
      if (linearObservationSearch == null) {
        break missingId;
      }

      id = R.id.observationRecycler;
      RecyclerView observationRecycler = rootView.findViewById(id);
      if (observationRecycler == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.speciesCount;
      TextView speciesCount = rootView.findViewById(id);
      if (speciesCount == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root of another type throws
      // ClassCastException even if the later ids would have been missing.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.textView_empty;
      TextView textViewEmpty = rootView.findViewById(id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.tvObservationCount;
      TextView tvObservationCount = rootView.findViewById(id);
      if (tvObservationCount == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchInMapBounds;
      TextView tvSearchInMapBounds = rootView.findViewById(id);
      if (tvSearchInMapBounds == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLine2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.viewModeLine;
      View viewModeLine = rootView.findViewById(id);
      if (viewModeLine == null) {
        break missingId;
      }

      id = R.id.webView;
      // findViewById searches every descendant of the root, so the web view is found however
      // deeply it sits inside the swipe container.
      TouchyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // This cast of rootView already succeeded at the swipeContainer step, so it cannot fail
      // here.
      return new FragmentMissionDetailObserveBinding((SwipeRefreshLayout) rootView, btnGrid, btnList,
          btnMap, btnObservationSearch, linearEdit, linearObservationSearch, observationRecycler,
          progressbar, speciesCount, swipeContainer, textViewEmpty, tvObservationCount, tvSearch,
          tvSearchInMapBounds, viewLine, viewLine2, viewModeLine, webView);
    }
    // id still holds the value from the lookup that broke out, and getResourceName turns it into
    // the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
