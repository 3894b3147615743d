/*
 * Collects the nineteen child views of the mission user detail screen, plus its LinearLayout root,
 * into one object of public final fields. Either inflate overload builds the layout and hands the
 * root to bind. bind searches the root for each child in a fixed order and stops at the first one
 * it cannot find, reporting that id in a NullPointerException. The private constructor runs only
 * after every lookup succeeds, so no field of a returned instance is ever null. getRoot returns
 * the same view that bind received.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;
import net.galrenix.www.common.TouchyWebView;

public final class ActivityMissionUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearTitle;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnGrid;

  @NonNull
  public final Button btnList;

  @NonNull
  public final Button btnMap;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView imgToolbarSearch;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the layout element with this id must
   * be that class or a subclass, or the lookup in bind fails with a cast error.
   */
  @NonNull
  public final CircleImageView imgWriterRoundImage;

  @NonNull
  public final LinearLayout linearWebview;

  @NonNull
  public final RecyclerView missionObservationRecycler;

  @NonNull
  public final RelativeLayout relativeMap;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbarMissionDetailStatistics;

  @NonNull
  public final TextView tvObservationCount;

  @NonNull
  public final TextView tvObservationTitle;

  @NonNull
  public final TextView tvSpeciesCount;

  /**
   * viewLine2 and viewModeLine are plain View, so the lookup accepts whatever widget class the
   * layout uses for them.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewModeLine;

  /**
   * Typed as the app's own TouchyWebView. The element with id webView must be that class or a
   * subclass of it.
   */
  @NonNull
  public final TouchyWebView webView;

  /**
   * Stores its arguments without checking them. The non-null guarantee comes from bind, the only
   * code in the class that calls this private constructor.
   */
  private ActivityMissionUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearTitle, @NonNull AppBarLayout appbar, @NonNull Button btnGrid,
      @NonNull Button btnList, @NonNull Button btnMap,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView imgToolbarSearch, @NonNull CircleImageView imgWriterRoundImage,
      @NonNull LinearLayout linearWebview, @NonNull RecyclerView missionObservationRecycler,
      @NonNull RelativeLayout relativeMap, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbarMissionDetailStatistics, @NonNull TextView tvObservationCount,
      @NonNull TextView tvObservationTitle, @NonNull TextView tvSpeciesCount,
      @NonNull View viewLine2, @NonNull View viewModeLine, @NonNull TouchyWebView webView) {
    this.rootView = rootView;
    this.LinearTitle = LinearTitle;
    this.appbar = appbar;
    this.btnGrid = btnGrid;
    this.btnList = btnList;
    this.btnMap = btnMap;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imgToolbarSearch = imgToolbarSearch;
    this.imgWriterRoundImage = imgWriterRoundImage;
    this.linearWebview = linearWebview;
    this.missionObservationRecycler = missionObservationRecycler;
    this.relativeMap = relativeMap;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarMissionDetailStatistics = toolbarMissionDetailStatistics;
    this.tvObservationCount = tvObservationCount;
    this.tvObservationTitle = tvObservationTitle;
    this.tvSpeciesCount = tvSpeciesCount;
    this.viewLine2 = viewLine2;
    this.viewModeLine = viewModeLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from a container. The caller must
    // attach the view itself, for example through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches the view. The attachToParent
    // flag is honoured only through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mission_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionUserDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If several views are missing, only the first
      // in this order is reported.
      id = R.id.LinearTitle;
      // findViewById is generic, so the assignment casts the result. A view with this id but a
      // class other than LinearLayout throws ClassCastException here rather than the missing-view
      // error.
      LinearLayout LinearTitle = rootView.findViewById(id);
      if (LinearTitle == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnGrid;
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

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.imgToolbarSearch;
      ImageView imgToolbarSearch = rootView.findViewById(id);
      if (imgToolbarSearch == null) {
        break missingId;
      }

      id = R.id.imgWriterRoundImage;
      CircleImageView imgWriterRoundImage = rootView.findViewById(id);
      if (imgWriterRoundImage == null) {
        break missingId;
      }

      id = R.id.linearWebview;
      LinearLayout linearWebview = rootView.findViewById(id);
      if (linearWebview == null) {
        break missingId;
      }

      id = R.id.missionObservationRecycler;
      RecyclerView missionObservationRecycler = rootView.findViewById(id);
      if (missionObservationRecycler == null) {
        break missingId;
      }

      id = R.id.relativeMap;
      RelativeLayout relativeMap = rootView.findViewById(id);
      if (relativeMap == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The field name is derived from the underscore id toolbar_mission_detail_statistics. An
      // error message would show the underscore form, not the field name.
      id = R.id.toolbar_mission_detail_statistics;
      Toolbar toolbarMissionDetailStatistics = rootView.findViewById(id);
      if (toolbarMissionDetailStatistics == null) {
        break missingId;
      }

      id = R.id.tvObservationCount;
      TextView tvObservationCount = rootView.findViewById(id);
      if (tvObservationCount == null) {
        break missingId;
      }

      id = R.id.tvObservationTitle;
      TextView tvObservationTitle = rootView.findViewById(id);
      if (tvObservationTitle == null) {
        break missingId;
      }

      id = R.id.tvSpeciesCount;
      TextView tvSpeciesCount = rootView.findViewById(id);
      if (tvSpeciesCount == null) {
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
      TouchyWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type throws ClassCastException at this
      // point, after all nineteen lookups have already passed.
      return new ActivityMissionUserDetailBinding((LinearLayout) rootView, LinearTitle, appbar,
          btnGrid, btnList, btnMap, collapsingToolbarLayout, imgToolbarSearch, imgWriterRoundImage,
          linearWebview, missionObservationRecycler, relativeMap, swipeRefreshLayout,
          toolbarMissionDetailStatistics, tvObservationCount, tvObservationTitle, tvSpeciesCount,
          viewLine2, viewModeLine, webView);
    }
    // getResourceName returns the full resource name, of the form package:id/entry. A missing
    // webView, for example, yields a message ending in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
