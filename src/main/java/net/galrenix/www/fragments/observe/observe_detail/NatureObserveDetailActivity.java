/*
 * Hosts a single detail fragment for one nature observation. onCreate reads the observation
 * sequence, the sequence list, the mission flag, the reply sequence and a comment-or-recommend
 * flag from the launching Intent, and passes them in a Bundle to a
 * NatureObserveDetailFragmentBackup placed in the container under tag "0". The toolbar's
 * navigation button goes through onGoBack, which lets a registered back listener take over before
 * falling back to finish, and every finish plays a slide animation. Menu clicks are forwarded to
 * the fragment class's static menuListener.
 */
package net.galrenix.www.fragments.observe.observe_detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

public class NatureObserveDetailActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * The defaults here are replaced in onCreate by the Intent extras, which are null when the
     * caller left them out.
     */
    private String observation_seq = "";

    private ArrayList<String> arrayList;

    private String mission_yn = "N";

    private boolean fromeToClick = false;

    private onKeyBackPressedListener mOnKeyBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natureobserve_detail);

        arrayList = new ArrayList<>();

        observation_seq = getIntent().getStringExtra("observation_seq");
        arrayList = getIntent().getStringArrayListExtra("seq_list");
        mission_yn = getIntent().getStringExtra("mission_yn");
        fromeToClick = getIntent().getBooleanExtra("fromToClickCommentOrRecommend", false);

        String reply_seq = getIntent().getStringExtra("reply_seq");

        toolbar = findViewById(R.id.toolbar_natureobserve_detail);
        toolbar.setTitle(R.string.main_nature_observe_detail_title);
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoBack();
            }
        });

        setupActionBar();


        // 자연관찰 정보 fragment 생성
        Bundle bundle = new Bundle();
        bundle.putString("observation_seq", observation_seq);
        // The fragment receives a copy of the list, so later changes to this activity's arrayList
        // don't reach the fragment's arguments.
        bundle.putStringArrayList("seq_list", (ArrayList<String>) arrayList.clone());
        bundle.putString("mission_yn", mission_yn);
        bundle.putString("reply_seq", reply_seq);
        bundle.putBoolean("fromToClickCommentOrRecommend", fromeToClick);

        NatureObserveDetailFragmentBackup natureObserveDetailFragment = new NatureObserveDetailFragmentBackup();
        if (natureObserveDetailFragment.getArguments() != null){
            if (natureObserveDetailFragment.getArguments().size() > 0){
                natureObserveDetailFragment.getArguments().clear();
            }
        }
        natureObserveDetailFragment.setArguments(bundle);

        // On recreation the fragment manager restores the fragment it already holds, so the
        // replace runs only on first creation to avoid adding a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_natureobserve_detail, natureObserveDetailFragment, "0").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back stack count doubles as a fragment tag. With an empty stack it is 0, which
        // matches the tag "0" given to the first fragment, so that fragment's onResume is called
        // again after a pop.
        int index = getSupportFragmentManager().getBackStackEntryCount();

        if(index >= 0) {
            String tag = String.valueOf(index);

            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tag);

            currentFragment.onResume();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mission_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item is reported to the fragment through the static listener when one is
        // set. The item itself is not passed on, so the listener cannot tell which item was
        // chosen.
        if(NatureObserveDetailFragmentBackup.menuListener != null) {
            NatureObserveDetailFragmentBackup.menuListener.onMenuClick();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Set up the {@link androidx.appcompat.app.ActionBar}.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A listener set through setOnKeyBackPressedListener takes over the toolbar back button
     * entirely; the screen closes only when none is set.
     */
    private void onGoBack() {
        if (this.mOnKeyBackPressedListener != null) {
            this.mOnKeyBackPressedListener.onBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    public void setOnKeyBackPressedListener(onKeyBackPressedListener l) {
        this.mOnKeyBackPressedListener = l;
    }

    public interface Listener {
        void onChangeLike(int position, boolean random);
        void onChangeComment(int position);
        void onChangeSuggest(int position);
        void onChangeObservation(HashMap data);
    }

    public static Listener listener;
}
