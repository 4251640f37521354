package com.ez.codingrules.ui;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Example, not part of the plug-in: does the part of the Eclipse workbench, which can't be had
 * here. It reads the preference pages that plugin.xml registers and opens jface's
 * PreferenceDialog on them, as Window > Preferences does.
 */
public class PreferencesExample {

	public static void main(String[] args) throws Exception {

		Display display = new Display();
		new PreferenceDialog(new Shell(display), preferenceManager(new File("plugin.xml"))).open();
		display.dispose();
	}

	/**
	 * Builds the preference tree of the pages in the plug-in file, each under its category.
	 */
	public static PreferenceManager preferenceManager(File pluginXml) throws Exception {

		// Category ids are split at '/', so "a/b" places a page under page b inside page a.
		PreferenceManager manager = new PreferenceManager('/');
		NodeList pages = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml)
				.getElementsByTagName("page");
		for (int i = 0; i < pages.getLength(); i++) {
			Element page = (Element) pages.item(i);
			// The page class is loaded by name only when the page is first created. There is no
			// image.
			PreferenceNode node = new PreferenceNode(page.getAttribute("id"), page.getAttribute("name"), null,
					page.getAttribute("class"));
			// The category page must already be in the tree, in document order. Otherwise addTo
			// finds no path and the page is left out.
			if (page.hasAttribute("category")) {
				manager.addTo(page.getAttribute("category"), node);
			} else {
				manager.addToRoot(node);
			}
		}
		return manager;
	}
}
