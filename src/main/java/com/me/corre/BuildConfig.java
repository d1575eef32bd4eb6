package com.me.corre;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
