// Stand-in for the game's frame timer, not the real game.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
