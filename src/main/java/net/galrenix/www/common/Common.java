package net.galrenix.www.common;

/**
 * App-wide settings: where the requests go and the upload folder.
 */
public class Common {

    /**
     * The machine that answers the app's requests in place of its backend, e.g.
     * "http://127.0.0.1:8080". When it is set, every request keeps its path and query and goes
     * there; when it is null, the URLs stay as the code names them.
     */
    public static String server = System.getProperty("galrenix.server");

    /**
     * Top folder of every upload (profile photos, mission images).
     */
    public static String directoryByIsTestServer = "real";

    /**
     * Gives the URL with its scheme://host[:port] replaced by {@link #server} when that is set;
     * path and query are kept.
     */
    public static String toServer(String url) {
        if (server == null || server.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        if (pathStart < 0) {
            int queryStart = url.indexOf('?', hostStart);
            return server + "/" + (queryStart < 0 ? "" : url.substring(queryStart));
        }
        return server + url.substring(pathStart);
    }
}
