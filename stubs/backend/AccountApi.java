/*
 * The backend stand-in's account services: SMS codes, log-in or register by phone and code, the user agreement, the
 * user's deposit and balance, real name, change of phone, nickname and password (the last two are SOAP calls).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Locale;

import static backend.BackendServer.fail;
import static backend.BackendServer.notLoggedIn;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;

class AccountApi {

    /** The deposit the city asks of a user before the first ride. */
    static final double CITY_DEPOSIT = 199;
    /** The user agreement the log-in screen links to. */
    static final String AGREEMENT = "四川i单车用户注册协议和隐私协议\n\n"
            + "一、用户以手机号和短信验证码注册、登录，应保证手机号为本人使用。\n"
            + "二、用车前须按城市规定缴纳押金并完成实名认证；押金在无未完成订单时可申请退还。\n"
            + "三、骑行按时计费，费用从账户余额扣除；请遵守交通规则，文明停放车辆。\n"
            + "四、我们仅为提供租车服务收集手机号、姓名、身份证号和用车时的位置，不会向第三方出售。";

    static void register(BackendServer server) {
        Store store = server.store;
        server.route("message/cmcc_mas_wbs", r -> {
            if (r.get("mobile").length() != 11) {
                return fail("-1", "手机号格式不正确");
            }
            // type 2: a code for the new number of a change of phone, which must not belong to a user yet
            if ("2".equals(r.get("type")) && store.users.containsKey(r.get("mobile"))) {
                return fail("-1", "该手机号已注册");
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
        server.route("user/getAgreement", r -> ok(obj("content", AGREEMENT)));
        server.route("user/getUserBalanceAndDespit", r -> r.user == null ? notLoggedIn()
                : ok(obj("deposit", money(r.user.deposit), "accountBalance", money(r.user.balance),
                        "creditScore", r.user.creditScore)));
        server.route("pay/judgeDeposit", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            double need = Math.max(0, CITY_DEPOSIT - r.user.deposit);
            return ok(obj("cityDeposit", money(CITY_DEPOSIT), "userDeposit", money(r.user.deposit),
                    "needDeposit", money(need), "secIntro", "押金" + money(CITY_DEPOSIT) + "元，不用车时可申请退还"));
        });
        server.route("user/getTrueCertification", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String certNo = r.get("certnum").toUpperCase();
            if (r.get("realname").length() < 2 || !certNo.matches("\\d{15}|\\d{17}[\\dX]")) {
                return fail("-1", "姓名或身份证号不正确");
            }
            for (Store.User other : store.users.values()) {
                if (other != r.user && certNo.equals(other.certNo)) {
                    return fail("-1", "该身份证号已被其他账号认证");
                }
            }
            r.user.realName = r.get("realname");
            r.user.certNo = certNo;
            return ok(null);
        });
        server.route("user/fun_UserInfo", r -> {
            if (r.user == null) {
                return notLoggedIn();
            }
            String phone = r.get("mobile");
            if (!r.user.realName.equals(r.get("name")) || !r.user.certNo.equals(r.get("certno"))) {
                return fail("-1", "身份信息不符");
            }
            if (store.users.containsKey(phone)) {
                return fail("-1", "该手机号已注册");
            }
            if (!store.checkSmsCode(phone, r.get("captcha"))) {
                return fail("-1", "验证码错误");
            }
            store.users.remove(r.user.phone);
            r.user.phone = phone;
            store.users.put(phone, r.user);
            return fail("0", "手机号修改成功");
        });
        // SOAP: the nickname screen reads statecode and statemsg straight from the response
        server.route("fun_iM_UserPerfectAPP", r -> {
            String nickname = r.get("nickname");
            if (nickname.isEmpty() || nickname.length() > 16) {
                return fail("-1", "昵称应为1到16个字");
            }
            if (r.user != null) {
                r.user.nickname = nickname;
            }
            return fail("0", "昵称设置成功");
        });
        // SOAP: the password screen reads fun_iM_ModPwdResult{iState, strMsg}
        server.route("fun_iM_ModPwd", r -> obj("fun_iM_ModPwdResult", modPwd(r)));
    }

    /** A user who logged in by SMS only has no password yet and sets one with an empty old password. */
    private static JsonObject modPwd(BackendServer.Request r) {
        if (r.user == null) {
            return obj("iState", "-1", "strMsg", "请先登录");
        }
        if (!r.user.password.equals(r.get("strOldPwd"))) {
            return obj("iState", "-1", "strMsg", "原密码错误");
        }
        if (r.get("strNewPwd").length() < 6) {
            return obj("iState", "-1", "strMsg", "新密码至少6位");
        }
        r.user.password = r.get("strNewPwd");
        return obj("iState", "0", "strMsg", "密码修改成功");
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
