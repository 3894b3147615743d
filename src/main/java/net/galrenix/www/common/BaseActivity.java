/*
 * Base activity that gives subclasses shared dialogs. The loading dialog fragment is created
 * lazily and reused, while the progress dialog fragment is replaced on each show and only the
 * newest one receives progress and dismissal. A single network-failure Dialog is built once, kept
 * in the dialog field and dismissed in onDestroy. Default dialogs are one-off and return null when
 * the activity is finishing.
 */
package net.galrenix.www.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.galrenix.www.R;
import net.galrenix.www.etc.LoadingDialog;
import net.galrenix.www.etc.ProgressDialog;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the network-failure dialog. showDefaultDialog uses a local of the same name, so
     * onDestroy never dismisses those dialogs.
     */
    Dialog dialog;
    private CustomPreference customPreference;
    @Nullable
    private LoadingDialog loadingDialog;
    @Nullable
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customPreference = CustomPreference.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction avoids leaking the dialog window when the activity closes
        // with it showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @NonNull
    private LoadingDialog getLoadingDialog(){
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        return loadingDialog;
    }

    public void showLoadingDialog(@Nullable String message){
        // Any failure to show is printed and swallowed, so the caller is not told that the dialog
        // did not appear.
        try {
            getLoadingDialog().showDialog(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                // Allowing state loss lets this run even after the activity state has been saved.
                loadingDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(){
        // A new instance is made on each call. An earlier dialog that is still showing is no
        // longer referenced, so onProgress and dismissProgressDailog cannot reach it.
        progressDialog = ProgressDialog.newInstance();
        progressDialog.showDialog(getSupportFragmentManager());
    }

    public void onProgress(int progress) {
        if(progressDialog != null){
            // Progress sent before the fragment is attached is dropped.
            if(progressDialog.isAdded()){
                progressDialog.onProgress(progress);
            }
        }
    }

    public void dismissProgressDailog(){
        if(progressDialog != null){
            // Also dismisses a dialog whose show transaction is still pending; the removal is queued after it.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    public void showDialogNetworkFail(){
        if(isFinishing()){
            return;
        }
        // Built once with fixed text, so later calls only show it again. The isShowing check below
        // prevents a second show while it is visible.
        if(dialog == null){
            dialog = new Dialog(BaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvContent = dialog.findViewById(R.id.tvContent);

            tvTitle.setText("알림");
            tvContent.setText(getResources().getString(R.string.server_not_response));
            TextView tvOk = dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Takes CommonUtil.CallbackOk, not the nested CallbackOk. able controls cancelling by back
     * press or outside touch, and a cancel skips the callback. A null title or "Bad request" shows
     * "알림" instead.
     */
    public void showDefaultDialog(String title, String message, boolean able, final CommonUtil.CallbackOk callback) {
        if(isFinishing()){
            return;
        }

        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_default);
        dialog.setCancelable(able);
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
        dialog.show();
    }

    public interface CallbackOk {
        public void callback();
    }

    /**
     * Returns the dialog so the caller can dismiss it, or null when the activity is finishing. The
     * overloads below resolve a string resource or default the title, then end here.
     */
    public Dialog showDefaultDialog(String title, String message) {
        if(isFinishing()){
            return null;
        }
        final Dialog dialog = new Dialog(BaseActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_default);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);

        tvTitle.setText(title == null || title.equals("Bad request") ? "알림" : title);
        tvContent.setText(message);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public Dialog showDefaultDialog(String title, int resId){
        if(isFinishing()){
            return null;
        }

        return showDefaultDialog(title, getResources().getString(resId));
    }

    public Dialog showDefaultDialog(int resId){
        if(isFinishing()){
            return null;
        }

        return showDefaultDialog(null, getResources().getString(resId));
    }

    public Dialog showDefaultDialog(String message){
        if(isFinishing()){
            return null;
        }

        return showDefaultDialog(null, message);
    }
}
