/*
 * The backend stand-in's riding and returning services: the user's ride state and its price rules, what a return
 * would be like (minutes so far, out of the city's area, at a parking point), the return itself (endStroke), which
 * closes the open Store.Ride, computes minutes, fee and pay amount from the ride's price rules less the coupon its
 * order chose (used up), takes the pay amount from the balance when it is enough (else the ride stays unpaid,
 * statecode "1"), frees the bike, moves the credit score and adds the ride's points to the user's shop points; the ride
 * records (my trips, history), the unfinished or unpaid order, the one-key end of an order, an
 * abnormal order (a ride open for more than a day) with its detail and the city's service numbers; after a ride the
 * scratch card (a prize for rides of 3 minutes or more, added to the balance when received), the ride's red packet
 * (added to the user's red-packet money and records when opened) and the rating.
 *
 * Bluetooth locks (frames as in UnlockApi): the close command sent to the lock is 03 followed by a 4-byte key; the lock
 * answers with two frames, 83 (command taken) and 84 (lock closed), each followed by the key and a result byte 00.
 * endStroke's "report" carries them as "FRAME1,FRAME2"; only that answer (or "CLOSE" for the other locks) returns.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class RideApi {

    /** An open ride older than this is an abnormal (unreturned) order. */
    static final long ABNORMAL_MS = 24 * 3600 * 1000L;
    /** The fee multiple for a return outside the city's area. */
    static final int OUT_UNIT = 2;
    /** A return within this many metres of a parking point is at the point. */
    static final double AT_POINT = 100;
    /** Rides this long earn a scratch card and a red packet. */
    static final int PRIZE_MINUTES = 3;
    /** The shop points a return in the city's area earns. */
    static final int RIDE_POINTS = 50;
    /** The city's service numbers. */
    static final String TEL = "028-96196,400-880-1234";
    static final String SHARE_URL = "http://www.bikeservice.example/h5/share.html?order=";
    static final String CLOSE = "03", TAKEN = "83", CLOSED = "84";

    static void register(BackendServer server) {
        MapApi map = server.map;
        Random random = new Random();
        // the key each Bluetooth return sent to its lock, by order number
        Map<String, String> keys = new HashMap<>();
        server.route("user/fun_getRentState", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            Store.Ride ride = r.user.ride;
            if (ride == null) {
                return fail("1", "当前没有骑行中的订单");
            }
            return ok(obj("orderTime", time(ride.startMs, "yyyy-MM-dd HH:mm:ss"), "isPacket", "1",
                    "bikeModel", ride.bike.model, "isPPoint", String.valueOf(atPoint(map, ride.bike.lat, ride.bike.lng)),
                    "bikeno", ride.bike.no, "orderno", ride.orderNo, "blueId", ride.bike.blueId,
                    "redMinutes", minutes(ride, System.currentTimeMillis()), "isAutoClose", "0"));
        });
        server.route("icomm/fun_getBikePrice", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null || !ride.bike.no.equals(r.get("bikeno"))) {
                return fail("-1", "该车辆不在您的订单中");
            }
            return ok(obj("unitPrice", plain(ride.unitPrice), "dayPrice", plain(ride.dayPrice), "unitminute", ride.unitMinute));
        });
        server.route("icomm/fun_ReturnBikeInfo", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null) {
                return fail("-1", "您当前没有进行中的订单");
            }
            double lat = MapApi.num(r.get("rentLat")), lng = MapApi.num(r.get("rentLong"));
            String stateMessage = "";
            if ("4".equals(ride.bike.model)) {
                String key = String.format("%08X", random.nextInt());
                keys.put(ride.orderNo, key);
                stateMessage = UnlockApi.frame(CLOSE + key);
            }
            return ok(obj("bikeno", ride.bike.no, "blueId", ride.bike.blueId, "minutes", minutes(ride, System.currentTimeMillis()),
                    "pCount", "", "rent_rail", String.valueOf(map.cityAt(lat, lng) == null), "rail", "",
                    "rent_ppont", "false", "ppoint", String.valueOf(atPoint(map, lat, lng)), "outUnit", OUT_UNIT,
                    "stateMessage", stateMessage));
        });
        server.route("order/endStroke", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null) {
                return fail("-1", "您当前没有进行中的订单");
            }
            if ("4".equals(ride.bike.model)) {
                String key = keys.get(ride.orderNo);
                String[] frames = r.get("report").split(",");
                if (key == null || frames.length != 2 || !UnlockApi.answers(frames[0], TAKEN, key) || !UnlockApi.answers(frames[1], CLOSED, key)) {
                    return fail("-1", "车锁未关闭，请关锁后再还车");
                }
                keys.remove(ride.orderNo);
            } else if (!"CLOSE".equals(r.get("report"))) {
                return fail("-1", "还车指令有误");
            }
            double lat = MapApi.num(r.get("rentLat")), lng = MapApi.num(r.get("rentLong"));
            boolean inArea = map.cityAt(lat, lng) != null;
            finish(r.user, ride, lat, lng, inArea ? 1 : OUT_UNIT, random);
            if (inArea) {
                r.user.credit("规范还车", 1);
                ride.score = RIDE_POINTS;
                r.user.points += RIDE_POINTS;
            }
            JsonObject reply = fail(ride.paid ? "0" : "1", ride.paid ? "还车成功" : "还车成功，余额不足，请支付本次骑行费用");
            reply.add("data", obj("amount", AccountApi.money(ride.fee), "bikeNO", ride.bike.no, "orderNO", ride.orderNo,
                    "minutes", ride.minutes, "isPPoint", String.valueOf(atPoint(map, lat, lng)), "outUnit", inArea ? 1 : OUT_UNIT,
                    "redMinutes", ride.minutes, "isPacket", "1", "couponId", ride.couponId, "coupon", "",
                    "couponAmount", AccountApi.money(ride.fee - ride.payAmount), "payAmount", AccountApi.money(ride.payAmount),
                    "rail", String.valueOf(inArea),
                    "getPacket", ride.packet > 0 ? "1" : "0", "score", r.user.creditScore));
            return reply;
        });
        server.route("user/fun_getRentRecord", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            int size = (int) Math.max(1, MapApi.num(r.get("pageSize")));
            int page = (int) Math.max(1, MapApi.num(r.get("pageNum")));
            List<Store.Ride> rides = r.user.rides;
            JsonArray list = new JsonArray();
            for (int i = rides.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                Store.Ride ride = rides.get(i);
                list.add(obj("bikeType", ride.bike.model, "bikeno", ride.bike.no,
                        "lendTime", time(ride.startMs, "yyyy-MM-dd HH:mm"), "returnTime", time(ride.endMs, "yyyy-MM-dd HH:mm"),
                        "ridingTime", ride.minutes, "km", String.format(Locale.US, "%.2f",
                                MapApi.distance(ride.startLat, ride.startLng, ride.endLat, ride.endLng) / 1000),
                        "score", plain(ride.score), "fee", AccountApi.money(ride.fee),
                        "lendStationName", placeNear(map, ride.startLat, ride.startLng),
                        "returnStationName", placeNear(map, ride.endLat, ride.endLng), "rentType", "1",
                        "rentLong", ride.startLng, "rentLat", ride.startLat, "returnLong", ride.endLng, "returnLat", ride.endLat));
            }
            return ok(list);
        });
        server.route("user/fun_getAbnormalOrder", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            Store.Ride ride = r.user.ride;
            int state = 1;
            if (ride == null) {
                state = 3;
                for (Store.Ride done : r.user.rides) {
                    if (!done.paid) {
                        ride = done;
                        break;
                    }
                }
            }
            if (ride == null) {
                return fail("1", "没有未完成的订单");
            }
            long end = state == 1 ? System.currentTimeMillis() : ride.endMs;
            return ok(obj("orderNo", ride.orderNo, "bikeno", ride.bike.no, "bikeType", ride.bike.model,
                    "lendTime", time(ride.startMs, "yyyy-MM-dd HH:mm"), "state", state, "minutes", minutes(ride, end),
                    "citycode", ride.bike.citycode, "lendStationName", placeNear(map, ride.startLat, ride.startLng),
                    "payAmount", AccountApi.money(state == 1 ? 0 : ride.payAmount),
                    "amount", AccountApi.money(state == 1 ? fee(ride, minutes(ride, end), 1) : ride.payAmount)));
        });
        server.route("icomm/fun_abnormalOrder", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null || !ride.orderNo.equals(r.get("orderNO"))) {
                return fail("-1", "订单不存在或已结束");
            }
            finish(r.user, ride, ride.bike.lat, ride.bike.lng, 1, random);
            JsonObject reply = fail("0", "订单已结束，本次骑行费用" + AccountApi.money(ride.fee) + "元");
            reply.add("data", obj("leaseTime", time(ride.startMs, "yyyy-MM-dd HH:mm"), "amount", AccountApi.money(ride.fee),
                    "orderNO", ride.orderNo, "citycode", ride.bike.citycode, "bikeno", ride.bike.no, "name", r.user.realName));
            return reply;
        });
        server.route("user/fun_getActionState", r -> r.user == null ? notLoggedIn()
                : ok(obj("isHaveAborder", abnormal(r.user) == null ? "0" : "1")));
        // SOAP: the map reads fun_iMT_OrderInfoByMob_APPResult{iState, strMsg, strRec, amount}
        server.route("fun_iMT_OrderInfoByMob_APP", r -> {
            Store.Ride ride = r.user == null ? null : abnormal(r.user);
            if (ride == null) {
                return obj("fun_iMT_OrderInfoByMob_APPResult", obj("iState", "-1", "strMsg", "没有异常订单"));
            }
            return obj("fun_iMT_OrderInfoByMob_APPResult", obj("iState", "0",
                    "strMsg", "您有一笔超过24小时未还车的异常订单（车辆" + ride.bike.no + "），请尽快处理",
                    "strRec", ride.orderNo + "," + ride.bike.no + "," + time(ride.startMs, "yyyy-MM-dd HH:mm") + "," + ride.bike.citycode,
                    "amount", AccountApi.money(fee(ride, minutes(ride, System.currentTimeMillis()), 1))));
        });
        server.route("order/getUserPayMoney", r -> {
            Store.Ride ride = r.user == null ? null : r.user.ride;
            if (ride == null || !ride.bike.no.equals(r.get("bikeno"))
                    || !time(ride.startMs, "yyyyMMddHHmm00").equals(r.get("leaseTime"))) {
                return fail("-1", "未找到该订单");
            }
            long now = System.currentTimeMillis();
            MapApi.City city = cityOf(map, ride.bike.citycode);
            return ok(obj("hours", (now - ride.startMs) / 3600000, "cityName", city == null ? "" : city.name, "tel", TEL,
                    "amount", AccountApi.money(fee(ride, minutes(ride, now), 1))));
        });
        server.route("coupon/scratchCard", r -> {
            Store.Ride ride = r.user == null || r.user.rides.isEmpty() ? null : r.user.rides.get(r.user.rides.size() - 1);
            if (ride == null) {
                return fail("-1", "没有可刮奖的骑行");
            }
            if (ride.minutes < PRIZE_MINUTES) {
                return fail("-1", "骑行不足" + PRIZE_MINUTES + "分钟，不能刮奖");
            }
            if (ride.prize > 0) {
                return fail("-1", "本次骑行已经刮过奖了");
            }
            ride.prize = (10 + random.nextInt(191)) / 100.0;
            return ok(obj("type", "1", "bgpic", "", "title", "我在四川i单车刮中了" + AccountApi.money(ride.prize) + "元",
                    "context", "骑行" + ride.minutes + "分钟，刮刮乐赢骑行奖励", "url", SHARE_URL + ride.orderNo, "picurl", "",
                    "amount", AccountApi.money(ride.prize)));
        });
        server.route("coupon/receiveSCard", r -> {
            Store.Ride ride = r.user == null || r.user.rides.isEmpty() ? null : r.user.rides.get(r.user.rides.size() - 1);
            if (ride == null || ride.prize <= 0 || ride.prizeTaken) {
                return fail("-1", "没有可领取的奖励");
            }
            ride.prizeTaken = true;
            r.user.balance += ride.prize;
            return ok(obj("amount", AccountApi.money(ride.prize)));
        });
        server.route("user/openRedPacket", r -> {
            Store.Ride ride = r.user == null ? null : finished(r.user, r.get("orderNo"));
            if (ride == null) {
                return fail("-1", "订单不存在");
            }
            if (ride.packet <= 0) {
                return fail("-1", "本次骑行没有红包");
            }
            if (ride.packetOpened) {
                return fail("-1", "红包已经领取过了");
            }
            ride.packetOpened = true;
            r.user.redPacket += ride.packet;
            r.user.redPackets.add(0, obj("createtime", time(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"),
                    "title", "骑行红包", "amount", AccountApi.money(ride.packet)));
            return ok(obj("amount", AccountApi.money(ride.packet), "icon", "", "url", SHARE_URL + ride.orderNo,
                    "title", "骑行红包", "context", "骑行" + ride.minutes + "分钟，获得红包" + AccountApi.money(ride.packet) + "元"));
        });
        server.route("user/fun_AddComment", r -> {
            Store.Ride ride = r.user == null ? null : finished(r.user, r.get("orderNo"));
            if (ride == null) {
                return fail("-1", "订单不存在");
            }
            int stars = (int) MapApi.num(r.get("star"));
            if (!(stars >= 1 && stars <= 5)) {
                return fail("-1", "请先为本次骑行打分");
            }
            if (ride.stars > 0) {
                return fail("-1", "您已经评价过本次骑行");
            }
            ride.stars = stars;
            ride.tags = r.get("tags");
            ride.comment = r.get("content");
            return fail("0", "评价成功，感谢您的反馈");
        });
    }

    /** Ends the open ride at (lat, lng): minutes, fee, pay amount (from the balance if enough), red packet, bike free. */
    static void finish(Store.User user, Store.Ride ride, double lat, double lng, int multiple, Random random) {
        ride.endMs = System.currentTimeMillis();
        ride.endLat = Double.isNaN(lat) ? ride.bike.lat : lat;
        ride.endLng = Double.isNaN(lng) ? ride.bike.lng : lng;
        ride.minutes = minutes(ride, ride.endMs);
        ride.fee = fee(ride, ride.minutes, multiple);
        ride.payAmount = ride.fee - CouponApi.use(user, ride.couponId, ride.fee);
        if (user.balance >= ride.payAmount) {
            user.balance -= ride.payAmount;
            ride.paid = true;
        }
        ride.packet = ride.minutes >= PRIZE_MINUTES ? (50 + random.nextInt(451)) / 100.0 : 0;
        if (ride.bike.station == null) {
            ride.bike.lat = ride.endLat;
            ride.bike.lng = ride.endLng;
        }
        ride.bike.state = "0";
        user.ride = null;
        user.rides.add(ride);
    }

    /** Whole minutes begun since the ride started, at least one. */
    static int minutes(Store.Ride ride, long until) {
        return (int) Math.max(1, (until - ride.startMs + 59999) / 60000);
    }

    /** The fee of so many minutes: free minutes first, then unitPrice per unitMinute begun, at most dayPrice a day. */
    static double fee(Store.Ride ride, int minutes, int multiple) {
        int charged = Math.max(0, minutes - ride.freeMinutes);
        double rest = Math.ceil(charged % 1440 / (double) Math.max(1, ride.unitMinute)) * ride.unitPrice;
        if (ride.dayPrice > 0) {
            rest = Math.min(rest, ride.dayPrice);
        }
        return (charged / 1440 * ride.dayPrice + rest) * multiple;
    }

    static Store.Ride abnormal(Store.User user) {
        Store.Ride ride = user.ride;
        return ride != null && System.currentTimeMillis() - ride.startMs > ABNORMAL_MS ? ride : null;
    }

    static Store.Ride finished(Store.User user, String orderNo) {
        for (Store.Ride ride : user.rides) {
            if (ride.orderNo.equals(orderNo)) {
                return ride;
            }
        }
        return null;
    }

    static MapApi.City cityOf(MapApi map, String citycode) {
        for (MapApi.City city : map.cities) {
            if (city.citycode.equals(citycode)) {
                return city;
            }
        }
        return null;
    }

    static boolean atPoint(MapApi map, double lat, double lng) {
        for (Object[] p : map.parks) {
            if (MapApi.distance(lat, lng, (Double) p[1], (Double) p[2]) <= AT_POINT) {
                return true;
            }
        }
        return false;
    }

    /** The name of the station or parking point nearest to (lat, lng) within 300 m, else "". */
    static String placeNear(MapApi map, double lat, double lng) {
        String name = "";
        double best = 300;
        for (MapApi.Station s : map.stations) {
            if (MapApi.distance(lat, lng, s.lat, s.lng) <= best) {
                best = MapApi.distance(lat, lng, s.lat, s.lng);
                name = s.name;
            }
        }
        for (Object[] p : map.parks) {
            if (MapApi.distance(lat, lng, (Double) p[1], (Double) p[2]) <= best) {
                best = MapApi.distance(lat, lng, (Double) p[1], (Double) p[2]);
                name = (String) p[0];
            }
        }
        return name;
    }

    static String time(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** 1.0 as "1", 1.5 as "1.5". */
    static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
