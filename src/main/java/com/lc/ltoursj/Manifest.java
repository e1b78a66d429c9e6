/*
 * Declares the application's custom push-message permission name as a string constant.
 */
package com.lc.ltoursj;

/**
 * Permission Manifest
 */
public final class Manifest {

	/**
	 * Permission
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.lc.ltoursj.permission.JPUSH_MESSAGE";
	}
}
