package net.galrenix.www.fragments.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseActivity;

/**
 * Hosts MissionUploadFragment (create a mission). The mission-creation rules
 * (MissionUploadNoticeActivity) are shown first; leaving the rules with back closes this screen
 * too, "제출" goes on to the form. The fragment sets this activity's result ("type" Y|N,
 * "mission_seq") for MainActivity.
 */
public class MissionUploadActivity extends BaseActivity {
    private static final int REQUEST_CODE_UPLOAD_NOTICE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_upload);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_mission_upload);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container_mission_upload, new MissionUploadFragment()).commitAllowingStateLoss();

            startActivityForResult(new Intent(this, MissionUploadNoticeActivity.class), REQUEST_CODE_UPLOAD_NOTICE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment adds menu_upload itself.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rules screen answers RESULT_OK only when it is left with back.
        if (requestCode == REQUEST_CODE_UPLOAD_NOTICE && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
