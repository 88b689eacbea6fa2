/*
 * Downloads an image on its own thread and writes it to a file through
 * ResultCanvas.saveImageToCard. It then appends one RMS record pairing MainCanvas.lastUrl with the
 * saved path. After the RMS step, whether it worked or not, it calls onDownloadFinished and clears
 * the main canvas's loading flag. An exception escaping these steps shows an alert instead.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

final class ImageLoader implements Runnable{
	
	private ResultCanvas canvas;
	private final String url;
	

	ImageLoader(ResultCanvas canvas,final String url) {
	
		
		this.canvas  = canvas;
		this.url= url;
	}

    public final void run() 
	{

		synchronized (this)
		{
			try
			{

				System.out.println("111111111 Load In MEmory Card" + url);
				// downloadBytes returns null rather than throwing, and saveImageToCard returns the
				// path it built, or an empty string if it failed before building one.
				byte[] imageBytes = ResultCanvas.downloadBytes(url);
				String path = canvas.saveImageToCard(imageBytes);
				System.out.println("URL " + canvas.currentUrl + " Path " + path);

				RecordStorage storage = canvas.game.midlet.mainCanvas.appContext.viewState.recordStorage;
				String lastUrl = MainCanvas.lastUrl;
				// store the URL together with the saved file path
				try
				{
					storage.recordStore = RecordStore.openRecordStore(storage.storeName, true);
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(bytes);
					// Record layout is lastUrl then path, both writeUTF strings;
					// ResultCanvas.paint checks lastUrl against RecordStorage.savedUrls.
					out.writeUTF(lastUrl);
					out.writeUTF(path);
					out.flush();
					byte[] record = bytes.toByteArray();
					storage.recordStore.addRecord(record, 0, record.length);
					bytes.reset();
					bytes.close();
					out.close();
					storage.recordStore.closeRecordStore();
				}
				catch (Exception ex)
				{
					System.out.println("Exception in saving record into RMS.");
					try
					{
						storage.recordStore.closeRecordStore();
					}
					catch (Exception closeEx)
					{
					}
				}

				canvas.onDownloadFinished();
				canvas.game.midlet.mainCanvas.loading = false;

			}


			catch (Exception e)
			{
				canvas.showAlert("Exception",e+"");

			}
		
		}
			
	
	}
}
