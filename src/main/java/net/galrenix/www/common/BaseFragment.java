/*
 * Base fragment with helpers that act on the host activity: toolbar setup, navigation to other
 * BaseFragment classes by add or replace transactions, back handling by popping the back stack,
 * and dialogs. Each dialog method first checks that the fragment is added and the activity is not
 * finishing, which also keeps getActivity non-null. The loading indicator is an AlertDialog built
 * once per fragment. The network-failure dialog is delegated to a BaseActivity host.
 */
package net.galrenix.www.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.galrenix.www.LoginActivity;
import net.galrenix.www.R;

public class BaseFragment extends Fragment {
    /**
     * Created on first show with the activity of that moment and reused afterwards.
     */
    private AlertDialog loadingDialog;
    private CustomPreference customPreference;
    /**
     * Null until onViewCreated runs.
     */
    Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customPreference = CustomPreference.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
    }

    /**
     * The host must be an AppCompatActivity, and the toolbar must be findable from the activity's
     * views. The title is set after setSupportActionBar, which could otherwise replace it with the
     * activity title.
     */
    public Toolbar initToolbarEnable(int resToolbarId, int resTitleId) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = activity.findViewById(resToolbarId);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle(resTitleId);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }

    public Toolbar initToolbarEnable(int resToolbarId, String title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = activity.findViewById(resToolbarId);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return toolbar;
    }

    /**
     * Same as the enable variants, but hides the up arrow.
     */
    public Toolbar initToolbarDisable(int resToolbarId, int resTitleId) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = activity.findViewById(resToolbarId);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle(resTitleId);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        return toolbar;
    }

    public Toolbar initToolbarDisable(int resToolbarId, String title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbar = activity.findViewById(resToolbarId);
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        return toolbar;
    }

    /**
     * Creates the fragment through its public no-argument constructor and throws
     * IllegalStateException naming the class if that fails. The transaction runs on the host
     * activity's support fragment manager and is added to the back stack under the class's simple
     * name, so back returns to the current screen. It commits even after state is saved, in which
     * case it can be lost on restore.
     */
    protected void startFragmentTypeAdd(@NonNull FragmentManager fulFilmentManager, @NonNull Class<? extends BaseFragment> fragment, @Nullable Bundle arguments, int container) {
        BaseFragment fuelFragment = null;
        try {
            fuelFragment = fragment.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (null == fuelFragment) {
            throw new IllegalStateException("cannot start fragment." + fragment.getName());
        }
        if (null != arguments) {
            // Any arguments set by the constructor are cleared before the given bundle replaces
            // them.
            if (null != fuelFragment.getArguments() && fuelFragment.getArguments().size() > 0) {
                fuelFragment.getArguments().clear();
            }
            fuelFragment.setArguments(arguments);
        }

        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_page, R.anim.exit_page, R.anim.left_to_right, R.anim.right_to_left)
                .add(container, fuelFragment)
                .addToBackStack(fragment.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Unlike the add variant, nothing is put on the back stack, so back cannot bring the replaced
     * fragment back. finishFragment pops only entries that were added earlier.
     */
    protected void startFragmentTypeReplace(@NonNull FragmentManager fulFilmentManager, @NonNull Class<? extends BaseFragment> fragment, @Nullable Bundle arguments, int container) {
        BaseFragment fuelFragment = null;
        try {
            fuelFragment = (BaseFragment) fragment.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (null == fuelFragment) {
            throw new IllegalStateException("cannot start fragment." + fragment.getName());
        }
        if (null != arguments) {
            if (null != fuelFragment.getArguments() && fuelFragment.getArguments().size() > 0) {
                fuelFragment.getArguments().clear();
            }
            fuelFragment.setArguments(arguments);
        }

        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_page, R.anim.exit_page, R.anim.left_to_right, R.anim.right_to_left)
                .replace(container, fuelFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Pops the top entry of the manager holding this fragment, asynchronously. With an empty back
     * stack nothing happens and the activity stays.
     */
    protected void finishFragment() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    public void onPressedBackkey() {
        finishFragment();
    }

    /**
     * Confirm opens LoginActivity with CLEAR_TOP and SINGLE_TOP, so an existing LoginActivity in
     * the task is reused and the activities above it are finished. Cancel only closes the dialog.
     */
    public void showLoginDialog() {
        if (!isAdded() || getActivity().isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_login);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dialog.dismiss();
        });
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * OK calls onClickOk and then dismisses, which fires the dismiss listener, so onClickOk is
     * always followed by onDissmiss. When cancelAble is true, back or an outside touch gives only
     * onDissmiss.
     */
    public void showDialog(String title, String message, boolean cancelAble, final CallbackDialog callback) {
        if (!isAdded() || getActivity().isFinishing()){
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_default);
        dialog.setCancelable(cancelAble);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);

        tvTitle.setText(title == null || title.equals("Bad request") ? "알림" : title);
        tvContent.setText(message);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickOk();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(callback != null){
                    callback.onDissmiss();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface CallbackDialog {
        public void onClickOk();
        public void onDissmiss();
    }

    /**
     * Returns the dialog so the caller can close it, or null when the fragment is detached or the
     * activity is finishing.
     */
    public Dialog showDialog(String title, String message) {
        if (!isAdded() || getActivity().isFinishing()){
            return null;
        }

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_default);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        // Unlike the callback overload, an empty title also falls back to "알림"; for example, both
        // "" and "Bad request" show it.
        tvTitle.setText(title == null || title.equals("Bad request") || title.isEmpty()  ? "알림" : title);
        tvContent.setText(message);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public Dialog showDialog(String title, int resId) {
        if (!isAdded() || getActivity().isFinishing()) {
            return null;
        }
        return showDialog(title, getResources().getString(resId));
    }

    public Dialog showDialog(int resId) {
        if (!isAdded() || getActivity().isFinishing()) {
            return null;
        }
        return showDialog(null, getResources().getString(resId));
    }

    public Dialog showDialog(String message) {
        if (!isAdded() || getActivity().isFinishing()) {
            return null;
        }
        return showDialog(null, message);
    }

    private AlertDialog getLoadingDialog(String message) {
        if (loadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null));
            // Not cancelable, so only dismissLoadingDialog closes it.
            builder.setCancelable(false);
            loadingDialog = builder.create();
        }
        return loadingDialog;
    }

    private AlertDialog getLoadingDialog() {
        return getLoadingDialog(null);
    }

    public void showLoadingDialog(String message){
        // getLoadingDialog builds the dialog on first use, so the field is non-null by the time
        // show is called. A dialog that is already showing is not shown twice.
        if (isAdded() && !getLoadingDialog(message).isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialogNetworkFail(){
        // Uses the host's single reusable dialog. Does nothing when the host is not a BaseActivity
        // or the fragment is detached.
        if(getActivity() instanceof BaseActivity && isAdded()){
            ((BaseActivity) getActivity()).showDialogNetworkFail();
        }
    }
}
