package net.galrenix.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import net.galrenix.www.R;

/**
 * The place of an observation on a plain map area: the order's icon as the pin and the point's
 * coordinates. No map SDK is served, so there are no tiles. A tap on the area (or on its button)
 * goes to the OnMapClickListerner. The setters may be called before the view exists; their values
 * are shown once it does.
 */
public class NaverMapFragment extends Fragment {
    private static final String ORDER_ICON_URL = "https://www.galrenix.net/images2/icons/icon_species_";

    private OnMapClickListerner onMapClickListerner;
    private boolean isButtonHidden;
    private String orderCode;
    private String latitude, longitude;

    private ImageView imgOrderPin;
    private TextView tvMapLocation;
    private Button btnMapOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_naver_map, container, false);
        imgOrderPin = (ImageView) view.findViewById(R.id.imgOrderPin);
        tvMapLocation = (TextView) view.findViewById(R.id.tvMapLocation);
        btnMapOpen = (Button) view.findViewById(R.id.btnMapOpen);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapClickListerner != null) {
                    onMapClickListerner.onMapClick();
                }
            }
        };
        view.setOnClickListener(onClick);
        btnMapOpen.setOnClickListener(onClick);

        showButton();
        showOrderCode();
        showLocation();
        return view;
    }

    public void setOnMapClickListerner(OnMapClickListerner onMapClickListerner) {
        this.onMapClickListerner = onMapClickListerner;
    }

    public void hideButton() {
        isButtonHidden = true;
        showButton();
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
        showOrderCode();
    }

    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        showLocation();
    }

    private void showButton() {
        if (btnMapOpen != null) {
            btnMapOpen.setVisibility(isButtonHidden ? View.GONE : View.VISIBLE);
        }
    }

    private void showOrderCode() {
        if (imgOrderPin != null && orderCode != null) {
            Glide.with(imgOrderPin).load(ORDER_ICON_URL + orderCode + "_circle.png").into(imgOrderPin);
        }
    }

    private void showLocation() {
        if (tvMapLocation != null && latitude != null && longitude != null) {
            tvMapLocation.setText(latitude + ", " + longitude);
        }
    }

    public interface OnMapClickListerner {
        void onMapClick();
    }
}
