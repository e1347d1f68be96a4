/*
 * Tests the money screens of the first seeded staff account against the test server. money() opens
 * MoneyManagerActivity and waits for a balance; open starts each sub-screen from its button; row
 * reads a list row's texts by building the row from the adapter. The seeded data gives 250.00
 * available and 20.00 in review. A withdrawal of 100 must drop the balance to 150.00 on screen and
 * server, raise the pending sum to 120.00 and come first in the log. Other cases cover the log's
 * second page, the over-balance tip with an empty amount, and saving a bank card after its list
 * failed to load.
 */
package com.melviza.communitystaff;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melviza.communitystaff.activity.ApplyTixianActivity;
import com.melviza.communitystaff.activity.IncomeDetailActivity;
import com.melviza.communitystaff.activity.MoneyManagerActivity;
import com.melviza.communitystaff.activity.SetBankActivity;
import com.melviza.communitystaff.activity.TiXianDetailActivity;
import com.melviza.communitystaff.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The money screen (MoneyManagerActivity): balance, income detail, withdrawal log and a withdrawal. */
public class MoneyTest extends AppTest {
    /** The texts of a list row's views. */
    static String row(ListView list, int position, int... ids) {
        View v = list.getAdapter().getView(position, null, list);
        StringBuilder b = new StringBuilder();
        // The texts are joined with single spaces and no leading space, e.g. the money and order
        // views of income row 0 give "+￥120.00 订单号:1007"; each id must name a TextView.
        for (int id : ids) b.append(b.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    MoneyManagerActivity money() throws Exception {
        loginAs("13800000001");
        MoneyManagerActivity money = start(MoneyManagerActivity.class);
        waitFor(() -> !text(money, R.id.balance).isEmpty());
        return money;
    }

    @Test
    public void aWithdrawalMovesMoneyFromTheBalanceIntoTheLog() throws Exception {
        MoneyManagerActivity money = money();
        // two done orders (120 + 200) less two withdrawals (50 paid, 20 in review)
        assertEquals("￥250.00", text(money, R.id.balance));
        // The withdrawable amount shown equals the balance.
        assertEquals("￥250.00", text(money, R.id.tixian_money));
        assertEquals("￥20.00", text(money, R.id.tixian_wait_money));

        IncomeDetailActivity income = open(money, R.id.income_detail, IncomeDetailActivity.class);
        ListView incomes = (ListView) income.findViewById(R.id.income_list);
        waitFor(() -> incomes.getCount() == 2);
        assertEquals("+￥120.00 订单号:1007", row(incomes, 0, R.id.income_money, R.id.income_order));
        assertEquals("+￥200.00 订单号:1008", row(incomes, 1, R.id.income_money, R.id.income_order));

        ApplyTixianActivity apply = open(money, R.id.apply_tixian, ApplyTixianActivity.class);
        waitFor(() -> text(apply, R.id.money).equals("250.00"));
        assertEquals("中国工商银行\n(张丽6222020200000000011)", text(apply, R.id.choose_bank));
        type(apply, R.id.tixian_money, "100");
        type(apply, R.id.password, "123456");
        click(apply, R.id.confirm_tixian);
        finish(money, apply);
        waitForSnackbar(money, "提现成功");
        waitFor(() -> text(money, R.id.balance).equals("￥150.00"));
        // The pending sum grows by the new withdrawal: 20 + 100 = 120.
        assertEquals("￥120.00", text(money, R.id.tixian_wait_money));
        assertEquals("150.00", server.account("13800000001", "money"));

        TiXianDetailActivity log = open(money, R.id.tixian_detail, TiXianDetailActivity.class);
        ListView withdrawals = (ListView) log.findViewById(R.id.tixian_detail_list);
        // Three entries, newest first: the new 100 and the seeded 20, both in review, then the
        // seeded 50 already paid.
        waitFor(() -> withdrawals.getCount() == 3);
        int[] ids = {R.id.tixian_money, R.id.tixian_status};
        assertEquals("￥100.00 审核中", row(withdrawals, 0, ids));
        assertEquals("￥20.00 审核中", row(withdrawals, 1, ids));
        assertEquals("￥50.00 已到账", row(withdrawals, 2, ids));
    }

    @Test
    public void theWithdrawalLogLoadsItsNextPageAtTheBottom() throws Exception {
        MoneyManagerActivity money = money();
        for (int i = 0; i < 10; i++) {
            // Ten withdrawals of 1 are sent straight through HttpUtils; with the two seeded ones
            // the log has 12 entries, two more than its first page of 10.
            HttpUtils.requestData("staff/money/sure_tixian", "{\"money\":1,\"pswd\":\"123456\"}").execute();
        }
        TiXianDetailActivity log = open(money, R.id.tixian_detail, TiXianDetailActivity.class);
        ListView withdrawals = (ListView) log.findViewById(R.id.tixian_detail_list);
        waitFor(() -> withdrawals.getCount() == 10);
        // The large offset scrolls scroll_view to its bottom, which must bring in the second page.
        log.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        waitFor(() -> withdrawals.getCount() == 12);
        // The last of the 12 rows is the oldest seeded withdrawal.
        assertEquals("￥50.00 已到账", row(withdrawals, 11, R.id.tixian_money, R.id.tixian_status));
    }

    @Test
    public void theTipWarnsOfAnAmountOverTheBalance() throws Exception {
        MoneyManagerActivity money = money();
        ApplyTixianActivity apply = open(money, R.id.apply_tixian, ApplyTixianActivity.class);
        waitFor(() -> text(apply, R.id.money).equals("250.00"));
        View tip = apply.findViewById(R.id.tip);
        // 250.01 is one cent over the 250.00 balance, so the tip shows; exactly 250 hides it, so
        // an amount equal to the balance passes.
        type(apply, R.id.tixian_money, "250.01");
        assertEquals(View.VISIBLE, tip.getVisibility());
        type(apply, R.id.tixian_money, "250");
        assertEquals(View.GONE, tip.getVisibility());
        // a cleared field sends no amount
        type(apply, R.id.tixian_money, "");
        type(apply, R.id.password, "123456");
        click(apply, R.id.confirm_tixian);
        waitForSnackbar(apply, "请输入正确的金额");
        // The unchanged balance on the server shows no withdrawal went through.
        assertEquals("250.00", server.account("13800000001", "money"));
    }

    @Test
    public void theBankIsSavedThoughItsListFailedToLoad() throws Exception {
        MoneyManagerActivity money = money();
        ApplyTixianActivity apply = open(money, R.id.apply_tixian, ApplyTixianActivity.class);
        // The bank-list request fails with 502 while SetBankActivity loads; status 0 is set before
        // pressing OK, and the save must still go through.
        server.failApi("staff/account/account_set", 502);
        SetBankActivity bank = open(apply, R.id.choose_bank, SetBankActivity.class);
        waitFor(() -> "出现异常".equals(ShadowToast.getTextOfLatestToast()));
        server.failApi("staff/account/account_set", 0);
        click(bank, R.id.ok_btn);
        finish(apply, bank);
        assertEquals("中国工商银行\n(张丽6222020200000000011)", text(apply, R.id.choose_bank));
    }
}
