package com.lanvoro.voice.lib.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "code" of a config answer: 0 (configured, remember it), 1 (configured this time) or
 * -1 for anything else, bad JSON included.
 */
public class ConfigResultParser {

    public static int parseCode(String resultStr) {
        try {
            int code = new JSONObject(resultStr).getInt("code");
            return code == 0 || code == 1 ? code : -1;
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }
}
