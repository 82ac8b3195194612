package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * order/: buying notes with lightning and lightning with money. A money order stays unpaid: the
 * payment stand-ins never confirm one, so no lightning is added by it.
 */
public class OrderApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("order/lightningBuyInfo", this::buyInfo);
        routes.on("order/buyNote", this::buyNote);
        routes.on("order/buyLightning", this::buyLightning);
        routes.on("order/buyNoteRecord", this::buyNoteRecord);
    }

    /**
     * nodeId (the note, -1 or absent for none; noteId also read), packageType → LightningRechargeResultBean
     * {currentFlashLightVal, currentLightningVal, needLightningVal (the note's price, "0" without a
     * note), nodeTitle, proportion (lightning per yuan), lightningPackageList: [{packageId,
     * lightningVal, payAmount}]}; the numbers as text, as the bean has them.
     */
    private Object buyInfo(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        int noteId = call.intOf("nodeId", call.intOf("noteId", -1));
        Store.Note note = noteId > 0 ? NoteApi.visible(call, noteId) : null;
        List<Obj> packages = new ArrayList<>();
        for (Store.LightningPackage p : store.packages) {
            packages.add(new Obj().with("packageId", p.packageId).with("lightningVal", p.lightningVal)
                    .with("payAmount", p.payAmount));
        }
        return new Obj()
                .with("currentFlashLightVal", String.valueOf(user.flashLightVal))
                .with("currentLightningVal", String.valueOf(user.lightningVal))
                .with("needLightningVal", String.valueOf(note == null ? 0 : note.price))
                .with("nodeTitle", note == null ? null : note.title)
                .with("proportion", String.valueOf(store.settings.proportion))
                .with("lightningPackageList", packages);
    }

    /**
     * noteId → null: the note's price in lightning goes from the buyer to the author (to a lit
     * author as plan bonus) and the purchase is kept (the note's page then shows all of it).
     */
    private Object buyNote(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        Store.Note note = NoteApi.visible(call, call.requireInt("noteId"));
        if (note.price <= 0) {
            throw new ApiError(ApiError.REFUSED, "该笔记免费，无需购买");
        }
        if (note.userId == user.id || store.bought(user.id, note.noteId)) {
            throw new ApiError(ApiError.REFUSED, "你已拥有该笔记，无需重复购买");
        }
        if (user.lightningVal < note.price) {
            throw new ApiError(ApiError.REFUSED, "闪电余额不足，请先充值");
        }
        store.addBalance(user, 2, -note.price, "购买笔记《" + note.title + "》");
        Store.User author = store.user(note.userId);
        if (author != null && author.lightingPlan == 1) {
            store.addBalance(author, 3, (int) Math.round(note.price * store.settings.bonusPerLightning * 100),
                    "笔记《" + note.title + "》被购买");
        } else if (author != null) {
            store.addBalance(author, 2, note.price, "笔记《" + note.title + "》被购买");
        }
        Store.Purchase p = new Store.Purchase();
        p.userId = user.id;
        p.noteId = note.noteId;
        p.lightning = note.price;
        p.time = Store.now();
        store.purchases.add(p);
        store.notice(note.userId, 4, user.id, note.noteId, user.nickName + "购买了你的笔记《" + note.title + "》");
        call.msg("购买成功");
        return null;
    }

    /**
     * packageId (-1: a typed amount), buyLightningVal (the amount then), payType (1 WeChat,
     * 2 Alipay) → ThirdPayData{aliPayPara, weixinPayPara{appid, partnerid, prepayid, package,
     * noncestr, timestamp, sign}} for a new unpaid order.
     */
    private Object buyLightning(Call call) {
        Store store = call.store;
        Store.User user = call.requireUser();
        Store.Order o = new Store.Order();
        o.packageId = call.intOf("packageId", -1);
        for (Store.LightningPackage p : store.packages) {
            if (p.packageId == o.packageId) {
                o.lightningVal = p.lightningVal;
                o.payAmount = p.payAmount;
            }
        }
        if (o.lightningVal == 0) {
            o.lightningVal = call.intOf("buyLightningVal", 0);
            o.payAmount = o.lightningVal / (double) store.settings.proportion;
        }
        if (o.lightningVal <= 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择或输入充值的闪电数");
        }
        int payType = call.requireInt("payType");
        if (payType != 1 && payType != 2) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择支付方式");
        }
        o.orderNo = "PO" + System.currentTimeMillis() + store.orders.size();
        o.userId = user.id;
        o.payType = payType;
        o.time = Store.now();
        store.orders.add(o);
        String amount = String.format("%.2f", o.payAmount);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        return new Obj()
                .with("aliPayPara", payType != 2 ? null : "out_trade_no=" + o.orderNo + "&total_amount=" + amount
                        + "&subject=" + o.lightningVal + "闪电")
                .with("weixinPayPara", payType != 1 ? null : new Obj().with("appid", "wx-stand-in")
                        .with("partnerid", "stand-in").with("prepayid", o.orderNo).with("package", "Sign=WXPay")
                        .with("noncestr", nonce).with("timestamp", System.currentTimeMillis() / 1000)
                        .with("sign", Integer.toHexString((o.orderNo + nonce).hashCode())));
    }

    /** pageSize, pageNum → ArticleResultBean of the notes the user bought, last bought first. */
    private Object buyNoteRecord(Call call) {
        Store.User user = call.requireUser();
        List<Store.Note> notes = new ArrayList<>();
        for (int i = call.store.purchases.size() - 1; i >= 0; i--) {
            Store.Purchase p = call.store.purchases.get(i);
            Store.Note n = call.store.note(p.noteId);
            if (p.userId == user.id && n != null) {
                notes.add(n);
            }
        }
        return Views.notes(call, notes);
    }
}
