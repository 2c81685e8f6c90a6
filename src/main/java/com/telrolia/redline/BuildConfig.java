package com.telrolia.redline;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
