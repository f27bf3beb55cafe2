package com.zentetor.mhllx.mi;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("true");

	public static final String BUILD_TYPE = "debug";

	public static final String VERSION_NAME = "1.0.5.0";

	public static final int VERSION_CODE = 1050;

	public static final String APPLICATION_ID = "";
}
