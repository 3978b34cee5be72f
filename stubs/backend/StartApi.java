/*
 * The backend stand-in's start-up services: the splash's ad and map icons, the app's newest version (the APK itself is
 * a GET of Store.files), and the list of a user's fault reports that a push message leads to. What the server holds
 * here starts empty (no ad, no icon, no fault report; the newest version is the app's own, 1) and is set by whoever runs
 * it, as an operator would.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;

public class StartApi {

    /** The ads on the splash, their picture URLs; and how long the ad screen counts down, in ms. */
    public static final JsonArray ads = new JsonArray();
    public static String adTime = "3000";
    /** Map icons: objects {iconsize, type, iconUrl}. */
    public static final JsonArray icons = new JsonArray();
    /** The newest version (a version code), its notes, and its sign: "0" the update may wait, "1" it is forced. */
    public static int version = 1;
    public static String versionMsg = "";
    public static String versionSign = "0";
    /** Fault reports by the phone of the user who made them, each shaped as BugPostListItemBean. */
    public static final Map<String, JsonArray> faults = new HashMap<>();

    static void register(BackendServer server) {
        server.route("user/getGuangGaoPic", r -> {
            if (ads.size() == 0) {
                return fail("1", "暂无广告");
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < ads.size(); i++) {
                list.add(obj("picUrl", ads.get(i).getAsString()));
            }
            return ok(obj("time", adTime, "list", list));
        });
        server.route("user/getIcon", r -> ok(icons));
        server.route("fun_getVersion", r -> obj("fun_getVersionResult",
                obj("iState", "1", "strMsg", versionMsg, "strSign", versionSign, "strV", version)));
        server.route("BikeFaultMyList", r -> {
            if (r.user == null) {
                return obj("BikeFaultMyListResult", obj("iState", "0", "strMsg", "请先登录", "BikeFaults", "[]"));
            }
            JsonArray mine = faults.getOrDefault(r.user.phone, new JsonArray());
            return obj("BikeFaultMyListResult", obj("iState", "1", "strMsg", "ok", "BikeFaults", mine.toString()));
        });
    }
}
