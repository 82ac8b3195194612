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
                .with("examineRemarks", note.examineRemarks);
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
}
