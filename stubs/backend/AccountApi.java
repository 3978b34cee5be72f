/*
 * The backend stand-in's account services: SMS codes, log-in or register by phone and code.
 */
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class AccountApi {

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("message/cmcc_mas_wbs", r -> {
            if (r.get("mobile").length() != 11) {
                return fail("-1", "手机号格式不正确");
            }
            store.newSmsCode(r.get("mobile"));
            return ok(null);
        });
        server.route("user/fun_UserLogOn", r -> {
            String phone = r.get("mobile");
            if (!store.checkSmsCode(phone, r.get("captcha"))) {
                return fail("-1", "验证码错误");
            }
            Store.User user = store.user(phone);
            String isFirst = user.first ? "1" : "0";
            user.first = false;
            return ok(obj("mobile", phone, "certno", user.certNo, "realname", user.realName,
                    "sessionId", store.newSession(user), "isFirst", isFirst));
        });
    }
}
