package net.galrenix.www.common.server.domain;

/**
 * A mission an observation can be added to; add_item_count is how many extra items it asks for.
 */
public class Mission {
    public long mission_seq;
    public String mission_title;
    public String image_crop_url;
    public int add_item_count;
}
