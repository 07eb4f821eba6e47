package com.doodlemobile.fishsmasher.scenes.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The base group of the game's widgets.
 */
public class MyGroup extends Group {
}
