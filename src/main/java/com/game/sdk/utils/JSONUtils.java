/*
 * Parses JSON into a given class with one shared Jackson mapper, and logs and returns null when
 * parsing fails.
 */
package com.game.sdk.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JSONUtils {
    /**
     * Unknown JSON fields are skipped instead of failing the whole parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 解析 JSON，无法解析时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return MAPPER.readValue(json, clazz);
        } catch (IOException e) {
            LogUtil.e("JSONUtils", "fromJson " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
