/*
 * Holds app-wide static values: web addresses, two browser user-agent strings, a channel tag, four
 * loan category values, a time limit, a request code and a preference key.
 */
package com.altalix.baoxianbijia;

public class Constant {
	
	/**
	 * Plain public static fields, not final, so any code can reassign these addresses at run time.
	 */
	public static String url_jinrong_zixun = "http://news.example";
	
	public static String url_jieshao_laohu = "https://www.tigerwit.com/web/product/forex";
	public static String url_jieshao_zhongliang = "https://www.zlwtrader.com/product/introduce";
	
	/**
	 * User-agent strings, one for an iOS phone browser and one for an Android browser.
	 */
	public static String UA_IOS = "Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.3 (KHTML, like Gecko) Version/8.0 Mobile/12A4345d Safari/600.1.4";
	public static String UA_ANDROID = "Mozilla/5.0 (Linux; U; Android 5.1; en-us; Xoom Build/HMJ25) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13";
	public static String CHANNEL = "daikuan_huawei_13";
	public static String URL_DAIKUAN_HAODAI = "https://loan.rongba.com/H5tuiguang/kff?ref=hd_11015070";
	public static String URL_DAIKUAN_RONG360 = "http://m.rong360.com/express?from=sem21&utm_source=bdq&utm_medium=cpa&utm_campaign=1";
	public static String DAIKUAN_XIANHUAHUA_1YIYUAN = "http://weixin.xianhuahua.com/dev/coupon/couponappsix?from=1073";
	public static String DAIKUAN_SHANDIAN_JIEKUAN = "https://jkentry.weshare.com.cn/regisiter.html?c=23001";
	public static String DAIKUAN_XIANJIN_BASHI = "https://weixin.cashbus.com/#/events/promo/29002";
	public static String URL_DAIKUAN_PINGAN_IDAI = "http://www.omsys.com.cn/Pinganwl/index.php?aid=UGluZ2Fud2xfNTIwMF84MV95ZXM=";
	public static String URL_DAIKUAN_PINGAN_YANGQIDAI = "http://www.omsys.com.cn/Pinganwl/index.php?aid=UGluZ2Fud2xfNTIwMV84MV95ZXM=";
	public static String URL_DAIKUAN_XINERFU = "https://promotion.crfchina.com/localMarket/index.html?c=&s=imm3&salesmanNo=JKTZNJ0135&agentNo=JKTZNJ0135_20161207NJQL003";
	public static String DAIKUAN_XianJinBaiKa = "http://api.51ygdai.com/act/light-loan?source_tag=H5-yjdk1";
	public static String DAIKUAN_YIRENDAI = "http://wap.yirendai.com/new/?siteId=2554&source=1";
	public static String URL_DAIKUAN_2345 = "http://m.daikuan.2345.com/register3?channel=hj-yjdkw02_cpl_wlei";
	public static String URL_DAIKUAN_PAIPAI = "http://m.ppdai.com/landingcpsnew.html?regsourceid=daikuanbaox01";
	public static String URL_XINYONGKA_RONG360 = "http://m.rong360.com/credit/f-card?utm_source=kbdk&utm_medium=cpc_xyk&utm_campaign=card";
	public static String URL_XINYONGKA_HAODAI_HAODAI = "http://8.yun.haodai.com/Mobile/creditcard/?ref=hd_11015070";
	public static String FIND_DAIKUAN = "http://bank.example";
	public static String DAIKUAN_SHANYIN = "http://ios.wecash.net/wep/simple_h5.html?version=h5&channelId=184&channelCode=70168a";
	public static String DAIKUAN_XIAOHUA = "https://www.xhqb.com/m/bfpp.html?appChannel=huilhd01";
	public static String DAIKUAN_SHOUJIDAI = "http://sjd-m.mobanker.com/?channel=huile-llcs";
	public static String DAIKUAN_MASHANG = "http://www.msxf.com/";
	public static String DAIKUAN_PINGANHUIPU = "http://www.10100000.com/m/Market/2015/customize/indexB.html?";
	public static String XinDaiYuan_url = "http://www.haodai.com/webxdy?ref=hd_11015070";
	public static String Xinyongka_haodai_yuyue_url = "http://card.haodai.com/Mobile/credit/?ref=hd_11015070";
	
	public static String ZhengXinUrl = "http://kuaicha.info/mobile/credit/credit.html";
	public static String YangHangUrl = "http://www.pbccrc.org.cn/";
	public static String DaiKuanJiSuanQi = "http://51daikuan.org/index.php?s=/Mobile/calculator";
	public static String LaoLaiUrl = "http://kuaicha.info/lawMobile/law.html";
	public static String LaoLaiUrl_DaiLianMeng = "http://www.dailianmeng.com/";
	
	/**
	 * Category values; ActivityDaikuanList sends one with each list request and uses FENLEI_2 when
	 * its intent carries none. Each is a readable amount-range label such as 2千-1万.
	 */
	public static String FENLEI_1 = "200-2千", FENLEI_2 = "2千-1万", FENLEI_3 = "1万-20万", FENLEI_4 = "20万以上";
	/**
	 * Declared static final with a constant initializer, so it is a compile-time constant inlined
	 * where it is used, unlike the mutable fields above.
	 */
	public final static long REQUEST_TIME_LIMIT = 5000;
	public static final int REQUEST_CODE_ACCOUNT_REGIST = 101;  //登录注册界面
	
	/**
	 * Read by ActivityDaikuanList with a default of true. Only a stored false makes every list tap
	 * open the info page, whatever the item's flags.
	 */
	public static final String KEY_SHOW_PAY = "key_show_pay";
}
