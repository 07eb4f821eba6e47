package com.teltevo.fishsmasher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
