/*
 * Adds nothing to the WeChat callback activity it extends; all behavior is inherited.
 */
package com.altalix.baoxianbijia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
