package standin.server;

import java.util.ArrayList;
import java.util.List;

/** note/ and the note actions under home/: detail, like, collect, share, delete, edit data, report. */
public class NoteApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("note/nodeDetailsApp", this::details);
        routes.on("note/likeOpr", this::like);
        routes.on("note/collectOpr", this::collect);
        routes.on("note/shareRecord", this::share);
        routes.on("note/delete", this::delete);
        routes.on("note/noteEditData", this::editData);
        routes.on("home/uninterestedNote", this::uninterested);
        routes.on("home/reportNote", this::report);
        routes.on("home/recommendFollowList", this::recommendFollow);
    }

    /** A note that exists and that the user may see (approved, or his own). */
    static Store.Note visible(Call call, int noteId) {
        Store.Note note = call.store.note(noteId);
        Store.User user = call.user();
        if (note == null || (note.examineState != 2 && (user == null || user.id != note.userId))) {
            throw new ApiError(ApiError.NOT_FOUND, "笔记不存在或已删除");
        }
        return note;
    }

    /** A note of the current user (edit, delete...). */
    static Store.Note own(Call call, int noteId) {
        Store.User user = call.requireUser();
        Store.Note note = call.store.note(noteId);
        if (note == null) {
            throw new ApiError(ApiError.NOT_FOUND, "笔记不存在或已删除");
        }
        if (note.userId != user.id) {
            throw new ApiError(ApiError.REFUSED, "只能操作自己的笔记");
        }
        return note;
    }

    /**
     * noteId, appUserId (ignored) → ArticleResultBean{operType, isLike, isCollect, likeNumDesc,
     * commentNumDesc, shareTitle, shareDescribe, shareChart, recommendNoteList (up to 5 approved
     * notes of the same module, newest first)}. Counts a view and puts the note in the user's history.
     */
    private Object details(Call call) {
        Store store = call.store;
        Store.Note note = visible(call, call.requireInt("noteId"));
        Store.User user = call.user();
        note.viewNum++;
        if (user != null) {
            Store.mark(store.history, user.id, note.noteId, false);
            Store.mark(store.history, user.id, note.noteId, true);
        }
        List<Store.Note> same = new ArrayList<>();
        for (Store.Note n : store.notes) {
            if (!n.deleted && n.examineState == 2 && n.moduleId == note.moduleId && n.noteId != note.noteId) {
                same.add(n);
            }
        }
        same.sort(HomeApi.newestFirst());
        List<Obj> recommend = new ArrayList<>();
        for (int i = 0; i < Math.min(5, same.size()); i++) {
            recommend.add(Views.article(call, same.get(i)));
        }
        Obj a = Views.article(call, note);
        return new Obj()
                .with("operType", a.get("operType"))
                .with("isLike", a.get("isLike"))
                .with("isCollect", user != null && Store.has(store.collects, user.id, note.noteId) ? 1 : 0)
                .with("likeNumDesc", a.get("likeNumDesc"))
                .with("commentNumDesc", a.get("commentNumDesc"))
                .with("shareTitle", note.title)
                .with("shareDescribe", Views.plainText(note.content, 50))
                .with("shareChart", note.images.isEmpty() ? call.url("{base}/img/logo.png") : call.url(note.images.get(0)))
                .with("recommendNoteList", recommend);
    }

    /** oprType 1 like / 2 take back, noteId → LikeResultBean. A new like tells the author. */
    private Object like(Call call) {
        Store.User user = call.requireUser();
        Store.Note note = visible(call, call.requireInt("noteId"));
        if (Store.mark(call.store.noteLikes, user.id, note.noteId, call.requireInt("oprType") == 1)
                && call.requireInt("oprType") == 1) {
            call.store.notice(note.userId, 1, user.id, note.noteId, "赞了你的笔记");
            call.store.didTask(user, "like");
        }
        call.msg(call.requireInt("oprType") == 1 ? "点赞成功" : "已取消点赞");
        return Views.like(call.store.likeNum(note.noteId));
    }

    /** oprType 1 collect / 2 take back, noteId → null. A new collect tells the author. */
    private Object collect(Call call) {
        Store.User user = call.requireUser();
        Store.Note note = visible(call, call.requireInt("noteId"));
        boolean on = call.requireInt("oprType") == 1;
        if (Store.mark(call.store.collects, user.id, note.noteId, on) && on) {
            call.store.notice(note.userId, 1, user.id, note.noteId, "收藏了你的笔记");
        }
        call.msg(on ? "收藏成功" : "已取消收藏");
        return null;
    }

    /** noteId, shareType (1 WeChat, 2 Moments) → null; kept, and counts for the share task. */
    private Object share(Call call) {
        Store.User user = call.requireUser();
        Store.Note note = visible(call, call.requireInt("noteId"));
        Store store = call.store;
        Store.Share s = new Store.Share();
        s.userId = user.id;
        s.noteId = note.noteId;
        s.shareType = call.intOf("shareType", 1);
        s.time = Store.now();
        store.shares.add(s);
        note.shareNum++;
        store.didTask(user, "shareNote");
        return null;
    }

    /** noteId → null: the user's own note (or draft) is deleted. */
    private Object delete(Call call) {
        own(call, call.requireInt("noteId")).deleted = true;
        call.msg("删除成功");
        return null;
    }

    /** noteId → EditPublishNoteBean of the user's own note (or draft). */
    private Object editData(Call call) {
        Store.Note note = own(call, call.requireInt("noteId"));
        Store.Module module = call.store.module(note.moduleId);
        List<String> ids = new ArrayList<>();
        for (Integer id : note.labelIds) {
            ids.add(String.valueOf(id));
        }
        List<Obj> parts = new ArrayList<>();
        for (Store.Part p : PushApi.parts(note)) {
            parts.add(new Obj().with("contentType", p.contentType)
                    .with("contentVal", p.contentType == 2 ? call.url(p.contentVal) : p.contentVal).with("sort", p.sort));
        }
        return new Obj()
                .with("noteId", note.noteId)
                .with("moduleId", note.moduleId)
                .with("moduleName", module == null || module.all ? null : module.moduleName)
                .with("gradeId", note.gradeId)
                .with("labelIdArr", String.join(",", ids))
                .with("labelNameArr", String.join(",", note.labels))
                .with("noteType", note.noteType)
                .with("needLightningVal", note.price)
                .with("nodeTitle", note.title)
                .with("noteContentList", parts);
    }

    /** noteId → null: the note leaves the user's feeds. */
    private Object uninterested(Call call) {
        Store.User user = call.requireUser();
        Store.Note note = visible(call, call.requireInt("noteId"));
        Store.mark(call.store.uninterested, user.id, note.noteId, true);
        call.msg("将减少此类内容推荐");
        return null;
    }

    /** noteId, reportContent, reportType → null (kept). */
    private Object report(Call call) {
        return report(call, 1, visible(call, call.requireInt("noteId")).noteId);
    }

    static Object report(Call call, int type, int recordId) {
        Store.Report r = new Store.Report();
        r.userId = call.requireUser().id;
        r.type = type;
        r.recordId = recordId;
        r.reportType = call.intOf("reportType", 0);
        r.reportContent = call.requireStr("reportContent");
        r.time = Store.now();
        call.store.reports.add(r);
        call.msg("举报成功，我们会尽快处理");
        return null;
    }

    /**
     * No params → RecommendFollowResultBean{recommendFollowList: [{userId, profilePicture,
     * nickName, fansNum}]}: users the current user does not follow, most fans first.
     */
    private Object recommendFollow(Call call) {
        Store store = call.store;
        Store.User user = call.user();
        List<Store.User> users = new ArrayList<>();
        for (Store.User u : store.users) {
            if (!u.cancelled && (user == null || (u.id != user.id && !store.isFollowing(user.id, u.id)))) {
                users.add(u);
            }
        }
        users.sort((a, b) -> store.fansNum(b.id) - store.fansNum(a.id));
        List<Obj> list = new ArrayList<>();
        for (Store.User u : users) {
            list.add(new Obj().with("userId", u.id).with("profilePicture", call.url(u.profilePicture))
                    .with("nickName", u.nickName).with("fansNum", store.fansNum(u.id)));
        }
        return new Obj().with("recommendFollowList", list);
    }
}
