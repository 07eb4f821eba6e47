package com.doodlemobile.fishsmasher.level.ui;

/**
 * A dialog a stage shows over its content and takes down again.
 */
public interface InterDialog {

	void show();

	void hide(boolean immediate);

	/** True once the entrance animation is over. */
	boolean isShowAnimationFinished();

	void close();

	String getDialogName();
}
