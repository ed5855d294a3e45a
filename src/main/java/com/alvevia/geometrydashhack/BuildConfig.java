package com.alvevia.geometrydashhack;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
