/*
 * Drives the bank-card screen opened from cell 4 of a merchant's wallet, using the helpers of
 * AppCase. One test fills the fields one at a time to show which check fires first, picks a bank
 * from a wheel, saves, and reads back the card stored for merchant "102". The other checks that an
 * existing card fills the form and that an edited branch is saved.
 */
package com.lc.ltoursj.activity;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The merchant's bank card, added when there is none, updated when there is one. */
public class BankcardActivityTest extends AppCase {

    @Test
    public void merchantWithoutCardAddsOneWithAPickedBank() throws Exception {
        BankcardActivity card = openCell(wallet("13800000002", "102"), 4, BankcardActivity.class);
        type(card, R.id.et_name, "王五");
        type(card, R.id.et_bankacc, "6228480000000000001");
        // With only the name and account filled, the empty-field check fires before the bank
        // check.
        click(card, R.id.btn_ok);
        waitToast(string(R.string.to_notnull));
        type(card, R.id.et_khh, "杭州上城支行");
        // Once all three text fields are filled, the missing bank is the only complaint left.
        click(card, R.id.btn_ok);
        waitToast(string(R.string.hint_selbank));

        openList(card, R.id.ll_selbank);
        assertEquals("[中国银行, 中国工商银行, 中国建设银行, 中国农业银行, 招商银行, 交通银行]",
                Arrays.toString(columns().get(0).getDisplayedValues()));
        // Index 3 of the list asserted above is 中国农业银行, which the label must then show.
        pick(3);
        assertEquals("中国农业银行", text(card, R.id.bankname));
        click(card, R.id.btn_ok);
        waitToast("银行卡添加成功");
        assertTrue(card.isFinishing());
        JSONObject added = merchant("102").getJSONObject("card");
        // The holder is stored as "name", the branch as "account_bank" and the bank as
        // "account_name".
        assertEquals("王五 6228480000000000001 杭州上城支行 中国农业银行", added.getString("name") + " " + added.getString("number")
                + " " + added.getString("account_bank") + " " + added.getString("account_name"));
    }

    @Test
    public void merchantWithCardSeesAndUpdatesIt() throws Exception {
        BankcardActivity card = openCell(wallet(MERCHANT, "101"), 4, BankcardActivity.class);
        // The field is waited for, not read at once, since the stored card fills it only after the
        // screen opens.
        waitText(card, R.id.et_name, "张三");
        assertEquals("6217000010001234567 杭州西湖支行 中国建设银行", text(card, R.id.et_bankacc) + " "
                + text(card, R.id.et_khh) + " " + text(card, R.id.bankname));
        type(card, R.id.et_khh, "杭州文三支行");
        click(card, R.id.btn_ok);
        waitToast("银行卡修改成功");
        assertTrue(card.isFinishing());
        assertEquals("杭州文三支行", merchant("101").getJSONObject("card").getString("account_bank"));
    }
}
