/*
 * Shows one photo of an observation inside a pager page and opens a full-screen viewer on tap.
 * newInstance stores the entry map, its position and the whole photo list both in fields and in
 * the argument Bundle. onActivityCreated reads the Bundle back when the fields are empty, measures
 * the screen width and hands the entry's "general_url" to Glide. A tap collects the image-only
 * URLs from photoList and starts ImageViewerActivity with the stored position.
 */
package net.galrenix.www.fragments.observe.observe_detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.etc.viewer.ImageViewerActivity;

public class NatureObservePictureFragment extends Fragment {

    private ImageView imageView;
    private HashMap map;
    /**
     * Passed unchanged to the viewer as the "imagePosition" extra.
     */
    private int position;
    /**
     * All media entries of the observation; entries with a non-empty "sound_url" are sound clips
     * and are left out of the viewer's list.
     */
    private ArrayList<HashMap> photoList;
    private int deviceWidth;

    /**
     * map, position and photoList are set by the constructor and kept in the Bundle too, so a
     * fragment the system rebuilds without them reads them back.
     */
    public static NatureObservePictureFragment newInstance(HashMap map, int position, ArrayList<HashMap> photoList){
        Bundle args = new Bundle();
        args.putSerializable("map", map);
        args.putInt("position", position);
        args.putSerializable("photoList", photoList);
        NatureObservePictureFragment fragment = new NatureObservePictureFragment(map, position, photoList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor the framework uses to recreate the fragment; the fields then stay null
     * until onActivityCreated reads the arguments.
     */
    public NatureObservePictureFragment(){

    }

    public NatureObservePictureFragment(HashMap map, int position, ArrayList<HashMap> photoList) {
        this.map = map;
        this.position = position;
        this.photoList = photoList;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_viewpager, container, false);
        imageView = rootView.findViewById(R.id.imgSquare);
        //bind with variable
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Bundle is read only when map is still null, as after a rebuild through the empty
        // constructor; when the constructor already set map, the Bundle is ignored.
        if (map == null && getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("map");
            position = getArguments().getInt("position");
            photoList = (ArrayList<HashMap>) getArguments().getSerializable("photoList");
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width in pixels; the image is requested at this width and width / 2.2 height, e.g. 1080
        // px gives 1080 x 490.
        deviceWidth = metrics.widthPixels;

        imageView.setOnClickListener(view -> onClickToShowImage());

        // isAdded keeps Glide from loading anything once the fragment is no longer attached.
        if(map != null && isAdded()){

            String url = String.valueOf(map.get("general_url"));
            // GIF URLs load as animated GIFs with only the source data cached on disk; other URLs
            // use Glide's default caching.
            if ("gif".equals(MediaUtil.getFileExt(url))) {
                Glide.with(imageView)
                        .asGif()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(deviceWidth, (int) (deviceWidth / 2.2)) //custom height and width
                        .into(imageView);
            } else {
                Glide.with(imageView)
                        .load(url)
                        .override(deviceWidth, (int) (deviceWidth / 2.2)) //custom height and width
                        .into(imageView);
            }
        }
    }

    public void onClickToShowImage() {
        ArrayList<String> imageArray = new ArrayList<>();
        // get imageNameArray pass sang màn ảnh
        for (HashMap s : photoList) {
            //imageNameArray chỉ những ảnh thôi, ko có sound_url
            if (GalrenixTextUtil.isEmpty(s.get("sound_url").toString())) {
                imageArray.add(s.get("general_url").toString());
            }
        }
        // đưa ảnh vào ImageViewerActivity
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("imageNameArray", imageArray);
        // position is sent exactly as given to newInstance or read from the arguments.
        intent.putExtra("imagePosition", position);
        getActivity().startActivity(intent);

    }


}
