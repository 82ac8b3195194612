/*
 * Turns store records into the maps that the app's beans are read from, each built with Obj.with
 * and worked out for the user of the call, so fields such as isLike, isFollow, operType and the
 * fields shown only to the user himself change with who asks. page treats a pageSize or pageNum of
 * zero or less as 10 or 1 and cuts one page out of a list, and notes uses it for
 * ArticleResultBean. comment, reply and followFans build on writer, and counts such as comment
 * likes, floors and note totals come from full scans of the store's lists.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Builds the bean-shaped objects that several areas answer (ArticleBean, UserInfoBean, the paging
 * fields of BasePageBean), computed from the store for the user who asks.
 */
public final class Views {
    private Views() {
    }

    /** How the app shows a count: "123", "1.2w". */
    public static String numDesc(int n) {
        if (n < 10000) {
            return String.valueOf(n);
        }
        return String.format("%.1fw", n / 10000.0);
    }

    /**
     * Fills the paging fields (pageNum, totalPage, totalNum) of BasePageBean and puts page pageNum
     * (from 1) of all, each item made by view, under listKey.
     */
    public static <T> Obj page(Obj into, List<T> all, int pageNum, int pageSize, String listKey,
                               Function<T, Object> view) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        if (pageNum <= 0) {
            pageNum = 1;
        }
        int totalNum = all.size();
        int totalPage = (totalNum + pageSize - 1) / pageSize;
        List<Object> items = new ArrayList<>();
        int from = (pageNum - 1) * pageSize;
        for (int i = from; i < Math.min(totalNum, from + pageSize); i++) {
            items.add(view.apply(all.get(i)));
        }
        return into.with("pageNum", pageNum)
                .with("totalPage", totalPage)
                .with("totalNum", totalNum)
                .with(listKey, items);
    }

    /** The text of a note without markup, cut to max characters. */
    public static String plainText(String html, int max) {
        if (html == null) {
            return "";
        }
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.length() > max ? text.substring(0, max) : text;
    }

    /**
     * operType of a note for the viewer: 2 the viewer's own note (edit/delete), 3 the author is
     * followed (unfollow/report), 1 otherwise (report/not interested).
     */
    public static int operType(Store store, Store.Note note, Store.User viewer) {
        if (viewer == null) {
            return 1;
        }
        if (note.userId == viewer.id) {
            return 2;
        }
        return store.isFollowing(viewer.id, note.userId) ? 3 : 1;
    }

    /** A note as the app's ArticleBean, for the user of the call. */
    public static Obj article(Call call, Store.Note note) {
        Store store = call.store;
        Store.User viewer = call.user();
        Store.User author = store.user(note.userId);
        List<String> images = new ArrayList<>();
        for (String img : note.images) {
            images.add(call.url(img));
        }
        int listShowType;
        String showContent;
        if (images.isEmpty()) {
            listShowType = 3;
            showContent = plainText(note.content, 100);
        } else {
            listShowType = images.size() >= 3 ? 2 : 1;
            showContent = String.join(",", images);
        }
        return new Obj()
                .with("noteId", note.noteId)
                .with("userId", note.userId)
                .with("profilePicture", author == null ? null : call.url(author.profilePicture))
                .with("nickName", author == null ? null : author.nickName)
                .with("pushTime", note.pushTime)
                .with("certAuth", author == null ? 0 : author.certAuth)
                .with("certLogo", author == null ? null : call.url(author.certLogo))
                .with("nodeTitle", note.title)
                .with("labelNameArr", String.join(",", note.labels))
                .with("listShowType", listShowType)
                .with("showContent", showContent)
                .with("viewNumDesc", numDesc(note.viewNum))
                .with("commentNumDesc", numDesc(store.commentNum(note.noteId)))
                .with("likeNumDesc", numDesc(store.likeNum(note.noteId)))
                .with("isLike", viewer != null && Store.has(store.noteLikes, viewer.id, note.noteId) ? 1 : 0)
                .with("operType", operType(store, note, viewer))
                .with("lightingPlan", author == null ? 0 : author.lightingPlan)
                .with("noteExamineState", note.examineState)
                .with("examineRemarks", note.examineRemarks)
                .with("examineUserProfilePicture", note.examineTime == null ? null : call.url("{base}/img/examiner.png"))
                .with("examineUserNickName", note.examineTime == null ? null : "审核员")
                .with("examineTime", note.examineTime)
                .with("examineFailOprType", note.examineFailOprType);
    }

    /**
     * A user as the app's UserInfoBean, seen by viewer (null when logged out). The phone, the
     * balances' descriptions and the unread count are given only to the user himself.
     */
    public static Obj userInfo(Call call, Store.User shown, Store.User viewer) {
        Store store = call.store;
        boolean self = viewer != null && viewer.id == shown.id;
        return new Obj()
                .with("customerServicePhone", store.settings.customerServicePhone)
                .with("currentUserId", viewer == null ? -1 : viewer.id)
                .with("newsNoReadNum", self ? store.unreadNum(shown.id) : 0)
                .with("profilePicture", call.url(shown.profilePicture))
                .with("nickName", shown.nickName)
                .with("personalSign", shown.personalSign)
                .with("certAuth", shown.certAuth)
                .with("certLogo", call.url(shown.certLogo))
                .with("certIdentity", shown.certIdentity)
                .with("certGoodAt", shown.certGoodAt)
                .with("blazeIndexLev", shown.blazeIndexLev)
                .with("flashLightVal", shown.flashLightVal)
                .with("lightningVal", shown.lightningVal)
                .with("flashLightDesc", store.settings.flashLightDesc)
                .with("lightningDesc", store.settings.lightningDesc)
                .with("followNum", store.followNum(shown.id))
                .with("fansNum", store.fansNum(shown.id))
                .with("getTotalLikeNum", store.totalLikeNum(shown.id))
                .with("bindPhoneNumber", self ? shown.phone : null)
                .with("sex", shown.sex)
                .with("birthday", shown.birthday)
                .with("address", shown.address)
                .with("isFollow", viewer != null && store.isFollowing(viewer.id, shown.id) ? 1 : 0)
                .with("lightingPlan", shown.lightingPlan);
    }

    /** LikeResultBean of a count. */
    public static Obj like(int likeNum) {
        return new Obj().with("likeNum", likeNum).with("likeNumDesc", likeNum > 999 ? "999+" : String.valueOf(likeNum));
    }

    /** A page of notes as ArticleResultBean (pageNum/pageSize from the call). */
    public static Obj notes(Call call, List<Store.Note> notes) {
        return page(new Obj().with("loginUserId", call.user() == null ? 0 : call.user().id), notes,
                call.intOf("pageNum", 1), call.intOf("pageSize", 10), "noteList", n -> article(call, n));
    }

    /** A user in a follow/fans list as FollowFansBean, seen by the caller. */
    public static Obj followFans(Call call, int fansUserId, int beFollowUserId, boolean read) {
        Store store = call.store;
        Store.User viewer = call.requireUser();
        int shown = fansUserId == viewer.id ? beFollowUserId : fansUserId;
        int notes = 0;
        for (Store.Note n : store.notes) {
            notes += n.userId == shown && !n.deleted && n.examineState == 2 ? 1 : 0;
        }
        return writer(call, shown).with("fansUserId", fansUserId).with("beFollowUserId", beFollowUserId)
                .with("isRead", read ? 1 : 0)
                .with("isMyFollow", store.isFollowing(viewer.id, shown) ? 1 : 0)
                .with("isMyFans", store.isFollowing(shown, viewer.id) ? 1 : 0)
                .with("fansNum", store.fansNum(shown)).with("followNum", store.followNum(shown)).with("noteNum", notes);
    }

    /** The fields about the writer that CommentBean, ReplyRecordBean and the user lists share. */
    public static Obj writer(Call call, int userId) {
        Store.User u = call.store.user(userId);
        return new Obj().with("userId", userId)
                .with("profilePicture", u == null ? null : call.url(u.profilePicture))
                .with("nickName", u == null ? "已注销" : u.nickName)
                .with("certAuth", u == null ? 0 : u.certAuth)
                .with("certLogo", u == null ? null : call.url(u.certLogo))
                .with("lightingPlan", u == null ? 0 : u.lightingPlan);
    }

    private static int likeNum(Store store, int commentId) {
        int n = 0;
        for (Store.CommentLike l : store.commentLikes) {
            if (l.commentId == commentId) {
                n++;
            }
        }
        return n;
    }

    private static Obj commentBase(Call call, Store.Comment c) {
        Store.User viewer = call.user();
        boolean liked = false;
        for (Store.CommentLike l : call.store.commentLikes) {
            liked |= viewer != null && l.userId == viewer.id && l.commentId == c.commentId;
        }
        List<String> images = new ArrayList<>();
        for (String img : c.images) {
            images.add(call.url(img));
        }
        return writer(call, c.userId)
                .with("noteId", c.noteId)
                .with("operType", viewer != null && viewer.id == c.userId ? 2 : 1)
                .with("isLike", liked ? 1 : 0)
                .with("likeNum", likeNum(call.store, c.commentId))
                .with("content", c.content)
                .with("contentImgs", String.join(",", images))
                .with("commentTime", c.time);
    }

    /** Replies under a top comment, oldest first. */
    public static List<Store.Comment> replies(Store store, Store.Comment top) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (!c.deleted && c.parentId != 0 && c.commentId != top.commentId && store.root(c).commentId == top.commentId) {
                list.add(c);
            }
        }
        return list;
    }

    /** A top comment as CommentBean: floor (1 = first comment on the note) and its first two replies. */
    public static Obj comment(Call call, Store.Comment c) {
        int floor = 0;
        for (Store.Comment x : call.store.comments) {
            if (x.noteId == c.noteId && x.parentId == 0 && x.commentId <= c.commentId) {
                floor++;
            }
        }
        List<Store.Comment> replies = replies(call.store, c);
        List<Obj> shown = new ArrayList<>();
        for (int i = 0; i < Math.min(2, replies.size()); i++) {
            shown.add(reply(call, replies.get(i)));
        }
        return commentBase(call, c).with("commentId", c.commentId).with("floor", floor)
                .with("replyRecordNum", replies.size()).with("replyRecordList", shown);
    }

    /** A reply as ReplyRecordBean; beReplyUserNickName is the writer of what it answers. */
    public static Obj reply(Call call, Store.Comment c) {
        Store.Comment parent = null;
        for (Store.Comment x : call.store.comments) {
            if (x.commentId == c.parentId) {
                parent = x;
            }
        }
        Store.User to = parent == null ? null : call.store.user(parent.userId);
        return commentBase(call, c).with("replyId", c.commentId)
                .with("beReplyUserNickName", to == null ? "" : to.nickName);
    }
}
