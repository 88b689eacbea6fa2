/*
 * Runs on its own thread: loads the given level via MainCanvas.loadImage, then clears loading and
 * stops the repaint timer.
 */
package app;

final class MainCanvasTask implements Runnable{
	
	private MainCanvas canvas;
	private final int level;
	

	MainCanvasTask(MainCanvas mainCanvas, final int level) {
	
		
		this.canvas  = mainCanvas;
		this.level= level;
	}

    public final void run() 
	{

		synchronized (this)
		{
			canvas.loadImage(level);
			canvas.loading=false;
			System.out.println("Thread is runnning n main canvas>>>>>");
			canvas.stopRepaintTimer();
		}
			
	
	}
}
