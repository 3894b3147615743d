/*
 * Holds typed references to the fifteen views of the fragment_natureobserve_thumbnail layout,
 * whose root is a RelativeLayout. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or pass an already inflated view straight to bind. bind
 * finds each view by id once, so later code reads the public fields instead of searching the view
 * tree again. If any view is absent, bind throws a NullPointerException that names the first id it
 * could not find, so a binding is never returned with some fields unset.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class FragmentNatureobserveThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar defaultProgressbar;

  @NonNull
  public final ImageView imgDefault;

  @NonNull
  public final ImageView imgMap;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final RecyclerView mainGridRecyclerView;

  @NonNull
  public final LinearLayout subDivision;

  @NonNull
  public final LinearLayout subDivisionLine;

  /**
   * The layout id is swipe_container, and this field name is that id in camel case, so searching
   * the layout for the field name will not find it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout topDivision;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvNoObserve;

  @NonNull
  public final TextView tvSubDefault;

  @NonNull
  public final TextView tvSubMap;

  @NonNull
  public final TextView tvSubThumbnail;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before it
   * gets here.
   */
  private FragmentNatureobserveThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar defaultProgressbar, @NonNull ImageView imgDefault,
      @NonNull ImageView imgMap, @NonNull ImageView imgThumbnail,
      @NonNull RecyclerView mainGridRecyclerView, @NonNull LinearLayout subDivision,
      @NonNull LinearLayout subDivisionLine, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout topDivision, @NonNull TextView tvAll, @NonNull TextView tvAttention,
      @NonNull TextView tvNoObserve, @NonNull TextView tvSubDefault, @NonNull TextView tvSubMap,
      @NonNull TextView tvSubThumbnail) {
    this.rootView = rootView;
    this.defaultProgressbar = defaultProgressbar;
    this.imgDefault = imgDefault;
    this.imgMap = imgMap;
    this.imgThumbnail = imgThumbnail;
    this.mainGridRecyclerView = mainGridRecyclerView;
    this.subDivision = subDivision;
    this.subDivisionLine = subDivisionLine;
    this.swipeContainer = swipeContainer;
    this.topDivision = topDivision;
    this.tvAll = tvAll;
    this.tvAttention = tvAttention;
    this.tvNoObserve = tvNoObserve;
    this.tvSubDefault = tvSubDefault;
    this.tvSubMap = tvSubMap;
    this.tvSubThumbnail = tvSubThumbnail;
  }

  /**
   * Returns the root typed as RelativeLayout; when inflate was called without attaching, the
   * caller must add this view to a hierarchy itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentNatureobserveThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNatureobserveThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attachToRoot is false, so
    // the call returns the layout root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_natureobserve_thumbnail, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in field order, and builds the binding only if all
   * fifteen are found. For example, if tvAll is absent, id was set to R.id.tvAll just before the
   * lookup, the null check breaks out of the labeled block, the later lookups never run, and the
   * exception names tvAll.
   */
  @NonNull
  public static FragmentNatureobserveThumbnailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup; that order is what lets the code after this block report
    // exactly which lookup failed.
    missingId: {
      id = R.id.defaultProgressbar;
      ProgressBar defaultProgressbar = rootView.findViewById(id);
      if (defaultProgressbar == null) {
        break missingId;
      }

      id = R.id.imgDefault;
      ImageView imgDefault = rootView.findViewById(id);
      if (imgDefault == null) {
        break missingId;
      }

      id = R.id.imgMap;
      ImageView imgMap = rootView.findViewById(id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = rootView.findViewById(id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.mainGridRecyclerView;
      RecyclerView mainGridRecyclerView = rootView.findViewById(id);
      if (mainGridRecyclerView == null) {
        break missingId;
      }

      id = R.id.subDivision;
      LinearLayout subDivision = rootView.findViewById(id);
      if (subDivision == null) {
        break missingId;
      }

      id = R.id.subDivisionLine;
      LinearLayout subDivisionLine = rootView.findViewById(id);
      if (subDivisionLine == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.topDivision;
      LinearLayout topDivision = rootView.findViewById(id);
      if (topDivision == null) {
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

      id = R.id.tvNoObserve;
      TextView tvNoObserve = rootView.findViewById(id);
      if (tvNoObserve == null) {
        break missingId;
      }

      id = R.id.tvSubDefault;
      TextView tvSubDefault = rootView.findViewById(id);
      if (tvSubDefault == null) {
        break missingId;
      }

      id = R.id.tvSubMap;
      TextView tvSubMap = rootView.findViewById(id);
      if (tvSubMap == null) {
        break missingId;
      }

      id = R.id.tvSubThumbnail;
      TextView tvSubThumbnail = rootView.findViewById(id);
      if (tvSubThumbnail == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here instead of the missing-id exception.
      return new FragmentNatureobserveThumbnailBinding((RelativeLayout) rootView,
          defaultProgressbar, imgDefault, imgMap, imgThumbnail, mainGridRecyclerView, subDivision,
          subDivisionLine, swipeContainer, topDivision, tvAll, tvAttention, tvNoObserve,
          tvSubDefault, tvSubMap, tvSubThumbnail);
    }
    // Reached only through a break, so id holds the id of the failed lookup; getResourceName turns
    // that number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
