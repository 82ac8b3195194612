package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * notice/: the notices users' actions make (Store.Message types 1 like/collect, 2 comment,
 * 3 new fan, 4 system). The app's noticeType is 1 comment, 2 like/collect, 3 fans, 4 system.
 */
public class NoticeApi implements Area {
    private static final int[] TYPE_OF_NOTICE = {0, 2, 1, 3, 4};

    @Override
    public void register(Routes routes) {
        routes.on("notice/noticeList", this::noticeList);
        routes.on("notice/aLLRead", this::allRead);
    }

    /**
     * noticeType, pageSize, pageNum → MessageResultBean{paging, the four unread counts
     * (commentNoReadNum, likeCollectionNoReadNum, newFansNoReadNum, sysNoticeNoReadNum) and the list
     * of the type (commentNoticeList [CommentBean], likeCollectionNoticeList [LikeCollectBean],
     * newFansList [FollowFansBean], sysNoticeList [SystemMessageBean])}, newest first. Listing leaves them unread (notice/aLLRead reads them):
     * the screen lists its four tabs at once and shows the dots from one tab's answer.
     */
    private Object noticeList(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        int noticeType = call.intOf("noticeType", 1);
        int type = TYPE_OF_NOTICE[Math.max(1, Math.min(4, noticeType))];
        int[] unread = new int[5];
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.userId == user.id) {
                unread[m.type] += m.read ? 0 : 1;
                if (m.type == type) {
                    list.add(0, m);
                }
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        String[] keys = {null, "likeCollectionNoticeList", "commentNoticeList", "newFansList", "sysNoticeList"};
        Obj result = new Obj().with("commentNoReadNum", unread[2]).with("likeCollectionNoReadNum", unread[1])
                .with("newFansNoReadNum", unread[3]).with("sysNoticeNoReadNum", unread[4]);
        return Views.page(result, list, call.intOf("pageNum", 1), call.intOf("pageSize", 10), keys[type], m -> view(call, m));
    }

    private static Obj view(Call call, Store.Message m) {
        Store store = call.store;
        Store.Note note = store.note(m.noteId);
        int read = m.read ? 1 : 0;
        if (m.type == 1) {
            Obj w = Views.writer(call, m.fromUserId);
            return new Obj().with("likeCollectionUserId", m.fromUserId).with("nickName", w.get("nickName"))
                    .with("profilePicture", w.get("profilePicture")).with("certAuth", w.get("certAuth"))
                    .with("certLogo", w.get("certLogo")).with("lightingPlan", w.get("lightingPlan"))
                    .with("oprTime", m.time).with("oprType", m.content.contains("收藏") ? 2 : 1).with("isRead", read)
                    .with("nodeTitle", note == null ? "笔记已删除" : note.title);
        }
        if (m.type == 2) {
            Store.Comment c = null;
            for (Store.Comment x : store.comments) {
                c = x.commentId == m.commentId ? x : c;
            }
            Store.Comment answered = c == null ? null : store.comment(c.parentId);
            Obj o = c == null ? Views.writer(call, m.fromUserId).with("content", m.content).with("contentImgs", "")
                    .with("commentTime", m.time) : Views.reply(call, c).with("commentId", c.commentId);
            return o.with("noteId", m.noteId).with("type", c != null && c.parentId != 0 ? 2 : 1).with("isRead", read)
                    .with("beCommentPushContent", answered != null ? answered.content : note == null ? "笔记已删除" : note.title);
        }
        if (m.type == 3) {
            return Views.followFans(call, m.fromUserId, m.userId, m.read);
        }
        return new Obj().with("isRead", read).with("title", m.title == null ? "系统通知" : m.title)
                .with("content", m.content).with("noticeTime", m.time)
                .with("jumpType", m.jumpType != 0 ? m.jumpType : m.noteId > 0 ? 2 : 1).with("noteId", m.noteId)
                .with("jumpUrl", call.url(m.jumpUrl));
    }

    /** No params → null: every notice of the user is read. */
    private Object allRead(Call call) {
        Store.User user = call.requireUser();
        for (Store.Message m : call.store.messages) {
            m.read |= m.userId == user.id;
        }
        return null;
    }
}
