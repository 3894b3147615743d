/*
 * Shows a one-time notice with a "never" checkbox and an OK button, and reports back through
 * Listener. Callers chain setListener and then showDialog. OK first passes the checkbox state to
 * onClickOk and then dismisses, so onDismiss comes after it. Every dismissal, by OK or otherwise,
 * reaches Listener.onDismiss. The listener lives only in this instance, so a dialog rebuilt by the
 * system skips both callbacks.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.galrenix.www.R;

public class FirstUploadDialog extends AppCompatDialogFragment {

    @BindView(R.id.checkBox_never)
    CheckBox checkBox_never;

    Unbinder unbinder;
    private Listener listener;

    public static FirstUploadDialog newInstance() {
        return new FirstUploadDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_first_upload, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    public void showDialog(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state; in that case the addition may not survive recreation.
        transaction.add(this, "FirstUploadDilalog");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.tvOk)
    void onClickOk() {

        if (listener != null) {
            listener.onClickOk(checkBox_never.isChecked());
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public FirstUploadDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so checkBox_never is null
        // afterwards.
        unbinder.unbind();
    }


    public interface Listener {
        void onClickOk(boolean isChecked);

        void onDismiss();
    }

}
