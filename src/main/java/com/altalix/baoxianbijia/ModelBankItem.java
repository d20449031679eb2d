/*
 * Holds one bank entry built from a JSON object by fromJson.
 */
package com.altalix.baoxianbijia;

import org.json.JSONObject;

public class ModelBankItem {

    public int    id;
    public String bank_name;
    public String bank_icon_url;
    public String online_url;
    public int    weight;

    /**
     * Missing keys never throw: numbers fall back to 0 and strings to an empty string.
     */
    public static ModelBankItem fromJson(JSONObject ob) {
        ModelBankItem item = new ModelBankItem();

        item.id = ob.optInt("id", 0);
        item.bank_name = ob.optString("bank_name", "");
        item.bank_icon_url = ob.optString("bank_icon_url", "");
        item.online_url = ob.optString("online_url", "");
        item.weight = ob.optInt("weight", 0);

        return item;
    }
}
