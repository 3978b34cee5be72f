/*
 * The backend stand-in's rent-type and rent-card services: the rent types a city offers and the user's own, choosing
 * or cancelling it (refused without a deposit, a bound card or a credit authorisation), and binding, showing and
 * unbinding the user's public-bike rent card. The cities and the provinces for binding are the seed data a fresh
 * backend holds.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class RentApi {

    /** Rent types: "1" rent card, "2" deposit, "3" credit authorisation, "4" the "99" plan. */
    static final String[][] CITIES = {
            // adcode, name, province, rent types
            {"510100", "成都市", "四川省", "123"},
            {"510700", "绵阳市", "四川省", "1234"}};
    static final String[] PROVINCES = {"四川省", "重庆市"};
    /** The page that explains the "99" plan. */
    static final String VIP99_PAGE = "/imtapi/vip99.html";
    static final String HOST = "http://www.bikeapi.example";

    static void register(BackendServer server) {
        Store store = server.store;
        // cards issued so far, numbering the next one
        int[] cards = {0};
        store.files.put(VIP99_PAGE, ("<html><body><h3>99元免押骑行</h3><p>开通99元骑行卡后，在本城市借车免交押金，"
                + "有效期内不限次数骑行。</p></body></html>").getBytes(StandardCharsets.UTF_8));
        server.route("icomm/fun_GetRentType", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (!r.get("adcode").isEmpty()) {
                if (city(r.get("adcode")) == null) {
                    return fail("-1", "当前城市暂未开通租车服务");
                }
                r.user.rentCity = r.get("adcode");
            }
            String[] city = city(r.user.rentCity);
            String types = city == null ? "" : city[3];
            return ok(obj("rentTypes", types, "userRentType", r.user.rentType, "rentType", r.user.rentType,
                    "url", types.contains("4") ? HOST + VIP99_PAGE : ""));
        });
        server.route("icomm/fun_RentType", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String type = r.get("rentType");
            if ("0".equals(type)) {
                r.user.rentType = "0";
                return ok(null);
            }
            if (type.length() != 1 || !"1234".contains(type)) {
                return fail("-1", "请选择租车方式");
            }
            String[] city = city(r.user.rentCity);
            if (city != null && !city[3].contains(type)) {
                return fail("-1", "当前城市不支持该租车方式");
            }
            if ("1".equals(type) && r.user.rentCardNo.isEmpty()) {
                return fail("10010", "您还未绑定借车卡，请先绑卡");
            }
            if ("2".equals(type) && r.user.deposit <= 0) {
                return fail("10011", "您还未缴纳押金，请先充值押金");
            }
            if ("3".equals(type)) {
                // The credit authorisation service can't be had: no user is ever authorised.
                JsonObject reply = fail("50001", "请先完成芝麻信用授权");
                reply.add("data", obj("authUrl", HOST + "/imtapi/zhimaAuth?user=" + r.user.phone));
                return reply;
            }
            r.user.rentType = type;
            return ok(null);
        });
        server.route("user/zhimaAuth", r -> fail("50001", "芝麻信用授权未通过"));
        server.route("icomm/getBindProvince", r -> {
            JsonArray provinces = new JsonArray();
            for (String province : PROVINCES) {
                provinces.add(obj("provinceName", province));
            }
            return ok(obj("provinces", provinces));
        });
        server.route("icomm/getBindCityByProvince", r -> {
            JsonArray cities = new JsonArray();
            for (String[] city : CITIES) {
                if (city[2].equals(r.get("provinceName"))) {
                    cities.add(obj("cityName", city[1], "citycode", city[0]));
                }
            }
            return ok(obj("provinces", cities));
        });
        // iflag "1" binds a card in the chosen city, "0" unbinds the user's card.
        server.route("icomm/newUserBindRentCard", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if ("0".equals(r.get("iflag"))) {
                if (r.user.rentCardNo.isEmpty() || !r.user.rentCardNo.equals(r.get("vipNo"))) {
                    return fail("-1", "未找到该借车卡");
                }
                r.user.rentCardNo = "";
                r.user.rentCardName = "";
                if ("1".equals(r.user.rentType)) {
                    r.user.rentType = "0";
                }
                return ok(null);
            }
            if (!r.user.rentCardNo.isEmpty()) {
                return fail("-1", "您已绑定借车卡");
            }
            String[] city = city(r.get("cityCode"));
            if (city == null || !city[3].contains("1")) {
                return fail("-1", "该城市暂未开通借车卡");
            }
            if (r.get("realname").trim().length() < 2 || !r.get("certnum").matches("\\d{15}|\\d{17}[\\dXx]")) {
                return fail("-1", "姓名或身份证号码有误");
            }
            r.user.rentCardNo = city[0] + String.format("%06d", ++cards[0]);
            r.user.rentCardName = r.get("realname").trim();
            return ok(null);
        });
        server.route("icomm/getBindRecord", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            if (r.user.rentCardNo.isEmpty()) {
                return fail("-1", "您还未绑定借车卡");
            }
            return ok(obj("cardinfo", obj("vipNo", r.user.rentCardNo, "name", r.user.rentCardName)));
        });
    }

    static String[] city(String adcode) {
        for (String[] city : CITIES) {
            if (city[0].equals(adcode)) {
                return city;
            }
        }
        return null;
    }
}
