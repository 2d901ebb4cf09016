package com.mivivel.apos;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
