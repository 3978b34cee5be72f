/*
 * The backend stand-in's points shop and delivery addresses: the shop's home page (adverts, member-card offers, goods
 * on exchange now, past goods by page), goods details, exchanging goods for tanbi to a delivery address, the offers that
 * turn points into tanbi, my exchange records, buying a member card (a WeChat order the app then pays), and the user's
 * delivery addresses with the province / city / district table they are picked from. The catalogue is the seed a
 * fresh shop holds, with times relative to the server's start.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

class ShopApi {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String MALL = "http://www.mall.example/";

    /** Province, city and district rows: code, name, code of the row above ("" for a province). */
    private static final String[][] AREAS = {
            {"510000", "四川省", ""}, {"510100", "成都市", "510000"}, {"510104", "锦江区", "510100"},
            {"510105", "青羊区", "510100"}, {"510107", "武侯区", "510100"}, {"510700", "绵阳市", "510000"},
            {"510703", "涪城区", "510700"}, {"510704", "游仙区", "510700"},
            {"500000", "重庆市", ""}, {"500100", "重庆市", "500000"}, {"500103", "渝中区", "500100"},
            {"500106", "沙坪坝区", "500100"},
            {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"},
            {"110102", "西城区", "110100"}};

    private final Store store;
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final List<JsonObject> adverts = new ArrayList<>();
    private final List<JsonObject> offers = new ArrayList<>();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private final Random random = new Random();
    private int nextId = 1;

    private ShopApi(Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        addGoods("骑行头盔", 30, 20, now - 2 * DAY, now + 5 * DAY);
        addGoods("自行车车铃", 5, 100, now - DAY, now + 10 * DAY);
        addGoods("运动水壶", 12, 50, now + DAY, now + 8 * DAY);
        addGoods("防风手套", 20, 0, now - 10 * DAY, now + 2 * DAY);
        addGoods("车筐", 15, 10, now - 20 * DAY, now - 5 * DAY);
        addGoods("反光背心", 8, 30, now - 30 * DAY, now - 15 * DAY);
        cards.add(obj("id", "1", "mark", "周卡", "subtitle", "7天内不限次骑行", "picUrl", MALL + "images/card1.png",
                "price", "9.9", "oldPrice", "15", "brand", "四川i单车", "park", "7天", "remark", "购买后在卡券中激活使用；售出不退"));
        cards.add(obj("id", "2", "mark", "月卡", "subtitle", "30天内不限次骑行", "picUrl", MALL + "images/card2.png",
                "price", "29.9", "oldPrice", "45", "brand", "四川i单车", "park", "30天", "remark", "购买后在卡券中激活使用；售出不退"));
        adverts.add(obj("picUrl", MALL + "images/adv1.png", "linkUrl", MALL + "activity/1.html"));
        adverts.add(obj("picUrl", MALL + "images/adv2.png", "linkUrl", ""));
        offers.add(obj("id", "1", "title", "100积分兑换1探币", "points", 100, "tanbi", 1, "nums", 1000, "limits", "50",
                "startTime", time.format(new Date(now - 30 * DAY))));
        offers.add(obj("id", "2", "title", "500积分兑换6探币", "points", 500, "tanbi", 6, "nums", 0, "limits", "10",
                "startTime", time.format(new Date(now - 30 * DAY))));
    }

    private void addGoods(String name, int tbPoints, int sums, long start, long end) {
        String id = String.valueOf(goods.size() + 1);
        JsonObject g = obj("id", id, "pname", name, "tbPoints", tbPoints, "sums", sums,
                "defaultPic", MALL + "images/goods" + id + ".png", "startTime", time.format(new Date(start)),
                "endTime", time.format(new Date(end)), "descrpition", MALL + "goods/" + id + ".html",
                "remark", MALL + "goods/" + id + "/exchanges.html");
        goods.add(g);
        page(g);
    }

    /** The goods' two web pages: its description and its exchange list. */
    private void page(JsonObject g) {
        store.files.put("/goods/" + g.get("id").getAsString() + ".html", ("<html><body><h3>" + g.get("pname").getAsString()
                + "</h3><p>" + g.get("tbPoints").getAsString() + "探币</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder list = new StringBuilder("<html><body>");
        for (Store.User user : store.users.values()) {
            for (JsonObject e : user.exchanges) {
                if (g.get("id").getAsString().equals(e.get("goodsId").getAsString())) {
                    list.append("<p>").append(user.phone, 0, 3).append("****").append(user.phone.substring(7))
                            .append(' ').append(e.get("createTime").getAsString()).append("</p>");
                }
            }
        }
        store.files.put("/goods/" + g.get("id").getAsString() + "/exchanges.html",
                list.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private long millis(JsonObject g, String key) {
        try {
            return time.parse(g.get(key).getAsString()).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "1" on exchange (or about to be), "2" all exchanged, "3" ended. */
    private String state(JsonObject g) {
        if (millis(g, "endTime") < System.currentTimeMillis()) {
            return "3";
        }
        return g.get("sums").getAsInt() == 0 ? "2" : "1";
    }

    private JsonObject withState(JsonObject g) {
        JsonObject copy = g.deepCopy();
        copy.addProperty("state", state(g));
        return copy;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject done(String msg) {
        return fail("0", msg);
    }

    private JsonArray areas(String parent) {
        JsonArray list = new JsonArray();
        for (String[] a : AREAS) {
            if (a[2].equals(parent)) {
                list.add(obj("name", a[1], "code", a[0]));
            }
        }
        return list;
    }

    private static boolean isArea(String code, String parent) {
        for (String[] a : AREAS) {
            if (a[0].equals(code) && a[2].equals(parent)) {
                return true;
            }
        }
        return false;
    }

    /** What is wrong with an address as the add and update screens send it, or null. */
    private static String checkAddress(BackendServer.Request r) {
        if (r.get("name").trim().isEmpty()) {
            return "收货人姓名不能为空";
        }
        if (!r.get("phone").matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (!isArea(r.get("provincecode"), "") || !isArea(r.get("citycode"), r.get("provincecode"))
                || !isArea(r.get("districtcode"), r.get("citycode"))) {
            return "请选择省市区";
        }
        if (r.get("detail").trim().length() < 5) {
            return "详细地址不能少于5个字";
        }
        return null;
    }

    private static void fillAddress(JsonObject a, BackendServer.Request r, Store.User user) {
        boolean isDefault = "1".equals(r.get("isdefault"));
        if (isDefault) {
            for (JsonObject other : user.addresses) {
                other.addProperty("isDefault", 0);
            }
        }
        a.addProperty("addrName", r.get("name").trim());
        a.addProperty("addrPhone", r.get("phone"));
        a.addProperty("provincecode", r.get("provincecode"));
        a.addProperty("citycode", r.get("citycode"));
        a.addProperty("districtcode", r.get("districtcode"));
        a.addProperty("area", r.get("area"));
        a.addProperty("addrAddress", r.get("detail").trim());
        a.addProperty("isDefault", isDefault ? 1 : 0);
    }

    static void register(BackendServer server) {
        ShopApi shop = new ShopApi(server.store);

        server.route("shop/shopIndex", r -> {
            int index = Math.max(1, number(r.get("index")));
            int pageSize = number(r.get("pageSize"));
            JsonArray effect = new JsonArray();
            List<JsonObject> past = new ArrayList<>();
            for (JsonObject g : shop.goods) {
                if ("1".equals(shop.state(g))) {
                    if (effect.size() < number(r.get("effectSize"))) {
                        effect.add(shop.withState(g));
                    }
                } else {
                    past.add(g);
                }
            }
            JsonArray unEffect = new JsonArray();
            for (int i = (index - 1) * pageSize; i < Math.min(past.size(), index * pageSize); i++) {
                unEffect.add(shop.withState(past.get(i)));
            }
            JsonArray card = new JsonArray();
            for (int i = 0; i < Math.min(shop.cards.size(), number(r.get("cardSize"))); i++) {
                card.add(shop.cards.get(i));
            }
            JsonArray advert = new JsonArray();
            shop.adverts.forEach(advert::add);
            return ok(obj("advert", advert, "card", card, "effect", effect, "unEffect", unEffect));
        });

        server.route("shop/query_detail", r -> {
            JsonObject g = find(shop.goods, r.get("id"));
            if (g == null) {
                return fail("-1", "商品不存在");
            }
            boolean bought = false;
            if (r.user != null) {
                for (JsonObject e : r.user.exchanges) {
                    bought |= e.get("goodsId").getAsString().equals(r.get("id"));
                }
            }
            JsonObject data = shop.withState(g);
            data.addProperty("sysDate", shop.time.format(new Date()));
            data.addProperty("isBuy", bought ? "1" : "0");
            return ok(data);
        });

        server.route("shop/sel_one", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonObject g = find(shop.goods, r.get("id"));
            if (g == null) {
                return fail("-1", "商品不存在");
            }
            int num = number(r.get("num"));
            if (num < 1) {
                return fail("-1", "兑换数量不正确");
            }
            if (shop.millis(g, "startTime") > System.currentTimeMillis()) {
                return fail("-1", "兑换尚未开始");
            }
            if ("3".equals(shop.state(g))) {
                return fail("-1", "兑换已结束");
            }
            if (g.get("sums").getAsInt() < num) {
                return fail("-1", "库存不足");
            }
            for (JsonObject e : r.user.exchanges) {
                if (e.get("goodsId").getAsString().equals(r.get("id"))) {
                    return fail("-1", "您已兑换过该商品");
                }
            }
            JsonObject address = find(r.user.addresses, r.get("aid"));
            if (address == null) {
                return fail("-1", "请选择收货地址");
            }
            int cost = g.get("tbPoints").getAsInt() * num;
            if (r.user.tanbi < cost) {
                return fail("-1", "探币不足，兑换需要" + cost + "探币，当前" + r.user.tanbi + "探币");
            }
            r.user.tanbi -= cost;
            g.addProperty("sums", g.get("sums").getAsInt() - num);
            r.user.exchanges.add(0, obj("id", String.valueOf(shop.nextId++), "typeForApp", "1", "goodsId", g.get("id").getAsString(),
                    "name", g.get("pname").getAsString(), "tbPoints", cost, "code", String.format("%08d", shop.random.nextInt(100000000)),
                    "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "addrUname", address.get("addrName").getAsString(), "addrPhone", address.get("addrPhone").getAsString(),
                    "addrAddress", address.get("area").getAsString() + address.get("addrAddress").getAsString(),
                    "stateName", "待发货", "remark", g.get("defaultPic").getAsString()));
            shop.page(g);
            return done("兑换成功");
        });

        server.route("shop/exchange_list", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            r.user.exchanges.forEach(list::add);
            return ok(list);
        });

        server.route("shop/tanbi_list", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : shop.offers) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("state", o.get("nums").getAsInt() == 0 ? 3 : 1);
                list.add(copy);
            }
            return ok(obj("score", r.user.points, "tanbi", r.user.tanbi, "list", list));
        });

        server.route("shop/exchange", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonObject offer = find(shop.offers, r.get("tid"));
            if (offer == null) {
                return fail("-1", "兑换项目不存在");
            }
            int sum = number(r.get("sum"));
            if (sum < 1) {
                return fail("-1", "请输入正确的兑换数量");
            }
            if (sum > number(offer.get("limits").getAsString())) {
                return fail("-1", "本次最多只能兑换" + offer.get("limits").getAsString());
            }
            if (sum > offer.get("nums").getAsInt()) {
                return fail("-1", "库存不足");
            }
            int cost = offer.get("points").getAsInt() * sum;
            if (r.user.points < cost) {
                return fail("-1", "积分不足，需要" + cost + "积分");
            }
            r.user.points -= cost;
            r.user.tanbi += offer.get("tanbi").getAsInt() * sum;
            offer.addProperty("nums", offer.get("nums").getAsInt() - sum);
            return done("兑换成功");
        });

        server.route("shop/buy_card", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonObject card = find(shop.cards, r.get("id"));
            if (card == null) {
                return fail("-1", "会员卡不存在");
            }
            String orderNo = "VIP" + System.currentTimeMillis() + shop.nextId++;
            r.user.cardOrders.add(obj("orderNo", orderNo, "cardId", card.get("id").getAsString(),
                    "amount", card.get("price").getAsString(), "state", "unpaid"));
            String nonce = Long.toHexString(shop.random.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // The appid, partnerid and prepayid here are fixed or built locally, and paySign is
            // only the hex of Java's String.hashCode over order number, nonce and timestamp.
            // WeChat Pay instead issues the prepay id from its own order call and expects a sign
            // made with the merchant key (MD5 or HMAC-SHA256 over the sorted fields), so a real
            // WeChat payment with these values would be refused.
            return ok(obj("appid", "wx_bike_standin", "partnerid", "1900000000", "prepayid", "wx" + orderNo,
                    "noncestr", nonce, "timestamp", timestamp, "package", "Sign=WXPay",
                    "paySign", Integer.toHexString((orderNo + nonce + timestamp).hashCode()).toUpperCase()));
        });

        server.route("user/fun_IM_AddressArea", r -> {
            switch (r.get("level")) {
                case "1":
                    return ok(obj("list", shop.areas("")));
                case "2":
                case "3":
                    return ok(obj("list", shop.areas(r.get("code"))));
                default:
                    return fail("-1", "参数错误");
            }
        });

        server.route("user/fun_IM_Address_List", r -> {
            JsonArray list = new JsonArray();
            if (r.user == null) {
                JsonObject reply = notLoggedIn();
                reply.add("data", obj("list", list));
                return reply;
            }
            r.user.addresses.forEach(list::add);
            return ok(obj("list", list));
        });

        server.route("user/fun_IM_Address_Add", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String wrong = checkAddress(r);
            if (wrong != null) {
                return fail("-1", wrong);
            }
            JsonObject a = obj("id", String.valueOf(shop.nextId++));
            fillAddress(a, r, r.user);
            r.user.addresses.add(a);
            return done("添加成功");
        });

        server.route("user/fun_IM_Address_Update", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonObject a = find(r.user.addresses, r.get("id"));
            if (a == null) {
                return fail("-1", "地址不存在");
            }
            String wrong = checkAddress(r);
            if (wrong != null) {
                return fail("-1", wrong);
            }
            fillAddress(a, r, r.user);
            return done("修改成功");
        });

        server.route("user/fun_IM_Address_Del", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            JsonObject a = find(r.user.addresses, r.get("id"));
            if (a == null) {
                return fail("-1", "地址不存在");
            }
            r.user.addresses.remove(a);
            return done("删除成功");
        });

        server.route("user/fun_IM_GetDefault", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            for (JsonObject a : r.user.addresses) {
                if (a.get("isDefault").getAsInt() == 1) {
                    return ok(obj("id", a.get("id").getAsString(), "name", a.get("addrName").getAsString(),
                            "phone", a.get("addrPhone").getAsString(), "area", a.get("area").getAsString(),
                            "detail", a.get("addrAddress").getAsString()));
                }
            }
            return fail("-1", "暂无默认收货地址");
        });
    }
}
