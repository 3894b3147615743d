/*
 * Binds the row_alarm_default layout, a LinearLayout root holding one image and two text views, to
 * typed fields so that row code can read them directly. The inflate overloads inflate the layout,
 * attach it if asked, and pass it to bind. bind looks up the three children by id and throws a
 * NullPointerException that names the first missing one.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class RowAlarmDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAlarmRound;

  @NonNull
  public final TextView txtAlarmTime;

  @NonNull
  public final TextView txtAlarmTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private RowAlarmDefaultBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAlarmRound,
      @NonNull TextView txtAlarmTime, @NonNull TextView txtAlarmTitle) {
    this.rootView = rootView;
    this.imgAlarmRound = imgAlarmRound;
    this.txtAlarmTime = txtAlarmTime;
    this.txtAlarmTitle = txtAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlarmDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlarmDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root comes back rather than the parent; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_alarm_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlarmDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout ids use snake_case, such as img_alarm_round, while the fields use camel case.
      id = R.id.img_alarm_round;
      ImageView imgAlarmRound = rootView.findViewById(id);
      if (imgAlarmRound == null) {
        break missingId;
      }

      id = R.id.txt_alarm_time;
      TextView txtAlarmTime = rootView.findViewById(id);
      if (txtAlarmTime == null) {
        break missingId;
      }

      id = R.id.txt_alarm_title;
      TextView txtAlarmTitle = rootView.findViewById(id);
      if (txtAlarmTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new RowAlarmDefaultBinding((LinearLayout) rootView, imgAlarmRound, txtAlarmTime,
          txtAlarmTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
