package standin.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * lightingPlan/: the creative-support ("点亮") plan. A lit author earns bonus money (Store.Record
 * kind 3, in fen) when a note of his is bought (instead of lightning), and may withdraw it.
 */
public class LightingPlanApi implements Area {
    @Override
    public void register(Routes routes) {
        routes.on("lightingPlan/homeData", this::homeData);
        routes.on("lightingPlan/apply", this::apply);
        routes.on("lightingPlan/planCenter", this::planCenter);
        routes.on("lightingPlan/withdrawApply", this::withdraw);
    }

    /**
     * idFront, idBack (uploaded pictures' URLs) → null: the user applies (lightingPlan 2) when
     * one of his notes earned applyNeedLightingNum; the application then waits for review.
     */
    private Object apply(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        if (!call.has("idFront") || !call.has("idBack")) {
            throw new ApiError(ApiError.BAD_PARAM, "请上传身份证正反面照片");
        }
        if (u.lightingPlan == 1) {
            throw new ApiError(ApiError.REFUSED, "你已加入点亮计划");
        }
        if (u.lightingPlan == 2) {
            throw new ApiError(ApiError.REFUSED, "申请审核中，请耐心等待");
        }
        if (store.noteMaxLightning(u.id) < store.lightingPlan.applyNeedLightingNum) {
            throw new ApiError(ApiError.REFUSED, store.lightingPlan.tipsMgs);
        }
        store.apply(u, "plan", call.params());
        u.lightingPlan = 2;
        call.msg("申请已提交");
        return null;
    }

    private static String yuan(int fen) {
        return String.format("%.2f", fen / 100.0);
    }

    /**
     * pageSize, pageNum → PlanCenterResultBean{paging, bonusAmount (withdrawable), totalBonusAmount,
     * withdrawBonusAmount, lastMonthBonusAmount (yuan, text), bonusDetails: [{title, useType 1
     * income / 2 withdrawal, bountyVal, createTime}], bindPhoneNumber and the account of the last
     * withdrawal (lastWithdrawAccountType, lastWithdrawBankName (of a bank card only),
     * lastWithdrawBankCardNo, lastWithdrawBankCardName)}.
     */
    private Object planCenter(Call call) {
        Store.User u = call.requireUser();
        List<Store.Record> list = MeApi.records(call, u, 3);
        int total = 0;
        int out = 0;
        int lastMonth = 0;
        String month = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        for (Store.Record r : list) {
            total += Math.max(0, r.val);
            out += Math.max(0, -r.val);
            lastMonth += r.time.startsWith(month) ? Math.max(0, r.val) : 0;
        }
        Store.Application last = null;
        for (Store.Application a : call.store.applications) {
            last = a.userId == u.id && a.kind.equals("withdraw") ? a : last;
        }
        Obj result = new Obj().with("bonusAmount", yuan(total - out)).with("totalBonusAmount", yuan(total))
                .with("withdrawBonusAmount", yuan(out)).with("lastMonthBonusAmount", yuan(lastMonth))
                .with("bindPhoneNumber", u.phone)
                .with("lastWithdrawAccountType", last == null ? 1 : Integer.parseInt(last.params.getOrDefault("accountType", "1")))
                .with("lastWithdrawBankName", last == null || !"2".equals(last.params.get("accountType")) ? null : last.params.get("bankName"))
                .with("lastWithdrawBankCardNo", last == null ? null : last.params.get("bankCardNo"))
                .with("lastWithdrawBankCardName", last == null ? null : last.params.get("bankCardName"));
        return Views.page(result, list, call.intOf("pageNum", 1), call.intOf("pageSize", 10), "bonusDetails",
                r -> new Obj().with("title", r.title).with("useType", r.val >= 0 ? 1 : 2)
                        .with("bountyVal", yuan(Math.abs(r.val))).with("createTime", r.time));
    }

    /**
     * accountType (1 Alipay, 2 bank card), bankName, bankCardNo, bankCardName, verifyCode (sent to
     * the user's phone, verifyType 4), applyAmount (yuan) → null: the amount leaves the bonus
     * balance and the withdrawal is kept. At least settings.withdrawMin yuan.
     */
    private Object withdraw(Call call) {
        Store store = call.store;
        Store.User u = call.requireUser();
        if (u.lightingPlan != 1) {
            throw new ApiError(ApiError.REFUSED, "加入点亮计划后才能提现");
        }
        if (!call.has("bankCardNo") || !call.has("bankCardName")) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写完整的收款账户信息");
        }
        int fen;
        try {
            fen = (int) Math.round(Double.parseDouble(call.requireStr("applyAmount")) * 100);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的提现金额");
        }
        int balance = 0;
        for (Store.Record r : MeApi.records(call, u, 3)) {
            balance += r.val;
        }
        if (fen < store.settings.withdrawMin * 100) {
            throw new ApiError(ApiError.REFUSED, "单次提现金额不能低于" + store.settings.withdrawMin + "元");
        }
        if (fen > balance) {
            throw new ApiError(ApiError.REFUSED, "奖励金余额不足");
        }
        AccountApi.checkCode(call, u.phone);
        store.addBalance(u, 3, -fen, "提现");
        store.apply(u, "withdraw", call.params()).params.remove("verifyCode");
        call.msg("提现申请已提交，预计3个工作日内到账");
        return null;
    }

    /**
     * No params → CreativeRuleResultBean{lightingPlan (the user's plan state, 0 when logged out),
     * tipsMgs, noteGetMaxLightingNum (the most lightning one of the user's notes earned),
     * applyNeedLightingNum, introductionList: [{title, introduction}]}. The Me tab asks it without
     * a login check.
     */
    private Object homeData(Call call) {
        Store store = call.store;
        Store.User user = call.user();
        List<Obj> intro = new ArrayList<>();
        for (Store.Intro i : store.lightingPlan.introductionList) {
            intro.add(new Obj().with("title", i.title).with("introduction", i.introduction));
        }
        return new Obj()
                .with("lightingPlan", user == null ? 0 : user.lightingPlan)
                .with("tipsMgs", store.lightingPlan.tipsMgs)
                .with("noteGetMaxLightingNum", user == null ? 0 : store.noteMaxLightning(user.id))
                .with("applyNeedLightingNum", store.lightingPlan.applyNeedLightingNum)
                .with("introductionList", intro);
    }
}
