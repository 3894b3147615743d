package net.galrenix.www.model;

import java.util.List;

/**
 * A page of a mission's observations, under "result", and the counts of the whole list, under
 * "total".
 */
public class ObservationMissions {
    private List<ObservationMission> result;
    private List<TotalCount> total;

    public List<ObservationMission> getObservationMissions() {
        return result;
    }

    public List<TotalCount> getTotalCounts() {
        return total;
    }
}
