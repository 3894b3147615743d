package net.galrenix.www.etc.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per GalleryItemData, each a fragment that shows the image fitted to the screen.
 * touchMode is the zoom mode of a zoomable page; the pages here are plain ImageViews, so it is only
 * kept. onClickListener, when not null, gets the taps on a page's image.
 */
public class ImageViewerAdapter extends FragmentStatePagerAdapter {
	private final ArrayList<GalleryItemData> galleryItemDatas;
	private final int touchMode;
	private final View.OnClickListener onClickListener;

	public ImageViewerAdapter(FragmentManager fm, ArrayList<GalleryItemData> galleryItemDatas, int touchMode, View.OnClickListener onClickListener) {
		super(fm);
		this.galleryItemDatas = galleryItemDatas;
		this.touchMode = touchMode;
		this.onClickListener = onClickListener;
	}

	@Override
	public Fragment getItem(int position) {
		ImagePageFragment fragment = ImagePageFragment.newInstance(galleryItemDatas.get(position).imagePath);
		fragment.onClickListener = onClickListener;
		return fragment;
	}

	@Override
	public int getCount() {
		return galleryItemDatas.size();
	}

	/**
	 * One page: the image at the "imagePath" argument.
	 */
	public static class ImagePageFragment extends Fragment {
		private static final String IMAGE_PATH = "imagePath";
		View.OnClickListener onClickListener;

		static ImagePageFragment newInstance(String imagePath) {
			ImagePageFragment fragment = new ImagePageFragment();
			Bundle args = new Bundle();
			args.putString(IMAGE_PATH, imagePath);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView imageView = new ImageView(inflater.getContext());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (onClickListener != null) {
				imageView.setOnClickListener(onClickListener);
			}
			Glide.with(this).load(getArguments().getString(IMAGE_PATH)).into(imageView);
			return imageView;
		}
	}
}
