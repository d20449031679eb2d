/*
 * Keeps the logged-in user's JSON and user name in preferences, reached through one shared
 * instance. A user counts as logged in whenever the stored data string is non-empty, and
 * getCurrUser parses that same string into a UserMod.
 */
package com.altalix.baoxianbijia;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import util.XMLPreferenceUtil;

public class UserManager {

	private static UserManager instance;
	
	private static String XML_KEY_DATA = "user_data";
	private static String XML_KEY_USERNAME = "user_data_name";
	
	private UserManager() {
	}
	
	public static UserManager getInstance(){
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	/**
	 * 获取当前用户信息
	 */
	public UserMod getCurrUser(Context context){
		UserMod user = null;
		// Returns null when nothing is stored or the string is not valid JSON, since parsing
		// throws in both cases.
		try {
			JSONObject userData = new JSONObject(getUserData(context));
			user = UserMod.fromJson(userData);
		} catch (Exception e) {
		}
		return user;
	}
	
	/**
	 * 是否有登录
	 */
	public boolean isLogin(Context context){
		String data = getUserData(context);
		return !TextUtils.isEmpty(data);
	}
	
	/**
	 * 获取用户名
	 */
	public String getUserName(Context context){
		return XMLPreferenceUtil.getString(context, XML_KEY_USERNAME, "");
	}
	
	/**
	 * 保存用户名
	 */
	public void saveUserName(Context context, String username){
		XMLPreferenceUtil.putString(context, XML_KEY_USERNAME, username);
	}
	
	/**
	 * 获取用户数据
	 */
	public String getUserData(Context context){
		return XMLPreferenceUtil.getString(context, XML_KEY_DATA, "");
	}
	
	/**
	 * 保存用户信息数据;
	 */
	public void saveUserData(Context context, JSONObject user){
		saveUserData(context, user.toString());
	}
	
	public void saveUserData(Context context, String jsonStr){
		XMLPreferenceUtil.putString(context, XML_KEY_DATA, jsonStr);
	}
	
	/**
	 * 去掉用户数据 用于用户退出
	 */
	public void removeUserData(Context context) {
		// Only the user data is deleted, so isLogin turns false while getUserName still returns
		// the saved name.
		XMLPreferenceUtil.deleteString(context, XML_KEY_DATA);
	}
}
