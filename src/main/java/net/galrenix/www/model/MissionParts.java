package net.galrenix.www.model;

import java.util.List;

/**
 * A page of the missions the requester takes part in, under "result", and the offset of the next page, "nextRows".
 */
public class MissionParts {
    private long nextRows;
    private List<MissionPart> result;

    public long getNextRows() {
        return nextRows;
    }

    public List<MissionPart> getMissionParts() {
        return result;
    }
}
