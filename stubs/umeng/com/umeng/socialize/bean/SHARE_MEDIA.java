/*
 * Stand-in for the Umeng share SDK's list of share targets, which is not served. The app names
 * none of them.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
