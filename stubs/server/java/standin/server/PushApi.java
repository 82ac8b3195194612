package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** push/: publishing notes, drafts and labels. */
public class PushApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("push/getModuleList", this::moduleList);
        routes.on("push/getLabelList", this::labelList);
        routes.on("push/addUpdateCustomLabel", this::saveLabel);
        routes.on("push/delCustomLabel", this::deleteLabel);
        routes.on("push/notePush", call -> save(call, false));
        routes.on("push/saveDraft", call -> save(call, true));
    }

    /**
     * No params → PublishResultBean{moduleList: [{moduleId, moduleName}] (not the "推荐" tab),
     * lightningValMin, lightningValMax (the bounds of a paid note's price)}.
     */
    private Object moduleList(Call call) {
        List<Obj> list = new ArrayList<>();
        for (Store.Module m : call.store.modules) {
            if (!m.all) {
                list.add(new Obj().with("moduleId", m.moduleId).with("moduleName", m.moduleName));
            }
        }
        return new Obj().with("moduleList", list).with("lightningValMin", call.store.settings.lightningValMin)
                .with("lightningValMax", call.store.settings.lightningValMax);
    }

    private static Obj sub(Store.Label l) {
        return new Obj().with("labelId", l.labelId).with("labelName", l.labelName).with("isSelect", false).with("type", 1);
    }

    /**
     * labelType 1 → NotesLabelResultBean{gradeList: [{gradeId, gradeName, gradeLabelList}]};
     * labelType 2 → {hotLabelList (hot system labels), customLabelList (the user's own labels)}.
     * Labels are SubLabelBean{labelId, labelName, isSelect false, type 1}.
     */
    private Object labelList(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        if (call.intOf("labelType", 1) == 1) {
            List<Obj> grades = new ArrayList<>();
            for (Store.Grade g : store.grades) {
                List<Obj> labels = new ArrayList<>();
                for (Store.Label l : store.labels) {
                    if (l.labelType == 1 && l.gradeId == g.gradeId) {
                        labels.add(sub(l));
                    }
                }
                grades.add(new Obj().with("gradeId", g.gradeId).with("gradeName", g.gradeName).with("gradeLabelList", labels));
            }
            return new Obj().with("gradeList", grades);
        }
        List<Obj> hot = new ArrayList<>();
        List<Obj> custom = new ArrayList<>();
        for (Store.Label l : store.labels) {
            if (l.labelType == 1 && l.hot) {
                hot.add(sub(l));
            } else if (l.labelType == 2 && l.userId == user.id) {
                custom.add(sub(l));
            }
        }
        return new Obj().with("hotLabelList", hot).with("customLabelList", custom);
    }

    private static Store.Label ownLabel(Call call, int labelId) {
        for (Store.Label l : call.store.labels) {
            if (l.labelId == labelId && l.labelType == 2 && l.userId == call.requireUser().id) {
                return l;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "标签不存在");
    }

    /** labelId (-1 new, else the user's label to rename), labelName → AddLabelResultBean{labelId}. */
    private Object saveLabel(Call call) {
        Store.User user = call.requireUser();
        String name = call.str("labelName", "").trim();
        if (name.isEmpty() || name.length() > 10) {
            throw new ApiError(ApiError.BAD_PARAM, "标签名为1-10个字");
        }
        for (Store.Label l : call.store.labels) {
            if (l.labelName.equals(name) && (l.labelType == 1 || l.userId == user.id)) {
                throw new ApiError(ApiError.REFUSED, "标签已存在");
            }
        }
        int labelId = call.intOf("labelId", -1);
        Store.Label label;
        if (labelId > 0) {
            label = ownLabel(call, labelId);
        } else {
            label = new Store.Label();
            label.labelId = call.store.labels.stream().mapToInt(l -> l.labelId).max().orElse(0) + 1;
            label.labelType = 2;
            label.gradeId = -1;
            label.userId = user.id;
            call.store.labels.add(label);
        }
        label.labelName = name;
        return new Obj().with("labelId", label.labelId);
    }

    /** labelId → null: the user's custom label goes. */
    private Object deleteLabel(Call call) {
        call.store.labels.remove(ownLabel(call, call.requireInt("labelId")));
        call.msg("删除成功");
        return null;
    }

    /**
     * moduleId, gradeId, labelIdArr ("1,2"), noteType, needLightningVal (0 free; a price needs the
     * "点亮" plan and lies in lightningValMin..Max), nodeTitle, noteId (the note or draft edited;
     * absent/≤0 new), noteContentList ([{contentType 1 text HTML / 2 image URL, contentVal, sort}]
     * as a JSON array or as a string holding one) → {noteId}. A note is approved at once (examineState
     * 2) unless settings.reviewNotes holds it for review (1); a draft is examineState 0. Counts for
     * the publishing task.
     */
    private Object save(Call call, boolean draft) {
        Store store = call.store;
        Store.User user = call.requireUser();
        List<Store.Part> parts = new ArrayList<>();
        if (call.has("noteContentList")) {
            String json = call.str("noteContentList").trim();
            try {
                if (json.startsWith("\"")) {
                    json = new Gson().fromJson(json, String.class);
                }
                List<Store.Part> list = new Gson().fromJson(json, new TypeToken<List<Store.Part>>() { }.getType());
                if (list != null) {
                    parts.addAll(list);
                }
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.BAD_PARAM, "笔记内容格式错误");
            }
        }
        parts.removeIf(p -> p == null || p.contentVal == null || p.contentVal.trim().isEmpty());
        parts.sort(Comparator.comparingInt(p -> p.sort));
        String title = call.str("nodeTitle", "").trim();
        int price = call.intOf("needLightningVal", 0);
        Store.Module module = store.module(call.intOf("moduleId", -1));
        if (!draft) {
            if (title.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "请输入标题");
            }
            if (parts.isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, "请输入笔记内容");
            }
            if (module == null || module.all) {
                throw new ApiError(ApiError.BAD_PARAM, "请选择分区");
            }
            if (price > 0 && user.lightingPlan != 1) {
                throw new ApiError(ApiError.REFUSED, "加入点亮计划后才能发布付费笔记");
            }
            if (price > 0 && (price < store.settings.lightningValMin || price > store.settings.lightningValMax)) {
                throw new ApiError(ApiError.BAD_PARAM, "闪电数需在" + store.settings.lightningValMin + "-"
                        + store.settings.lightningValMax + "之间");
            }
        } else if (title.isEmpty() && parts.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "草稿内容为空");
        }
        Store.Note note = call.intOf("noteId", -1) > 0 ? NoteApi.own(call, call.requireInt("noteId")) : new Store.Note();
        if (note.noteId == 0) {
            note.noteId = store.notes.stream().mapToInt(n -> n.noteId).max().orElse(0) + 1;
            note.userId = user.id;
            store.notes.add(note);
        }
        note.moduleId = module == null ? note.moduleId : module.moduleId;
        note.gradeId = call.intOf("gradeId", note.gradeId);
        note.labelIds = ids(call.str("labelIdArr"));
        note.labels.clear();
        for (Store.Label l : store.labels) {
            if (note.labelIds.contains(l.labelId)) {
                note.labels.add(l.labelName);
            }
        }
        note.noteType = call.intOf("noteType", note.noteType);
        note.price = Math.max(0, price);
        note.title = title;
        note.contents = parts;
        StringBuilder text = new StringBuilder();
        note.images.clear();
        for (Store.Part p : parts) {
            if (p.contentType == 2) {
                note.images.add(p.contentVal);
            } else {
                text.append(p.contentVal);
            }
        }
        note.content = text.toString();
        note.pushTime = Store.now();
        note.examineRemarks = null;
        note.examineState = draft ? 0 : store.settings.reviewNotes ? 1 : 2;
        note.examineFailOprType = 0;
        if (!draft) {
            store.didTask(user, "pushNote");
        }
        call.msg(draft ? "已保存到草稿箱" : note.examineState == 1 ? "发布成功，等待审核" : "发布成功");
        return new Obj().with("noteId", note.noteId);
    }

    /** The note's parts: those published, or its text then its images. */
    static List<Store.Part> parts(Store.Note note) {
        if (note.contents != null) {
            return note.contents;
        }
        List<Store.Part> parts = new ArrayList<>();
        parts.add(part(1, note.content, 1));
        for (String img : note.images) {
            parts.add(part(2, img, parts.size() + 1));
        }
        return parts;
    }

    /** Ids in "1,2", "[1,2]" or any text with numbers. */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?\\d+").matcher(text == null ? "" : text);
        while (m.find()) {
            ids.add(Integer.parseInt(m.group()));
        }
        return ids;
    }

    static Store.Part part(int type, String val, int sort) {
        Store.Part p = new Store.Part();
        p.contentType = type;
        p.contentVal = val;
        p.sort = sort;
        return p;
    }
}
