package com.ez.eclient.preferences.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.jface.preference.PreferenceStore;

/**
 * Preference store of one node in one scope, kept in its own file in the user's home folder.
 */
public class PersistentPreferencesStoreAdapter
		extends PreferenceStore {

	/**
	 * Loads what the node holds in the scope, if anything is stored yet.
	 */
	public PersistentPreferencesStoreAdapter(String node, String scope) {

		// For node "a" and scope "local", the file is ".a.local.prefs" in the folder named by
		// user.home when the store is built.
		super(new File(System.getProperty("user.home"), "." + node + "." + scope + ".prefs").getPath());
		try {
			load();
		} catch (FileNotFoundException e) {
			// nothing stored yet
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
