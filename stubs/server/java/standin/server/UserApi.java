package standin.server;

/** user/: login and profiles. */
public class UserApi implements Area {
    /** The one-tap login stand-in gives "onekey:&lt;phone&gt;" as its token. */
    public static final String ONE_KEY_PREFIX = "onekey:";

    @Override
    public void register(Routes routes) {
        routes.on("user/phoneOneKeyLogin", this::phoneOneKeyLogin);
        routes.on("user/getHomeInfo", this::homeInfo);
        routes.on("user/followOpr", this::follow);
    }

    /**
     * oprType 1 follow / 2 unfollow, beFollowUserId → null. Changes both users' follow/fans
     * counts and the follower's "关注" feed; a new follow tells the followed user.
     */
    private Object follow(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        Store.User other = store.user(call.requireInt("beFollowUserId"));
        if (other == null || other.cancelled) {
            throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        }
        if (other.id == user.id) {
            throw new ApiError(ApiError.REFUSED, "不能关注自己");
        }
        boolean on = call.requireInt("oprType") == 1;
        boolean had = store.follows.removeIf(f -> f.userId == user.id && f.followUserId == other.id);
        if (on) {
            Store.Follow f = new Store.Follow();
            f.userId = user.id;
            f.followUserId = other.id;
            f.time = Store.now();
            store.follows.add(f);
            if (!had) {
                store.notice(other.id, 3, user.id, 0, "关注了你");
            }
        }
        call.msg(on ? "关注成功" : "已取消关注");
        return null;
    }

    /**
     * loginToken (the one-tap token "onekey:&lt;phone&gt;"; also read from "token" or
     * "accessToken"), deviceType, deviceToken → DefaultUserInfoBean{token, defaultNickName,
     * defaultProfilePicture, isFirstLogin (1 when the phone's user was just created), isBindPhone (1)}.
     * Finds or creates the user of the phone (a cancelled one is refused: 该账号已注销) and starts a
     * session; the token is then sent by the app in the "token" header.
     */
    private Object phoneOneKeyLogin(Call call) {
        String oneKey = call.str("loginToken", call.str("token", call.str("accessToken", null)));
        if (oneKey == null) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少参数loginToken");
        }
        if (!oneKey.startsWith(ONE_KEY_PREFIX)) {
            throw new ApiError(ApiError.REFUSED, "一键登录失败，请使用其他方式登录");
        }
        String phone = oneKey.substring(ONE_KEY_PREFIX.length()).trim();
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.REFUSED, "手机号格式不正确");
        }
        Store store = call.store;
        Store.User user = AccountApi.loginable(store.userByPhone(phone));
        boolean created = user == null;
        if (created) {
            user = store.createUser(phone);
        }
        if (call.has("deviceToken")) {
            user.deviceToken = call.str("deviceToken");
        }
        return loginAnswer(call, user, created);
    }

    /** The answer of every login: DefaultUserInfoBean with a new session token. */
    static Obj loginAnswer(Call call, Store.User user, boolean firstLogin) {
        return new Obj()
                .with("defaultNickName", user.nickName)
                .with("defaultProfilePicture", call.url(user.profilePicture))
                .with("token", call.store.newToken(user))
                .with("isFirstLogin", firstLogin ? 1 : 0)
                .with("isBindPhone", user.phone == null || user.phone.isEmpty() ? 2 : 1);
    }

    /**
     * userId (-1 or absent: the current user, login needed; else that user, seen by the current
     * user or by nobody) → UserInfoBean.
     */
    private Object homeInfo(Call call) {
        int userId = call.intOf("userId", -1);
        Store.User shown;
        if (userId <= 0) {
            shown = call.requireUser();
        } else {
            shown = call.store.user(userId);
            if (shown == null) {
                throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
            }
        }
        return Views.userInfo(call, shown, call.user());
    }
}
