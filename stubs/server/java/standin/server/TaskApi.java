package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * task/: the task centre and the daily sign-in. A sign-in (once per user and day) earns the sign
 * task's flash light and 10 blaze index; every 7th day in a row opens a gift box worth as much again.
 */
public class TaskApi implements Area {
    static final int SIGN_BLAZE = 10;
    static final int BOX_DAYS = 7;

    @Override
    public void register(Routes routes) {
        routes.on("task/homeData", this::homeData);
        routes.on("task/signIn", this::signIn);
    }

    private static Set<String> signDays(Store store, Store.User u) {
        Set<String> days = new HashSet<>();
        for (Store.UserNote s : store.signIns) {
            if (s.userId == u.id) {
                days.add(s.time.substring(0, 10));
            }
        }
        return days;
    }

    /** Days signed in a row up to the day (0 when the day is not signed). */
    private static int streak(Set<String> days, LocalDate day) {
        int n = 0;
        while (days.contains(day.minusDays(n).toString())) {
            n++;
        }
        return n;
    }

    /** The task's text with the flash light it gives, which the app shows as it is. */
    private static String desc(Store.Task t) {
        return t.taskDesc + " +" + t.flash + "闪光";
    }

    private static Obj info(Store store, Store.User u, String key) {
        Store.Task t = store.task(key);
        return t == null ? null : new Obj().with("taskDesc", desc(t))
                .with("dayCompleteCount", Math.min(t.dayLimit, store.doneToday(u, t))).with("taskDayLimit", t.dayLimit);
    }

    /**
     * No params → TaskResultBean{blazeIndexLev, blazeIndexVal, currentLevBlazeIndexVal,
     * nextLevBlazeIndexVal, flashLightVal, lightningVal, flashLightDesc, lightningDesc,
     * signTaskInfo{taskDesc, isDaySign, signAndGiftBoxDaysList: [{days "yyyy-MM-dd", showType
     * 1 signed / 2 gift box opened / 3 gift box ahead}] of this month}, likeTaskInfo,
     * commentTaskInfo, pushNoteTaskInfo, shareNoteTaskInfo, inviteTaskDesc: {taskDesc,
     * dayCompleteCount, taskDayLimit}}.
     */
    private Object homeData(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        Set<String> days = signDays(store, u);
        LocalDate today = LocalDate.now();
        List<Obj> marks = new ArrayList<>();
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            int streak = streak(days, d);
            if (streak > 0) {
                marks.add(new Obj().with("showType", streak % BOX_DAYS == 0 ? 2 : 1).with("days", d.toString()));
            }
        }
        int now = streak(days, today) > 0 ? streak(days, today) : streak(days, today.minusDays(1));
        LocalDate box = today.plusDays(BOX_DAYS - now % BOX_DAYS - (days.contains(today.toString()) ? 0 : 1));
        if (box.getMonth() == today.getMonth() && !days.contains(box.toString())) {
            marks.add(new Obj().with("showType", 3).with("days", box.toString()));
        }
        Store.Task sign = store.task("sign");
        return new Obj()
                .with("blazeIndexLev", u.blazeIndexLev)
                .with("blazeIndexVal", u.blazeIndexVal)
                .with("currentLevBlazeIndexVal", Store.levelVal(u.blazeIndexLev))
                .with("nextLevBlazeIndexVal", Store.levelVal(u.blazeIndexLev + 1))
                .with("flashLightVal", u.flashLightVal)
                .with("lightningVal", u.lightningVal)
                .with("flashLightDesc", store.settings.flashLightDesc)
                .with("lightningDesc", store.settings.lightningDesc)
                .with("signTaskInfo", new Obj().with("taskDesc", sign == null ? null : desc(sign))
                        .with("isDaySign", days.contains(today.toString()) ? 1 : 0).with("signAndGiftBoxDaysList", marks))
                .with("likeTaskInfo", info(store, u, "like"))
                .with("commentTaskInfo", info(store, u, "comment"))
                .with("pushNoteTaskInfo", info(store, u, "pushNote"))
                .with("shareNoteTaskInfo", info(store, u, "shareNote"))
                .with("inviteTaskDesc", info(store, u, "invite"));
    }

    /** No params → SignResultBean{rewardFlashLightVal, rewardBlazeIndexVal}; a second one the same day is refused. */
    private Object signIn(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        Set<String> days = signDays(store, u);
        LocalDate today = LocalDate.now();
        if (days.contains(today.toString())) {
            throw new ApiError(ApiError.REFUSED, "今天已经签到过了，明天再来吧");
        }
        store.signIns.add(new Store.UserNote(u.id, 0, Store.now()));
        days.add(today.toString());
        int before = u.flashLightVal;
        store.didTask(u, "sign");
        Store.Task sign = store.task("sign");
        if (streak(days, today) % BOX_DAYS == 0 && sign != null) {
            store.addBalance(u, 1, sign.flash, "连续签到" + BOX_DAYS + "天礼盒");
        }
        u.blazeIndexVal += SIGN_BLAZE;
        while (u.blazeIndexVal >= Store.levelVal(u.blazeIndexLev + 1)) {
            u.blazeIndexLev++;
        }
        call.msg("签到成功");
        return new Obj().with("rewardFlashLightVal", u.flashLightVal - before).with("rewardBlazeIndexVal", SIGN_BLAZE);
    }
}
