package net.galrenix.www.common.server.req_res;

/**
 * The requester's scrap of an observation.
 */
public class Scrap {
    public String observation_scrap_seq;
}
