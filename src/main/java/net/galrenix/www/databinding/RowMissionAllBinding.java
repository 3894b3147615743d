/*
 * Binds the row_mission_all layout, a FrameLayout root, to seven typed fields: two images, four
 * text views, and the root itself as relativeContainer. bind is reached directly or through either
 * inflate overload. It looks up the six child views by id in field order and throws a
 * NullPointerException that names the first one it cannot find.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class RowMissionAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgItemArrow;

  @NonNull
  public final ImageView imgRepresentative;

  /**
   * Despite its name this is a FrameLayout, and it is the root itself, the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout relativeContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvRelativeObserve;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWriterName;

  /**
   * Private; bind builds every instance.
   */
  private RowMissionAllBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgItemArrow,
      @NonNull ImageView imgRepresentative, @NonNull FrameLayout relativeContainer,
      @NonNull TextView tvAddress, @NonNull TextView tvRelativeObserve, @NonNull TextView tvTitle,
      @NonNull TextView tvWriterName) {
    this.rootView = rootView;
    this.imgItemArrow = imgItemArrow;
    this.imgRepresentative = imgRepresentative;
    this.relativeContainer = relativeContainer;
    this.tvAddress = tvAddress;
    this.tvRelativeObserve = tvRelativeObserve;
    this.tvTitle = tvTitle;
    this.tvWriterName = tvWriterName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMissionAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMissionAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root view is returned and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.row_mission_all, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMissionAllBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if tvTitle is missing, id is R.id.tvTitle when the break runs, tvWriterName is
    // never looked up, and the message names tvTitle.
    missingId: {
      id = R.id.imgItemArrow;
      ImageView imgItemArrow = rootView.findViewById(id);
      if (imgItemArrow == null) {
        break missingId;
      }

      id = R.id.imgRepresentative;
      ImageView imgRepresentative = rootView.findViewById(id);
      if (imgRepresentative == null) {
        break missingId;
      }

      // This field is taken from the root without a lookup, so it cannot fail, and id keeps the
      // previous value until tvAddress. The cast throws ClassCastException for a root that is not
      // a FrameLayout.
      FrameLayout relativeContainer = (FrameLayout) rootView;

      id = R.id.tvAddress;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvRelativeObserve;
      TextView tvRelativeObserve = rootView.findViewById(id);
      if (tvRelativeObserve == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWriterName;
      TextView tvWriterName = rootView.findViewById(id);
      if (tvWriterName == null) {
        break missingId;
      }

      return new RowMissionAllBinding((FrameLayout) rootView, imgItemArrow, imgRepresentative,
          relativeContainer, tvAddress, tvRelativeObserve, tvTitle, tvWriterName);
    }
    // getResourceName gives the full package:type/name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
