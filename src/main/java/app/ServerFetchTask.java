package app;

/**
 * Saves the result screen's picture to the phone on its own thread.
 */
final class ServerFetchTask implements Runnable{
	
	private ResultCanvas canvas;
	private final String baseLink;
	private final String type;
	

	ServerFetchTask(ResultCanvas canvas, final String baseLink, final String type) {
	
		
		this.canvas  = canvas;
		this.baseLink = baseLink;
		this.type = type;
	}

    public final void run() 
	{

		synchronized (this)
		{
			canvas.startImageLoad();
			System.out.println("Thread is runnning in server fetch " + baseLink + type);
		}
			
	
	}
}
