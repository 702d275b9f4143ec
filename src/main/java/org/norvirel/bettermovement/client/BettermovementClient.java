/*
 * Client entry point that loads the configuration once at startup, creates a single movement
 * handler and runs that handler at the end of every client tick. The config and handler live in
 * static fields, so the config screen reads and saves the same config instance the handler
 * consults each tick.
 */
package org.norvirel.bettermovement.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

import org.norvirel.bettermovement.client.config.ConfigManager;
import org.norvirel.bettermovement.client.config.ModConfig;
import org.norvirel.bettermovement.client.input.MovementHandler;

public class BettermovementClient implements ClientModInitializer {
	public static final String MOD_ID = "bettermovement";
	
	private static ModConfig config;
	private static MovementHandler movementHandler;
	
	@Override
	public void onInitializeClient() {
		config = ConfigManager.load();
		movementHandler = new MovementHandler();
		
		ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
	}
	
	private void onClientTick(Minecraft client) {
		// Skips ticks while no player exists; the handler repeats this check itself.
		if (client.player != null) {
			movementHandler.tick(client, config);
		}
	}
	
	public static ModConfig getConfig() {
		return config;
	}
	
	public static void saveConfig() {
		ConfigManager.save(config);
	}
	
	public static MovementHandler getMovementHandler() {
		return movementHandler;
	}
}
