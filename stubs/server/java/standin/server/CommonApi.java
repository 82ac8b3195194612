package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/** common/: banners and the version check. */
public class CommonApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("common/getBannerList", this::bannerList);
        routes.on("common/getVersionInfo", this::versionInfo);
        routes.on("common/getGradeList", this::gradeList);
        routes.on("common/labelListByGradeId", this::labelList);
        routes.on("common/uploadPic", this::uploadPic);
        routes.on("common/constant", this::constant);
        routes.on("common/feedback", this::feedback);
    }

    /** constantKey ("bankCard": the banks a withdrawal may go to) → ConstValueResultBean{constantValues}. */
    private Object constant(Call call) {
        List<String> values = call.store.constants.get(call.requireStr("constantKey"));
        if (values == null) {
            throw new ApiError(ApiError.NOT_FOUND, "配置不存在");
        }
        return new Obj().with("constantValues", values);
    }

    /** content, contactPhone, otherInfo → null: kept (login not needed). */
    private Object feedback(Call call) {
        if (call.str("content", "").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入反馈内容");
        }
        Store.User u = call.user();
        if (u == null) {
            u = new Store.User();
        }
        call.store.apply(u, "feedback", call.params());
        call.msg("感谢您的反馈");
        return null;
    }

    /** No params → GradeResultBean{gradeList: [{gradeId, gradeName, createTime, updateTime, remark, state}]}. */
    private Object gradeList(Call call) {
        List<Obj> list = new ArrayList<>();
        for (Store.Grade g : call.store.grades) {
            list.add(new Obj().with("gradeId", g.gradeId).with("gradeName", g.gradeName).with("createTime", null)
                    .with("updateTime", null).with("remark", null).with("state", 1));
        }
        return new Obj().with("gradeList", list);
    }

    /**
     * gradeId → UserLabelResultBean{labelList: [{labelId, labelName, labelType, state, gradeId,
     * isSelect (among the user's labels)}]}: the system labels of the grade.
     */
    private Object labelList(Call call) {
        int gradeId = call.requireInt("gradeId");
        Store.User user = call.user();
        List<Obj> list = new ArrayList<>();
        for (Store.Label l : call.store.labels) {
            if (l.labelType == 1 && l.gradeId == gradeId) {
                list.add(new Obj().with("labelId", l.labelId).with("labelName", l.labelName).with("labelType", 1)
                        .with("state", 1).with("gradeId", l.gradeId)
                        .with("isSelect", user != null && user.labelIds.contains(l.labelId)));
            }
        }
        return new Obj().with("labelList", list);
    }

    /** Multipart with the file in part "file" → FileInfo{fileUrl}: the file is kept and served under /files/. */
    private Object uploadPic(Call call) {
        Call.Upload file = call.files().get("file");
        if (file == null && !call.files().isEmpty()) {
            file = call.files().values().iterator().next();
        }
        if (file == null || file.bytes.length == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要上传的文件");
        }
        String ext = file.fileName == null || !file.fileName.contains(".") ? ".png"
                : file.fileName.substring(file.fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        String name = "upload_" + UUID.randomUUID().toString().replace("-", "") + ext;
        call.store.putFile(name, file.bytes);
        return new Obj().with("fileUrl", call.baseUrl() + "files/" + name);
    }

    /** columnType (1 splash ad, 2 home carousel) → BannerResultBean{bannerList: [BannerBean]}. */
    private Object bannerList(Call call) {
        int columnType = call.requireInt("columnType");
        List<Store.Banner> banners = new ArrayList<>();
        for (Store.Banner b : call.store.banners) {
            if (b.columnType == columnType) {
                banners.add(b);
            }
        }
        banners.sort(Comparator.comparingInt((Store.Banner b) -> b.sort).thenComparingInt(b -> b.bannerId));
        List<Obj> list = new ArrayList<>();
        for (Store.Banner b : banners) {
            list.add(new Obj()
                    .with("noteId", b.noteId)
                    .with("bannerUrl", call.url(b.bannerUrl))
                    .with("jumpType", b.jumpType)
                    .with("jumpUrl", call.url(b.jumpUrl)));
        }
        return new Obj().with("bannerList", list);
    }

    /**
     * type (1 Android) → UpdateVersionInfoBean of the newest version of that type; an empty object
     * when there is none (the app then offers no update).
     */
    private Object versionInfo(Call call) {
        int type = call.intOf("type", 1);
        Store.Version newest = null;
        for (Store.Version v : call.store.versions) {
            if (v.type == type && (newest == null || code(v) > code(newest))) {
                newest = v;
            }
        }
        if (newest == null) {
            return new Obj();
        }
        String url = call.url(newest.url);
        byte[] apk = null;
        String filesPrefix = call.baseUrl() + "files/";
        if (url != null && url.startsWith(filesPrefix)) {
            apk = call.store.file(url.substring(filesPrefix.length()));
        }
        return new Obj()
                .with("versionCode", newest.versionCode)
                .with("versionName", newest.versionName)
                .with("description", newest.description)
                .with("url", url)
                .with("isForceUpdate", newest.isForceUpdate)
                .with("fileSize", apk == null ? 0 : apk.length);
    }

    private static int code(Store.Version v) {
        try {
            return Integer.parseInt(v.versionCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
