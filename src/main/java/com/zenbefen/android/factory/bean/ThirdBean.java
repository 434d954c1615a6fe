package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What a sign-in platform tells about its account beyond the open id, name and avatar; the app
 * only hands it on.
 */
public class ThirdBean implements Serializable {
}
