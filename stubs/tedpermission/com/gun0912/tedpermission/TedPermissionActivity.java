// Stand-in for TedPermission's own activity (gun0912:tedpermission, not served here): asks Android for the permissions and reports the answer.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE_MESSAGE = "rationale_message";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";
    private static final int REQ_CODE_PERMISSION_REQUEST = 10;

    /** The listener of the request being asked; one request at a time. */
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;

        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE_MESSAGE);
        if (TextUtils.isEmpty(rationale)) {
            requestPermissions();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions())
                    .show();
        }
    }

    private void requestPermissions() {
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQ_CODE_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener answer = listener;
        listener = null;
        if (denied.isEmpty()) {
            if (answer != null) answer.onPermissionGranted();
        } else {
            String deniedMessage = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
            if (!TextUtils.isEmpty(deniedMessage)) {
                // The library shows the denied message in a dialog that can also open the app's
                // settings, while this stub only shows it as a long Toast and never offers
                // settings.
                Toast.makeText(this, deniedMessage, Toast.LENGTH_LONG).show();
            }
            if (answer != null) answer.onPermissionDenied(denied);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
