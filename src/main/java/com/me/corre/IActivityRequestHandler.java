package com.me.corre;

/**
 * Lets shared code ask the host to show or hide ads.
 */
public interface IActivityRequestHandler {
    public void showAds(boolean show);
}
