/*
 * Binds NatureObserveFragment's views: the constructor finds each required view in the inflated
 * layout, assigns the fragment's fields, and gives the two filter labels debounced click listeners
 * that call onClickAll and onClickAttention. unbind releases all of this, and it can run only
 * once.
 */
package net.galrenix.www.fragments.observe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.galrenix.www.R;
import net.galrenix.www.etc.LockableViewPager;

public class NatureObserveFragment_ViewBinding implements Unbinder {
    private NatureObserveFragment target;

    private View tvAllViewRef;
    private View tvAttentionViewRef;

    public NatureObserveFragment_ViewBinding(final NatureObserveFragment target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.layInAppBar = Utils.findRequiredViewAsType(source, R.id.layInAppBar, "field 'layInAppBar'", LinearLayout.class);
        View view;
        // findRequiredView fails with the given description when the id is missing; the view
        // reference is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tvAll, "field 'tvAll' and method 'onClickAll'");
        target.tvAll = Utils.castView(view, R.id.tvAll, "field 'tvAll'", TextView.class);
        tvAllViewRef = view;
        // DebouncingOnClickListener drops clicks that come in a burst, so a quick double tap does
        // not rebuild the tabs twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onClickAttention'");
        target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
        tvAttentionViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAttention();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", LockableViewPager.class);
    }

    @Override
    public void unbind() {
        NatureObserveFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.layInAppBar = null;
        target.tvAll = null;
        target.tvAttention = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Listeners are removed from the saved views, so those views no longer reach the fragment
        // through them.
        tvAllViewRef.setOnClickListener(null);
        tvAllViewRef = null;
        tvAttentionViewRef.setOnClickListener(null);
        tvAttentionViewRef = null;
    }
}
