/*
 * The backend stand-in's user-centre services: feedback and its types, health (km and points from the user's rides),
 * invite codes, the city's activities and the riding record.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

class InfoApi {

    /** Feedback types. */
    static final List<String> ADVICE_TYPES = Arrays.asList("建议", "投诉", "故障", "其他");
    /** Balance given to both the friend and the new user when an invite code is used. */
    static final double INVITE_REWARD = 5;
    /** The activities on offer: city code (empty for every city) and banner picture. */
    static final String[][] ACTIVITIES = {{"", "/activity/ride.png"}, {"510100", "/activity/chengdu.png"}};
    static final String HOST = "http://www.bikeservice.example";

    static void register(BackendServer server) {
        Store store = server.store;
        for (String[] activity : ACTIVITIES) {
            store.files.put(activity[1], banner(activity[1].hashCode()));
        }
        server.route("user/fun_GetAdviseType", r -> {
            JsonArray types = new JsonArray();
            for (String type : ADVICE_TYPES) {
                types.add(obj("DKey", type));
            }
            return ok(types);
        });
        server.route("user/fun_AddAdvise", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (!ADVICE_TYPES.contains(r.get("typeName"))) {
                return fail("-1", "请选择反馈类型");
            }
            if (r.get("content").trim().length() < 10) {
                return fail("-1", "反馈内容不能少于10个字");
            }
            r.user.advices.add(r.get("typeName") + ": " + r.get("content"));
            return success("提交成功，感谢您的反馈");
        });
        server.route("user/fun_getYesterdayInfo", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            LocalDate yesterday = LocalDate.now().minusDays(1);
            double km = 0, score = 0, yKm = 0, yScore = 0;
            for (Store.Ride ride : r.user.rides) {
                km += km(ride);
                score += ride.score;
                if (Instant.ofEpochMilli(ride.endMs).atZone(ZoneId.systemDefault()).toLocalDate().equals(yesterday)) {
                    yKm += km(ride);
                    yScore += ride.score;
                }
            }
            return ok(obj("km", number(km), "score", number(score), "yKm", number(yKm), "yScore", number(yScore)));
        });
        server.route("coupon/fun_Coupon_InviteCode", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (r.user.inviteCode == null) {
                r.user.inviteCode = Long.toString(Long.parseLong(r.user.phone), 36).toUpperCase();
            }
            String code = r.user.inviteCode;
            return ok(obj("code", code, "url", HOST + "/h5/invite.html?code=" + code, "title", "邀请好友一起骑行",
                    "picurl", HOST + ACTIVITIES[0][1], "context", "填写我的邀请码 " + code + "，我们各得"
                            + number(INVITE_REWARD) + "元骑行金"));
        });
        server.route("coupon/receiveCodeRec", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String code = r.get("code").toUpperCase();
            Store.User friend = null;
            for (Store.User user : store.users.values()) {
                if (code.equals(user.inviteCode)) {
                    friend = user;
                }
            }
            if (friend == null) {
                return fail("-1", "邀请码不存在");
            }
            if (friend == r.user) {
                return fail("-1", "不能填写自己的邀请码");
            }
            if (r.user.invitedBy != null) {
                return fail("-1", "您已领取过邀请奖励");
            }
            r.user.invitedBy = code;
            r.user.balance += INVITE_REWARD;
            friend.balance += INVITE_REWARD;
            return success("领取成功，获得" + number(INVITE_REWARD) + "元骑行金");
        });
        server.route("user/getActivities", r -> {
            JsonArray list = new JsonArray();
            for (String[] activity : ACTIVITIES) {
                if (activity[0].isEmpty() || activity[0].equals(r.get("citycode")) || r.get("citycode").isEmpty()) {
                    list.add(obj("picUrl", HOST + activity[1]));
                }
            }
            return ok(list);
        });
        // The riding record shares its path tail with the red packet record of another service.
        server.route("www.bikeservice.example/user/getRedPacketRecord", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            int size = Integer.parseInt(r.get("pageSize"));
            int from = (Integer.parseInt(r.get("pageIndex")) - 1) * size;
            JsonArray list = new JsonArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (int i = r.user.rides.size() - 1 - from; i >= 0 && list.size() < size; i--) {
                Store.Ride ride = r.user.rides.get(i);
                list.add(obj("returnTime", format.format(new Date(ride.endMs)), "km", number(km(ride))));
            }
            return ok(list);
        });
    }

    /** The distance between where the bike was taken and where it was returned, in km. */
    static double km(Store.Ride ride) {
        double dLat = Math.toRadians(ride.endLat - ride.startLat);
        double dLng = Math.toRadians(ride.endLng - ride.startLng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(ride.startLat))
                * Math.cos(Math.toRadians(ride.endLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** A success whose message the screen shows. */
    private static JsonObject success(String msg) {
        JsonObject reply = ok(null);
        reply.addProperty("statemsg", msg);
        return reply;
    }

    private static String number(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** A plain banner picture in a colour of its own. */
    private static byte[] banner(int seed) {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(seed & 0xFFFFFF));
        g.fillRect(0, 0, 320, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
