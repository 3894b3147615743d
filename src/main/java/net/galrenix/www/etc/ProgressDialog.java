/*
 * A dialog fragment that cannot be cancelled. It shows the loading layout and writes an upload's
 * progress into its text view. Callers create it with newInstance, add it with showDialog, and
 * then pass percentages to onProgress.
 */
package net.galrenix.www.etc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.R;

/**
 * Upload progress dialog: the loading dialog's layout, whose text shows the progress in percent.
 */
public class ProgressDialog extends AppCompatDialogFragment {

    private TextView textViewWait;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, null);
        textViewWait = view.findViewById(R.id.textView_wait);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 다이얼로그의 외부 레이어를 터치해도, 디스미스되지 않음.
        this.getDialog().setCanceledOnTouchOutside(false);
        // 취소 불가
        this.setCancelable(false);
    }

    /**
     * Shows the progress, 0 to 100. Call it only once the dialog is added (isAdded()).
     */
    public void onProgress(int progress) {
        // Before onCreateView runs, textViewWait is null and the value is dropped; later,
        // onProgress(42) shows "42%".
        if (textViewWait != null) {
            textViewWait.setText(progress + "%");
        }
    }

    public void showDialog(FragmentManager manager) {
        // Adding a fragment that is already added throws, so a second showDialog call is ignored.
        if (!this.isAdded()) {
            show(manager, "ProgressDialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where commit would throw; the dialog may then be missing after a restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // A failure to add the dialog is only logged, so the caller gets neither a dialog nor
            // an exception.
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    public static ProgressDialog newInstance() {
        return new ProgressDialog();
    }
}
