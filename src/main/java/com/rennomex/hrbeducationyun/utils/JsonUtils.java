/*
 * Checks whether a string parses as a JSON object or array with Gson's JsonParser.
 */
package com.rennomex.hrbeducationyun.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * JSON 工具类
 */
public class JsonUtils {

    /**
     * 能被解析成 JSON 对象或数组时为 true
     */
    public static boolean isGoodJson(String json) {
        if (StringUtils.isBlank(json)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // A bare value such as 42 or true parses fine but returns false here.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            // Gson's parser runs leniently, so some text that is not strict JSON may still pass.
            return false;
        }
    }
}
