/*
 * Holds the app's custom permission name as a string constant that other code can reference.
 */
package com.melviza.communitystaff;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.melviza.communitystaff.permission.JPUSH_MESSAGE";
	}
}
