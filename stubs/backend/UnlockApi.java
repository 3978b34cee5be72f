/*
 * The backend stand-in's unlock services: the order that rents a bike (one route for the public pile bike, the
 * password-lock bike and the Bluetooth-lock bike), and the report of what a Bluetooth lock answered. An order opens a
 * Store.Ride on the user, keeping the coupon it chose, and marks the bike in use. It is refused without a deposit
 * ("10010", change the rent type), without balance ("-3", recharge) and, for the credit rent type, without a credit
 * authorisation ("50001", whose authUrl returns to the app's own scheme); the authorisation service can't be had, so
 * nobody is ever authorised.
 *
 * Bluetooth lock frames (hex): FF 9A A9 L, then L bytes: 00 00, a command byte, data. The order's openMessage is the
 * open command 01 followed by a 4-byte key; the lock answers with two frames, 81 (command taken) and 82 (lock open),
 * each followed by the key and a result byte 00. Only that answer opens the ride; any other report ("000000" when
 * nothing came, "000001" when Bluetooth went off, one frame, a wrong key) ends the order and frees the bike.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class UnlockApi {

    /** Where the app's own URI scheme (declared for RouterActivity) brings an authorisation back. */
    static final String AUTH_RETURN = "sichuanibike://router";
    static final String AUTH_PAGE = "http://www.bikeapi.example/imtapi/zhimaAuth";
    static final String OPEN = "01", TAKEN = "81", OPENED = "82";

    static void register(BackendServer server) {
        MapApi map = server.map;
        Random random = new Random();
        // the key each open Bluetooth order sent to its lock, by order number
        Map<String, String> keys = new HashMap<>();
        int[] orders = {0};
        server.route("icomm/fun_OpenBike", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            MapApi.Bike bike = map.bikeOf(r.get("bikeno").isEmpty() ? r.get("strQRCode") : r.get("bikeno"));
            if (bike == null) {
                return fail("-1", "未找到该车辆，请核对车辆编号");
            }
            if (r.user.ride != null) {
                return fail("-1", "您有未结束的租车订单，请先还车");
            }
            if (!"0".equals(bike.state)) {
                return fail("-1", "该车辆正在使用中");
            }
            if ("3".equals(r.get("rentType"))) {
                JsonObject reply = fail("50001", "请先完成芝麻信用授权");
                reply.add("data", obj("authUrl", AUTH_PAGE + "?user=" + r.user.phone + "&redirect_uri="
                        + AUTH_RETURN.replace(":", "%3A").replace("/", "%2F")));
                return reply;
            }
            if (r.user.deposit <= 0) {
                return fail("10010", "您还未缴纳押金，请先更换租车方式");
            }
            if (r.user.balance <= 0) {
                return fail("-3", "您的余额不足，请先充值");
            }
            Store.Ride ride = new Store.Ride();
            ride.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                    + String.format("%04d", ++orders[0] % 10000);
            ride.bike = bike;
            ride.startMs = System.currentTimeMillis();
            ride.startLat = MapApi.num(r.get("rentLat"));
            ride.startLng = MapApi.num(r.get("rentLong"));
            ride.unitPrice = MapApi.UNIT_PRICE;
            ride.unitMinute = MapApi.UNIT_MINUTE;
            ride.dayPrice = MapApi.DAY_PRICE;
            ride.freeMinutes = MapApi.FREE_MINUTES;
            ride.couponId = r.get("couponId");
            r.user.ride = ride;
            bike.state = "1";
            String openMessage = "";
            if ("4".equals(bike.model)) {
                String key = String.format("%08X", random.nextInt());
                keys.put(ride.orderNo, key);
                openMessage = frame(OPEN + key);
            }
            JsonObject reply = fail("0", "4".equals(bike.model) ? "下单成功，正在开锁" : "开锁成功，请取车");
            reply.add("data", obj("orderno", ride.orderNo, "tradeno", ride.orderNo, "openMessage", openMessage,
                    "openpwd", bike.pwd, "rentType", r.get("rentType")));
            return reply;
        });
        server.route("bike/blueOpenRe", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null || !ride.orderNo.equals(r.get("orderno"))) {
                return fail("-1", "订单不存在");
            }
            String key = keys.remove(ride.orderNo);
            if (key == null) {
                return fail("-1", "该订单不在开锁中");
            }
            String[] frames = r.get("message").split(",");
            if (frames.length == 2 && answers(frames[0], TAKEN, key) && answers(frames[1], OPENED, key)) {
                return fail("0", "开锁成功");
            }
            r.user.ride = null;
            ride.bike.state = "0";
            return fail("-1", "开锁失败，请重试");
        });
    }

    /** A frame to the lock: header, length, 00 00, then the command and its data. */
    static String frame(String body) {
        return String.format("FF9AA9%02X0000", body.length() / 2 + 2) + body;
    }

    /** True when hex is a whole frame carrying this command, the key and the result 00. */
    static boolean answers(String hex, String command, String key) {
        if (!hex.matches("[0-9A-F]+") || !hex.startsWith("FF9AA9") || hex.length() < 8
                || hex.length() != Integer.parseInt(hex.substring(6, 8), 16) * 2 + 8) {
            return false;
        }
        return hex.startsWith("0000" + command + key + "00", 8);
    }
}
