/*
 * Binds four views from an inflated layout straight into fields of a NatureObserveDefaultFragment,
 * and clears them again on unbind. The constructor looks up each view by id. If a view is missing
 * or has the wrong type, findRequiredViewAsType throws, using the quoted field name in its
 * message. Unbinding nulls the same four fields so the fragment stops holding its views.
 */
package net.galrenix.www.fragments.observe;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galrenix.www.R;
import net.galrenix.www.adapter.base.scrollableview.ObservableRecyclerView;

public class NatureObserveDefaultFragment_ViewBinding implements Unbinder {
    private NatureObserveDefaultFragment target;

    public NatureObserveDefaultFragment_ViewBinding(NatureObserveDefaultFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
        target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", SwipeRefreshLayout.class);
        target.defaultProgressbar = Utils.findRequiredViewAsType(source, R.id.defaultProgressbar, "field 'defaultProgressbar'", ProgressBar.class);
        target.tvNoObserve = Utils.findRequiredViewAsType(source, R.id.tvNoObserve, "field 'tvNoObserve'", TextView.class);
    }

    @Override
    public void unbind() {
        NatureObserveDefaultFragment target = this.target;
        // Unbind works only once. The first call nulls target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe_container = null;
        target.defaultProgressbar = null;
        target.tvNoObserve = null;
    }
}
