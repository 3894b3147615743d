/*
 * Checks a display name with the server in the background and reports the verdict through
 * Callback.onResult from onPostExecute, on the main thread. The server reply arrives as a status
 * code and a JSON body joined by "@!". doInBackground reduces it to isValid and message, and
 * onPostExecute passes both on.
 */
package net.galrenix.www;

import android.os.AsyncTask;

import net.galrenix.www.common.App;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether a display name can be used and hands the answer to the callback on the
 * main thread: true, or false with the message to show.
 */
public class CheckNameAsyncTask extends AsyncTask<String, String, String> {

    public interface Callback {
        void onResult(boolean ok, String message);
    }

    private final Callback callback;
    private boolean isValid;
    private String message;

    /**
     * The constructor is private, so tasks are started through proceed, which executes a new one
     * with the name as its only argument.
     */
    private CheckNameAsyncTask(Callback callback) {
        this.callback = callback;
    }

    public static void proceed(String name, Callback callback) {
        new CheckNameAsyncTask(callback).execute(name);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // isValid becomes true only for a 200 reply whose body says so; every other outcome
        // reports false.
        isValid = false;
        message = null;
    }

    @Override
    protected String doInBackground(String... args) {
        String result = JSONParser.checkName("https://www.service.example/api/v1/users/common/name", args[0],
                CustomPreference.getInstance().userToken());

        if (!result.equals("")) {
            String[] data = result.split("@!", -1);
            try {
                JSONObject json = new JSONObject(data[1]);
                if (data[0].equals("200")) {
                    isValid = json.getBoolean("isValid");
                    message = json.getString("message");
                } else {
                    // For an error status, the server's description becomes the message handed
                    // back.
                    message = json.getString("description");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data[0];
        }
        return "servernotresponse";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result.equals("servernotresponse")) {
            // With no reply at all, the message comes from the server_not_response string
            // resource.
            message = App.getAppContext().getString(R.string.server_not_response);
        }
        callback.onResult(isValid, message);
    }
}
