package com.ez.codingrules.ui.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator
		extends AbstractUIPlugin {

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {

		super.start(context);
		// Set only after super.start returns, so getDefault stays null if start throws.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {

		// Cleared before super.stop, so getDefault already returns null while the plug-in shuts
		// down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance, or null when the plug-in is not started.
	 */
	public static Activator getDefault() {

		return plugin;
	}
}
