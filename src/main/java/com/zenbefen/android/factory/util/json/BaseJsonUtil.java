package com.zenbefen.android.factory.util.json;

/**
 * Base of the modules' reply parsers, which read fields through JsonUtil.
 */
public class BaseJsonUtil {
}
