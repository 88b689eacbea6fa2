/*
 * Forwards each Timer run to the game canvas's onTimerTick, printing exceptions so the Timer
 * thread survives.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private GameCanvas canvas;

	public TickTask(final GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		try {

			canvas.onTimerTick();
		} catch (Exception e) {

			System.out.println("Exception in TickTask =" + e);
		}

	}
}
