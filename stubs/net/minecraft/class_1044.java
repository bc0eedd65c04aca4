// Stand-in for the game's texture, not the real game.
package net.minecraft;

public abstract class class_1044 {
}
