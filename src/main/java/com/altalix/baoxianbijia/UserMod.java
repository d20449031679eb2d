/*
 * Holds one user's profile and VIP fields; fromJson fills them from a JSON object, using an empty
 * string or 0 for each missing key.
 */
package com.altalix.baoxianbijia;

import org.json.JSONObject;

public class UserMod {
	
	public String username;
	public String email;
	public String phonenum;
	public int userstate;
	public int vip1;
	public long vip1_expdate;	//vip1到期日
	public long vip1_buydate;	//vip1购买日
	
	public UserMod(){
	
	}
	
	public UserMod(String username, String email, String phonenum,
			int userstate, int vip1, long vip1_expdate, long vip1_buydate) {
		super();
		this.username = username;
		this.email = email;
		this.phonenum = phonenum;
		this.userstate = userstate;
		this.vip1 = vip1;
		this.vip1_expdate = vip1_expdate;
		this.vip1_buydate = vip1_buydate;
	}

	public static UserMod fromJson(JSONObject userData){
		UserMod user = new UserMod();
		user.username = userData.optString("username", "");
		user.email = userData.optString("email", "");
		user.phonenum = userData.optString("phonenum", "");
		user.userstate = userData.optInt("userstate", 0);
		user.vip1 = userData.optInt("vip1", 0);
		// Both dates are read as plain longs, taking whatever unit the JSON supplies, and default
		// to 0 when absent.
		user.vip1_expdate = userData.optLong("vip1_expdate", 0);
		user.vip1_buydate = userData.optLong("vip1_buydate", 0);
		return user;
	}

}
