/*
 * A full-screen pager that shows the gallery items handed in through setGalleryItemDatas, starting
 * at the position stored in the host activity's intent extras. The activity title follows the
 * selected page. The close icon finishes the host activity. setGalleryItemDatas must be called
 * before the view is created; if the list is then null or empty, the host activity is finished.
 */
package net.galrenix.www.etc.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.galrenix.www.R;

public class ImageViewerFragment extends Fragment {

	public static final String IMAGE_POSITION = "imagePosition";
	/**
	 * Passed unchanged to ImageViewerAdapter.
	 */
	private static final int TOUCH_MODE = 2;

	private ViewPagerFixed viewPager_imageViewer;
	private ImageViewerAdapter imageViewerAdapter;
	private ArrayList<GalleryItemData> galleryItemDatas;
	private ImageView imageView_close;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);

		// With nothing to show, the host activity is closed, but a view must still be returned
		// from onCreateView.
		if (galleryItemDatas == null || galleryItemDatas.isEmpty()) {
			getActivity().finish();
			return view;
		}

		// The title reads "P/N", where P is the shown page and N is the list size.
		viewPager_imageViewer = view.findViewById(R.id.viewPager_imageViewer);
		viewPager_imageViewer.setAdapter(getImageViewerAdapter());
		// Bundle.getInt returns 0 when the IMAGE_POSITION extra is absent, so the pager then opens
		// on the first item.
		viewPager_imageViewer.setCurrentItem(getCurrentPostion());
		// The title is set once by hand, because the page listener fires only on later page
		// changes.
		updateTitle(viewPager_imageViewer.getCurrentItem());
		viewPager_imageViewer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle(position);
			}
		});

		imageView_close = view.findViewById(R.id.imageView_close);
		imageView_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
		return view;
	}

	public PagerAdapter getImageViewerAdapter() {
		// The adapter is created once and reused, so it keeps the list given at its first use.
		if (imageViewerAdapter == null) {
			imageViewerAdapter = new ImageViewerAdapter(getFragmentManager(), galleryItemDatas, TOUCH_MODE, null);
		}

		return imageViewerAdapter;
	}

	public int getCurrentPostion() {
		return getActivity().getIntent().getExtras().getInt(IMAGE_POSITION);
	}

	public void setGalleryItemDatas(ArrayList<GalleryItemData> galleryItemDatas) {
		this.galleryItemDatas = galleryItemDatas;
	}

	private void updateTitle(int position) {
		if (getActivity() != null) {
			// Positions are zero-based, so the first of five items reads "1/5".
			getActivity().setTitle(getString(R.string.app_name) + " \t" + (position + 1) + "/" + galleryItemDatas.size());
		}
	}

}
