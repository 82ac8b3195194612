package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/** home/: the feed tabs and their notes. */
public class HomeApi implements Area {
    /** The module id the app treats as "notes of the users I follow". */
    public static final int FOLLOW_MODULE = -1;

    @Override
    public void register(Routes routes) {
        routes.on("home/getModuleList", this::moduleList);
        routes.on("home/getNoteList", this::noteList);
    }

    /** No params → PartitionTitleResultBean{moduleList: [ModuleBean]}, "关注" (-1) first. */
    private Object moduleList(Call call) {
        List<Obj> list = new ArrayList<>();
        list.add(new Obj().with("moduleId", FOLLOW_MODULE).with("moduleName", "关注"));
        for (Store.Module m : call.store.modules) {
            list.add(new Obj().with("moduleId", m.moduleId).with("moduleName", m.moduleName));
        }
        return new Obj().with("moduleList", list);
    }

    /**
     * appUserId (device id), moduleId, pageSize, pageNum → ArticleResultBean{pageNum, totalPage,
     * totalNum, loginUserId, noteList: [ArticleBean]}: approved notes of the module, newest first,
     * without those the user marked "not interested". Module -1: notes of the users the current
     * user follows (none when logged out). A module with "all" shows every module's notes.
     */
    private Object noteList(Call call) {
        Store store = call.store;
        Store.User user = call.user();
        int moduleId = call.requireInt("moduleId");
        List<Store.Note> notes = new ArrayList<>();
        if (moduleId == FOLLOW_MODULE) {
            if (user != null) {
                Set<Integer> following = store.followingIds(user.id);
                for (Store.Note n : store.notes) {
                    if (following.contains(n.userId)) {
                        notes.add(n);
                    }
                }
            }
        } else {
            Store.Module module = store.module(moduleId);
            if (module == null) {
                throw new ApiError(ApiError.NOT_FOUND, "分区不存在");
            }
            for (Store.Note n : store.notes) {
                if (module.all || n.moduleId == moduleId) {
                    notes.add(n);
                }
            }
        }
        List<Store.Note> shown = new ArrayList<>();
        for (Store.Note n : notes) {
            if (n.deleted || n.examineState != 2) {
                continue;
            }
            if (user != null && Store.has(store.uninterested, user.id, n.noteId)) {
                continue;
            }
            shown.add(n);
        }
        shown.sort(newestFirst());
        Obj result = new Obj().with("loginUserId", user == null ? 0 : user.id);
        return Views.page(result, shown, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "noteList",
                n -> Views.article(call, n));
    }

    /** By pushTime ("yyyy-MM-dd HH:mm"), then by id, newest first. */
    public static Comparator<Store.Note> newestFirst() {
        return Comparator.comparing((Store.Note n) -> n.pushTime == null ? "" : n.pushTime)
                .thenComparingInt(n -> n.noteId)
                .reversed();
    }
}
