package com.zenbefen.android.factory.bean;

/**
 * A slide as the slider's ad logic sees it: its title, whether it is an ad and the ad's response.
 */
public class SliderDataBean {
    /**
     * ad defaults to false and response to null. response is untyped, so readers should check isAd
     * before casting it.
     */
    private boolean ad;
    private String title;
    private Object response;

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
