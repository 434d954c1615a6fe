package com.zenbefen.android.factory.bean;

/**
 * Data of a customised splash advert; Variable.adBean holds one.
 */
public class CustomAdBean {
}
