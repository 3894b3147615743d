/*
 * Lets the member pick a point on a map, look up its address and return both to the caller as the
 * activity result. A typed place name goes to the place search. Its coordinates, like the ones
 * passed in at start, go through setPlace, which moves the map marker, records the point in the
 * latitude and longitude fields and asks the server for that point's address. The address reply
 * fills addressInfo and enables OK. OK reads those three fields, so it can only return a point
 * whose address has arrived.
 */
package net.galrenix.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.PlaceInfo;
import net.galrenix.www.common.server.req_res.ErrorRes;
import net.galrenix.www.fragments.NaverMapFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks a place and its address. Extras in: "title", "latitude" and "longitude" (the place to start
 * from, may be absent), "order" (the order code whose icon marks the place), "isRadious" and
 * "radius" (a mission area), "flag" ("detail": the place is only shown). A place is found by its
 * name; OK returns "address", "fulladdress", "latitude", "longitude" and, for a mission area,
 * "selectRadiusPosition".
 */
public class ActAddressInput extends BaseActivity {
    private TextView tvAddressTitle;
    private TextView tvAddressResult;
    private EditText etAddressSearch;
    private LinearLayout linearAddressSearch;
    private Button btnAddressSearch;
    private Button btnAddressOk;
    private NaverMapFragment naverMapFragment;

    /**
     * The point last passed to setPlace, kept as strings. Address replies are matched against it,
     * and OK returns it.
     */
    private String latitude, longitude;
    /**
     * The last address reply accepted for the current point. OK reads it without a null check,
     * which relies on OK staying disabled until this is set.
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_input);

        tvAddressTitle = (TextView) findViewById(R.id.tvAddressTitle);
        tvAddressResult = (TextView) findViewById(R.id.tvAddressResult);
        etAddressSearch = (EditText) findViewById(R.id.etAddressSearch);
        linearAddressSearch = (LinearLayout) findViewById(R.id.linearAddressSearch);
        btnAddressSearch = (Button) findViewById(R.id.btnAddressSearch);
        btnAddressOk = (Button) findViewById(R.id.btnAddressOk);

        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null) {
            tvAddressTitle.setText(intent.getStringExtra("title"));
        }

        // hideButton and setOrderCode are called on the new fragment before the transaction
        // commits it into frameAddressMap.
        naverMapFragment = new NaverMapFragment();
        naverMapFragment.hideButton();
        if (intent.getStringExtra("order") != null) {
            naverMapFragment.setOrderCode(intent.getStringExtra("order"));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frameAddressMap, naverMapFragment).commit();

        // Opened from the detail screen the place is only shown.
        if ("detail".equals(intent.getStringExtra("flag"))) {
            linearAddressSearch.setVisibility(View.GONE);
            btnAddressOk.setVisibility(View.GONE);
        }

        // OK is enabled once the place has an address.
        btnAddressOk.setEnabled(false);

        btnAddressSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is trimmed here, and searchPlace drops an empty one, so a blank field
                // sends no request.
                searchPlace(etAddressSearch.getText().toString().trim());
            }
        });

        btnAddressOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("address", addressInfo.address);
                data.putExtra("fulladdress", addressInfo.full_address);
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                // The radius position is added only when the caller both flagged a mission area
                // and passed a radius string; CommonUtil.getTextFromRadiusPos converts that
                // string.
                if (getIntent().getBooleanExtra("isRadious", false) && getIntent().getStringExtra("radius") != null) {
                    data.putExtra("selectRadiusPosition", CommonUtil.getTextFromRadiusPos(getIntent().getStringExtra("radius")));
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // These locals shadow the fields, and setPlace stores them. The start point is used only
        // when both extras are present and non-empty; otherwise the map starts with no point and
        // OK stays disabled.
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {
            setPlace(latitude, longitude);
        }
    }

    private void searchPlace(String query) {
        if (query.isEmpty()) {
            return;
        }

        Server.api.loadPlaceInfo(query).enqueue(new Callback<PlaceInfo>() {
            @Override
            public void onResponse(Call<PlaceInfo> call, Response<PlaceInfo> response) {
                // An error reply shows the server's message and description in a dialog, and the
                // current point stays as it was.
                if (!response.isSuccessful()) {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    showDefaultDialog(errorRes.message, errorRes.description);
                    return;
                }

                PlaceInfo info = response.body();
                // Found coordinates take the same path as a start point, so OK is disabled again
                // until the new address arrives.
                setPlace(info.latitude, info.longitude);
            }

            @Override
            public void onFailure(Call<PlaceInfo> call, Throwable t) {
                showDialogNetworkFail();
            }
        });
    }

    /**
     * Marks the point and loads its address; the address shown and returned is the one of the last
     * point set.
     */
    private void setPlace(final String latitude, final String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        naverMapFragment.setLocation(latitude, longitude);
        btnAddressOk.setEnabled(false);

        // The address call takes longitude before latitude.
        Server.api.loadAddressInfo(longitude, latitude).enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                // Replies for an older point are dropped. If the member searches A and then B
                // before A's address returns, the fields already hold B, so A's reply fails this
                // check and only B's address can enable OK.
                if (!latitude.equals(ActAddressInput.this.latitude) || !longitude.equals(ActAddressInput.this.longitude)) {
                    return;
                }
                if (!response.isSuccessful()) {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    // A failed lookup shows the server's description in the result line and leaves
                    // OK disabled.
                    tvAddressResult.setText(errorRes.description);
                    return;
                }

                addressInfo = response.body();
                // The full address is preferred for display, and the short address is used when it
                // is null.
                tvAddressResult.setText(addressInfo.full_address != null ? addressInfo.full_address : addressInfo.address);
                btnAddressOk.setEnabled(true);
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {
                showDialogNetworkFail();
            }
        });
    }
}
