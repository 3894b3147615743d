/*
 * Fixed yes/no prompt for deleting a comment, built on the shared default dialog layout with its
 * own title and message. Only the listener, set before showing, learns which button was tapped,
 * and the dialog closes either way.
 */
package net.galrenix.www.fragments.observe.observe_detail.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.R;

/**
 * Asks before a comment is deleted. OK and Cancel each tell the listener and close.
 */
public class DeleteCommentDialog extends AppCompatDialogFragment {

    /**
     * May stay null, in which case both buttons only close the dialog.
     */
    private OnClickListener onClickListener;

    public static DeleteCommentDialog newInstance() {
        return new DeleteCommentDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root gets no layout params from a
        // container.
        return inflater.inflate(R.layout.dialog_default, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.tvTitle)).setText("댓글 삭제");
        ((TextView) view.findViewById(R.id.tvContent)).setText("댓글을 삭제하시겠습니까?");

        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            if (onClickListener != null) {
                // The dialog itself deletes nothing; the listener's onClickOk does the deleting.
                onClickListener.onClickOk();
            }
            dismissAllowingStateLoss();
        });

        // Cancel is made visible explicitly, so the prompt has two buttons whatever the layout's
        // default.
        view.findViewById(R.id.tvCancel).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickCancel();
            }
            dismissAllowingStateLoss();
        });
    }

    public DeleteCommentDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * Adds the dialog under the tag "DeleteCommentDialog" with state loss allowed, so calling this
     * after the host saved its state does not throw.
     */
    public void showDialog(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "DeleteCommentDialog");
        transaction.commitAllowingStateLoss();
    }

    public interface OnClickListener {
        void onClickOk();

        void onClickCancel();
    }
}
