package org.cocos2dx.Cocos2dJsSkate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
