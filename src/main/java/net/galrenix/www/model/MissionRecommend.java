package net.galrenix.www.model;

/**
 * A recommended mission (mission home): the same card as a mission part.
 */
public class MissionRecommend extends MissionPart {
}
