package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" area: the user's note lists (collects, history, published, own notes with review
 * states, drafts), follows and fans, flash light and lightning records, the flash exchange,
 * invites and the identity certification.
 */
public class MeApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("user/collectNoteList", call -> marked(call, call.store.collects));
        routes.on("user/historyBrowse", call -> marked(call, call.store.history));
        routes.on("user/emptyBrowse", this::emptyHistory);
        routes.on("user/pushNoteList", this::pushNoteList);
        routes.on("user/followList", call -> follows(call, true));
        routes.on("user/fansList", call -> follows(call, false));
        routes.on("note/myNoteList", this::myNoteList);
        routes.on("note/draftList", call -> Views.notes(call, own(call, true)));
        routes.on("note/recallExamine", this::recall);
        routes.on("note/reduction", this::reduction);
        routes.on("note/dataCenter", this::dataCenter);
        routes.on("user/flashLightDetail", this::flashDetail);
        routes.on("user/flashLightExchange", this::exchange);
        routes.on("user/lightningDetail", this::lightningDetail);
        routes.on("user/buyLightningRecord", this::buyRecord);
        routes.on("user/inviteList", this::inviteList);
        routes.on("user/certAuthHome", this::certHome);
        routes.on("user/certAuthApply", this::certApply);
    }

    /** pageSize, pageNum → ArticleResultBean of the notes the user marked, last marked first. */
    private Object marked(Call call, List<Store.UserNote> marks) {
        Store.User u = call.requireUser();
        List<Store.Note> notes = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            Store.Note n = call.store.note(marks.get(i).noteId);
            if (marks.get(i).userId == u.id && n != null && (n.examineState == 2 || n.userId == u.id)) {
                notes.add(n);
            }
        }
        return Views.notes(call, notes);
    }

    private Object emptyHistory(Call call) {
        Store.User u = call.requireUser();
        call.store.history.removeIf(m -> m.userId == u.id);
        call.msg("已清空");
        return null;
    }

    /** userId (-1: the current user), pageSize, pageNum → ArticleResultBean of the user's approved notes. */
    private Object pushNoteList(Call call) {
        int userId = call.intOf("userId", -1) <= 0 ? call.requireUser().id : call.requireInt("userId");
        List<Store.Note> notes = new ArrayList<>();
        for (Store.Note n : call.store.notes) {
            if (n.userId == userId && !n.deleted && n.examineState == 2) {
                notes.add(n);
            }
        }
        notes.sort(HomeApi.newestFirst());
        return Views.notes(call, notes);
    }

    /** pageSize, pageNum → FollowFansResultBean{paging, followList | fansList: [FollowFansBean]}, newest first. */
    private Object follows(Call call, boolean following) {
        Store.User u = call.requireUser();
        List<Store.Follow> list = new ArrayList<>();
        for (Store.Follow f : call.store.follows) {
            if ((following ? f.userId : f.followUserId) == u.id) {
                list.add(0, f);
            }
        }
        return Views.page(new Obj(), list, call.intOf("pageNum", 1), call.intOf("pageSize", 20),
                following ? "followList" : "fansList", f -> Views.followFans(call, f.userId, f.followUserId, true));
    }

    /** The user's notes (drafts or the others), newest first. */
    private static List<Store.Note> own(Call call, boolean drafts) {
        Store.User u = call.requireUser();
        List<Store.Note> notes = new ArrayList<>();
        for (Store.Note n : call.store.notes) {
            if (n.userId == u.id && !n.deleted && (n.examineState == 0) == drafts) {
                notes.add(n);
            }
        }
        notes.sort(HomeApi.newestFirst());
        return notes;
    }

    /**
     * pageSize, pageNum → PowerStationResultBean{paging, lightningVal (earned by the user's notes),
     * likeNum, viewNum (over the approved notes), draftNum, noteList (every review state)}.
     */
    private Object myNoteList(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        List<Store.Note> notes = own(call, false);
        int likes = 0;
        int views = 0;
        int earned = 0;
        for (Store.Note n : notes) {
            likes += n.examineState == 2 ? store.likeNum(n.noteId) : 0;
            views += n.examineState == 2 ? n.viewNum : 0;
            for (Store.Purchase p : store.purchases) {
                earned += p.noteId == n.noteId ? p.lightning : 0;
            }
        }
        Obj result = new Obj().with("lightningVal", earned).with("likeNum", likes).with("viewNum", views)
                .with("draftNum", own(call, true).size());
        return Views.page(result, notes, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "noteList",
                n -> Views.article(call, n));
    }

    /** noteId → null: a note waiting for review goes back to the drafts. */
    private Object recall(Call call) {
        Store.Note n = NoteApi.own(call, call.requireInt("noteId"));
        if (n.examineState != 1) {
            throw new ApiError(ApiError.REFUSED, "只有审核中的笔记可以撤回");
        }
        n.examineState = 0;
        call.msg("已撤回到草稿箱");
        return null;
    }

    /** noteId → null: a refused edit (examineFailOprType 2) gives way to the approved note again. */
    private Object reduction(Call call) {
        Store.Note n = NoteApi.own(call, call.requireInt("noteId"));
        if (n.examineState != 3 || n.examineFailOprType != 2) {
            throw new ApiError(ApiError.REFUSED, "该笔记无法还原");
        }
        n.examineState = 2;
        n.examineRemarks = null;
        n.examineFailOprType = 0;
        call.msg("已还原");
        return null;
    }

    private static int hot(Store store, Store.Note n) {
        return n.viewNum + 5 * store.likeNum(n.noteId) + 10 * store.commentNum(n.noteId)
                + 8 * Store.count(store.collects, n.noteId) + 10 * n.shareNum;
    }

    /**
     * noteId (the user's own) → PowerDataCenterResultBean{viewNum, commentNum, likeNum,
     * collectNum, shareNum, buyUserNum, incomeLightningVal, hotWeightVal (views + 5·likes +
     * 10·comments + 8·collects + 10·shares), ranking (its place by hotWeightVal among approved notes)}, as text.
     */
    private Object dataCenter(Call call) {
        Store store = call.store;
        Store.Note n = NoteApi.own(call, call.requireInt("noteId"));
        int buyers = 0;
        int income = 0;
        for (Store.Purchase p : store.purchases) {
            buyers += p.noteId == n.noteId ? 1 : 0;
            income += p.noteId == n.noteId ? p.lightning : 0;
        }
        int hot = hot(store, n);
        int ranking = 1;
        for (Store.Note x : store.notes) {
            ranking += !x.deleted && x.examineState == 2 && hot(store, x) > hot ? 1 : 0;
        }
        return new Obj().with("viewNum", "" + n.viewNum).with("commentNum", "" + store.commentNum(n.noteId))
                .with("likeNum", "" + store.likeNum(n.noteId)).with("collectNum", "" + Store.count(store.collects, n.noteId))
                .with("shareNum", "" + n.shareNum).with("buyUserNum", "" + buyers).with("incomeLightningVal", "" + income)
                .with("hotWeightVal", "" + hot).with("ranking", "" + ranking);
    }

    /** The user's records of a kind, newest first. */
    static List<Store.Record> records(Call call, Store.User u, int kind) {
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record r : call.store.records) {
            if (r.userId == u.id && r.kind == kind) {
                list.add(0, r);
            }
        }
        return list;
    }

    /**
     * pageSize, pageNum → FlashRecordResultBean{paging, flashLightVal, allGetFlashLightVal,
     * lightningVal (text), subscriptionRatio (flash light per lightning), flashLightList: [{title,
     * createTime, useType 1 got / 2 spent, flashLightVal}]}.
     */
    private Object flashDetail(Call call) {
        Store.User u = call.requireUser();
        List<Store.Record> list = records(call, u, 1);
        int got = 0;
        for (Store.Record r : list) {
            got += Math.max(0, r.val);
        }
        Obj result = new Obj().with("flashLightVal", "" + u.flashLightVal).with("allGetFlashLightVal", "" + got)
                .with("lightningVal", "" + u.lightningVal).with("subscriptionRatio", call.store.settings.flashPerLightning);
        return Views.page(result, list, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "flashLightList",
                r -> new Obj().with("title", r.title).with("createTime", r.time).with("useType", r.val >= 0 ? 1 : 2)
                        .with("flashLightVal", Math.abs(r.val)));
    }

    /** exchangeVal (flash light, a multiple of the ratio) → null: flash light becomes lightning. */
    private Object exchange(Call call) {
        Store.User u = call.requireUser();
        int ratio = call.store.settings.flashPerLightning;
        int val = call.intOf("exchangeVal", 0);
        if (val <= 0 || val % ratio != 0) {
            throw new ApiError(ApiError.BAD_PARAM, "兑换的闪光数需为" + ratio + "的整数倍");
        }
        if (val > u.flashLightVal) {
            throw new ApiError(ApiError.REFUSED, "闪光不足");
        }
        call.store.addBalance(u, 1, -val, "兑换闪电");
        call.store.addBalance(u, 2, val / ratio, "闪光兑换");
        call.msg("兑换成功");
        return null;
    }

    /**
     * useType (1 got, 2 used), pageSize, pageNum → LightningResultBean{paging, lightningVal,
     * lightningDetailList: [{title, createTime, lightningVal (without sign)}]}.
     */
    private Object lightningDetail(Call call) {
        Store.User u = call.requireUser();
        boolean got = call.intOf("useType", 1) == 1;
        List<Store.Record> list = new ArrayList<>();
        for (Store.Record r : records(call, u, 2)) {
            if ((r.val >= 0) == got) {
                list.add(r);
            }
        }
        return Views.page(new Obj().with("lightningVal", u.lightningVal), list, call.intOf("pageNum", 1),
                call.intOf("pageSize", 10), "lightningDetailList",
                r -> new Obj().with("title", r.title).with("createTime", r.time).with("lightningVal", Math.abs(r.val)));
    }

    /**
     * pageSize, pageNum (useType 3) → LightningResultBean{paging, lightningVal, buyLightningRecord:
     * [{title, payAmount, createTime, payTime, payType, payFlow, lightningVal}]} of the paid orders.
     */
    private Object buyRecord(Call call) {
        Store.User u = call.requireUser();
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : call.store.orders) {
            if (o.userId == u.id && o.state == 1) {
                list.add(0, o);
            }
        }
        return Views.page(new Obj().with("lightningVal", u.lightningVal), list, call.intOf("pageNum", 1),
                call.intOf("pageSize", 20), "buyLightningRecord",
                o -> new Obj().with("title", "购买" + o.lightningVal + "闪电").with("payAmount", String.format("%.2f", o.payAmount))
                        .with("createTime", o.time).with("payTime", o.time).with("payType", o.payType)
                        .with("payFlow", o.orderNo).with("lightningVal", o.lightningVal));
    }

    /**
     * pageSize, pageNum → InviteResultBean{paging, inviteCode, shareTitle, shareDescribe,
     * shareChart, inviteList: [{userId, profilePicture, nickName, createTime}]} of the users who
     * registered with the user's code.
     */
    private Object inviteList(Call call) {
        Store.User u = call.requireUser();
        List<Store.User> invited = new ArrayList<>();
        for (Store.User x : call.store.users) {
            if (x.invitedBy == u.id) {
                invited.add(0, x);
            }
        }
        Obj result = new Obj().with("inviteCode", u.inviteCode).with("shareTitle", u.nickName + "邀请你加入电力学习社区")
                .with("shareDescribe", "注册时填写邀请码" + u.inviteCode + "，一起学习成长")
                .with("shareChart", call.url("{base}/img/logo.png"));
        return Views.page(result, invited, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "inviteList",
                x -> new Obj().with("userId", x.id).with("profilePicture", call.url(x.profilePicture))
                        .with("nickName", x.nickName).with("createTime", x.createTime));
    }

    private static Store.Application pending(Store store, Store.User u, String kind) {
        for (Store.Application a : store.applications) {
            if (a.userId == u.id && a.kind.equals(kind) && a.state == 0) {
                return a;
            }
        }
        return null;
    }

    /**
     * No params → UserCertAuthResultBean{certAuthState (0 none, 1 applying, 2 certified),
     * rightsList: [{rightId, rightTitle, rightIcon, rightContent}], interestedPersonList:
     * [{certIdentity, userList: [{userId, profilePicture, nickName}]}] of the certified users}.
     */
    private Object certHome(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        List<Obj> rights = new ArrayList<>();
        for (Store.Right r : store.certRights) {
            rights.add(new Obj().with("rightId", r.rightId).with("rightTitle", r.rightTitle)
                    .with("rightIcon", call.url(r.rightIcon)).with("rightContent", r.rightContent));
        }
        Map<String, List<Obj>> byIdentity = new LinkedHashMap<>();
        for (Store.User x : store.users) {
            if (x.certAuth == 1 && !x.cancelled && x.id != u.id) {
                byIdentity.computeIfAbsent(x.certIdentity, k -> new ArrayList<>()).add(new Obj().with("userId", x.id)
                        .with("profilePicture", call.url(x.profilePicture)).with("nickName", x.nickName));
            }
        }
        List<Obj> people = new ArrayList<>();
        byIdentity.forEach((k, v) -> people.add(new Obj().with("certIdentity", k).with("userList", v)));
        return new Obj().with("certAuthState", u.certAuth == 1 ? 2 : pending(store, u, "cert") != null ? 1 : 0)
                .with("rightsList", rights).with("interestedPersonList", people);
    }

    /** Whatever the form sends (certIdentity, certGoodAt, pictures...) → null: the application is kept for review. */
    private Object certApply(Call call) {
        Store.User u = call.requireUser();
        if (u.certAuth == 1) {
            throw new ApiError(ApiError.REFUSED, "你已完成认证");
        }
        if (pending(call.store, u, "cert") != null) {
            throw new ApiError(ApiError.REFUSED, "正在审核中，请耐心等待");
        }
        call.store.apply(u, "cert", call.params());
        call.msg("申请已提交，请耐心等待审核");
        return null;
    }
}
