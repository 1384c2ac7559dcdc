package com.pelviza.ragdollfight;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
