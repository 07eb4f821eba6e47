/*
 * Turns scene2d touch events from the first pointer into select, unselect and swap requests on an
 * IFishSmasherInputProcessor. When none is given, it falls back to NullFarmInputProcessor. Touch
 * down selects the cell under the finger; if that cell was already selected, it arms an unselect
 * for touch up instead. Dragging from a selected cell farther than dist along one axis requests a
 * swap with the neighbour in that direction. Stage coordinates map to cells through GameStage.u
 * and GameStage.v.
 */
package com.doodlemobile.fishsmasher.levelDesign;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.doodlemobile.fishsmasher.inputs.IFishSmasherInputProcessor;
import com.doodlemobile.fishsmasher.inputs.NullFarmInputProcessor;
import com.doodlemobile.fishsmasher.scenes.stages.GameStage;

public class FarmTouchInputProcessor implements EventListener {
	private static final String debug = "FarmTouchInputProcessor";
	// minimum drag distance before a swap is attempted
	private static final float dist = 37.333332f;

	private IFishSmasherInputProcessor processor;
	/**
	 * Both flags are set fresh on each touch down and cleared after a successful swap, so one drag
	 * performs at most one swap.
	 */
	private boolean dragSwap;
	private boolean upUnselect;
	private float downx, downy;
	private int downu, downv;

	public FarmTouchInputProcessor() {
		this.setInputProcessor(null);
	}

	public FarmTouchInputProcessor(IFishSmasherInputProcessor processor) {
		this.setInputProcessor(processor);
	}

	public void setInputProcessor(IFishSmasherInputProcessor processor) {
		this.processor = processor == null ? NullFarmInputProcessor
				.getInstance() : processor;
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof InputEvent) {
			InputEvent inputEvent = (InputEvent) event;
			// Events from other fingers are ignored and not consumed.
			if (inputEvent.getPointer() != 0) {
				return false;
			}
			switch (inputEvent.getType()) {
			case touchDown:
				touchDown(inputEvent.getStageX(), inputEvent.getStageY());
				return true;
			case touchDragged:
				touchDragged(inputEvent.getStageX(), inputEvent.getStageY());
				return true;
			case touchUp:
				touchUp(inputEvent.getStageX(), inputEvent.getStageY());
				return true;
			default:
				return false;
			}
		}
		return false;
	}

	private void touchDown(float x, float y) {
		dragSwap = false;
		upUnselect = false;

		int u = GameStage.u(x);
		int v = GameStage.v(y);

		// A touch outside any cell clears the selection and arms no drag.
		if (!processor.hasCell(u, v)) {
			processor.unselect();
		} else {
			if (!processor.isSelected(u, v)) {
				processor.unselect();
				processor.select(u, v);
			} else {
				upUnselect = true;
			}
			// Checked again after select, so the drag is armed only if the processor really holds
			// the selection.
			if (processor.isSelected(u, v)) {
				dragSwap = true;
				downx = x;
				downy = y;
				downu = u;
				downv = v;

			}
		}
	}

	private void touchDragged(float x, float y) {
		if (dragSwap) {
			if (processor.isSelected(downu, downv)) {

				float dx = x - downx;
				float dy = y - downy;

				float disx = (dx >= 0) ? dx : -dx;
				float disy = (dy >= 0) ? dy : -dy;

				int du = 0;
				int dv = 0;

				// The vertical move wins only when it is larger and beyond dist. For example, dx =
				// 50 and dy = 40 gives du = 1, a swap with the right neighbour.
				if (disy > disx && disy > dist) {
					dv = (dy > 0) ? 1 : -1;
				} else if (disx > dist) {
					du = (dx > 0) ? 1 : -1;
				} else if (disy > dist) {
					dv = (dy > 0) ? 1 : -1;
				}

				if (du + dv != 0) {
					boolean swapped = processor
							.swap(downu, downv, downu + du, downv + dv);
					// A refused swap keeps the drag armed, so moving further retries from the same
					// cell.
					if (swapped) {
						dragSwap = false;
						upUnselect = false;
					}
				}

			}
		}
	}

	private void touchUp(float x, float y) {
		// Unselects only if the cell from touch down is still selected.
		if (upUnselect) {
			if (processor.isSelected(downu, downv)) {
				processor.unselect();
			}
		}
	}

}
