/*
 * Common mod entry point whose initialization hook is empty and registers nothing.
 */
package org.norvirel.bettermovement;

import net.fabricmc.api.ModInitializer;

public class Bettermovement implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
