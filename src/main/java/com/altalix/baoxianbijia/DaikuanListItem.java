/*
 * Holds one loan entry as public fields, filled from a JSON object by fromJson. Every key read
 * there has a default, so a missing key never causes a failure.
 */
package com.altalix.baoxianbijia;

import org.json.JSONObject;

public class DaikuanListItem {

	public int id;
	public String title;
	public String subtitle;
	public String property;
	public String imgurl;
	public String edu;
	public String lighttitle;
	public int weight;
	public String targeturl;
	public boolean closetop;
	public boolean show_in_worktime;
	public boolean use_iosua;
	public String call_num;

	public String info_FangkuanNum;
	public String info_EduFanwei;
	public String info_QiXianFanwei;
	public String info_LiLv;
	public String info_ShenPiShichang;
	public String info_GongLve;
	public String info_jigoujieshao;
	public boolean info_switch;

	/**
	 * Each key is read with an opt call and a default. Missing text becomes an empty string,
	 * except title and info_fangkuannum, which get fixed Chinese defaults; missing numbers and
	 * flags become 0 and false. property and show_in_worktime are never read, so they stay null
	 * and false. A null obj throws inside the try, and the method returns null.
	 */
	public static DaikuanListItem fromJson(JSONObject obj) {
		DaikuanListItem item = null;
		try {
			item = new DaikuanListItem();

			// A missing id becomes 0, so items without ids all share key 0 in DaikuanDatas.
			item.id = obj.optInt("id", 0);
			item.title = obj.optString("title", "贷款快");
			item.subtitle = obj.optString("subtitle", "");
			item.imgurl = obj.optString("imgurl", "");
			item.targeturl = obj.optString("targeturl", "");
			item.closetop = obj.optBoolean("closetop", false);
			item.weight = obj.optInt("weight", 0);
			item.lighttitle = obj.optString("lighttitle", "");
			item.edu = obj.optString("edu", "");
			item.use_iosua = obj.optBoolean("use_iosua", false);

			item.info_FangkuanNum = obj.optString("info_fangkuannum", "1万");
			item.info_EduFanwei = obj.optString("info_edu", "");
			item.info_QiXianFanwei = obj.optString("info_qixianfanwei", "");
			item.info_LiLv = obj.optString("info_lilv", "");
			item.info_ShenPiShichang = obj.optString("info_shenpishichang", "");
			item.info_GongLve = obj.optString("info_gonglve", "");
			item.info_jigoujieshao = obj.optString("info_jigoujieshao", "");
			item.info_switch = obj.optBoolean("info_switch", false);

			item.call_num = obj.optString("call_num", "");
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

}
