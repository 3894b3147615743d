/*
 * Bottom-sheet text input with no preset text. OK passes etComment's text to the click listener as
 * it is, even when empty, and Cancel passes nothing. Both buttons close the sheet, and the dismiss
 * listener fires after every close. Both listeners are plain fields, so they must be set before
 * the sheet is shown.
 */
package net.galrenix.www.fragments.observe.observe_detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.galrenix.www.R;

/**
 * Comment input that opens from the bottom of the screen, empty. OK hands the typed text to the
 * listener and closes, Cancel only tells the listener and closes.
 */
public class CommentBottomDialog extends BottomSheetDialogFragment {

    /**
     * Read only when OK is tapped.
     */
    private EditText etComment;

    /**
     * Either listener may stay null; every call site checks for null first.
     */
    private OnClickListener onClickListener;
    private OnDismissListener onDismissListener;

    public static CommentBottomDialog newInstance() {
        return new CommentBottomDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with CommentDialog. Only etComment, tvOk and tvCancel are wired
        // here, and no title is set.
        return inflater.inflate(R.layout.dialog_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etComment = view.findViewById(R.id.etComment);

        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            if (onClickListener != null) {
                // The text is sent untrimmed and unchecked, so an empty string can reach
                // onClickOk.
                onClickListener.onClickOk(etComment.getText().toString());
            }
            // dismissAllowingStateLoss closes the sheet even if the host has already saved its
            // state, and that close leads on to onDismiss.
            dismissAllowingStateLoss();
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickCancel();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every closing, also when the sheet is swiped away.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public CommentBottomDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommentBottomDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * Adds the sheet under the tag "CommentBottomDialog" and commits with state loss allowed, so
     * showing it after the host saved its state does not throw.
     */
    public void showDialog(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "CommentBottomDialog");
        transaction.commitAllowingStateLoss();
    }

    public interface OnClickListener {
        void onClickOk(String content);

        void onClickCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
