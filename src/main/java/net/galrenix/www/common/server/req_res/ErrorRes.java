package net.galrenix.www.common.server.req_res;

/**
 * The body of a failed request: {message, description}.
 */
public class ErrorRes extends BaseRes {
    public String message;
}
