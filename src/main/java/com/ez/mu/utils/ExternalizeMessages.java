package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ExternalizeMessages {

	/**
	 * Loads the bundle with the given base name.
	 */
	public interface ResourceBundleBuilder {
		ResourceBundle getBundle(String bundlePath);
	}

	/**
	 * Returns the text of the key, prefixed by the simple name of resourceClass, in the "messages"
	 * bundle of its package, formatted with the arguments when there are any.
	 */
	protected static String getString(
			Class resourceClass,
			String key,
			Object[] messageArguments,
			ResourceBundleBuilder builder) {

		// For class x.y.Page and key "title", bundle x.y.messages is asked for "Page.title". A
		// missing key throws MissingResourceException.
		String text = builder.getBundle(resourceClass.getPackageName() + ".messages") //$NON-NLS-1$
				.getString(resourceClass.getSimpleName() + "." + key); //$NON-NLS-1$
		// With null arguments the text is returned as it is, so braces and apostrophes are not
		// read as format syntax.
		return messageArguments == null ? text : MessageFormat.format(text, messageArguments);
	}
}
