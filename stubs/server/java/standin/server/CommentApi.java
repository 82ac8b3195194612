package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** comment/: comments on notes and replies to them. */
public class CommentApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("comment/commentList", this::commentList);
        routes.on("comment/replyList", this::replyList);
        routes.on("comment/likeOpr", this::like);
        routes.on("comment/delete", this::delete);
        routes.on("comment/commentOrReply", this::commentOrReply);
        routes.on("comment/report", call -> NoteApi.report(call, 2, existing(call, call.requireInt("recordId")).commentId));
    }

    private static Store.Comment existing(Call call, int id) {
        Store.Comment c = call.store.comment(id);
        if (c == null) {
            throw new ApiError(ApiError.NOT_FOUND, "评论不存在或已删除");
        }
        return c;
    }

    /**
     * nodeId (the note; noteId also read), timeSort (1 newest first, 2 oldest first), pageSize,
     * pageNum → CommentResultBean{paging, commentList: [CommentBean]} of the note's top comments.
     */
    private Object commentList(Call call) {
        int noteId = call.has("nodeId") ? call.requireInt("nodeId") : call.requireInt("noteId");
        NoteApi.visible(call, noteId);
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : call.store.comments) {
            if (c.noteId == noteId && c.parentId == 0 && !c.deleted) {
                list.add(c);
            }
        }
        if (call.intOf("timeSort", 1) == 1) {
            Collections.reverse(list);
        }
        return Views.page(new Obj(), list, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "commentList",
                c -> Views.comment(call, c));
    }

    /**
     * commentId, pageSize, pageNum → CommentResultBean{paging, commentInfo (the top comment),
     * replyRecordList: [ReplyRecordBean] oldest first}.
     */
    private Object replyList(Call call) {
        Store.Comment top = call.store.root(existing(call, call.requireInt("commentId")));
        Obj result = new Obj().with("commentInfo", Views.comment(call, top));
        return Views.page(result, Views.replies(call.store, top), call.intOf("pageNum", 1),
                call.intOf("pageSize", 10), "replyRecordList", c -> Views.reply(call, c));
    }

    /** oprType 1 like / 2 take back, recordId (comment or reply) → LikeResultBean. */
    private Object like(Call call) {
        Store.User user = call.requireUser();
        Store.Comment c = existing(call, call.requireInt("recordId"));
        boolean on = call.requireInt("oprType") == 1;
        boolean had = call.store.commentLikes.removeIf(l -> l.userId == user.id && l.commentId == c.commentId);
        if (on) {
            Store.CommentLike l = new Store.CommentLike();
            l.userId = user.id;
            l.commentId = c.commentId;
            call.store.commentLikes.add(l);
            if (!had) {
                call.store.notice(c.userId, 1, user.id, c.noteId, "赞了你的评论");
            }
        }
        return Views.like((Integer) Views.reply(call, c).get("likeNum"));
    }

    /** recordId → null: the user's own comment or reply goes, with the replies under it. */
    private Object delete(Call call) {
        Store.User user = call.requireUser();
        Store.Comment c = existing(call, call.requireInt("recordId"));
        if (c.userId != user.id) {
            throw new ApiError(ApiError.REFUSED, "只能删除自己的评论");
        }
        c.deleted = true;
        for (boolean changed = true; changed; ) {
            changed = false;
            for (Store.Comment x : call.store.comments) {
                Store.Comment p = x.deleted || x.parentId == 0 ? null : call.store.comment(x.parentId);
                if (!x.deleted && x.parentId != 0 && p == null) {
                    x.deleted = changed = true;
                }
            }
        }
        call.msg("删除成功");
        return null;
    }

    /**
     * recordId (oprType 1: the note; 2: the comment or reply answered), content, contentImgs
     * ("u1,u2" or "-1" for none) → null. Tells the note's author or the answered writer.
     */
    private Object commentOrReply(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        int recordId = call.requireInt("recordId");
        String content = call.str("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "评论不能为空");
        }
        Store.Comment c = new Store.Comment();
        if (call.intOf("oprType", 1) == 1) {
            c.noteId = NoteApi.visible(call, recordId).noteId;
        } else {
            Store.Comment parent = existing(call, recordId);
            c.noteId = parent.noteId;
            c.parentId = parent.commentId;
        }
        int max = 0;
        for (Store.Comment x : store.comments) {
            max = Math.max(max, x.commentId);
        }
        c.commentId = max + 1;
        c.userId = user.id;
        c.content = content;
        String imgs = call.str("contentImgs", "-1");
        if (!imgs.equals("-1") && !imgs.trim().isEmpty()) {
            c.images.addAll(Arrays.asList(imgs.split(",")));
        }
        c.time = Store.now();
        store.comments.add(c);
        Store.Note note = store.note(c.noteId);
        Store.Comment parent = store.comment(c.parentId);
        store.notice(parent == null ? note.userId : parent.userId, 2, user.id, c.noteId, content).commentId = c.commentId;
        store.didTask(user, "comment");
        call.msg("评论成功");
        return null;
    }
}
