package net.galrenix.www.etc.viewer;

/**
 * One image of the viewer: the address (URL or Uri text) it is loaded from.
 */
public class GalleryItemData {
    public String imagePath;

    public GalleryItemData(String imagePath) {
        this.imagePath = imagePath;
    }
}
