/*
 * Screen for changing a mission. It reads "mission_seq" from the launching intent, sets up a
 * toolbar with a fixed title and no up arrow, and places a MissionModifiedFragment carrying that
 * value in fragment_container_mission_modified. The fragment is added only on a fresh start; after
 * recreation the fragment manager restores the existing fragment, and the new instance built here
 * is not used.
 */
package net.galrenix.www.fragments.mission;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseActivity;

public class MissionModifiedActivity extends BaseActivity {
    private Bundle bundle;
    private String mission_seq;
    private Toolbar toolbar;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_modified);
        // This is null if the caller sent no "mission_seq" extra, and the fragment then receives
        // null under that key.
        mission_seq = getIntent().getStringExtra("mission_seq");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.main_mission_modified_title);

        toolbar = (Toolbar) findViewById(R.id.toolbar_mission_modified);
        // Blanks the toolbar's own title so that only toolbar_title shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);// 툴바를 액티비티의 앱바로 지정
        setupActionBar();

        bundle = new Bundle();
        bundle.putString("mission_seq", mission_seq);
        MissionModifiedFragment modifyFragment = new MissionModifiedFragment();
        if (modifyFragment.getArguments() != null) {
            if (modifyFragment.getArguments().size() > 0) {
                modifyFragment.getArguments().clear();
            }
        }
        modifyFragment.setArguments(bundle);

        // A saved state means the fragment manager has already restored the earlier fragment, so
        // adding another one here would stack two copies.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost of losing the transaction if the activity is then killed.
            fragmentTransaction.replace(R.id.fragment_container_mission_modified, modifyFragment).commitAllowingStateLoss();
        }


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
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added.
        return true;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // Hides the up arrow. This runs after setSupportActionBar, so getSupportActionBar returns
        // the toolbar's action bar.
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

}
