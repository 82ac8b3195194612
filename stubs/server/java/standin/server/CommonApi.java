package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** common/: banners and the version check. */
public class CommonApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("common/getBannerList", this::bannerList);
        routes.on("common/getVersionInfo", this::versionInfo);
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
