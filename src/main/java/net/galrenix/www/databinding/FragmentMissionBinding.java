/*
 * Holds typed references to the views of the fragment_mission layout so callers need not look each
 * one up again. Either inflate overload builds the layout and passes the new root to bind. bind
 * looks up each required child by id and stops at the first one that is absent, throwing with its
 * resource name; otherwise it wraps them all in one binding whose fields never change. The root
 * must be a RelativeLayout, and relativeContainer is that same root object, not a separate child.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class FragmentMissionBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind stores this same RelativeLayout in
   * relativeContainer too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutMissionContainer;

  /**
   * Not found by id: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout topDivisionMission;

  @NonNull
  public final TextView tvMissionAll;

  @NonNull
  public final TextView tvMissionDefault;

  @NonNull
  public final TextView tvMissionPart;

  private FragmentMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutMissionContainer,
      @NonNull RelativeLayout relativeContainer, @NonNull LinearLayout topDivisionMission,
      @NonNull TextView tvMissionAll, @NonNull TextView tvMissionDefault,
      @NonNull TextView tvMissionPart) {
    this.rootView = rootView;
    this.frameLayoutMissionContainer = frameLayoutMissionContainer;
    this.relativeContainer = relativeContainer;
    this.topDivisionMission = topDivisionMission;
    this.tvMissionAll = tvMissionAll;
    this.tvMissionDefault = tvMissionDefault;
    this.tvMissionPart = tvMissionPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // bind needs; attaching happens by hand below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frameLayout_mission_container;
      FrameLayout frameLayoutMissionContainer = rootView.findViewById(id);
      if (frameLayoutMissionContainer == null) {
        break missingId;
      }

      // The root doubles as this container; the cast throws ClassCastException if the layout root
      // is not a RelativeLayout.
      RelativeLayout relativeContainer = (RelativeLayout) rootView;

      id = R.id.topDivisionMission;
      LinearLayout topDivisionMission = rootView.findViewById(id);
      if (topDivisionMission == null) {
        break missingId;
      }

      id = R.id.tvMissionAll;
      TextView tvMissionAll = rootView.findViewById(id);
      if (tvMissionAll == null) {
        break missingId;
      }

      id = R.id.tvMissionDefault;
      TextView tvMissionDefault = rootView.findViewById(id);
      if (tvMissionDefault == null) {
        break missingId;
      }

      id = R.id.tvMissionPart;
      TextView tvMissionPart = rootView.findViewById(id);
      if (tvMissionPart == null) {
        break missingId;
      }

      return new FragmentMissionBinding((RelativeLayout) rootView, frameLayoutMissionContainer,
          relativeContainer, topDivisionMission, tvMissionAll, tvMissionDefault, tvMissionPart);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
