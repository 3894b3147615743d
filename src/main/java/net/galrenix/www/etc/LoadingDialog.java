/*
 * A non-cancelable loading dialog fragment that shows the dialog_loading layout. It ignores
 * touches outside the dialog and the Back key. showDialog adds it only when it is not already
 * added. show is overridden to add it in a transaction that tolerates state loss, and a failed add
 * is logged and toasted instead of thrown.
 */
package net.galrenix.www.etc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import net.galrenix.www.R;
import net.galrenix.www.common.CommonUtil;

/**
 * Loading dialog에 대한 Fragment
 */

public class LoadingDialog extends AppCompatDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setCanceledOnTouchOutside and setCancelable both need a dialog, so they run after the
        // view exists.
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // 다이얼로그의 외부 레이어를 터치해도, 디스미스되지 않음.
        this.getDialog().setCanceledOnTouchOutside(false);
        // 취소 불가
        this.setCancelable(false);
    }

    /**
     * AppCompat Dialog를 보여준다.
     */
    public void showDialog(FragmentManager manager) {
        // Without this check, a second call while the dialog is showing would add the same
        // fragment instance again.
        if (!this.isAdded()) {
            show(manager, "LoadingDialog");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The dialog is added with commitAllowingStateLoss, so showing it after the host has
            // saved its state does not throw.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // Any exception from the transaction is logged under the "ABSDIALOGFRAG" tag and its
            // message is toasted.
            Log.d("ABSDIALOGFRAG", "Exception", e);
            CommonUtil.myToast(getContext(), e.getLocalizedMessage());
        }
    }

    /**
     * No arguments are set, so every instance is the same.
     */
    public static LoadingDialog newInstance() {
        LoadingDialog retDialog = new LoadingDialog();
        return retDialog;
    }
}
