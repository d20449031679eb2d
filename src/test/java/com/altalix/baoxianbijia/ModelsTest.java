/*
 * Plain JUnit checks of the JSON factories for loan items, banks and users, and of the two static
 * item caches in DaikuanDatas. They pin which JSON key fills which field and which default a
 * missing key gives. They also check that the category cache and the home cache keep their ids
 * apart.
 */
package com.altalix.baoxianbijia;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The item models and their caches: plain Java, no Android runtime needed. */
public class ModelsTest {

	@Test
	public void loanItemFromJsonReadsItsKeysAndDefaults() throws Exception {
		// JSON keys differ from the field names; for example, info_edu fills info_EduFanwei.
		DaikuanListItem item = DaikuanListItem.fromJson(new JSONObject(
				"{id:5,title:'T',info_edu:'1-2万',info_switch:true,closetop:true,use_iosua:true,call_num:'400'}"));
		assertEquals(5, item.id);
		assertEquals("1-2万", item.info_EduFanwei);
		assertTrue(item.info_switch && item.closetop && item.use_iosua);
		assertEquals("400", item.call_num);

		// An empty object gives id 0, fixed default texts for the title and amount, an empty
		// target URL and false flags.
		item = DaikuanListItem.fromJson(new JSONObject());
		assertEquals(0, item.id);
		assertEquals("贷款快", item.title);
		assertEquals("1万", item.info_FangkuanNum);
		assertEquals("", item.targeturl);
		assertFalse(item.info_switch);
		// A null object returns null instead of throwing.
		assertNull(DaikuanListItem.fromJson(null));
	}

	@Test
	public void bankItemAndUserFromJsonDefaultMissingKeys() throws Exception {
		ModelBankItem bank = ModelBankItem.fromJson(new JSONObject("{bank_name:'招商银行',weight:2}"));
		assertEquals("招商银行", bank.bank_name);
		assertEquals(2, bank.weight);
		assertEquals("", bank.online_url);
		assertEquals(0, bank.id);

		// Keys missing from the JSON default to an empty string for text and 0 for numbers.
		UserMod user = UserMod.fromJson(new JSONObject("{username:'demo',vip1_expdate:1700000000000}"));
		assertEquals("demo", user.username);
		assertEquals(1700000000000L, user.vip1_expdate);
		assertEquals("", user.email);
		assertEquals(0, user.vip1);
	}

	@Test
	public void cachesKeepTheLastItemOfAnIdApart() {
		DaikuanListItem first = new DaikuanListItem();
		DaikuanListItem second = new DaikuanListItem();
		assertNull(DaikuanDatas.getFenleiItem(90));
		DaikuanDatas.putFenleiItem(90, first);
		// A second put under the same id replaces the first item.
		DaikuanDatas.putFenleiItem(90, second);
		assertSame(second, DaikuanDatas.getFenleiItem(90));
		// Putting an item in the category cache leaves the home cache without that id.
		assertNull(DaikuanDatas.getShouyeItem(90));
	}
}
