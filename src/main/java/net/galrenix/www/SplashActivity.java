/*
 * Asks the server for the newest app version and compares it with the installed version name, both
 * when the activity is created and each time it restarts. When the server reports a newer version,
 * it shows an update dialog that cannot be cancelled. Otherwise it moves to the next screen and
 * finishes. The dialogCheckAppUpdate field is shared between the network callback and
 * showAppUpdateDialog, so a repeated check does not stack a second dialog on one that is still
 * showing. A network failure only shows a toast and leaves the splash screen in place.
 */
package net.galrenix.www;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.UpdateChecker;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.model.AppVersion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the last update dialog built. It stays null until a newer version is first reported,
     * and the callback checks it before showing another dialog.
     */
    Dialog dialogCheckAppUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The version check is asynchronous, so checkUpdate runs right away rather than after the
        // server answers.
        checkAppVersion();

        checkUpdate();

    }

    private void checkUpdate() {
        UpdateChecker.getInstance().checkUpdate();
    }


    @Override
    protected void onRestart() {
        super.onRestart();

        // Checks again when the user comes back, for example from the store page opened by the
        // dialog. If the old dialog is still showing, the isShowing guard in the callback skips
        // building a new one.
        checkAppVersion();
    }

    public void checkAppVersion() {

        Server.api.checkNewVersion().enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                // A non-successful HTTP response returns without navigating, so the user stays on
                // the splash screen.
                if (!response.isSuccessful())
                    return;

                AppVersion appVersion = response.body();
                String nowVersion = CommonUtil.getAppVersionName(SplashActivity.this);

                // A positive result is treated as the server version being newer than the
                // installed one.
                int result = CommonUtil.compareVersionNames(appVersion.newVersion, nowVersion);

                if (result > 0) {

                    if(dialogCheckAppUpdate == null || !dialogCheckAppUpdate.isShowing()){
                        showAppUpdateDialog(appVersion.required);
                    }
                } else {
                    // An equal or older server version continues straight on.
                    moveToNextStep();
                }
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                // Failure does not retry here; the next attempt happens only on onRestart.
                t.printStackTrace();

                Toast.makeText(SplashActivity.this, "인터넷 연결을 확인해주세요", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void moveToNextStep() {
        // A missing "bAutoLogin" key reads as false and takes the intro path.
        if (CustomPreference.getInstance().getValue("bAutoLogin", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Clears all stored preferences before the intro screen, not only the login flag.
            CustomPreference.getInstance().clearPreference();
            startActivity(new Intent(this, IntroActivity.class));
        }

        // Finishing removes the splash screen from the back stack.
        finish();
    }


    public void showAppUpdateDialog(final boolean required) {
        // The response can arrive after the activity has started finishing, and showing a dialog
        // then would fail on the dead window.
        if (isFinishing()) return;

        dialogCheckAppUpdate = new Dialog(this);
        dialogCheckAppUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheckAppUpdate.setContentView(R.layout.dialog_default);
        // Back presses and outside touches cannot dismiss the dialog; only its buttons act.
        dialogCheckAppUpdate.setCancelable(false);

        TextView tvTitle = (TextView) dialogCheckAppUpdate.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dialogCheckAppUpdate.findViewById(R.id.tvContent);

        tvTitle.setText("업데이트");
        tvContent.setText("네이처링 앱을 최신 버전으로 업데이트해야 정상적인 이용이 가능합니다");

        TextView tvOk = (TextView) dialogCheckAppUpdate.findViewById(R.id.tvOk);
        TextView tvCancel = (TextView) dialogCheckAppUpdate.findViewById(R.id.tvCancel);

        tvOk.setText("업데이트하기");
        // Opens the store page for this package without dismissing the dialog, so the dialog is
        // still up when the user returns.
        tvOk.setOnClickListener(v -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        });


        // A required update hides the cancel button, so the user cannot skip past the dialog.
        tvCancel.setVisibility(required ? View.GONE : View.VISIBLE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates first and then dismisses. finish() does not end the activity
                // immediately, so the dismiss still runs on a live dialog.
                moveToNextStep();
                dialogCheckAppUpdate.dismiss();
            }
        });

        dialogCheckAppUpdate.show();
    }
}
