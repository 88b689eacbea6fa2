/*
 * Forwards each Timer run to canvas.onTick, printing exceptions so they don't end the Timer
 * thread.
 */
package app;

import java.util.TimerTask;

final class ClockTask extends TimerTask {
	private MainCanvas canvas;

	public ClockTask(final MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		try {

			canvas.onTick();
		} catch (Exception e) {

			System.out.println("Exception in ClockTask =" + e);
		}

	}
}
