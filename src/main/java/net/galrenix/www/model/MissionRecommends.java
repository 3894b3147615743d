package net.galrenix.www.model;

import java.util.List;

/**
 * A page of recommended missions, under the key "result".
 */
public class MissionRecommends {
    private List<MissionRecommend> result;

    public List<MissionRecommend> getMissionRecommends() {
        return result;
    }
}
