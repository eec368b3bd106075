package com.bribenex.sdk.demo;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
