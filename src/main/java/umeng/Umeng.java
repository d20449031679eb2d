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

    public static void reportPaysuccess(Context paramContext) {
    }
    
    /**
     * Sends the event with one attribute, key mapped to label.
     */
    public static void onEvent(Context context,String eventId,String key,String label){
    	 Map<String, String> localMap = new HashMap<String, String>(); 
    	 localMap.put(key, label);
    	 MobclickAgent.onEvent(context, eventId, localMap);
    }
    
}
