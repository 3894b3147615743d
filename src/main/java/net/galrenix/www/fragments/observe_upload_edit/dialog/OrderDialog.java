/*
 * Shows a grid of Order entries in a dialog and reports the tapped entry through a Listener. A
 * caller builds it with newInstance(), configures it through the chained setters (list, current
 * selection, listener, recommend mode) and then calls showDialog(). onViewCreated reads that state
 * to mark the currently selected entry and to wire item clicks. With no list set, the dialog
 * dismisses itself as soon as its view is created.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.adapter.OrdersGridAdapterCopy;
import net.galrenix.www.common.server.domain.Order;

public class OrderDialog extends AppCompatDialogFragment {
    @BindView(R.id.ordersGridView)
    GridView ordersGridView;
    Unbinder unbinder;
    private Order selectedOrder;
    /**
     * Stores the caller's list object itself, so the removal in onViewCreated changes the caller's
     * list too.
     */
    private ArrayList<Order> orderList;
    private Listener listener;
    private boolean recommendMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // applied; onResume sets the window size instead.
        View view = inflater.inflate(R.layout.dialog_orders, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (orderList != null) {
            // In recommend mode, a first entry whose name matches "전체" (ignoring case) is removed
            // before the grid is built.
            if (recommendMode && (orderList.get(0).name.equalsIgnoreCase("전체"))) {
                orderList.remove(0);
            }
            // checked stays -1 when nothing matches or no selection is set. If several codes
            // match, the last index wins. For example, codes [A, B, C] with selected code b give
            // 1.
            int checked = -1;
            for (int i = 0; i < orderList.size(); i++) {
                Order order = orderList.get(i);
                if (selectedOrder != null && order.code.equalsIgnoreCase(selectedOrder.code)) {
                    checked = i;
                }
            }
            OrdersGridAdapterCopy adapter = new OrdersGridAdapterCopy(orderList, R.layout.row_orders_grid, getActivity(), checked);
            ordersGridView.setAdapter(adapter);
            ordersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // position indexes orderList directly, which holds because the adapter was
                    // built from this same list after the removal.
                    String orderCode = orderList.get(position).code;
                    String orderName = orderList.get(position).name;
                    String orderImageUrl = orderList.get(position).image_url;
                    if (listener != null) {
                        listener.onSelect(orderCode, orderName, orderImageUrl);
                    }
                    // dismissAllowingStateLoss avoids an exception when the dismiss happens after
                    // the host's state has been saved.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the window wraps the grid's size instead of using the dialog's
        // default width.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "OrderDialog");
    }

    public OrderDialog setSelectedOrder(Order selectedOrder) {
        this.selectedOrder = selectedOrder;

        return this;
    }

    public OrderDialog setOrderList(ArrayList<Order> orderList) {
        this.orderList = orderList;

        return this;
    }

    public OrderDialog setListener(Listener listener) {
        this.listener = listener;

        return this;
    }

    public OrderDialog setRecommendMode(boolean isRecommendMode) {
        recommendMode = isRecommendMode;

        return this;
    }

    public static OrderDialog newInstance() {
        return new OrderDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onCreateView never ran. Unbinding here drops the grid view
        // reference when the view goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public interface Listener {
        void onSelect(String orderCode, String orderName, String imageUrl);
    }
}
