/*
 * Tests the lightning and flash balances, their record lists, recharge and payment, flash exchange
 * and withdrawal under Robolectric, against a test server whose store each test seeds or reads.
 * Screens are reached by clicks from the me tab and taken with Host.startNext, or built directly
 * with an intent. List tests wait for a full first page and then call onLoadMore by hand. Paths
 * put into server.failing make one endpoint answer with an error, so a test can check the error
 * toast and that the next pull asks again. Payments are checked through the orders the store
 * keeps, and one test shadows the Alipay PayTask so an order can complete.
 */
package com.teltator.station.lightning;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.teltator.station.AppTestBase;
import com.teltator.station.R;
import com.teltator.station.bean.PlanCenterResultBean;
import com.teltator.station.home.MainActivity;
import com.teltator.station.me.ApplyWithdrawalActivity;
import com.teltator.station.me.CreativeSupportCenterActivity;
import com.teltator.station.me.FlashExchangeActivity;
import com.teltator.station.me.LightBuyDetailActivity;
import com.teltator.station.me.LightningRechargeActivity;
import com.teltator.station.me.MyLightningActivity;
import com.teltator.station.me.PaySuccessActivity;
import com.teltator.station.me.fragment.LightningRecordFragment;
import com.teltator.station.util.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.host.Host;
import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Lightning: balance and records, recharge and payment, flash records and exchange, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class LightningTest extends AppTestBase {

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the me-tab button switches the main screen to the me page, whose views the
        // tests then click.
        Host.click(main.findViewById(R.id.ll_click_my));
        return main;
    }

    private static LightningRechargeActivity recharge() {
        // The intent carries a held balance of 50, and the wait for 3 package rows means the
        // server's buy info has arrived, so price tests can tap a package at once.
        LightningRechargeActivity recharge = Robolectric.buildActivity(LightningRechargeActivity.class,
                new Intent().putExtra("have_light_value", 50)).setup().get();
        RecyclerView packages = recharge.findViewById(R.id.recharge_recycle);
        assertTrue(Host.runUntil(() -> packages.getChildCount() == 3, 5000));
        return recharge;
    }

    private static Store.Order lastOrder() {
        List<Store.Order> orders = server.store().orders;
        // The order a recharge has just placed is the last one in the store's list; an empty list
        // throws here.
        return orders.get(orders.size() - 1);
    }

    private static LightningRecordFragment tab(MyLightningActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Picks the record fragment by the type argument it was created with; a tab type that
            // is not present ends in an AssertionError.
            if (f instanceof LightningRecordFragment && f.getArguments().getInt("type") == type) {
                return (LightningRecordFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The rows of the tab once its first page is in and a pull at the bottom has asked for more. */
    private static int rowsAfterLoadMore(LightningRecordFragment tab, int rows) {
        RecyclerView list = tab.getView().findViewById(R.id.record_recycle);
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == rows, 5000));
        tab.onLoadMore(tab.getView().findViewById(R.id.smart_refresh));
        // This second wait is not asserted: if no further page comes, it simply times out and the
        // unchanged count is returned, so callers compare the result with the total they seeded.
        Host.runUntil(() -> list.getAdapter().getItemCount() > rows, 5000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void myLightningShowsTheBalanceAndEachTabLoadsMoreFromItsOwnEndpoint() {
        // Switches to seed user 2 by its token, so the records and orders added below belong to
        // the user the screen shows.
        UserInfoManager.of().setToken("seed-token-2");
        Store.User user = server.store().user(2);
        // Twelve lightning records for user 2 come on top of any that user already had, which is
        // why the expected row count is counted from the store below.
        for (int i = 0; i < 12; i++) {
            server.store().addBalance(user, 2, 1, "奖励" + i);
        }
        // Twenty-one orders are one more than the buy tab's page of 20, so its load-more brings
        // exactly the 21st.
        for (int i = 0; i < 21; i++) {
            Store.Order o = new Store.Order();
            o.orderNo = "PO-T" + i;
            o.userId = 2;
            o.lightningVal = 10;
            o.payAmount = 1;
            o.payType = 1;
            o.state = 1;
            o.time = "2024-06-01 10:00";
            server.store().orders.add(o);
        }
        Host.click(meTab().findViewById(R.id.ll_lightning_detail));
        MyLightningActivity lightning = Host.startNext();
        // The shown balance must match the store's after the records above have been added to it.
        assertTrue(Host.runUntil(() -> text(lightning, R.id.tv_have_lightning_value).equals(String.valueOf(user.lightningVal)), 5000));
        int got = 0;
        for (Store.Record r : server.store().records) {
            // Counts every positive lightning record of user 2, seeded or added, which is the
            // total the first tab must reach after its first page of 10 and one load-more.
            got += r.userId == 2 && r.kind == 2 && r.val > 0 ? 1 : 0;
        }
        assertEquals(got, rowsAfterLoadMore(tab(lightning, 1), 10));

        Host.click(lightning.findViewById(R.id.tv_buy_details));
        // The buy details tab has type 3 and pages by 20, so 20 rows first and 21 after the
        // load-more.
        assertEquals(21, rowsAfterLoadMore(tab(lightning, 3), 20));

        RecyclerView buys = tab(lightning, 3).getView().findViewById(R.id.record_recycle);
        // The first buy row is the order added last, PO-T20, whose detail shows its 10 lightning
        // and pay type 1 as WeChat payment.
        tapRow(buys, 0);
        LightBuyDetailActivity detail = Host.startNext();
        List<String> texts = Host.visibleText(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("购买10闪电") && texts.contains("微信支付") && texts.contains("PO-T20"));
    }

    /** A new user, logged in, with n records of the kind (2 lightning, 3 plan bonus). */
    private static void newUser(String phone, int kind, int n) {
        // Holds the store's lock while the user is created, its records added and its token
        // issued, so the server never sees only part of them.
        synchronized (server.store()) {
            Store.User u = server.store().createUser(phone);
            for (int i = 0; i < n; i++) {
                server.store().addBalance(u, kind, 1, "奖励" + i);
            }
            UserInfoManager.of().setToken(server.store().newToken(u));
        }
    }

    /** The rows once a pull for more has failed on the server and the next pull has asked again. */
    public static int rowsAfterAFailedLoadMore(RecyclerView list, int rows, String path, Runnable pull) {
        assertTrue(Host.runUntil(() -> list.getAdapter().getItemCount() == rows, 5000));
        // Toasts are reset first, so the error toast waited for must come from this pull and not
        // from an earlier one.
        ShadowToast.reset();
        server.failing.add(path);
        pull.run();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        // The path is removed before the second pull, so the caller's expected total shows whether
        // the failed page was asked for again rather than skipped.
        server.failing.remove(path);
        pull.run();
        Host.runUntil(() -> list.getAdapter().getItemCount() > rows, 5000);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        // Fifteen records give a first page of 10; the failed pull adds none and the retry brings
        // the last 5, so the total is 15.
        newUser("13900000901", 2, 15);
        LightningRecordFragment tab = tab(Robolectric.buildActivity(MyLightningActivity.class).setup().get(), 1);
        assertEquals(15, rowsAfterAFailedLoadMore(tab.getView().findViewById(R.id.record_recycle), 10,
                "user/lightningDetail", () -> tab.onLoadMore(tab.getView().findViewById(R.id.smart_refresh))));

        // The same check with 15 plan-bonus records on the support centre's list, which pages from
        // a different endpoint.
        newUser("13900000902", 3, 15);
        CreativeSupportCenterActivity centre = Robolectric.buildActivity(CreativeSupportCenterActivity.class).setup().get();
        assertEquals(15, rowsAfterAFailedLoadMore(centre.findViewById(R.id.support_recycle), 10,
                "lightingPlan/planCenter", () -> centre.onLoadMore(centre.findViewById(R.id.smart_refresh))));
    }

    @Test
    public void priceFollowsThePackageOrTheRateAndAnUnpaidAlipayOrderLeavesTheBalance() {
        String balance = String.valueOf(server.store().user(1).lightningVal);
        Host.click(meTab().findViewById(R.id.ll_lightning_detail));
        MyLightningActivity lightning = Host.startNext();
        assertTrue(Host.runUntil(() -> text(lightning, R.id.tv_have_lightning_value).equals(balance), 5000));
        Host.click(lightning.findViewById(R.id.tv_go_to_recharge));
        LightningRechargeActivity recharge = Host.startNext();
        // The rate line shows 1 yuan for 10 lightning, the server's proportion of 10.
        assertTrue(Host.runUntil(() -> text(recharge, R.id.tv_conversion_ratio_light).equals("1元 = 10闪电"), 5000));
        // Tapping the second package must set its price, 6.0.
        tapRow(recharge.findViewById(R.id.recharge_recycle), 1);
        assertEquals("6.0", text(recharge, R.id.tv_need_pay_amount));
        // A typed count overrides the package: 25 lightning at 10 per yuan costs 2.5.
        type(recharge, R.id.et_input_recharge_value, "25");
        assertEquals("2.5", text(recharge, R.id.tv_need_pay_amount));

        int orders = server.store().orders.size();
        // With Alipay, the default, and no shadowed PayTask, the payment reports failure; the
        // order is still created, unpaid with state 0, and the balance stays the same both on the
        // server and on screen.
        Host.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(Host.runUntil(() -> "支付失败".equals(Host.toast()), 5000));
        assertEquals(orders + 1, server.store().orders.size());
        assertEquals(25, lastOrder().lightningVal);
        assertEquals(2, lastOrder().payType);
        assertEquals(0, lastOrder().state);
        assertEquals(balance, String.valueOf(server.store().user(1).lightningVal));
        assertEquals(balance, text(recharge, R.id.tv_have_lightning_value));
    }

    @Test
    public void aClearedAmountOrdersNothing() {
        LightningRechargeActivity recharge = recharge();
        type(recharge, R.id.et_input_recharge_value, "25");
        // Clearing the typed count resets the price to 0, and the click is refused with the
        // enter-a-count toast before any order is made.
        type(recharge, R.id.et_input_recharge_value, "");
        assertEquals("0", text(recharge, R.id.tv_need_pay_amount));
        int orders = server.store().orders.size();
        Host.click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请输入闪电数量", Host.toast());
        // Gives any order request time to reach the store before the counts are compared.
        Host.runFor(500);
        assertEquals(orders, server.store().orders.size());
    }

    @Test
    public void aCountTypedWithoutTheRateIsNotTakenAndAnOddRateIsRoundedToTheCent() {
        // With the buy info failing there is no rate, so a typed 25 cannot be priced and the click
        // is refused as if no count had been typed.
        server.failing.add("order/lightningBuyInfo");
        LightningRechargeActivity failed = Robolectric.buildActivity(LightningRechargeActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        type(failed, R.id.et_input_recharge_value, "25");
        Host.click(failed.findViewById(R.id.btn_recharge));
        assertEquals("请输入闪电数量", Host.toast());

        server.failing.clear();
        // A rate of 3 makes 10 lightning cost 10 / 3 = 3.333..., shown rounded to the cent as
        // 3.33; the finally block restores the rate of 10 that the other tests expect.
        server.store().settings.proportion = 3;
        try {
            LightningRechargeActivity recharge = recharge();
            type(recharge, R.id.et_input_recharge_value, "10");
            assertEquals("3.33", text(recharge, R.id.tv_need_pay_amount));
        } finally {
            server.store().settings.proportion = 10;
        }
    }

    @Test
    public void weChatPayTakesTheServersPrepaidOrder() {
        LightningRechargeActivity recharge = recharge();
        Host.click(recharge.findViewById(R.id.ll_select_we_chat));
        // Selecting WeChat shows its check mark.
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.iv_we_chat_check).getVisibility());
        int orders = server.store().orders.size();
        Host.click(recharge.findViewById(R.id.btn_recharge));
        // With nothing tapped or typed, the order is for 10 lightning, paid by WeChat (pay type
        // 1).
        assertTrue(Host.runUntil(() -> server.store().orders.size() == orders + 1, 5000));
        assertEquals(1, lastOrder().payType);
        assertEquals(10, lastOrder().lightningVal);
        // Half a second later the order is still unpaid, since no payment result comes back.
        Host.runFor(500);
        assertEquals(0, lastOrder().state);
        boolean asked = false;
        // A sendReq log line under the WeChat SDK's tag proves the app handed the server's prepaid
        // order to the SDK.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            asked |= log.msg.startsWith("sendReq"); // the SDK refuses: no WeChat app here
        }
        assertTrue(asked);
    }

    /** Alipay as it answers a completed payment; only this test uses it. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean showLoading) {
            // A resultStatus of 9000 is what the app treats as a completed payment, as the success
            // toast in the test below shows; the order string is echoed back as the result.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidOrderOpensTheSuccessScreenWhichLeadsHome() {
        LightningRechargeActivity recharge = recharge();
        // Alipay stays the default, so the shadowed payV2 answers and the success screen opens.
        Host.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(Host.runUntil(() -> "支付成功".equals(Host.toast()), 5000));
        PaySuccessActivity success = Host.startNext();
        // The back-to-home button on the success screen starts the main screen.
        Host.click(Host.findText(success.getWindow().getDecorView(), "返回首页"));
        assertEquals(MainActivity.class, Host.startNext().getClass());
    }

    @Test
    public void flashRecordsAndExchangeMoveBothBalances() {
        Host.click(meTab().findViewById(R.id.ll_flash_detail));
        Activity records = Host.startNext();
        // The flash records list has loaded once a row of the seeded daily sign-in shows; the seed
        // user's flash balance is 120.
        assertTrue(Host.runUntil(() -> Host.visibleText(records.getWindow().getDecorView()).contains("每日签到"), 5000));
        assertEquals("120", text(records, R.id.tv_flash_value));
        Host.click(records.findViewById(R.id.ll_go_to_exchange));
        Activity exchange = Host.startNext();
        assertTrue(Host.runUntil(() -> text(exchange, R.id.tv_have_flash_value).equals("120"), 5000));
        // 25 is not a multiple of 10, so the exchange is refused with a toast.
        type(exchange, R.id.et_input_flash_number, "25");
        Host.click(exchange.findViewById(R.id.btn_exchange));
        assertEquals("请输入10的整数倍", Host.toast());
        type(exchange, R.id.et_input_flash_number, "30");
        // 30 flash give 3.0 lightning, 10 flash to each lightning.
        assertEquals("3.0", text(exchange, R.id.tv_lightning_num));
        Host.click(exchange.findViewById(R.id.btn_exchange));
        // After the exchange, flash drops from 120 to 120 − 30 = 90 and lightning rises from 50 to
        // 50 + 3 = 53.
        assertTrue(Host.runUntil(() -> text(exchange, R.id.tv_have_flash_value).equals("90"), 6000));
        assertEquals("53", text(exchange, R.id.tv_lightning_value));
    }

    @Test
    public void anExchangeOrAWithdrawalTappedBeforeTheirFiguresHaveComeIsIgnored() {
        // With the flash detail failing, the exchange screen has no figures, so the click does
        // nothing and the last toast is still the load error.
        server.failing.add("user/flashLightDetail");
        FlashExchangeActivity exchange = Robolectric.buildActivity(FlashExchangeActivity.class).setup().get();
        assertTrue(Host.runUntil(() -> "服务器错误".equals(Host.toast()), 5000));
        type(exchange, R.id.et_input_flash_number, "30");
        Host.click(exchange.findViewById(R.id.btn_exchange));
        assertEquals("服务器错误", Host.toast());

        // With the plan centre failing, the withdrawal button starts no screen.
        server.failing.add("lightingPlan/planCenter");
        CreativeSupportCenterActivity centre = Robolectric.buildActivity(CreativeSupportCenterActivity.class).setup().get();
        Host.click(centre.findViewById(R.id.tv_apply_withdrawal));
        assertNull(Host.startNext());
    }

    private static ApplyWithdrawalActivity withdrawal() {
        CreativeSupportCenterActivity centre = Robolectric.buildActivity(CreativeSupportCenterActivity.class).setup().get();
        // A non-empty current bonus shows the plan centre has answered, which the withdrawal
        // button needs before it opens anything.
        assertTrue(Host.runUntil(() -> text(centre, R.id.tv_current_bonus).length() > 0, 5000));
        Host.click(centre.findViewById(R.id.tv_apply_withdrawal));
        return Host.startNext();
    }

    private static String failWith(ApplyWithdrawalActivity w, String amount) {
        type(w, R.id.et_withdrawal_amount, amount);
        Host.click(w.findViewById(R.id.tv_submit_withdrawal));
        // Waits for a dialog that has text and has left its submitting state, so the first text
        // read is the server's answer.
        Host.runUntil(() -> Host.shownDialog() != null && Host.visibleText(Host.shownDialog().getWindow().getDecorView()).size() > 0
                && !Host.visibleText(Host.shownDialog().getWindow().getDecorView()).contains("提交中"), 5000);
        List<String> shown = Host.visibleText(Host.shownDialog().getWindow().getDecorView());
        // The text is captured first; the clock then runs 2200 ms before returning, so the next
        // call does not read this dialog's text.
        Host.runFor(2200);
        return shown.get(0);
    }

    @Test
    public void withdrawalToAPickedBankTakesTheBonusAndIsPrefilledNextTime() {
        ApplyWithdrawalActivity w = withdrawal();
        // The seed user has 15.00 in bonus available to withdraw.
        assertEquals("15.00", text(w, R.id.tv_available_cash));
        Host.click(w.findViewById(R.id.ll_bank_check));
        Host.click(w.findViewById(R.id.rl_select_bank));
        assertTrue(Host.runUntil(() -> Host.shownDialog() != null && Host.visibleText(Host.shownDialog().getWindow().getDecorView()).contains("选择银行卡"), 5000));
        // Picks the second bank in the bank list dialog.
        pick(1);
        assertEquals("中国建设银行", text(w, R.id.tv_bank_name));
        type(w, R.id.et_withdrawal_no, "6222000011112222");
        type(w, R.id.et_withdrawal_name, "王小电");
        Host.click(w.findViewById(R.id.tv_get_message_code));
        // The code request stores a code for user 1's phone, and the test reads it back from the
        // store to type it in.
        assertTrue(Host.runUntil(() -> server.store().codes.containsKey("13800000001"), 5000));
        type(w, R.id.et_message_code, server.store().codes.get("13800000001"));
        type(w, R.id.et_withdrawal_amount, "10");
        Host.click(w.findViewById(R.id.tv_submit_withdrawal));
        // A successful withdrawal finishes the screen.
        assertTrue(Host.runUntil(w::isFinishing, 6000));

        ApplyWithdrawalActivity again = withdrawal();
        // The next visit shows 15 − 10 = 5.00 left, with the bank and account number filled in
        // from the last withdrawal.
        assertEquals("5.00", text(again, R.id.tv_available_cash));
        assertEquals("中国建设银行", text(again, R.id.tv_bank_name));
        assertEquals("6222000011112222", text(again, R.id.et_withdrawal_no));
    }

    @Test
    public void aUserWhoNeverWithdrewStartsOnAlipay() {
        // An empty plan centre result has no earlier withdrawal, so Alipay is checked and the bank
        // selector is hidden.
        PlanCenterResultBean never = new PlanCenterResultBean();
        ApplyWithdrawalActivity w = Robolectric.buildActivity(ApplyWithdrawalActivity.class,
                new Intent().putExtra("plan_center_result", never)).setup().get();
        assertEquals(View.VISIBLE, w.findViewById(R.id.iv_ali_check).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.rl_select_bank).getVisibility());
    }

    @Test
    public void withdrawalChecksTheAccountAndTheServerTheAmount() {
        ApplyWithdrawalActivity w = withdrawal();
        Host.click(w.findViewById(R.id.ll_ali_check));
        // An empty account is refused on the screen before any request.
        type(w, R.id.et_withdrawal_no, "");
        Host.click(w.findViewById(R.id.tv_submit_withdrawal));
        assertEquals("请输入提现账号", Host.toast());
        type(w, R.id.et_withdrawal_no, "wang@example.com");
        type(w, R.id.et_withdrawal_name, "王小电");
        type(w, R.id.et_message_code, "000000");
        Host.click(w.findViewById(R.id.tv_submit_withdrawal));
        // With account, name and code filled but no amount, the amount toast comes next.
        assertEquals("请输入提现金额", Host.toast());
        // Amounts are checked by the server: 5 is below the minimum and 100 exceeds the 15
        // available, and after both answers the screen stays open.
        assertEquals("单次提现金额不能低于10元", failWith(w, "5"));
        assertEquals("奖励金余额不足", failWith(w, "100"));
        assertTrue(!w.isFinishing());
    }
}
