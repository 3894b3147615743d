package net.galrenix.www.common.server.domain;

/**
 * The weather at a place and time.
 */
public class WeatherInfo {
    public String weather;
    public String temperature;
    public String humidity;
    public String rainfall;
    public String wind_speed;
}
