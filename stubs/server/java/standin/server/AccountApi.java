package standin.server;

import java.security.SecureRandom;

/**
 * Accounts: verification codes (common/getVerifyCode; the SMS sender is outside, so each code is
 * printed to the server's log), the logins other than one-tap, binding a third-party account,
 * passwords, the phone, base info and cancellation. Passwords are kept as the MD5 hex the app sends.
 */
public class AccountApi implements Area {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Routes routes) {
        routes.on("common/getVerifyCode", this::verifyCode);
        routes.on("user/login", this::login);
        routes.on("user/noPasswordLogin", this::codeLogin);
        routes.on("user/thirdpartyLogin", this::thirdpartyLogin);
        routes.on("user/bindingAccount", this::bindingAccount);
        routes.on("user/forgetPassword", this::forgetPassword);
        routes.on("user/changePhoneCodeVerify", this::verifyOwnPhone);
        routes.on("user/changePhone", this::changePhone);
        routes.on("user/updateBaseInfo", this::updateBaseInfo);
        routes.on("user/cancellation", this::cancellation);
    }

    private static String phone(Call call) {
        String phone = call.requireStr("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号");
        }
        return phone;
    }

    /** Checks the code last sent to the phone; a right code is used up. */
    static void checkCode(Call call, String phone) {
        String sent = call.store.codes.get(phone);
        if (sent == null) {
            throw new ApiError(ApiError.REFUSED, "请先获取验证码");
        }
        if (!sent.equals(call.str("verifyCode", "").trim())) {
            throw new ApiError(ApiError.REFUSED, "验证码错误");
        }
        call.store.codes.remove(phone);
    }

    static Store.User loginable(Store.User u) {
        if (u != null && u.cancelled) {
            throw new ApiError(ApiError.REFUSED, "该账号已注销");
        }
        return u;
    }

    private static Object loggedIn(Call call, Store.User u, boolean created) {
        if (call.has("deviceToken")) {
            u.deviceToken = call.str("deviceToken");
        }
        call.msg("登录成功");
        return UserApi.loginAnswer(call, u, created);
    }

    /**
     * phone, verifyType (2 login, 3 bind, 4 withdraw, 6 new phone, 7 forgotten password,
     * 8 cancellation) → null. Makes a 6-digit code for the phone (one per phone, the last one
     * counts) and prints it. Type 6 refuses a phone another account has.
     */
    private Object verifyCode(Call call) {
        String phone = phone(call);
        Store.User owner = call.store.userByPhone(phone);
        int type = call.intOf("verifyType", 0);
        if (type == 6 && owner != null && !owner.cancelled) {
            throw new ApiError(ApiError.REFUSED, "该手机号已被绑定");
        }
        if (type == 7 && owner == null) {
            throw new ApiError(ApiError.REFUSED, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.codes.put(phone, code);
        System.out.println("[server] verify code for " + phone + " (verifyType " + type + "): " + code);
        call.msg("验证码已发送");
        return null;
    }

    /** phone, password (MD5 hex), deviceType, deviceToken → DefaultUserInfoBean. */
    private Object login(Call call) {
        Store.User u = loginable(call.store.userByPhone(phone(call)));
        if (u == null) {
            throw new ApiError(ApiError.REFUSED, "该手机号未注册，请使用验证码登录");
        }
        if (u.password == null) {
            throw new ApiError(ApiError.REFUSED, "尚未设置密码，请使用验证码登录");
        }
        if (!u.password.equalsIgnoreCase(call.str("password", ""))) {
            throw new ApiError(ApiError.REFUSED, "密码错误");
        }
        return loggedIn(call, u, false);
    }

    /**
     * phone, verifyCode, deviceType, deviceToken (inviteCode optional) → DefaultUserInfoBean; a new
     * phone makes a user.
     */
    private Object codeLogin(Call call) {
        String phone = phone(call);
        Store.User u = loginable(call.store.userByPhone(phone));
        checkCode(call, phone);
        boolean created = u == null;
        return loggedIn(call, created ? invited(call, call.store.createUser(phone)) : u, created);
    }

    /** A new user who sent inviteCode counts as invited by its owner (the invite task). */
    private static Store.User invited(Call call, Store.User u) {
        for (Store.User x : call.store.users) {
            if (call.has("inviteCode") && call.str("inviteCode").trim().equalsIgnoreCase(x.inviteCode) && x != u) {
                u.invitedBy = x.id;
                call.store.didTask(x, "invite");
            }
        }
        return u;
    }

    private static Store.User ofThird(Call call) {
        String id = call.intOf("loginType", 1) + ":" + call.requireStr("loginCode");
        for (Store.User u : call.store.users) {
            if (u.thirdIds.contains(id)) {
                return u;
            }
        }
        return null;
    }

    /**
     * loginType (1 WeChat), loginCode (the account's id), nickName, profilePicture, deviceType,
     * deviceToken → DefaultUserInfoBean. An account bound to no user gives isBindPhone 2 and no
     * token (the app then binds a phone with user/bindingAccount).
     */
    private Object thirdpartyLogin(Call call) {
        Store.User u = loginable(ofThird(call));
        if (u == null) {
            return new Obj().with("defaultNickName", call.str("nickName")).with("defaultProfilePicture",
                    call.str("profilePicture")).with("token", null).with("isFirstLogin", 1).with("isBindPhone", 2);
        }
        return loggedIn(call, u, false);
    }

    /**
     * The params of thirdpartyLogin plus phone, verifyCode → DefaultUserInfoBean: the account is
     * bound to the phone's user (made, with the account's name and picture, when new).
     */
    private Object bindingAccount(Call call) {
        String phone = phone(call);
        Store.User u = loginable(call.store.userByPhone(phone));
        checkCode(call, phone);
        boolean created = u == null;
        if (created) {
            u = invited(call, call.store.createUser(phone));
            u.nickName = call.str("nickName", u.nickName);
            u.profilePicture = call.str("profilePicture", u.profilePicture);
        }
        Store.User other = ofThird(call);
        if (other != null && other != u) {
            throw new ApiError(ApiError.REFUSED, "该账号已绑定其他手机号");
        }
        String id = call.intOf("loginType", 1) + ":" + call.requireStr("loginCode");
        if (!u.thirdIds.contains(id)) {
            u.thirdIds.add(id);
        }
        return loggedIn(call, u, created);
    }

    /** phone, verifyCode, password (MD5 hex) → null: the password is set; the code stays valid. */
    private Object forgetPassword(Call call) {
        String phone = phone(call);
        Store.User u = loginable(call.store.userByPhone(phone));
        if (u == null) {
            throw new ApiError(ApiError.REFUSED, "该手机号未注册");
        }
        // The app sends the code twice (VerfityPhoneActivity checks it with this call, then
        // ForgetPwdActivity sets the chosen password with it), so it is kept for the second step.
        String sent = call.store.codes.get(phone);
        checkCode(call, phone);
        call.store.codes.put(phone, sent);
        u.password = call.requireStr("password").toUpperCase();
        call.msg("密码设置成功");
        return null;
    }

    /**
     * verifyCode, verifyType → null: checks the code sent to the user's own phone (before a
     * change of phone or a cancellation, which it allows).
     */
    private Object verifyOwnPhone(Call call) {
        Store.User u = call.requireUser();
        checkCode(call, u.phone);
        call.store.codes.put("verified:" + u.id, "1");
        call.msg("验证成功");
        return null;
    }

    /** phone (the new one), verifyCode → null: the user's phone is changed. */
    private Object changePhone(Call call) {
        Store.User u = call.requireUser();
        String phone = phone(call);
        Store.User owner = call.store.userByPhone(phone);
        if (owner != null && owner != u) {
            throw new ApiError(ApiError.REFUSED, "该手机号已被绑定");
        }
        checkCode(call, phone);
        u.phone = phone;
        call.msg("手机号更换成功");
        return null;
    }

    /**
     * Any of password (MD5 hex), profilePicture, nickName, selectGradeId, selectLabelIdArr ("1,2"
     * or [1,2]), sex, birthday, address, personalSign; deviceToken → null.
     */
    private Object updateBaseInfo(Call call) {
        Store.User u = call.requireUser();
        if (call.has("nickName") && call.str("nickName").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "昵称不能为空");
        }
        if (call.has("password")) {
            u.password = call.str("password").toUpperCase();
        }
        u.profilePicture = call.str("profilePicture", u.profilePicture);
        u.nickName = call.str("nickName", u.nickName);
        u.gradeId = call.intOf("selectGradeId", u.gradeId);
        if (call.has("selectLabelIdArr")) {
            u.labelIds = PushApi.ids(call.str("selectLabelIdArr"));
        }
        u.sex = call.intOf("sex", u.sex);
        u.birthday = call.str("birthday", u.birthday);
        u.address = call.str("address", u.address);
        u.personalSign = call.str("personalSign", u.personalSign);
        u.deviceToken = call.str("deviceToken", u.deviceToken);
        call.msg("保存成功");
        return null;
    }

    /**
     * No params (reason kept if sent) → null, after user/changePhoneCodeVerify: the account is
     * cancelled, its sessions end and it can't log in again.
     */
    private Object cancellation(Call call) {
        Store.User u = call.requireUser();
        if (call.store.codes.remove("verified:" + u.id) == null) {
            throw new ApiError(ApiError.REFUSED, "请先验证手机号");
        }
        call.store.apply(u, "cancel", call.params());
        u.cancelled = true;
        call.store.endSessions(u.id);
        call.msg("账号已注销");
        return null;
    }
}
