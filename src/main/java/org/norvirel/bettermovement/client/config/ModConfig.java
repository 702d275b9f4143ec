/*
 * Mutable settings read by the movement handler every tick and edited in place by the config
 * screen; field initializers are the defaults. The four flags decide when the handler acts, and
 * the delay setter keeps the delay within 0 to 200 ms.
 */
package org.norvirel.bettermovement.client.config;

public class ModConfig {
    
    private boolean enabled = true;
    
    private boolean workInFlight = true;

    private boolean workInSwimming = true;

    private boolean workWithSpace = true;

    /**
     * Zero means key edges are applied in the same tick they are seen; any positive value queues
     * them.
     */
    private int reactionDelayMs = 0;
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isWorkInFlight() {
        return workInFlight;
    }
    
    public void setWorkInFlight(boolean workInFlight) {
        this.workInFlight = workInFlight;
    }

    public boolean isWorkInSwimming() {
        return workInSwimming;
    }

    public void setWorkInSwimming(boolean workInSwimming) {
        this.workInSwimming = workInSwimming;
    }

    public boolean isWorkWithSpace() {
        return workWithSpace;
    }

    public void setWorkWithSpace(boolean workWithSpace) {
        this.workWithSpace = workWithSpace;
    }

    public int getReactionDelayMs() {
        return reactionDelayMs;
    }

    public void setReactionDelayMs(int reactionDelayMs) {
        // Clamps out-of-range input, for example 250 becomes 200 and -5 becomes 0.
        this.reactionDelayMs = Math.max(0, Math.min(200, reactionDelayMs));
    }
}
