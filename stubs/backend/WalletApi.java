/*
 * The backend stand-in's wallet services (AccountApi answers the balance, the deposit and the deposit due): the
 * deposit and balance histories, the recharge amounts, payment orders (deposit, balance top-up, ride fee; REST and
 * the older SOAP order), refunds and the red-packet withdrawal. An order is only created here; it is paid when the
 * payment provider's notice reaches the server (notifyPaid): the deposit or balance is recorded, or a fee order pays
 * the user's oldest unpaid ride. The payment stand-ins never send that notice: they answer unpaid.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * register binds each route to a handler; four of the six answer notLoggedIn when r.user is null,
 * and the handlers read or change the Store.User's deposit, balance, redPacket, movements and
 * rides. Both order routes go through newOrder, which files the Order in store.orders under a
 * number made from the clock and the map's size; weChatOrder and alipayOrder only format that
 * order for the client. notifyPaid later finds the order under the store's lock and credits it
 * once, and move appends the Movement rows that user/getUserPaymen pages newest first (pageNum 2,
 * pageSize 10 gives rows 10 to 19).
 */
public class WalletApi {

    /** The deposit the city asks of a rider (AccountApi answers pay/judgeDeposit with it). */
    static final double CITY_DEPOSIT = AccountApi.CITY_DEPOSIT;
    /** The top-up amounts offered (pay/getPayAmountList). */
    static final int[] AMOUNTS = {10, 20, 50, 100};

    /** A payment order: orderType "7" deposit, "0" balance top-up, "5" ride fee. */
    public static class Order {
        public String orderNo;
        public Store.User user;
        public String orderType;
        public String payType;
        public double amount;
        public boolean paid;
    }

    /** One deposit or balance movement: kind "deposit" or "balance", balanceType 1 in, 2 out. */
    public static class Movement {
        public String kind;
        public int balanceType;
        public double amount;
        public long payTime;
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("user/getUserPaymen", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String kind = "11".equals(r.get("orderType")) ? "deposit" : "balance";
            List<Movement> rows = new ArrayList<>();
            for (Movement m : r.user.movements) {
                if (m.kind.equals(kind)) {
                    rows.add(m);
                }
            }
            Collections.reverse(rows);
            int size = number(r.get("pageSize"), 10);
            int from = (number(r.get("pageNum"), 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("balanceType", rows.get(i).balanceType);
                row.addProperty("amount", money(rows.get(i).amount));
                row.addProperty("payTime", rows.get(i).payTime);
                page.add(row);
            }
            return ok(page);
        });
        server.route("pay/getPayAmountList", r -> {
            JsonArray list = new JsonArray();
            for (int amount : AMOUNTS) {
                JsonObject item = obj("amount", amount, "name", amount);
                item.addProperty("price", amount);
                item.addProperty("isDefault", amount == AMOUNTS[0]);
                list.add(item);
            }
            return ok(obj("list", list));
        });
        server.route("pay/createOrderInfo", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            double amount = amount(r.get("payAmount"));
            String type = r.get("orderType");
            if (amount <= 0) {
                return fail("-1", "请选择正确的金额");
            }
            if ("7".equals(type) && r.user.deposit > 0) {
                return fail("-1", "用户已缴纳押金");
            }
            if ("7".equals(type) && amount != CITY_DEPOSIT - r.user.deposit) {
                return fail("-1", "押金金额不正确");
            }
            if (!"7".equals(type) && !"0".equals(type) && !"5".equals(type)) {
                return fail("-1", "订单类型不正确");
            }
            if (!"1".equals(r.get("payType")) && !"2".equals(r.get("payType"))) {
                return fail("-1", "请选择支付方式");
            }
            Order order = newOrder(store, r.user, type, r.get("payType"), amount);
            return ok("1".equals(order.payType) ? obj("orderStr", alipayOrder(order)) : weChatOrder(order));
        });
        // The older SOAP deposit order (AddDepositActivity): its parameters come encrypted with the service's public
        // key, which this stand-in cannot read, so it makes the city's deposit order with what each provider needs to
        // pay it (WeChat's fields, Alipay's orderStr, UnionPay's tn); the screen reads the fields of the one chosen.
        server.route("fun_EsPay_PayOrder", r -> {
            double need = CITY_DEPOSIT - (r.user == null ? 0 : r.user.deposit);
            if (need <= 0) {
                return fail("-1", "用户已缴纳押金");
            }
            Order order = newOrder(store, r.user, "7", "", need);
            JsonObject data = weChatOrder(order);
            data.addProperty("orderStr", alipayOrder(order));
            data.addProperty("tn", order.orderNo);
            return ok(data);
        });
        server.route("pay/refund", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            boolean deposit = "7".equals(r.get("orderType"));
            if (!deposit && !"1".equals(r.get("orderType"))) {
                return fail("-1", "退款类型不正确");
            }
            double amount = deposit ? r.user.deposit : r.user.balance;
            if (amount <= 0) {
                return fail("-1", deposit ? "您还未缴纳押金，无法退款" : "您没有余额，无法退款");
            }
            if (deposit && hasOpenOrder(r.user)) {
                return fail("-1", "您有未完成的订单，暂不能退押金");
            }
            if (deposit) {
                r.user.deposit = 0;
            } else {
                r.user.balance = 0;
            }
            move(r.user, deposit ? "deposit" : "balance", 2, amount);
            // Success comes back through fail with code "0". The refund here is only the zeroed
            // field and a balanceType 2 Movement.
            return fail("0", "退款成功，" + money(amount) + "元将原路退回");
        });
        server.route("user/applyDrawCash", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (r.get("realName").isEmpty()) {
                return fail("-1", "请输入真实姓名");
            }
            if ("1".equals(r.get("payType")) ? r.get("payAccount").isEmpty() : r.get("wxOpenid").isEmpty()) {
                return fail("-1", "请输入提现账号");
            }
            if (r.user.redPacket < 10) {
                return fail("-1", "满10元才可提现");
            }
            if (!store.checkSmsCode(r.user.phone, r.get("captcha"))) {
                return fail("-1", "验证码错误");
            }
            // The withdrawal only zeroes redPacket after the checks, and no Movement is recorded.
            r.user.redPacket = 0;
            return fail("0", "提现申请已受理");
        });
    }

    /** The provider's notice that an order is paid: the deposit or balance is recorded once. */
    public static void notifyPaid(Store store, String orderNo) {
        synchronized (store) {
            Order order = store.orders.get(orderNo);
            if (order == null || order.paid) {
                return;
            }
            order.paid = true;
            if (order.user == null) {
                return;
            }
            if ("7".equals(order.orderType)) {
                order.user.deposit += order.amount;
                move(order.user, "deposit", 1, order.amount);
            } else if ("0".equals(order.orderType)) {
                order.user.balance += order.amount;
                move(order.user, "balance", 1, order.amount);
            } else {
                for (Store.Ride ride : order.user.rides) {
                    if (!ride.paid) {
                        ride.paid = true;
                        break;
                    }
                }
            }
        }
    }

    private static boolean hasOpenOrder(Store.User user) {
        for (Store.Ride ride : user.rides) {
            if (!ride.paid) {
                return true;
            }
        }
        return user.ride != null;
    }

    private static Order newOrder(Store store, Store.User user, String type, String payType, double amount) {
        Order order = new Order();
        order.orderNo = "P" + System.currentTimeMillis() + store.orders.size();
        order.user = user;
        order.orderType = type;
        order.payType = payType;
        order.amount = amount;
        store.orders.put(order.orderNo, order);
        return order;
    }

    private static void move(Store.User user, String kind, int balanceType, double amount) {
        Movement m = new Movement();
        m.kind = kind;
        m.balanceType = balanceType;
        m.amount = amount;
        m.payTime = System.currentTimeMillis();
        user.movements.add(m);
    }

    private static String alipayOrder(Order order) {
        return "out_trade_no=" + order.orderNo + "&total_amount=" + money(order.amount) + "&subject=" + order.orderType;
    }

    private static JsonObject weChatOrder(Order order) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + order.orderNo;
        String sign = md5("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                + prepay + "&timestamp=" + time);
        return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000001", "prepayid", prepay, "noncestr", nonce,
                "timestamp", time, "package", "Sign=WXPay", "paySign", sign, "orderNo", order.orderNo);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
