package com.mideria.memventure;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
