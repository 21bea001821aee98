/*
 * Holds only a constant that names a preferences file.
 */
package com.velmerex.shared;

public class WaterSharedPreferences
{
	public static final String PREFS_NAME = "wateruserfile";
}
