/*
 * Shows three manual rows under a toolbar. openManual starts the web view screen with the row's
 * key, "manual1" to "manual3", and slides the new page in, while back finishes with the reverse
 * slide.
 */
package net.galrenix.www;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import net.galrenix.www.common.BaseActivity;

/**
 * The usage manuals: each row opens MoreListWebViewActivity with its manual page.
 */
public class MoreManualListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_manual_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_more_manual);
        toolbar.setTitle("사용법");
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        TextView tvManual1 = (TextView) findViewById(R.id.txt_more_manual1);
        TextView tvManual2 = (TextView) findViewById(R.id.txt_more_manual2);
        TextView tvManual3 = (TextView) findViewById(R.id.txt_more_manual3);
        tvManual1.setOnClickListener(v -> openManual("manual1"));
        tvManual2.setOnClickListener(v -> openManual("manual2"));
        tvManual3.setOnClickListener(v -> openManual("manual3"));
    }

    /**
     * The key is the only extra passed, under "morelist". The enter_page and exit_page animations
     * apply to the screen being opened.
     */
    private void openManual(String manual) {
        Intent intent = new Intent(MoreManualListActivity.this, MoreListWebViewActivity.class);
        intent.putExtra("morelist", manual);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition runs right after finish so the close uses the left_to_right
        // and right_to_left animations.
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
