/*
 * Each Timer run increments canvas.count and requests a repaint, printing exceptions so they don't
 * end the Timer thread.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	private ResultCanvas canvas;

	public RefreshTask(final ResultCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		try {

			canvas.count++;
			canvas.repaint();
		} catch (Exception e) {

			System.out.println("Exception in RefreshTask =" + e);
		}

	}
}
