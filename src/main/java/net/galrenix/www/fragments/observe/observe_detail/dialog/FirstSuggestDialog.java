/*
 * Notice dialog with one OK button and an optional "never again" checkbox. isShowCheck is read
 * only in onViewCreated, so setIsShowCheck must come before showDialog's transaction creates the
 * view. OK sends the checkbox's state and then closes, and the listener's onDismiss follows on
 * every close, including back or an outside touch.
 */
package net.galrenix.www.fragments.observe.observe_detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.databinding.DialogFirstSuggestBinding;

/**
 * Notice shown before the first name suggestion. Its "do not show again" box is shown unless
 * setIsShowCheck(false) hides it; OK reports the box's state, then the dialog closes.
 */
public class FirstSuggestDialog extends AppCompatDialogFragment {

    /**
     * View binding, valid only between onCreateView and onDestroyView. It is nulled there so the
     * fragment does not keep the old views.
     */
    private DialogFirstSuggestBinding binding;
    /**
     * Defaults to showing the checkbox. With false the box is GONE and never checked, so onClickOk
     * always receives false.
     */
    private boolean isShowCheck = true;
    private Listener listener;

    public static FirstSuggestDialog newInstance() {
        return new FirstSuggestDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFirstSuggestBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Applied once per view creation; calling setIsShowCheck later does not change a view that
        // is already shown.
        binding.checkBoxNever.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);

        binding.tvOk.setOnClickListener(v -> {
            // The box's state is reported before dismissing, so onClickOk comes before onDismiss.
            if (listener != null) {
                listener.onClickOk(binding.checkBoxNever.isChecked());
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * Also runs after OK, so a listener sees onClickOk(check) and then onDismiss for the same tap.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public FirstSuggestDialog setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
        return this;
    }

    public FirstSuggestDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Adds the dialog under the tag "FirstSuggestDialog" and commits with state loss allowed.
     */
    public void showDialog(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "FirstSuggestDialog");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public interface Listener {
        void onClickOk(boolean check);

        void onDismiss();
    }
}
