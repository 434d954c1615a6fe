package com.zenbefen.android.factory.bean;

/**
 * Data of a Youdao advert; Variable.YD_AD_BEAN holds one.
 */
public class YoudaoAdBean {
}
