/*
 * Builds a preference page with two editors. One is a file field for the custom rules file path,
 * limited to .properties files, and the other is a combo listing every charset the JVM reports,
 * used for the file's encoding. Values go to a persistent store under the "server" scope of
 * "analyses.rule_based". Key, focus and mouse listeners on the path text re-run validatePage,
 * which sets or clears the page error message. The editors exist only after createMainFieldEditors
 * runs, so validation can fire only after that.
 */
package com.ez.codingrules.preferences.pages;

import com.ez.codingrules.preferences.PreferenceUtils;
import com.ez.codingrules.ui.internal.Messages;
import com.ez.common.ui.preferences.pages.EZFieldEditorPreferencePage;
import com.ez.eclient.preferences.ui.PersistentPreferencesStoreAdapter;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Set;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class GlobalRuleBasedPrefPage extends EZFieldEditorPreferencePage {
	

	// ID used by local page for inheritance
	static final String PAGE_ID = "com.ez.codingrules.preferences.pages.globalPage"; //$NON-NLS-1$
	/**
	 * validatePage builds "*" plus the lowercased suffix from the last dot and compares it to each
	 * entry, so "rules.PROPERTIES" becomes "*.properties" and matches.
	 */
	private static final String[] EXTENSIONS = new String[] {"*.properties"};
	
	/**
	 * Stays null until createMainFieldEditors runs; validatePage dereferences it without a check.
	 */
	FileFieldEditor ffe = null;
	

	/**
	 * Global preferences pages.
	 */
	public GlobalRuleBasedPrefPage() {
		
		super(GRID);
		setDescription(Messages.getString(GlobalRuleBasedPrefPage.class, "page.description")); //$NON-NLS-1$
		// globalStore keeps this server-scoped adapter even after the local subclass replaces the
		// page store with its own.
		globalStore = new PersistentPreferencesStoreAdapter(
				"analyses.rule_based",
				"server");
		setPreferenceStore(globalStore);			
		
	}
	
	@Override
	protected void createMainFieldEditors(Composite parent) {

		KeyValidator kv = new KeyValidator();
		FocusValidator fv = new FocusValidator();
		MouseValidator mv = new MouseValidator();
		
		// The true flag makes the editor require an absolute path, and key-stroke validation runs
		// its own check alongside the listeners added below.
		ffe = new FileFieldEditor(PreferenceUtils.CUSTOM_RULES_FILE_PATH_PREFERENCE_NAME, Messages.getString(GlobalRuleBasedPrefPage.class, "coding.rule.file.path"), true,
				FileFieldEditor.VALIDATE_ON_KEY_STROKE, parent);
		
		// With an empty path allowed, validatePage reports no error for a blank field.
		ffe.setEmptyStringAllowed(true);
		ffe.setFileExtensions(EXTENSIONS);
		// Each key, focus or mouse event on the path text re-runs validatePage, so the page error
		// follows the text as it changes.
		ffe.getTextControl(parent).addFocusListener(fv);
		ffe.getTextControl(parent).addKeyListener(kv);
		ffe.getTextControl(parent).addMouseListener(mv);
		// validatePage reuses this one message for every kind of failure.
		ffe.setErrorMessage(Messages.getString(GlobalRuleBasedPrefPage.class, "rulesFile.error"));
		
		addField(ffe);
		// The framework calls this after construction, so getPreferenceStore() returns the store
		// the constructor set last, which is the local adapter for the subclass.
		addEncodingCombo(getPreferenceStore(), parent);
	}
	
	private void addEncodingCombo(IPreferenceStore preferenceStore, Composite parent) {
		
		// Each charset name is both the label and the stored value, so a saved value such as
		// "UTF-8" maps straight back to its entry.
		Set<String> charsets = Charset.availableCharsets().keySet();
		String[][] entryNamesAndValues = new String[charsets.size()][2];
		int i = 0;
		for (String enc : charsets) {
			entryNamesAndValues[i][0] = enc;
			entryNamesAndValues[i][1] = enc;
			i++;
		}

		// A separate composite spans the page's three grid columns and lays the combo label and
		// control out in two columns of its own.
		Composite c = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		c.setLayoutData(gridData);
		c.setLayout(new GridLayout(2, false));

		ComboFieldEditor fe = new ComboFieldEditor(
				PreferenceUtils.CUSTOM_RULES_FILE_ENCODING_PREF_NAME,
				Messages.getString(GlobalRuleBasedPrefPage.class, "file.encoding.label"), entryNamesAndValues,
				c

		);
		// The store is set before load() and loadDefault() below, which run before addField.
		fe.setPreferenceStore(preferenceStore);

		// Registering the default lets loadDefault select "UTF-8" when the stored value is empty.
		preferenceStore.setDefault(PreferenceUtils.CUSTOM_RULES_FILE_ENCODING_PREF_NAME, PreferenceUtils.CUSTOM_RULES_FILE_ENCODING_PREF_DEFAULT_VAL);
		String val = preferenceStore.getString(PreferenceUtils.CUSTOM_RULES_FILE_ENCODING_PREF_NAME);
		if (val == null || val.isEmpty()) {
			fe.loadDefault();
		} else {
			fe.load();
		}
		addField(fe);

	}
	
	/**
	 * The path is trimmed. An empty path passes; otherwise it must name an existing file with an
	 * allowed extension. For example, "/tmp/rules.txt" gives "*.txt" and fails, and "/tmp/rules"
	 * has no dot, so its extension is "" and it fails too.
	 */
	private void validatePage() {
		
		 
		String msg = null;
        String path = ffe.getStringValue();

        if (path != null) {
			path = path.trim();
		} else {
			path = ""; //$NON-NLS-1$
		}

        if (path.length() == 0) {
			if (!ffe.isEmptyStringAllowed()) {
				msg = ffe.getErrorMessage();
			}
        } else {
			File file = new File(path);
			if (file.isFile()) {
				// a file without any extension never matches
				int dot = path.lastIndexOf('.');
				String ext = dot < 0 ? "" : "*".concat(path
						.substring(dot).toLowerCase());
				boolean found = false;
				for (int i = 0; i < EXTENSIONS.length; i++) {
					if (ext.equalsIgnoreCase(EXTENSIONS[i])) {
						found = true;
						break;
					}
				}
				if (!found) {
					msg = ffe.getErrorMessage();
				}
			} else {
				// Directories and paths that do not exist also get the error.
				msg = ffe.getErrorMessage();
			}
		}

        if (msg != null) {
			setErrorMessage(msg);
		} else {
			// Passing null clears an error left by an earlier check.
			setErrorMessage(null);
        }		

	}
	
	/**
	 * Validates on both press and release, so the result reflects the text after the key takes
	 * effect.
	 */
	class KeyValidator implements KeyListener{

		public void keyPressed(KeyEvent e) {
			validatePage();
		}

		public void keyReleased(KeyEvent e) {
			validatePage();			
		}
		
	}
	
	class MouseValidator implements MouseListener {

		public void mouseDoubleClick(MouseEvent e) {
			validatePage();
		}

		public void mouseDown(MouseEvent e) {
			validatePage();
			
		}

		public void mouseUp(MouseEvent e) {
			validatePage();
		}
		
	}
	
	class FocusValidator implements FocusListener{

		public void focusGained(FocusEvent e) {
			validatePage();
		}

		public void focusLost(FocusEvent e) {
			validatePage();
			
		}
		
	}
	
	@Override
	protected String getGlobalPageID() {
		// there is no global value for the global page
		return null;
	}
}
