/*
 * Binds the fragment_alarm_default layout: a ListView, a ProgressBar and an empty-state TextView
 * under a RelativeLayout root. Control goes from inflate through bind to the private constructor.
 * Each view is looked up by id in turn, and the first missing one throws with its resource name.
 * The fields are final, so a fresh inflate is needed to get new views.
 */
package net.galrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.galrenix.www.R;

public final class FragmentAlarmDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ListView, so items reach it through a ListAdapter set by the caller. This binding only holds
   * the reference.
   */
  @NonNull
  public final ListView alarmListview;

  @NonNull
  public final ProgressBar alarmProgressbar;

  /**
   * The XML id is txt_alarm_empty. The camelCase field name does not match the layout spelling.
   */
  @NonNull
  public final TextView txtAlarmEmpty;

  private FragmentAlarmDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView alarmListview, @NonNull ProgressBar alarmProgressbar,
      @NonNull TextView txtAlarmEmpty) {
    this.rootView = rootView;
    this.alarmListview = alarmListview;
    this.alarmProgressbar = alarmProgressbar;
    this.txtAlarmEmpty = txtAlarmEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the layout root itself. The parent, when given, only
    // provides layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_alarm_default, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, leaving id set to that view's id.
      id = R.id.alarmListview;
      ListView alarmListview = rootView.findViewById(id);
      if (alarmListview == null) {
        break missingId;
      }

      id = R.id.alarmProgressbar;
      ProgressBar alarmProgressbar = rootView.findViewById(id);
      if (alarmProgressbar == null) {
        break missingId;
      }

      id = R.id.txt_alarm_empty;
      TextView txtAlarmEmpty = rootView.findViewById(id);
      if (txtAlarmEmpty == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a RelativeLayout for the
      // cast.
      return new FragmentAlarmDefaultBinding((RelativeLayout) rootView, alarmListview,
          alarmProgressbar, txtAlarmEmpty);
    }
    // For example, if txt_alarm_empty is absent, the list and progress bar resolve, and the
    // message carries the txt_alarm_empty resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
