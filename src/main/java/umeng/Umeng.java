/*
 * Wraps analytics reporting for the MobclickAgent library.
 */
package umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Umeng {

    private static final String EVENTID_PAYSUCCESS = "paysuccess";

    private static final String EVENTID_PAYERROR = "payerror";

    private static final String COMMON_KEY = "paykey";

    public Umeng() {
    }

    public static void reportPaysuccess(Context context) {
    }
    
    /**
     * Sends a single key/label pair as the event's attribute map, e.g. key "paykey" with label
     * "ok" gives the map {paykey=ok}.
     */
    public static void onEvent(Context context,String eventId,String key,String label){
    	 Map<String, String> map = new HashMap<String, String>(); 
    	 map.put(key, label);
    	 MobclickAgent.onEvent(context, eventId, map);
    }
    
}
