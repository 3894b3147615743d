package net.galrenix.www.model;

import java.util.List;

/**
 * A page of missions; the list is under the key "result".
 */
public class MissionAlls {
    private List<MissionAll> result;

    public List<MissionAll> getMissionAlls() {
        return result;
    }
}
