/*
 * Binds the row_mission_observation layout, whose root is a RelativeLayout, to seven typed fields.
 * These are two images named emptyImageView and imgRepresentative, the root as relativeContainer,
 * a nested RelativeLayout named relativeImg, and three text views. bind is reached directly or
 * through the inflate overloads. It finds the six child views by id in field order and throws a
 * NullPointerException naming the first id it cannot find, so every field of a returned binding is
 * set.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class RowMissionObservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final ImageView imgRepresentative;

  /**
   * The same object that getRoot returns, because bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * Unlike relativeContainer, this is a child found by id, so the layout must contain it or bind
   * throws.
   */
  @NonNull
  public final RelativeLayout relativeImg;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, after every lookup has succeeded.
   */
  private RowMissionObservationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull ImageView imgRepresentative,
      @NonNull RelativeLayout relativeContainer, @NonNull RelativeLayout relativeImg,
      @NonNull TextView tvAddress, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.imgRepresentative = imgRepresentative;
    this.relativeContainer = relativeContainer;
    this.relativeImg = relativeImg;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMissionObservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMissionObservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the RelativeLayout root is returned for bind and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.row_mission_observation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMissionObservationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.emptyImageView;
      ImageView emptyImageView = rootView.findViewById(id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.imgRepresentative;
      ImageView imgRepresentative = rootView.findViewById(id);
      if (imgRepresentative == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout relativeContainer = (RelativeLayout) rootView;

      id = R.id.relativeImg;
      RelativeLayout relativeImg = rootView.findViewById(id);
      if (relativeImg == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every field is known to be non-null at this point, since any failed lookup has already
      // left the block.
      return new RowMissionObservationBinding((RelativeLayout) rootView, emptyImageView,
          imgRepresentative, relativeContainer, relativeImg, tvAddress, tvName, tvTitle);
    }
    // id is the id of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
