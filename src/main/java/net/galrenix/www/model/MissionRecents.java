package net.galrenix.www.model;

import java.util.List;

/**
 * A page of the newest missions, under the key "result".
 */
public class MissionRecents {
    private List<MissionRecent> result;

    public List<MissionRecent> getMissionRecents() {
        return result;
    }
}
