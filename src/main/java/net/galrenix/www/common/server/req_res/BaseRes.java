package net.galrenix.www.common.server.req_res;

/**
 * A plain answer of the server; description is the text shown when something went wrong.
 */
public class BaseRes {
    public String description;
}
