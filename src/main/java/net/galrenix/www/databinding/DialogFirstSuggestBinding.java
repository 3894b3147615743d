/*
 * Holds the four views of the dialog_first_suggest layout, a checkbox and three text views, under
 * a RelativeLayout root. inflate builds the layout and calls bind. bind looks up each id and fails
 * on the first absent one, and only after that does the private constructor store the references.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class DialogFirstSuggestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The XML id is checkBox_never. Searching the layout needs that spelling, not the field name.
   */
  @NonNull
  public final CheckBox checkBoxNever;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private DialogFirstSuggestBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxNever, @NonNull TextView tvContent, @NonNull TextView tvOk,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.checkBoxNever = checkBoxNever;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind gets the dialog's own root. A given parent only shapes
    // layout params until the addView below.
    View root = inflater.inflate(R.layout.dialog_first_suggest, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstSuggestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in this order. The first null leaves the block with id set to that view's id.
      id = R.id.checkBox_never;
      CheckBox checkBoxNever = rootView.findViewById(id);
      if (checkBoxNever == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The cast requires the layout's top element to be
      // a RelativeLayout.
      return new DialogFirstSuggestBinding((RelativeLayout) rootView, checkBoxNever, tvContent,
          tvOk, tvTitle);
    }
    // For example, if tvOk is missing, checkBoxNever and tvContent resolve, id holds R.id.tvOk,
    // and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
