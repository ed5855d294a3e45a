package com.alvevia.geometrydashhack;

/**
 * Shows this app's own store page, where it is rated.
 */
public class RateView extends MoreView {

    @Override
    protected int layout() {
        return R.layout.rate_layout;
    }

    @Override
    protected String page() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }
}
