// Stand-in for the game's loaded world, not the real game: the mod only checks that one exists.
package net.minecraft;

public class class_638 {
}
