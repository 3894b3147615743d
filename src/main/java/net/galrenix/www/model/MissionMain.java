/*
 * Bundles the four result pages of the mission home (taken-part, recommended, recent and
 * collections) so they can be handed on as one value. They are set in one constructor call and are
 * only readable afterwards.
 */
package net.galrenix.www.model;

/**
 * The four lists of the mission home, loaded together.
 */
public class MissionMain {
    private MissionParts missionMainPart;
    private MissionRecommends missionMainRecommend;
    private MissionRecents missionMainRecent;
    private MissionProjects missionMainProject;

    /**
     * Stores the references as given, without copies or null checks. A null page stays null, and
     * its getter then returns null.
     */
    public MissionMain(MissionParts missionMainPart, MissionRecommends missionMainRecommend, MissionRecents missionMainRecent, MissionProjects missionMainProject) {
        this.missionMainPart = missionMainPart;
        this.missionMainRecommend = missionMainRecommend;
        this.missionMainRecent = missionMainRecent;
        this.missionMainProject = missionMainProject;
    }

    public MissionParts getMissionMainPart() {
        return missionMainPart;
    }

    public MissionRecommends getMissionMainRecommend() {
        return missionMainRecommend;
    }

    public MissionRecents getMissionMainRecent() {
        return missionMainRecent;
    }

    public MissionProjects getMissionMainProject() {
        return missionMainProject;
    }
}
