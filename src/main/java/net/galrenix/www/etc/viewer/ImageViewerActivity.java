package net.galrenix.www.etc.viewer;

import android.os.Bundle;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.BaseActivity;

/**
 * Full-screen viewer of the images in the "imageNameArray" extra (URLs), opened at "imagePosition".
 * The pages are shown by ImageViewerFragment.
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        ArrayList<GalleryItemData> galleryItemDatas = new ArrayList<>();
        ArrayList<String> imageNameArray = getIntent().getStringArrayListExtra("imageNameArray");
        if (imageNameArray != null) {
            for (String imageName : imageNameArray) {
                galleryItemDatas.add(new GalleryItemData(imageName));
            }
        }

        // The fragment keeps its list in a field only, so a new one is put in on every create,
        // also after a recreation.
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        imageViewerFragment.setGalleryItemDatas(galleryItemDatas);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_imageViewer, imageViewerFragment)
                .commit();
    }
}
