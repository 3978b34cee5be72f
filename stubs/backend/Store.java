/*
 * The backend stand-in's state, in memory: users by phone, sessions, SMS codes and the files it serves. Each area's
 * API class keeps what it needs on the User.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class User {
        public String phone;
        public String session;
        public String nickname = "";
        public String realName = "";
        public String certNo = "";
        public boolean first = true;
        public double deposit;
        public double balance;
        /** Red-packet money the user may withdraw (TiXianAct). */
        public double redPacket;
        /** Deposit and balance movements, oldest first (WalletApi). */
        public final List<WalletApi.Movement> movements = new ArrayList<>();
        /** The open ride (order), or null. */
        public Ride ride;
        /** Finished rides, oldest first. */
        public final List<Ride> rides = new ArrayList<>();
        /** Set on the password screen; "" until then (log-in is by SMS code). */
        public String password = "";
        /** Feedback sent, as "type: text". */
        public final List<String> advices = new ArrayList<>();
        /** This user's invite code (made when first asked for) and the friend's code this user has used. */
        public String inviteCode;
        public String invitedBy;
        /** The shop: points, tanbi, delivery addresses, exchange records and member-card orders (ShopApi). */
        public int points;
        public int tanbi;
        public final List<JsonObject> addresses = new ArrayList<>();
        public final List<JsonObject> exchanges = new ArrayList<>();
        public final List<JsonObject> cardOrders = new ArrayList<>();
        // cards and coupons, red packets and credit (CouponApi)
        public final List<JsonObject> cards = new ArrayList<>();
        public List<JsonObject> coupons;
        public final List<JsonObject> redPackets = new ArrayList<>();
        public int creditScore;
        public final List<JsonObject> credits = new ArrayList<>();

        {
            credit("注册成功", 100);
        }

        /** Adds a credit record (score up or down) and moves the credit score by it. */
        public void credit(String name, int score) {
            long now = System.currentTimeMillis();
            creditScore += score;
            credits.add(BackendServer.obj("name", name, "score", (score > 0 ? "+" : "") + score, "time", now,
                    "addTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now))));
        }

        /** Rent type ("0" none, "1" rent card, "2" deposit, "3" credit, "4" the "99" plan) and the city it was asked in. */
        public String rentType = "0";
        public String rentCity = "";
        /** The bound public-bike rent card: its number and holder ("" when none). */
        public String rentCardNo = "";
        public String rentCardName = "";
    }

    /** One rental: opened by an unlock, closed by a return. Times in ms. */
    public static class Ride {
        public String orderNo;
        public MapApi.Bike bike;
        public long startMs;
        public long endMs;
        public double startLat, startLng, endLat, endLng;
        /** Price rules at the time of renting. */
        public double unitPrice, dayPrice;
        public int unitMinute, freeMinutes;
        /** Computed at return. */
        public int minutes;
        public double fee, payAmount;
        /** The coupon the order chose ("" for none), taken off the fee at return. */
        public String couponId = "";
        public boolean paid;
        /** Points the ride earned (given at return). */
        public double score;
        /** After the ride (RideApi): the scratch-card prize (0 until scratched), the red packet, the rating. */
        public double prize, packet;
        public boolean prizeTaken, packetOpened;
        public int stars;
        public String tags = "", comment = "";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Files served to GET requests, by path. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Payment orders by order number (WalletApi). */
    public final Map<String, WalletApi.Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();

    public User bySession(String session) {
        for (User user : users.values()) {
            if (session != null && !session.isEmpty() && session.equals(user.session)) {
                return user;
            }
        }
        return null;
    }

    /** The user of this phone, made on first use. */
    public User user(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.put(phone, user);
        }
        return user;
    }

    /** A new 6-digit code for the phone, kept and printed as the SMS gateway would send it. */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        return code;
    }

    /** True once for the phone's current code. */
    public boolean checkSmsCode(String phone, String code) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok) {
            smsCodes.remove(phone);
        }
        return ok;
    }

    public String newSession(User user) {
        user.session = UUID.randomUUID().toString();
        return user.session;
    }
}
