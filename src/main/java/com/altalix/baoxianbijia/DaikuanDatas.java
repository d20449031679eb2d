/*
 * Keeps two static maps from item id to DaikuanListItem, each created on its first put.
 * ActivityDaikuanList fills the category map with every item it parses, so later code can look an
 * item up by id.
 */
package com.altalix.baoxianbijia;

import java.util.HashMap;

public class DaikuanDatas {

	private static HashMap<Integer, DaikuanListItem> mShouyeList;

	public static void putShouyeItem(int id, DaikuanListItem item) {
		if (mShouyeList == null) {
			mShouyeList = new HashMap<Integer, DaikuanListItem>();
		}
		mShouyeList.put(id, item);
	}

	public static DaikuanListItem getShouyeItem(int id) {
		// Returns null both before anything is stored and for an unknown id.
		return (mShouyeList != null) ? mShouyeList.get(id) : null;
	}

	private static HashMap<Integer, DaikuanListItem> mFenleiList;

	public static void putFenleiItem(int id, DaikuanListItem item) {
		if (mFenleiList == null) {
			mFenleiList = new HashMap<Integer, DaikuanListItem>();
		}
		mFenleiList.put(id, item);
	}

	public static DaikuanListItem getFenleiItem(int id) {
		return (mFenleiList != null) ? mFenleiList.get(id) : null;
	}
}
