/*
 * Checks that message lookup formats its arguments and fails on unknown keys, and that the plug-in
 * starts as a framework would start it. The activator named in the manifest is built by reflection
 * and started with a proxy context. plugin.xml is parsed into a preference tree whose two pages
 * must be created as the global and local page classes.
 */
package com.ez.codingrules.ui.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ez.codingrules.preferences.PreferenceUtils;
import com.ez.codingrules.preferences.pages.GlobalRuleBasedPrefPage;
import com.ez.codingrules.preferences.pages.LocalRuleBasedPrefPage;
import com.ez.codingrules.ui.PreferencesExample;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.MissingResourceException;
import java.util.jar.Manifest;

import org.eclipse.jface.preference.IPreferenceNode;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

class PluginTest {

	@Test
	void messagesAreFormattedWithArgumentsAndUnknownKeysThrow() {
		// The test expects the text of the key to be a pattern filled with the name and the
		// number.
		assertEquals("Rules of Ann: 2", Messages.getString(PluginTest.class, "greeting", new Object[] {"Ann", 2}));
		assertThrows(MissingResourceException.class, () -> Messages.getString(PluginTest.class, "unknown"));
	}

	@Test
	void startRunsTheManifestActivatorAndPluginXmlRegistersBothPages() throws Exception {
		String name = new Manifest(new FileInputStream("META-INF/MANIFEST.MF")).getMainAttributes()
				.getValue("Bundle-Activator");
		BundleActivator activator = (BundleActivator) Class.forName(name).getDeclaredConstructor().newInstance();
		activator.start(proxy(BundleContext.class));
		// The preference utilities must hand out the same store as the started activator.
		assertSame(((Activator) activator).getPreferenceStore(), PreferenceUtils.getPreferenceStore());

		// This relies on the global page being the first root node and the local page being its
		// first child, through its category attribute.
		IPreferenceNode global = PreferencesExample.preferenceManager(new File("plugin.xml")).getRootSubNodes()[0];
		IPreferenceNode local = global.getSubNodes()[0];
		global.createPage();
		local.createPage();
		assertInstanceOf(GlobalRuleBasedPrefPage.class, global.getPage());
		assertInstanceOf(LocalRuleBasedPrefPage.class, local.getPage());
	}

	static <T> T proxy(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
				(p, method, args) -> method.getReturnType() == Bundle.class ? proxy(Bundle.class)
						: method.getReturnType() == String.class ? "com.ez.codingrules.ui" : null));
	}
}
