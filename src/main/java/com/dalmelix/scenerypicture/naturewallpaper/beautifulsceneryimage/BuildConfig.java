package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.1";
}
