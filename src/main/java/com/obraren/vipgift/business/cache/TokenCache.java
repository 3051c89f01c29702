/*
 * Caches a JSON result with the access token it was fetched under, so a read returns data only for
 * that same token. A save wraps the data as an object with accesstoken and returndata and writes
 * it to CommonCache; a read unwraps it and compares the tokens.
 */
package com.obraren.vipgift.business.cache;

import android.content.Context;

import org.json.JSONObject;

public class TokenCache {
    public static void putDataAndTokenToCache(Context context, String cacheKey, JSONObject returnData, String accesstoken) {
        String d = wrapWithToken(returnData, accesstoken);
        CommonCache.putStringToCommonCache(context, cacheKey, d);
    }

    public static JSONObject getDataFromCacheCompareToken(Context context, String cacheKey, String accesstoken) {
        String d = CommonCache.getStringFromCommonCache(context, cacheKey);
        return unwrapWithToken(d, accesstoken);
    }

    private static String wrapWithToken(JSONObject data, String token) {
        JSONObject o = new JSONObject();
        try {
            o.put("accesstoken", token);
            o.put("returndata", data);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return o.toString();
    }

    private static JSONObject unwrapWithToken(String data, String token) {
        JSONObject jsonObject = null;
        try {
            JSONObject o = new JSONObject(data);
            // isNull is true for an absent key or JSON null, so a null token written by
            // wrapWithToken reads back as null.
            String  cachedToken = o.isNull("accesstoken") ? null : o.getString("accesstoken");
            // Matches when both tokens are null or both are equal. A token mismatch gives null,
            // and so does missing returndata or missing or unparsable text, whose exception is
            // caught.
            if ((cachedToken == null && token == null) || (cachedToken != null && cachedToken.equals(token))) {
                jsonObject = o.getJSONObject("returndata");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
