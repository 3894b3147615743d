package net.galrenix.www.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.galrenix.www.R;

/**
 * Message dialog with a title, a text, OK and Cancel. OK calls the listener's onClickOk and
 * closes; Cancel only closes. A ListenerWithDismiss also hears every closing, whatever closed it.
 */
public class SimpleDialog extends AppCompatDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvContent)
    TextView tvContent;

    @BindView(R.id.tvOk)
    TextView tvOk;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    Unbinder unbinder;

    private String title;
    private String content;
    private Listener listener;
    private ListenerWithDismiss listenerWithDismiss;

    public static SimpleDialog newInstance() {
        return new SimpleDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            // Listeners cannot be restored, so a dialog that had one closes instead of doing nothing on OK.
            if (savedInstanceState.getBoolean("hasListener")) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("hasListener", listener != null || listenerWithDismiss != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_default, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Without a title the dialog shows the default one, as BaseActivity's dialogs do.
        tvTitle.setText(title == null ? "알림" : title);
        tvContent.setText(content);
        tvCancel.setVisibility(View.VISIBLE);

        return rootView;
    }

    @OnClick(R.id.tvOk)
    void onClickOk() {
        if (listener != null) {
            listener.onClickOk();
        }
        if (listenerWithDismiss != null) {
            listenerWithDismiss.onClickOk();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tvCancel)
    void onClickCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (listenerWithDismiss != null) {
            listenerWithDismiss.onDismiss();
        }
    }

    public SimpleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * The listener may be null: OK then only closes.
     */
    public void showDialog(FragmentManager manager, Listener listener) {
        this.listener = listener;
        show(manager, "SimpleDialog");
    }

    public void showDialogWithDissmissListener(FragmentManager manager, ListenerWithDismiss listener) {
        this.listenerWithDismiss = listener;
        show(manager, "SimpleDialog");
    }

    /**
     * Committed allowing state loss, so a dialog asked for from a late server answer still shows.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("SimpleDialog", "Exception", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface Listener {
        void onClickOk();
    }

    public interface ListenerWithDismiss {
        void onClickOk();

        void onDismiss();
    }
}
