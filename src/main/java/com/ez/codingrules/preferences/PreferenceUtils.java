/*
 * Defines the preference key for the custom rules file path and the key and "UTF-8" default for
 * its encoding. It reaches the plugin's preference store through the Activator's shared instance.
 */
package com.ez.codingrules.preferences;

import com.ez.codingrules.ui.internal.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * @see Activator
 */
@Deprecated
public class PreferenceUtils {
	
	public static final String CUSTOM_RULES_FILE_PATH_PREFERENCE_NAME = "custom.rules.file.path";
	
	/**
	 * Returns preference used by the plugins.
	 */
	public static IPreferenceStore getPreferenceStore() {
		
		return Activator.getDefault().getPreferenceStore();
	}
	
	@Deprecated
	public static final String CUSTOM_RULES_FILE_ENCODING_PREF_NAME = "customRulesEncoding";
	
	@Deprecated
	public static final String CUSTOM_RULES_FILE_ENCODING_PREF_DEFAULT_VAL = "UTF-8";	
}
