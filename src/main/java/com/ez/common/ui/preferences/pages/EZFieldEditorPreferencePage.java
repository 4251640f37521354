package com.ez.common.ui.preferences.pages;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Field editor page of the workbench.
 */
public abstract class EZFieldEditorPreferencePage
		extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Read only when isLocal is true, and then it must be set before the field editors are
	 * created, since addField uses it.
	 */
	protected IPreferenceStore globalStore;

	protected boolean isLocal;

	protected EZFieldEditorPreferencePage(int style) {

		super(style);
	}

	@Override
	public void init(IWorkbench workbench) {

	}

	@Override
	protected void createFieldEditors() {

		createMainFieldEditors(getFieldEditorParent());
	}

	/**
	 * On a local page, the global value of the editor's key becomes its default, so the page shows
	 * it while it does not set the key itself, and Restore Defaults brings it back.
	 */
	@Override
	protected void addField(FieldEditor editor) {

		String name = editor.getPreferenceName();
		if (isLocal && globalStore.contains(name)) {
			getPreferenceStore().setDefault(name, globalStore.getString(name));
		}
		super.addField(editor);
	}

	/**
	 * Each editor created here must go through addField, or a local page will not take the global
	 * value as its default.
	 */
	protected abstract void createMainFieldEditors(Composite parent);

	/**
	 * Returns the id of the page whose values this page inherits, or null.
	 */
	protected abstract String getGlobalPageID();
}
