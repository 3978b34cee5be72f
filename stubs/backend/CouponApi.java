/*
 * The backend stand-in's cards and coupons, red packets and credit services: the user's coupons and member cards (list,
 * activate, give to a friend, redeem a card code; a coupon is used up by the return of a ride whose order chose it),
 * red packets claimed by password and their records, and the credit score's records. The card codes and red-packet
 * passwords are what the operator has issued (seed data, printed at start as the operator would publish them).
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CouponApi {

    /** Card codes not yet redeemed: code -> card name. */
    public static final Map<String, String> cardCodes = new LinkedHashMap<>();
    /** Red-packet passwords: password -> the most one claim can get, in yuan. */
    public static final Map<String, Double> redPacketCommands = new LinkedHashMap<>();

    private static final long DAY = 24L * 3600 * 1000;
    private static final Map<String, Integer> CARD_DAYS = new LinkedHashMap<>();

    static {
        CARD_DAYS.put("月卡", 30);
        CARD_DAYS.put("季卡", 90);
        CARD_DAYS.put("年卡", 365);
        redPacketCommands.put("骑行快乐", 5.0);
    }

    private static final Random random = new Random();
    private static int nextId = 1;

    static void register(BackendServer server) {
        for (String card : CARD_DAYS.keySet()) {
            String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
            cardCodes.put(code, card);
            System.out.println("[CARD] 兑换码 " + code + " " + card);
        }

        server.route("coupon/ticketList", r -> {
            if (r.user == null) {
                JsonObject reply = BackendServer.notLoggedIn();
                reply.add("data", obj("count", 0, "userTicket", new JsonArray(), "coupons", new JsonArray()));
                return reply;
            }
            int index = number(r.get("pageindex"), 1);
            int size = number(r.get("pagesize"), 10);
            JsonObject data = new JsonObject();
            data.addProperty("count", r.user.cards.size());
            data.add("userTicket", page(r.user.cards, index, size));
            data.add("coupons", page(coupons(r.user), index, size));
            return ok(data);
        });
        server.route("coupon/activateCard", r -> {
            JsonObject card = card(r.user, r.get("ticketId"));
            if (card == null) {
                return fail("-1", "卡券不存在");
            }
            if (!"0".equals(card.get("is_activation").getAsString())) {
                return fail("-1", "该卡已激活");
            }
            long now = System.currentTimeMillis();
            card.addProperty("is_activation", "1");
            card.addProperty("start_time", String.valueOf(now / 1000));
            card.addProperty("end_time", String.valueOf((now + CARD_DAYS.get(card.get("mark").getAsString()) * DAY) / 1000));
            return fail("0", "激活成功");
        });
        server.route("coupon/donationCard", r -> {
            JsonObject card = card(r.user, r.get("ticketId"));
            Store.User friend = server.store.users.get(r.get("mobile"));
            if (card == null) {
                return fail("-1", "卡券不存在");
            }
            if (!"0".equals(card.get("is_activation").getAsString())) {
                return fail("-1", "已激活的卡不能赠送");
            }
            if (friend == null || friend == r.user) {
                return fail("-1", "该手机号不是可赠送的用户");
            }
            r.user.cards.remove(card);
            friend.cards.add(0, card);
            return fail("0", "赠送成功");
        });
        server.route("coupon/getTicketQr", r -> {
            if (r.user == null) {
                return BackendServer.notLoggedIn();
            }
            String card = cardCodes.remove(r.get("encode"));
            if (card == null) {
                return fail("-1", "兑换码无效");
            }
            issueCard(r.user, card);
            return fail("0", "兑换成功，" + card + "已放入卡券");
        });

        server.route("coupon/fun_Coupon_Command", r -> {
            if (r.user == null) {
                return BackendServer.notLoggedIn();
            }
            String password = r.get("password");
            Double most = redPacketCommands.get(password);
            if (most == null) {
                return fail("-1", "口令错误");
            }
            for (JsonObject record : r.user.redPackets) {
                if (record.has("command") && password.equals(record.get("command").getAsString())) {
                    return fail("-1", "您已领取过该口令红包");
                }
            }
            double amount = Math.max(1, random.nextInt((int) (most * 100)) + 1) / 100.0;
            r.user.redPacket += amount;
            String money = String.format(Locale.US, "%.2f", amount);
            JsonObject record = obj("createtime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()),
                    "title", "口令红包", "amount", money, "command", password);
            r.user.redPackets.add(0, record);
            return ok(obj("amount", money));
        });
        server.route("user/getRedPacketRecord", r -> {
            if (r.user == null) {
                return BackendServer.notLoggedIn();
            }
            return ok(obj("amount", String.format(Locale.US, "%.2f", r.user.redPacket),
                    "list", page(r.user.redPackets, number(r.get("pageIndex"), 1), number(r.get("pageSize"), 10))));
        });
        server.route("coupon/getRedPacketRule", r -> ok(obj("content",
                "1. 在首页点红包按钮，输入活动口令即可领取口令红包，每个口令每人限领一次；\n"
                        + "2. 骑行满10分钟并在P点还车，可拆开骑行红包；\n"
                        + "3. 红包金额计入红包余额，满10元可提现到支付宝或微信；\n"
                        + "4. 以不正当方式获取的红包将被收回。")));

        server.route("user/getRecentlyRecord", r -> {
            if (r.user == null) {
                return BackendServer.notLoggedIn();
            }
            return ok(r.user.credits.get(r.user.credits.size() - 1));
        });
        server.route("user/getScorelist", r -> {
            if (r.user == null) {
                return BackendServer.notLoggedIn();
            }
            SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.CHINA);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject credit : r.user.credits) {
                boolean inMonth = month.format(new Date(credit.get("time").getAsLong())).equals(r.get("yearAndMonth"));
                if (inMonth && (!"1".equals(r.get("type")) || credit.get("score").getAsString().startsWith("-"))) {
                    rows.add(0, credit);
                }
            }
            return ok(page(rows, number(r.get("pageIndex"), 1), number(r.get("pageSize"), 20)));
        });
    }

    /** Gives the user a new, not yet activated card of this name (月卡, 季卡 or 年卡). */
    public static void issueCard(Store.User user, String card) {
        user.cards.add(0, obj("id", String.valueOf(nextId++), "is_activation", "0", "mark", card, "pic_url", "",
                "start_time", "", "end_time", "",
                "remark", "激活后" + CARD_DAYS.get(card) + "天内有效；有效期内每次骑行前2小时免费；仅限本人使用"));
    }

    /** The user's coupons; a new user is given the new-user coupons on first look. */
    private static List<JsonObject> coupons(Store.User user) {
        if (user.coupons == null) {
            user.coupons = new ArrayList<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            long now = System.currentTimeMillis();
            String region = day.format(new Date(now)) + "-" + day.format(new Date(now + 30 * DAY));
            user.coupons.add(obj("id", String.valueOf(nextId++), "type", "0", "name", "新用户骑行券", "range", "全城通用",
                    "amount", "2", "timeregion", region, "statename", "有效"));
            user.coupons.add(obj("id", String.valueOf(nextId++), "type", "1", "name", "骑行折扣券", "range", "全城通用",
                    "amount", "8", "timeregion", region, "statename", "有效"));
        }
        return user.coupons;
    }

    /**
     * Uses the user's valid coupon of this id on a fee and gives what it takes off: its yuan, or for a discount coupon
     * the share above its rate ("8" pays 8/10), at most the fee; 0 when there is no such coupon.
     */
    static double use(Store.User user, String id, double fee) {
        for (JsonObject coupon : user.coupons == null ? new ArrayList<JsonObject>() : user.coupons) {
            if (coupon.get("id").getAsString().equals(id) && "有效".equals(coupon.get("statename").getAsString())) {
                coupon.addProperty("statename", "已使用");
                double amount = coupon.get("amount").getAsDouble();
                return Math.min(fee, "1".equals(coupon.get("type").getAsString()) ? fee * (10 - amount) / 10 : amount);
            }
        }
        return 0;
    }

    private static JsonObject card(Store.User user, String id) {
        if (user != null) {
            for (JsonObject card : user.cards) {
                if (card.get("id").getAsString().equals(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> rows, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < rows.size() && i < index * size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
