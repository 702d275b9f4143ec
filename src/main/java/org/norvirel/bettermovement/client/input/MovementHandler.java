/*
 * Applies last-pressed-wins handling to the opposing movement pairs forward/back and left/right:
 * when both keys of a pair are held, only the newer one reaches the game, and releasing it
 * restores the other. Each tick, tick decides whether handling applies, then handleKeys compares
 * live GLFW state with physicalDown, optionally queues the edges behind the reaction delay, and
 * hands them to processPress and processRelease, which drive the vanilla key mappings. All the
 * sets and maps are shared state that is cleared together, and passthrough restores the real key
 * states whenever handling stops.
 */
package org.norvirel.bettermovement.client.input;

import com.mojang.blaze3d.platform.Window;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.norvirel.bettermovement.client.config.ModConfig;
import org.lwjgl.glfw.GLFW;

public class MovementHandler {
    
    /**
     * Tracked keys whose bound key was held last tick; comparing against this set yields press and
     * release edges.
     */
    private final Set<Integer> physicalDown = new HashSet<>();
    
    /**
     * Keys this handler currently reports as down through their mappings.
     */
    private final Set<Integer> logicalDown = new HashSet<>();
    
    /**
     * Keys still physically held but forced up because the opposite key was pressed later; their
     * release must leave the mapping alone.
     */
    private final Set<Integer> suppressed = new HashSet<>();
    
    /**
     * Edge times in ms awaiting the delay; a new press drops any pending release of that key, and
     * a release drops any pending press.
     */
    private final Map<Integer, Long> pendingPress = new HashMap<>();
    private final Map<Integer, Long> pendingRelease = new HashMap<>();
    
    /**
     * True after a tick that ran handleKeys, so cleanup happens once when handling turns off.
     */
    private boolean wasActive = false;
    
    /**
     * These constants name the four movement mappings; the key actually polled is whatever each
     * mapping is bound to.
     */
    private static final int[] TRACKED_KEYS = {
        GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D
    };
    
    /**
     * processPress and processRelease unbox from this map, so only tracked keys may be passed to
     * them.
     */
    private static final Map<Integer, Integer> OPPOSITE = Map.of(
        GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_S,
        GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_W,
        GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_D,
        GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_A
    );
    
    public void tick(Minecraft client, ModConfig config) {
        if (client.player == null || client.getWindow() == null) {
            return;
        }
        
        // With a screen open, internal state is dropped but mappings are not rewritten, and
        // handling stays off until the screen closes.
        if (client.screen != null) {
            if (wasActive) {
                clearInternalState();
                wasActive = false;
            }
            return;
        }
        
        boolean shouldBeActive = config.isEnabled() && shouldWork(client, config);
        
        if (shouldBeActive) {
            wasActive = true;
            handleKeys(client, config);
        } else if (wasActive) {
            passthrough(client);
            clearInternalState();
            wasActive = false;
        }
    }
    
    /**
     * Flying and swimming are checked independently, so either disabled mode blocks handling; the
     * space test polls the literal space key, not the jump binding.
     */
    private boolean shouldWork(Minecraft client, ModConfig config) {
        if (client.player == null) {
            return false;
        }
        
        if (client.player.getAbilities().flying && !config.isWorkInFlight()) {
            return false;
        }
        
        if (client.player.isSwimming() && !config.isWorkInSwimming()) {
            return false;
        }

        if (!config.isWorkWithSpace()) {
            if (isKeyPressed(client.getWindow(), GLFW.GLFW_KEY_SPACE)) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Sets each movement mapping to whether its bound key is held right now, undoing any
     * suppression this handler applied.
     */
    private void passthrough(Minecraft client) {
        Window window = client.getWindow();
        
        for (int key : TRACKED_KEYS) {
            boolean reallyPressed = isKeyPressed(window, KeyBindingHelper.getBoundKeyOf(getKeyBinding(key, client)).getValue());
            setKeyPressed(key, reallyPressed, client);
        }
    }
    
    private void clearInternalState() {
        physicalDown.clear();
        logicalDown.clear();
        suppressed.clear();
        pendingPress.clear();
        pendingRelease.clear();
    }
    
    private boolean isKeyPressed(Window window, int key) {
        return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
    }
    
    /**
     * First pass detects edges and applies them at once or timestamps them; second pass applies
     * queued edges old enough. Example: delay 50, W pressed at 1000 ms; a tick at 1030 does
     * nothing, a tick at 1050 runs processPress(W) and removes the entry.
     */
    private void handleKeys(Minecraft client, ModConfig config) {
        Window window = client.getWindow();
        long now = System.currentTimeMillis();
        int delay = config.getReactionDelayMs();
        
        for (int key : TRACKED_KEYS) {
            boolean physicallyPressed = isKeyPressed(window, KeyBindingHelper.getBoundKeyOf(getKeyBinding(key, client)).getValue());
            
            if (physicallyPressed && !physicalDown.contains(key)) {
                physicalDown.add(key);
                
                if (delay > 0) {
                    pendingPress.put(key, now);
                    pendingRelease.remove(key);
                } else {
                    processPress(key, client);
                }
            } else if (!physicallyPressed && physicalDown.contains(key)) {
                physicalDown.remove(key);
                
                // A release cancels a pending press, so a tap shorter than the delay never presses
                // the key.
                pendingPress.remove(key);
                
                if (delay > 0) {
                    pendingRelease.put(key, now);
                } else {
                    processRelease(key, client);
                }
            }
        }
        
        // Within one tick, due presses are applied before due releases.
        if (delay > 0) {
            Iterator<Map.Entry<Integer, Long>> pressIt = pendingPress.entrySet().iterator();
            while (pressIt.hasNext()) {
                Map.Entry<Integer, Long> entry = pressIt.next();
                if (now - entry.getValue() >= delay) {
                    processPress(entry.getKey(), client);
                    pressIt.remove();
                }
            }
            
            Iterator<Map.Entry<Integer, Long>> releaseIt = pendingRelease.entrySet().iterator();
            while (releaseIt.hasNext()) {
                Map.Entry<Integer, Long> entry = releaseIt.next();
                if (now - entry.getValue() >= delay) {
                    processRelease(entry.getKey(), client);
                    releaseIt.remove();
                }
            }
        }
    }
    
    /**
     * If the opposite key is reported down, it is forced up and marked suppressed before this key
     * goes down; otherwise the key goes down unless it already is. Example: holding A then
     * pressing D sets left up, suppressed becomes {A} and logicalDown {D}.
     */
    private void processPress(int key, Minecraft client) {
        int opp = OPPOSITE.get(key);
        
        if (logicalDown.contains(opp)) {
            setKeyPressed(opp, false, client);
            logicalDown.remove(opp);
            suppressed.add(opp);
            
            setKeyPressed(key, true, client);
            logicalDown.add(key);
        } else if (!logicalDown.contains(key)) {
            setKeyPressed(key, true, client);
            logicalDown.add(key);
        }
    }
    
    /**
     * A suppressed key's release only clears its mark, since its mapping is already up; otherwise
     * a reported key is set up. Then a still held, unreported opposite key is restored. Example:
     * continuing A then D, releasing D sets right up, and A, still in physicalDown, goes down
     * again.
     */
    private void processRelease(int key, Minecraft client) {
        if (suppressed.contains(key)) {
            suppressed.remove(key);
        } else if (logicalDown.contains(key)) {
            setKeyPressed(key, false, client);
            logicalDown.remove(key);
        }
        
        int opp = OPPOSITE.get(key);
        if (physicalDown.contains(opp) && !logicalDown.contains(opp)) {
            suppressed.remove(opp);
            setKeyPressed(opp, true, client);
            logicalDown.add(opp);
        }
    }
    
    /**
     * Public way to end handling at once: restores real key states, clears all state, and makes
     * the next active tick start fresh.
     */
    public void resetState(Minecraft client) {
        passthrough(client);
        clearInternalState();
        wasActive = false;
    }
    
    /**
     * Untracked codes have no mapping and are ignored.
     */
    private void setKeyPressed(int glfwKey, boolean pressed, Minecraft client) {
        KeyMapping kb = getKeyBinding(glfwKey, client);
        if (kb != null) {
            kb.setDown(pressed);
        }
    }
    
    /**
     * Returns the player's configured movement mapping for a tracked constant, or null for any
     * other code.
     */
    private KeyMapping getKeyBinding(int glfwKey, Minecraft client) {
        return switch (glfwKey) {
            case GLFW.GLFW_KEY_W -> client.options.keyUp;
            case GLFW.GLFW_KEY_S -> client.options.keyDown;
            case GLFW.GLFW_KEY_A -> client.options.keyLeft;
            case GLFW.GLFW_KEY_D -> client.options.keyRight;
            default -> null;
        };
    }
}
