/*
 * Opens the withdrawal screen from the merchant wallet, cell 0 for cash and cell 1 for jinmi, and
 * checks results against the balances the server holds. A cash withdrawal lowers rmb by the amount
 * typed. Local checks, the pay keypad and the server's password check refuse bad input without
 * changing the balance. A merchant lacking a pay password or bank card is led by dialogs to the
 * screens that set them. A jinmi redemption converts at 0.10 and moves the cash into rmb.
 */
package com.lc.ltoursj.activity;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cash withdrawal and jinmi redemption (TixianActivity). */
public class TixianActivityTest extends AppCase {

    @Test
    public void cashWithdrawalLowersTheBalance() throws Exception {
        BigDecimal before = new BigDecimal(merchant("101").getString("rmb"));
        TixianActivity tixian = openCell(wallet(MERCHANT, "101"), 0, TixianActivity.class);
        // The tip gains its 提现说明 text once the screen has loaded its data, so the test waits for
        // it before typing.
        waitUntil(() -> text(tixian, R.id.tv_tip).startsWith("提现说明"));
        type(tixian, R.id.et_money, "100.50");
        click(tixian, R.id.btn_ok);
        pay("123456");
        TixianResultActivity result = next(tixian, TixianResultActivity.class);
        // BigDecimal keeps the difference exact, so 100.50 is subtracted with no floating-point
        // rounding.
        assertEquals(before.subtract(new BigDecimal("100.50")), new BigDecimal(merchant("101").getString("rmb")));
        click(result, R.id.btn_ok);
        assertTrue(tixian.isFinishing() && result.isFinishing());
    }

    @Test
    public void amountAndPayPasswordErrors() throws Exception {
        String before = merchant("101").getString("rmb");
        TixianActivity tixian = openCell(wallet(MERCHANT, "101"), 0, TixianActivity.class);
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_notnull));
        type(tixian, R.id.et_money, "0");
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_notzero));
        // One cent above the balance must be refused locally with to_rye.
        type(tixian, R.id.et_money, new BigDecimal(before).add(new BigDecimal("0.01")).toString());
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_rye));
        type(tixian, R.id.et_money, "10");
        click(tixian, R.id.btn_ok);
        // A five-digit entry toasts to_zfpwdnull and leaves the keypad open, so the next digit
        // completes an entry that is not the merchant's password.
        pay("12345");
        waitToast(string(R.string.to_zfpwdnull));
        assertTrue(keypad().isShowing());
        pay("9");
        waitToast("支付密码错误");
        assertEquals(before, merchant("101").getString("rmb"));
    }

    @Test
    public void withoutPayPasswordOrCardTheDialogsLeadToTheirScreens() throws Exception {
        TixianActivity tixian = openCell(wallet("13800000002", "102"), 0, TixianActivity.class);
        type(tixian, R.id.et_money, "10");
        click(tixian, R.id.btn_ok);
        dialogOk(tixian, string(R.string.dgzfpwd), ZfPwdActivity.class);
        // Sets the pay password through the API with the code the server sent, so the retry passes
        // that dialog and reaches the bank card one.
        admin("POST", "/merchant_api/my/payPasswordSMS", "merchant_id=102&login=13800000002");
        admin("POST", "/merchant_api/my/setPayPassword", "merchant_id=102&login=13800000002&pay_password=246810&sms_code="
                + sms("13800000002", "pay"));
        click(tixian, R.id.btn_ok);
        pay("246810");
        dialogOk(tixian, "您还未绑定银行卡，请先绑定", BankcardActivity.class);
    }

    @Test
    public void jinmiRedemptionShowsTheCashAndMovesItToTheBalance() throws Exception {
        JSONObject before = merchant("101");
        TixianActivity tixian = openCell(wallet(MERCHANT, "101"), 1, TixianActivity.class);
        assertEquals(before.getString("jinmi"), text(tixian, R.id.tv_ye));
        BigDecimal over = new BigDecimal(before.getString("jinmi")).add(BigDecimal.ONE);
        type(tixian, R.id.et_money, over.toString());
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_jmye));
        // each amount typed asks the server for its cash (rate 0.10): its answer shows before the user types another
        waitText(tixian, R.id.tv_tip, "转化人民币金额 " + over.divide(BigDecimal.TEN).setScale(2));
        type(tixian, R.id.et_money, "1234");
        // At the 0.10 rate, 1234 jinmi gives 123.40, the same amount later added to rmb.
        waitText(tixian, R.id.tv_tip, "转化人民币金额 123.40");
        click(tixian, R.id.btn_ok);
        pay("123456");
        TixianResultActivity result = next(tixian, TixianResultActivity.class);
        assertEquals(string(R.string.myacc2), text(result, R.id.tv_title_name));
        JSONObject after = merchant("101");
        assertEquals(new BigDecimal(before.getString("jinmi")).subtract(new BigDecimal(1234)), new BigDecimal(after.getString("jinmi")));
        assertEquals(new BigDecimal(before.getString("rmb")).add(new BigDecimal("123.40")), new BigDecimal(after.getString("rmb")));
    }
}
