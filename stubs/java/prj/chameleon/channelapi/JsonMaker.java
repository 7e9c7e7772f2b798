/* Stand-in for the channel framework's JSON helper (prj.chameleon.channelapi): the login answer for the game. */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String token, String channel,
                                               boolean guest, String others) {
        try {
            return new JSONObject().put("uid", uid).put("name", name).put("token", token)
                    .put("channel", channel).put("guest", guest).put("others", others);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
