package net.galrenix.www.fragments.observe.observe_detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.R;

/**
 * Dialog for writing or editing one comment. It opens with the given text in the input; OK hands
 * the edited text to the listener and closes, Cancel only tells the listener and closes.
 */
public class CommentDialog extends AppCompatDialogFragment {

    private TextView tvTitle;
    private EditText etComment;

    private String title;
    private String comment;
    private OnClickListener onClickListener;
    private OnDismissListener onDismissListener;

    public static CommentDialog newInstance() {
        return new CommentDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tvTitle);
        etComment = view.findViewById(R.id.etComment);

        // Without a title the layout's own title stays.
        if (title != null) {
            tvTitle.setText(title);
        }
        // The cursor goes after the given text, e.g. after "@name " when replying to someone.
        if (comment != null) {
            etComment.setText(comment);
            etComment.setSelection(comment.length());
        }

        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickOk(etComment.getText().toString());
            }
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
        // Runs on every closing: after OK, after Cancel, and on back or outside touch.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public CommentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommentDialog setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public CommentDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommentDialog setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void showDialog(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, "CommentDialog");
        transaction.commitAllowingStateLoss();
    }

    public interface OnClickListener {
        void onClickOk(String comment);

        void onClickCancel();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
