package net.galrenix.www.model;

/**
 * The user who made the request, as the server echoes it.
 */
public class RequestUser {
    private long user_seq;

    public long getUser_seq() {
        return user_seq;
    }
}
