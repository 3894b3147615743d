/*
 * Loads the data behind the observation list fragment and writes the results straight into that
 * fragment's adapter setters and public flags. loadOrdersHabitat sends two independent requests.
 * Each success sets its own flag and calls refreshList only once isFinishLoadList and the other
 * flag are also set, so the refresh runs after whichever of the three loads ends last. Failed or
 * unsuccessful responses leave their flag unset, so they never trigger the refresh.
 * clearAndCacheImage warms the image cache, and loadLiker passes a successful response to a
 * caller-supplied callback.
 */
package net.galrenix.www.fragments.observe;

import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.galrenix.www.adapter.ObservationRecyclerAdapter;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.Order;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NatureObserveDefaultPresenter {
    private NatureObserveDefaultFragment view;
    /**
     * Screen width in pixels, read once and used as both dimensions of every preload.
     */
    private final int deviceWidth;

    public NatureObserveDefaultPresenter(NatureObserveDefaultFragment view) {
        this.view = view;

        DisplayMetrics metrics = new DisplayMetrics();
        // The fragment must already be attached to an activity when the presenter is built,
        // because the display metrics come from that activity's window.
        view.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.deviceWidth = metrics.widthPixels;
    }

    public void loadOrdersHabitat() {
        Server.api.loadOrder().enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                if (!response.isSuccessful()) return;

                view.setOrderListToAdapter(response.body());

                view.isFinishOrder = true;
                // Example: the list and habitats are already done and orders arrive last. This
                // check then sees all three flags set and refreshes.
                if (view.isFinishLoadList && view.isFinishHabitat) {
                    view.refreshList();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Order>> call, Throwable t) {
            }
        });
        Server.api.loadHabitat().enqueue(new Callback<ArrayList<Habitat>>() {
            @Override
            public void onResponse(Call<ArrayList<Habitat>> call, Response<ArrayList<Habitat>> response) {
                if (!response.isSuccessful()) return;

                view.setHabitatListToAdapter(response.body());

                view.isFinishHabitat = true;
                if (view.isFinishLoadList && view.isFinishOrder) {
                    view.refreshList();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Habitat>> call, Throwable t) {
            }
        });
    }

    public void clearAndCacheImage(ArrayList<ObservationRecyclerAdapter.Data> list) {
        // Glide needs a live host, so nothing happens once the fragment is detached.
        if (!view.isAdded()) return;

        try {
            Glide.get(view.getActivity()).clearMemory();
            for (ObservationRecyclerAdapter.Data c : list) {
                String res_photos_url = c.getData().get("res_photos_url").toString();
                if (res_photos_url.equalsIgnoreCase("null") || res_photos_url.isEmpty())
                    continue;
                // For "a.jpg,b.jpg" only "a.jpg" is preloaded.
                String[] res_photos_list = res_photos_url.split(",");
                // A value made only of commas splits into zero elements, so this check skips it.
                if (res_photos_list.length > 0) {
                    // preload first image
                    if (!view.isAdded()) return;
                    Glide.with(view).load(String.valueOf(res_photos_list[0]))
                            .preload(deviceWidth, deviceWidth);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadLiker(String listPos, LoadLikeCallback callback) {
        // listPos must parse as a long. Otherwise parseLong throws on the caller's thread before
        // any request is sent.
        Server.api.getLikerList(Long.parseLong(listPos))
                .enqueue(new Callback<ArrayList<Liker>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Liker>> call, Response<ArrayList<Liker>> response) {
                        // The callback runs only for a successful response. Non-success responses
                        // and network failures never reach it.
                        if (!response.isSuccessful()) return;

                        callback.invoke(response);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Liker>> call, Throwable t) {

                    }
                });
    }

    /**
     * Receives the full Retrofit response of a successful liker request, so the caller reads the
     * body itself.
     */
    interface LoadLikeCallback {
        void invoke(Response<ArrayList<Liker>> response);
    }
}
