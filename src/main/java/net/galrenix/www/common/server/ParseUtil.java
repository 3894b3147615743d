package net.galrenix.www.common.server;

import com.google.gson.Gson;

import net.galrenix.www.common.server.req_res.ErrorRes;

import okhttp3.ResponseBody;

/**
 * Reads the {message, description} body of a failed Retrofit response.
 */
public class ParseUtil {

    /**
     * Gives an empty ErrorRes when the body is missing or is not that JSON object.
     */
    public static ErrorRes parseError(ResponseBody errorBody) {
        ErrorRes errorRes = null;
        try {
            errorRes = new Gson().fromJson(errorBody.string(), ErrorRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorRes != null ? errorRes : new ErrorRes();
    }
}
