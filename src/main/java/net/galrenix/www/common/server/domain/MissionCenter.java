package net.galrenix.www.common.server.domain;

/**
 * The centre of a mission's area (no field of it is read yet).
 */
public class MissionCenter {
}
