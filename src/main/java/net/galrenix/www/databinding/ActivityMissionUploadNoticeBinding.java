/*
 * Holds direct references to the views of the mission upload notice screen, so callers read fields
 * instead of repeating lookups. Both inflate overloads end in bind, which looks up five required
 * children by id under the root. Only when all five are found does bind call the private
 * constructor; otherwise it throws a NullPointerException naming the missing resource. Once built,
 * every field is fixed and non-null, and getRoot returns the same view that bind received.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class ActivityMissionUploadNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewSubmit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMissionUploadNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewBack, @NonNull TextView textViewContent,
      @NonNull TextView textViewSubmit, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.textViewBack = textViewBack;
    this.textViewContent = textViewContent;
    this.textViewSubmit = textViewSubmit;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMissionUploadNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMissionUploadNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but false stops the
    // inflater from attaching. Attaching happens below, only on request. With attachToParent true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_mission_upload_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMissionUploadNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.textViewBack;
      TextView textViewBack = rootView.findViewById(id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textViewSubmit;
      TextView textViewSubmit = rootView.findViewById(id);
      if (textViewSubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a
      // ConstraintLayout, even when all five children exist.
      return new ActivityMissionUploadNoticeBinding((ConstraintLayout) rootView, textViewBack,
          textViewContent, textViewSubmit, toolbar, toolbarTitle);
    }
    // Reached only through a break, so id still holds the failed lookup. If textViewContent is
    // absent, for example, the message names its id, and textViewSubmit, toolbar and toolbarTitle
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
