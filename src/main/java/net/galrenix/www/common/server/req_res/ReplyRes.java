package net.galrenix.www.common.server.req_res;

import net.galrenix.www.common.server.domain.Reply;

import java.util.ArrayList;

/**
 * A page of an observation's comments and name suggestions, and the requester's own likes and
 * agrees among them.
 */
public class ReplyRes {
    public ArrayList<Reply> result;
    public ArrayList<MyAct> myAct;

    /**
     * A reply the requester liked (category "comment") or agreed with ("suggest").
     */
    public static class MyAct {
        public long reply_seq;
        public String category;
    }
}
