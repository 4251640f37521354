package com.ez.codingrules.ui.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class PluginTest {

	@Test
	void messagesAreFormattedWithArgumentsAndUnknownKeysThrow() {
		assertEquals("Rules of Ann: 2", Messages.getString(PluginTest.class, "greeting", new Object[] {"Ann", 2}));
		assertThrows(MissingResourceException.class, () -> Messages.getString(PluginTest.class, "unknown"));
	}
}
