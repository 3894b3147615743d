package net.galrenix.www.model;

/**
 * The newest app version ("3.2.1") and whether the update is required.
 */
public class AppVersion {
    public String newVersion;
    public boolean required;
}
