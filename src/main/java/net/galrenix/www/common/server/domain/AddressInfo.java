package net.galrenix.www.common.server.domain;

/**
 * The address of a point; code is its area code.
 */
public class AddressInfo {
    public String address;
    public String full_address;
    public String code;
}
