package net.galrenix.www.model;

import java.util.List;

/**
 * A page of mission collections, under the key "result".
 */
public class MissionProjects {
    private List<MissionProject> result;

    public List<MissionProject> getMissionProjects() {
        return result;
    }
}
