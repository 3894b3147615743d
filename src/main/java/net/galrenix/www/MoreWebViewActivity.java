/*
 * Hosts a MoreWebViewFragment that shows the page named by the launching Intent's "url" extra,
 * with the "title" extra shown in a custom toolbar TextView. onCreate copies both extras into the
 * fragment's arguments and adds the fragment only on a fresh start.
 */
package net.galrenix.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.fragments.MoreWebViewFragment;

public class MoreWebViewActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morewebview);

        Intent dataIntent = getIntent();
        String url = dataIntent.getStringExtra("url");
        String title = dataIntent.getStringExtra("title");

        // The title goes both to the Toolbar and to a separate TextView; setupActionBar then hides
        // the Toolbar's own title so only the TextView shows it.
        toolbar = findViewById(R.id.toolbar_more_webview);
        toolbar.setTitle(title);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);

        setSupportActionBar(toolbar);
        setupActionBar();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);

        MoreWebViewFragment morewebViewFragment = new MoreWebViewFragment();
        if (morewebViewFragment.getArguments() != null && morewebViewFragment.getArguments().size() > 0) {
            morewebViewFragment.getArguments().clear();
        }
        morewebViewFragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment with its arguments, so
        // adding this new one would stack a duplicate; commitAllowingStateLoss commits without
        // throwing if state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container_more_webview, morewebViewFragment)
                    .commitAllowingStateLoss();
        }

    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void onGoBack() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returning true lets the menu be shown even though no items are inflated into it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
