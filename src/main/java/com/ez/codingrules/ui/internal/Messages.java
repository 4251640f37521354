/*
 * Looks up localized strings by class and key, delegating to the inherited ExternalizeMessages
 * lookup with a builder that loads bundles through ResourceBundle.getBundle. The second overload
 * also passes message arguments through.
 */
package com.ez.codingrules.ui.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

public class Messages
		extends ExternalizeMessages {

	/**
	 * Shared by both overloads; ResourceBundle.getBundle(String) uses the default locale and
	 * throws MissingResourceException when no bundle exists.
	 */
	static ResourceBundleBuilder builder = new ResourceBundleBuilder() {
		@Override
		public ResourceBundle getBundle(String bundlePath) {
			return ResourceBundle.getBundle(bundlePath);
		}
	};

	private Messages() {

	}

	public static String getString(
			Class resourceClass,
			String key) {

		return getString(resourceClass, key, null, builder);
	}
	
	public static String getString(
			Class resourceClass,
			String key,
			Object[] messageArguments) {

		return getString(resourceClass, key, messageArguments, builder);
	}
}
