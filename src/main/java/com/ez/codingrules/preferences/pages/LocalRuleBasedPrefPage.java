/*
 * Reuses the global page's editors and validation, but saves to the "local" scope of the same node
 * and names the global page through PAGE_ID for inheritance.
 */
package com.ez.codingrules.preferences.pages;

import com.ez.codingrules.ui.internal.Messages;
import com.ez.eclient.preferences.ui.PersistentPreferencesStoreAdapter;

/**
 * Local analysis preferences page.
 */
public class LocalRuleBasedPrefPage
		extends GlobalRuleBasedPrefPage {

	public LocalRuleBasedPrefPage() {
		
		super();
		isLocal = true;

		setDescription(Messages.getString(LocalRuleBasedPrefPage.class, "page.description")); //$NON-NLS-1$

		// This replaces the page store that super() set, while globalStore still holds the server
		// adapter.
		setPreferenceStore(new PersistentPreferencesStoreAdapter(
				"analyses.rule_based",
				"local"));
	}
	 
	@Override
	protected String getGlobalPageID() {
		return PAGE_ID;
	}

}
