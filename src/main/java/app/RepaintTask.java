/*
 * Timer task that asks the MainCanvas to repaint on each tick, logging rather than propagating any
 * exception.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private MainCanvas canvas;

	public RepaintTask(final MainCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		try {

			canvas.repaint();
		} catch (Exception e) {

			System.out.println("Exception in Timer Task 123 =" + e);
		}

	}
}
