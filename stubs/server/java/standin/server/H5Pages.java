package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The H5 pages the app's WebViews load, plain HTML made from the store:
 * <ul>
 * <li>/power/h5/note?noteId=&amp;type= : a note's title, author and content for the detail page.
 * A paid note shows only its free part (the first third of its text, no pictures) and a buy button
 * unless the viewer (the "token" query param or header) bought it or wrote it. The page calls the
 * app's JS bridge "Android" (jumpUserHome, jumpAPPImg, jumpBuyFrame with the note id, and for a
 * logged-in reader of another's note jumpFollow with the author and the operation: 1 follow, 2 unfollow).</li>
 * <li>/power/h5/share/note?noteId= : the same note for people outside the app (no viewer).</li>
 * <li>/power/h5/invite?code= : the invite landing page of a user's invite code.</li>
 * <li>/power/h5/verify?noteId= : the author's preview of a note in review or refused, with its state.</li>
 * <li>the agreement pages SchemeActivity loads: /lightingProject.html, /userProtocol.html,
 * /agencyAgreement.html, /rechargeAgreement.html, /contentPublishingAgreement.html (also under /power/h5/).</li>
 * </ul>
 */
final class H5Pages implements HttpHandler {
    static final String PREFIX = "/power/h5/";
    static final Map<String, String[]> AGREEMENTS = new LinkedHashMap<>();

    static {
        AGREEMENTS.put("lightingProject.html", new String[]{"启明闪电计划协议",
                "加入点亮计划的作者可为笔记设置闪电价格；笔记被购买后获得奖励金，满足条件可申请提现。"});
        AGREEMENTS.put("userProtocol.html", new String[]{"拾光电站用户使用协议",
                "欢迎使用本应用。注册即表示你同意遵守社区规范，不发布违法违规内容，并对自己发布的内容负责。"});
        AGREEMENTS.put("agencyAgreement.html", new String[]{"隐私协议",
                "我们仅收集提供服务所必需的信息（手机号、设备标识等），不会向第三方出售你的个人信息。"});
        AGREEMENTS.put("rechargeAgreement.html", new String[]{"闪电用户协议",
                "闪电为虚拟物品，用于购买付费笔记；充值后不可退款，不可兑换为现金。"});
        AGREEMENTS.put("contentPublishingAgreement.html", new String[]{"内容发布协议",
                "发布的笔记须为原创或已获授权，经审核通过后展示；违规内容将被删除。"});
    }

    private final StandInServer server;

    H5Pages(StandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new LinkedHashMap<>();
        Call.parseUrlEncoded(exchange.getRequestURI().getRawQuery(), q);
        Store store = server.store();
        String token = q.containsKey("token") ? q.get("token") : exchange.getRequestHeaders().getFirst("token");
        String name = path.substring(path.lastIndexOf('/') + 1);
        String rel = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : name;
        String[] page;
        synchronized (store) {
            Store.User viewer = store.userOfToken(token);
            if (AGREEMENTS.containsKey(rel)) {
                String[] a = AGREEMENTS.get(rel);
                page = new String[]{"200", a[0], "<h2>" + esc(a[0]) + "</h2><p>" + esc(a[1]) + "</p>"};
            } else if (rel.equals("note") || rel.equals("share/note") || rel.equals("verify")) {
                page = note(store, number(q.get("noteId")), rel.equals("note") ? viewer : null, rel);
                if (rel.equals("verify") && page[0].equals("200") && (viewer == null
                        || store.note(number(q.get("noteId"))).userId != viewer.id)) {
                    page = new String[]{"403", "无权查看", "<p>仅作者可预览审核中的笔记</p>"};
                }
            } else if (rel.equals("invite")) {
                page = invite(store, q.get("code"));
            } else {
                page = new String[]{"404", "页面不存在", "<p>页面不存在</p>"};
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + esc(page[1]) + "</title></head><body>"
                + page[2] + "</body></html>";
        StaticFiles.send(exchange, Integer.parseInt(page[0]), "text/html; charset=utf-8",
                html.getBytes(StandardCharsets.UTF_8));
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String[] note(Store store, int noteId, Store.User viewer, String kind) {
        Store.Note n = store.note(noteId);
        if (n == null || (n.examineState != 2 && !kind.equals("verify"))) {
            return new String[]{"404", "笔记不存在", "<p>笔记不存在或已删除</p>"};
        }
        Store.User author = store.user(n.userId);
        boolean app = kind.equals("note");
        boolean whole = n.price <= 0 || kind.equals("verify")
                || (viewer != null && (viewer.id == n.userId || store.bought(viewer.id, n.noteId)));
        String base = server.baseUrl();
        StringBuilder b = new StringBuilder("<h2 id=\"title\">").append(esc(n.title)).append("</h2>");
        b.append("<p class=\"author\"").append(app ? " onclick=\"Android.jumpUserHome('" + n.userId + "')\"" : "")
                .append(">").append(esc(author == null ? "" : author.nickName)).append(" · ").append(esc(n.pushTime))
                .append("</p>");
        if (app && viewer != null && viewer.id != n.userId) {
            boolean following = store.isFollowing(viewer.id, n.userId);
            b.append("<button id=\"follow\" onclick=\"Android.jumpFollow('").append(n.userId).append("','")
                    .append(following ? 2 : 1).append("')\">").append(following ? "已关注" : "关注").append("</button>");
        }
        if (kind.equals("verify")) {
            String[] states = {"草稿", "审核中", "审核通过", "审核未通过"};
            b.append("<p class=\"state\">").append(states[Math.max(0, Math.min(3, n.examineState))])
                    .append(n.examineRemarks == null ? "" : "：" + esc(n.examineRemarks)).append("</p>");
        }
        b.append("<div id=\"content\">");
        if (whole) {
            List<String> imgs = new ArrayList<>();
            for (Store.Part p : PushApi.parts(n)) {
                if (p.contentType == 2) {
                    imgs.add(Store.absolute(p.contentVal, base));
                }
            }
            int i = 0;
            for (Store.Part p : PushApi.parts(n)) {
                if (p.contentType != 2) {
                    b.append(p.contentVal == null ? "" : p.contentVal);
                    continue;
                }
                String url = esc(Store.absolute(p.contentVal, base));
                String json = Routes.GSON.toJson(new Obj().with("imgList", imgs).with("index", i++));
                b.append("<img style=\"max-width:100%\" src=\"").append(url).append("\"")
                        .append(app ? " onclick=\"Android.jumpAPPImg(" + esc(Routes.GSON.toJson(json)) + ")\"" : "").append(">");
            }
        } else {
            String text = Views.plainText(n.content, Integer.MAX_VALUE);
            b.append("<p>").append(esc(text.substring(0, Math.max(1, text.length() / 3)))).append("…</p>");
            b.append("<p class=\"paid\">付费内容，需").append(n.price).append("闪电解锁全文</p>");
            if (app) {
                b.append("<button id=\"buy\" onclick=\"Android.jumpBuyFrame('").append(n.noteId).append("')\">")
                        .append(n.price).append("闪电 解锁全文</button>");
            }
        }
        b.append("</div>");
        if (kind.equals("share/note")) {
            b.append("<p>打开App查看更多电力学习笔记</p>");
        }
        return new String[]{"200", n.title, b.toString()};
    }

    private static String[] invite(Store store, String code) {
        for (Store.User u : store.users) {
            if (code != null && code.equalsIgnoreCase(u.inviteCode) && !u.cancelled) {
                return new String[]{"200", "邀请你加入", "<h2>" + esc(u.nickName) + " 邀请你加入电力学习社区</h2>"
                        + "<p>注册时填写邀请码：<b id=\"code\">" + esc(u.inviteCode) + "</b></p>"};
            }
        }
        return new String[]{"404", "邀请码无效", "<p>邀请码无效</p>"};
    }
}
