package net.galrenix.www.common.server.domain;

/**
 * An extra item a mission asks for; item_value is what the user enters, reg_text a preset value.
 */
public class MissionAddItem {
    public long mission_seq;
    public long mission_add_item_seq;
    public String item_name;
    public String item_value;
    public String reg_text;
}
