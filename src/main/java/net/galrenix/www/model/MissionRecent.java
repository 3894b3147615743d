package net.galrenix.www.model;

/**
 * A mission of the newest-first list (mission home): the same card as a mission part.
 */
public class MissionRecent extends MissionPart {
}
