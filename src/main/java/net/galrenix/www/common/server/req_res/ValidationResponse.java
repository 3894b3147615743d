package net.galrenix.www.common.server.req_res;

/**
 * Whether an e-mail address can be used, and the message to show when it cannot.
 */
public class ValidationResponse {
    public boolean isValid;
    public String message;
}
