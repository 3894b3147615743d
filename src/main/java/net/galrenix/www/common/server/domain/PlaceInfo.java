package net.galrenix.www.common.server.domain;

/**
 * The point of a place found by its name.
 */
public class PlaceInfo {
    public String latitude;
    public String longitude;
}
