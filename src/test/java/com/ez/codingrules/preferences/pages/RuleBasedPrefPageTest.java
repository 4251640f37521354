/*
 * Tests the global and local rule-file preference pages by building them on a hidden shell,
 * driving their widgets with synthetic SWT events and reading back the files their stores write.
 * Each page is created with open. The helpers then find its text field, combo or button by walking
 * the control tree. Every test points the home folder at a new temporary directory, so each
 * PersistentPreferencesStoreAdapter, the pages' and the test's own, reads and writes files that
 * start empty for that test.
 */
package com.ez.codingrules.preferences.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.codingrules.preferences.PreferenceUtils;
import com.ez.codingrules.ui.internal.Messages;
import com.ez.eclient.preferences.ui.PersistentPreferencesStoreAdapter;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuleBasedPrefPageTest {

	static final String PATH = PreferenceUtils.CUSTOM_RULES_FILE_PATH_PREFERENCE_NAME;
	/**
	 * One shell, made when the class loads on the default display, is the parent of every page in
	 * every test.
	 */
	static final Shell SHELL = new Shell(Display.getDefault());

	@TempDir
	Path home;

	@BeforeEach
	void setUp() {
		// PersistentPreferencesStoreAdapter reads this property when it is built, so this must run
		// before any page or store is created.
		System.setProperty("user.home", home.toString());
	}

	@Test
	void globalPageSavesInServerStoreAndShowsItAgain() throws Exception {
		String rules = Files.createFile(home.resolve("rules.properties")).toString();
		GlobalRuleBasedPrefPage page = open(new GlobalRuleBasedPrefPage());
		page.ffe.setStringValue(rules);
		select(page, "ISO-8859-1");
		ok(page);

		assertEquals(rules, store("server").getString(PATH));
		// A new page has no state from the first, so seeing the values again proves they were read
		// back from the saved file.
		page = open(new GlobalRuleBasedPrefPage());
		assertEquals(rules, page.ffe.getStringValue());
		assertEquals("ISO-8859-1", combo(page).getText());
	}

	@Test
	void encodingComboListsCharsetsAndDefaultsToUtf8() {
		GlobalRuleBasedPrefPage page = open(new GlobalRuleBasedPrefPage());
		assertEquals(Charset.availableCharsets().size(), combo(page).getItemCount());
		assertEquals("UTF-8", combo(page).getText());
		select(page, "ISO-8859-1");
		// The Restore Defaults button is found by JFace's own label for it, then clicked with a
		// synthetic selection event.
		find(page.getControl(), c -> c instanceof Button b && b.getText().equals(JFaceResources.getString("defaults")))
				.notifyListeners(SWT.Selection, new Event());
		assertEquals("UTF-8", combo(page).getText());
	}

	@Test
	void pathCheckOnKeyMouseAndFocusEvents() throws Exception {
		GlobalRuleBasedPrefPage page = open(new GlobalRuleBasedPrefPage());
		String error = Messages.getString(GlobalRuleBasedPrefPage.class, "rulesFile.error");
		// Any of these event types triggers the path check, and each call sets a new path first;
		// an empty path clears the error, and the test expects the extension check to ignore case.
		check(page, SWT.KeyDown, home.resolve("missing.properties").toString(), error);
		check(page, SWT.FocusIn, "", null);
		check(page, SWT.MouseDown, Files.createFile(home.resolve("rules.txt")).toString(), error);
		check(page, SWT.KeyUp, Files.createFile(home.resolve("Rules.PROPERTIES")).toString(), null);
	}

	@Test
	void localPageSavesInLocalStoreAndInheritsServerValues() throws Exception {
		PersistentPreferencesStoreAdapter server = store("server");
		server.setValue(PreferenceUtils.CUSTOM_RULES_FILE_ENCODING_PREF_NAME, "ISO-8859-1");
		server.save();
		String rules = Files.createFile(home.resolve("local.properties")).toString();

		// The combo shows the server encoding only because addField made it the local store's
		// default.
		LocalRuleBasedPrefPage page = open(new LocalRuleBasedPrefPage());
		assertEquals("ISO-8859-1", combo(page).getText());
		page.ffe.setStringValue(rules);
		ok(page);

		assertEquals(rules, store("local").getString(PATH));
		// Saving the local page must not write the path into the server file.
		assertFalse(store("server").contains(PATH));
	}

	static <T extends PreferencePage> T open(T page) {
		page.createControl(SHELL);
		return page;
	}

	/**
	 * Presses OK and saves the store, as the preference dialog does.
	 */
	static void ok(PreferencePage page) throws Exception {
		assertTrue(page.performOk());
		((PersistentPreferencesStoreAdapter) page.getPreferenceStore()).save();
	}

	static PersistentPreferencesStoreAdapter store(String scope) {
		// A new adapter loads the file from disk, so the assertions see what was saved, not what a
		// page holds in memory.
		return new PersistentPreferencesStoreAdapter("analyses.rule_based", scope);
	}

	static void select(PreferencePage page, String encoding) {
		combo(page).setText(encoding);
		combo(page).notifyListeners(SWT.Selection, new Event());
	}

	static void check(PreferencePage page, int event, String path, String error) {
		Text text = (Text) find(page.getControl(), Text.class::isInstance);
		text.setText(path);
		text.notifyListeners(event, new Event());
		// A null error means the page shows no error message.
		assertEquals(error, page.getErrorMessage());
	}

	static Combo combo(PreferencePage page) {
		return (Combo) find(page.getControl(), Combo.class::isInstance);
	}

	/**
	 * Depth-first search that returns the first control, the start control included, that the
	 * predicate accepts, or null when none does.
	 */
	static Control find(Control control, Predicate<Control> match) {
		if (match.test(control)) {
			return control;
		}
		for (Control child : control instanceof Composite c ? c.getChildren() : new Control[0]) {
			Control found = find(child, match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
