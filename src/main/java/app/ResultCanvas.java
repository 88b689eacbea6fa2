/*
 * Shows the end-of-level screen: the uncovered server image, two soft-key labels, a
 * congratulations box once levelFinished is set, a loading animation while the main canvas's
 * loading flag is on, and top and bottom ads. Soft keys and touches advance to the next level, ask
 * to reset all levels, or return to the MainCanvas menu, while up, down and select move between
 * and open ads. While saveOffered is set and the current URL is not yet in RecordStorage, paint
 * raises a save offer whose Yes starts ServerFetchTask. startImageLoad hands the fetcher's URL to
 * ImageLoader, which uses downloadBytes and saveImageToCard and records the result in RMS.
 * startTimer and stopTimer keep at most one Timer running RefreshTask, tied to visibility by
 * showNotify and hideNotify.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class ResultCanvas extends Canvas implements CommandListener{

	 /**
	  * Owning game screen; its level flags, level name, serverImage and the midlet chain to
	  * MainCanvas are read and written throughout.
	  */
	 GameCanvas game;

	 private String leftLabel = "";
	 private String rightLabel = "";
	 private Timer timer;
	 /**
	  * paint treats a multiple of 10 here, e.g. 10 or 20, as the end of the level: it sets
	  * levelFinished and resets this to 1.
	  */
	 int count=1;
	 
	 private Font font;

	 /**
	  * Gates the congratulations box, the save offer and all key and pointer handling; once set,
	  * nothing in this class clears it.
	  */
	 public boolean levelFinished;

	 /**
	  * Ten frames, one drawn per paint while loading; frameIndex wraps back to 0 at the array
	  * length.
	  */
	 private Image[] animFrames;
	 private int frameIndex = 0;
	 
	 /**
	  * Starts true; cleared when the URL is found already recorded or when Yes or No answers the
	  * offer, after which paint stops scanning RMS.
	  */
	 public boolean saveOffered = true;
	 private FileConnection fileConn = null;
	 /**
	  * Last path built by saveImageToCard, reset to empty at the start of each call.
	  */
	 private String savedPath = "";
	 private OutputStream outStream = null;
	 public String currentUrl = "";
	 private boolean bottomAdOn = false;
	 private boolean bottomAdOff = true;
	 /**
	  * Set only by the Menu soft key, which appears after the final level.
	  */
	 public boolean returnToMenu;
 

	/**
	 * Loads /animation/1.png to /animation/10.png in order; an exception stops the loop silently
	 * and leaves the remaining slots null.
	 */
	public ResultCanvas(GameCanvas game) {
	
		this.setFullScreenMode(true);
	
		this.game = game;
	
		
		try {
			animFrames = new Image[10];
			
			for (int i = 0; i < 10; i++) {
				animFrames[i] = Image.createImage("/animation/"+(i + 1) + ".png");
			}

		} catch (Exception e) {
			
		}
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

	}

	/**
	 * Copied from game.levelName on every paint and shown as the third line of the box on ordinary
	 * levels.
	 */
	private String levelName;
	private boolean topAdOff=true;
	private boolean topAdOn=false;
	/**
	 * Lines of the congratulations box, refreshed by each paint before they are drawn.
	 */
	private String congMess;
	private String congMess2;
	private String congMess3;
	/**
	 * Besides drawing, each call sets the soft-key labels that keyPressed, pointerPressed and
	 * pointerReleased compare against, so those handlers act on the labels chosen by the last
	 * paint.
	 */
	protected final void paint(Graphics g) {

		
			// When the width is over 260 and AdManager.getModel() equals "J205" ignoring case,
			// only this notice is painted.
			if(this.getWidth()>260 && AdManager.getModel().equalsIgnoreCase("J205"))
			{
				
				
				 g.setColor(0);
			     g.fillRect(0, 0, this.getWidth(),this.getHeight());
				 g.setColor(255, 255, 255);
	                    g.setFont(MainCanvas.boldFont);
	                    // The white box is four bold-font heights tall, centred vertically and
	                    // spanning the full width, with both message lines inside it.
	                    g.fillRoundRect(0, this.getHeight() / 2 - (MainCanvas.boldFont.getHeight()<<1), this.getWidth(), MainCanvas.boldFont.getHeight()<<2, 10, 10);
	     			    g.setColor(0);
	     			    g.drawString("Not supported in this mode", this.getWidth() / 2 - MainCanvas.boldFont.stringWidth("Not supported in this mode") / 2, this.getHeight() / 2 -  MainCanvas.boldFont.getHeight() , Graphics.TOP | Graphics.LEFT);
	     			    g.drawString("Please turn into Normal mode", this.getWidth() / 2 - MainCanvas.boldFont.stringWidth("Please turn into Normal mode") / 2, this.getHeight() / 2 , Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.setFont(font);
				levelName=game.levelName;
				System.out.println("count=>>>>>>>" + count);
				System.out.println("isLvlFinsh==" + levelFinished);
				System.out.println("isSearch==" + game.midlet.mainCanvas.loading);
				System.out.println("isSave==" + saveOffered);

				g.setColor(0);
				g.fillRect(0, 0, this.getWidth(), this.getHeight());

				// Only level 5 with levelCount 5 gives Play Again and Menu; every other case gives
				// Next Level and Back.
				if (game.isLevel5 && game.levelCount == 5)
				{
					leftLabel = "Play Again";
					rightLabel = "Menu";
					congMess ="Congratulations!!!";
					congMess2 ="You have cleared ";
					congMess3 ="the game";
				}
				else
				{
					leftLabel = "Next Level";
					rightLabel = "Back";
					congMess ="Congratulations!!!";
					congMess2 ="You have cleared ";
					congMess3 = levelName;
				}
				g.setColor(255, 255, 255);
				g.setClip(0, 0, this.getWidth(), this.getHeight());
				g.drawImage(game.serverImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				// Left label is anchored top-left one font height above the bottom, right label at
				// the bottom-right corner; pointerPressed sizes its hit zones from the same label
				// widths.
				g.drawString(leftLabel, 0, this.getHeight() - font.getHeight(), 0);
				g.drawString(rightLabel, this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);

				// Checked before the save offer, so the offer can appear on the same paint that
				// finishes the level.
				if (count % 10 == 0)
				{
					count = 1;
					levelFinished = true;
				}

				boolean isNewLink = true;
				if (saveOffered)
				{
					
					// Check if URL alread saved in DB
					game.midlet.mainCanvas.appContext.viewState.recordStorage.prepare();
					System.out.println("Saveed URL DJ->" + MainCanvas.lastUrl);
					// prepare() runs before savedUrls is read; a match with MainCanvas.lastUrl
					// means this image is already recorded, so the offer is dropped for good.
					for (int i = 0; i < RecordStorage.savedUrls.length; i++)
					{
						if (RecordStorage.savedUrls[i].equals(MainCanvas.lastUrl))
						{
							System.out.println("Existing URL in RMS-> " + RecordStorage.savedUrls[i]);
							isNewLink = false;
							break;
						}
					}
					if (!isNewLink)
					{
						saveOffered = false;
					}
					else
					{
						// For a new URL the offer waits for levelFinished; it is rebuilt on each
						// paint that reaches here until Yes or No clears saveOffered.
						if (levelFinished)
						{

							 // commandAction compares by identity, so only the instances held in
							 // these fields are recognised.
							 yesCommand = new Command("Yes", Command.OK, 0);
						     noCommand = new Command("No", Command.BACK, 1);
							 savePrompt = new Alert("Image Saved", "Do you want to save this image in your mobile? This image can be used in the game without server connection.", null, AlertType.INFO);
						     savePrompt.setTimeout(Alert.FOREVER);
						     savePrompt.addCommand(yesCommand);
						     savePrompt.addCommand(noCommand);
						     savePrompt.setCommandListener(this);
						     // Making the alert current hides this canvas, so hideNotify stops the
						     // refresh timer until the canvas returns.
						     game.midlet.mainCanvas.appContext.viewState.display.setCurrent(savePrompt);
					 
						}
					}
				}

				if (levelFinished)
				{

					g.setFont(font);
					// setColor(255) is packed RGB 0x0000FF, so the box is blue under the white
					// text.
					g.setColor(255);
					// With screen width W, text width s and font height h, x is W/2 - s/2 - h/2
					// and the width s + h, giving about h/2 margin per side; e.g. W 240, s 100, h
					// 12 gives x 64 and width 112. Height 4h starts 2h above the centre.
					g.fillRoundRect(this.getWidth() / 2 - font.stringWidth(congMess) / 2 - font.getHeight() / 2,
							this.getHeight() / 2 - 2 * font.getHeight(),
							font.stringWidth(congMess) + 2 * font.getHeight() / 2, 4 * font.getHeight(), 15, 15);
					g.setColor(255, 255, 255);
					// The three lines start at centre-1.5h, centre-0.5h and centre+0.5h, where h
					// is the font height.
					g.drawString(congMess, this.getWidth() / 2 - font.stringWidth(congMess) / 2,
							this.getHeight() / 2 - 2 * font.getHeight() + font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					g.drawString(congMess2, this.getWidth() / 2 - font.stringWidth(congMess2) / 2,
							this.getHeight() / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
					g.drawString(congMess3, this.getWidth() / 2 - font.stringWidth(congMess3) / 2,
							this.getHeight() / 2 + font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

				}

			
				// One frame advances per paint while loading, so the animation speed follows how
				// often paint is called.
				if (game.midlet.mainCanvas.loading)
				{
					g.drawImage(animFrames[frameIndex], this.getWidth() / 2, this.getHeight() / 2 - 15, Graphics.HCENTER | Graphics.VCENTER);
					frameIndex++;
					if (frameIndex == animFrames.length) frameIndex = 0;
				}
				
				if(AdManager.isEnabled())
				{
					g.setClip(0, 0, this.getWidth(), this.getHeight());
					// The last argument is the height minus half a plain-font height minus 10,
					// e.g. 320 - 6 - 10 = 304 for a 320 px screen and 12 px font; both ad heights
					// are then capped at 30 px.
					AdManager.layout(this.getWidth(), this.getHeight(),3,this.getHeight()-(MainCanvas.plainFont.getHeight()/2)-10);
					if(AdManager.getTopHeight()>30) AdManager.setTopSize(AdManager.getTopWidth(), 30);
					if(AdManager.getBottomHeight()>30) AdManager.setBottomSize(AdManager.getBottomWidth(), 30);
					AdManager.drawTop(g);
					AdManager.drawBottom(g);
				}
			}

	}

	/**
	 * Moves the single set isLevelN flag to the next level, wrapping 5 back to 1 and zeroing
	 * levelCount. If no flag is set, the flags are left as they are. The level to load is chosen
	 * from GameCanvas.currentLevel, not from these flags. Levels 1 to 4 load level currentLevel+1
	 * with the refresh timer running, and level 5 loads nothing.
	 */
	private void advanceLevel() {
		if (game.isLevel1)
		{
			game.isLevel1 = false;
			game.isLevel2 = true;
			game.isLevel3 = false;
			game.isLevel4 = false;
			game.isLevel5 = false;

		}

		else if (game.isLevel2)
		{
			game.isLevel1 = false;
			game.isLevel2 = false;
			game.isLevel3 = true;
			game.isLevel4 = false;
			game.isLevel5 = false;

		}

		else if (game.isLevel3)
		{
			game.isLevel1 = false;
			game.isLevel2 = false;
			game.isLevel3 = false;
			game.isLevel4 = true;
			game.isLevel5 = false;

		}

		else if (game.isLevel4)
		{
			game.isLevel1 = false;
			game.isLevel2 = false;
			game.isLevel3 = false;
			game.isLevel4 = false;
			game.isLevel5 = true;

		}

		else if (game.isLevel5)
		{
			game.isLevel1 = true;
			game.isLevel2 = false;
			game.isLevel3 = false;
			game.isLevel4 = false;
			game.isLevel5 = false;
			game.levelCount = 0;
		}

		// The game canvas's own timer is stopped before any next load starts.
		game.stopTimer();

		if (GameCanvas.currentLevel != 5)
		{

			// Loading starts only when mainCanvas and helpScreen are set.
			if (game.midlet.mainCanvas != null && game.midlet.helpScreen != null && game.midlet != null )
			{
				// Each branch sets loading before loadLevel, so paint shows the animation and keys
				// and touches are ignored until loading is cleared again, e.g. by
				// onDownloadFinished or MainCanvasTask.
				if (GameCanvas.currentLevel == 1)
				{
					this.startTimer();
					game.midlet.mainCanvas.loading = true;
					game.midlet.mainCanvas.loadLevel(2);

				} else if (GameCanvas.currentLevel == 2)
				{
					this.startTimer();
					game.midlet.mainCanvas.loading = true;
					game.midlet.mainCanvas.loadLevel(3);
					System.out.println("DDDDDDDDDDDDDDDD 222222222 ");
				}

				else if (GameCanvas.currentLevel == 3)
				{
					this.startTimer();
					game.midlet.mainCanvas.loading = true;
					game.midlet.mainCanvas.loadLevel(4);

				}

				else if (GameCanvas.currentLevel == 4)
				{
					this.startTimer();
					game.midlet.mainCanvas.loading = true;
					game.midlet.mainCanvas.loadLevel(5);

				}

				System.out.println("DDDDDDDDDDDDDDDD 111111111111 ");

			}
		}

	}

	/**
	 * Tests MainCanvas.currentUrl for emptiness but downloads from imageFetcher.url; an empty
	 * currentUrl shows the busy alert, stops the timer and clears loading instead.
	 */
	public final void startImageLoad()
	{
		try
		{

			if (game.midlet.mainCanvas.currentUrl.length() > 0)
			{

				loadFromUrl(game.midlet.mainCanvas.imageFetcher.url);

			}
			else
			{
				showAlert("Server Busy", "  No data found... please try later!!!");
				stopTimer();
				game.midlet.mainCanvas.loading = false;

			}

		}

		catch (Exception e)
		{
			System.out.println("In Image Load Run time= " + e);
		}

	}

	/**
	 * Shows a modal INFO alert that stays until dismissed, replacing whatever screen is current.
	 */
	public final void showAlert(String title, String message) {
		Alert alert = new Alert(title, message, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		game.midlet.mainCanvas.appContext.viewState.display.setCurrent(alert);
	}

	/**
	 * Writes imageBytes to a new .png file. An existing file of the same name is left untouched,
	 * yet its path is still returned. Every failure, including a close failing in finally, shows
	 * the busy alert, stops the timer and clears loading.
	 */
	public final String saveImageToCard(byte[] imageBytes) {
		System.out.println("Into Save Image Folder ");

		String dataFolder = null;

		try {
			boolean microSDExists = false;
			Enumeration rootInt = FileSystemRegistry.listRoots();

			// The last sdcard/ or store/ root listed decides, ignoring case: SDCard/ then store/
			// gives false, store/ then SDCard/ gives true; other roots change nothing.
			while (rootInt.hasMoreElements()) {
				String roots = (String) rootInt.nextElement();
				System.out.println("..................card..." + roots);

				if (roots.equalsIgnoreCase("sdcard/")) {
					microSDExists = true;
					continue; // jump to the next iteration of the loop
				}
				if (roots.equalsIgnoreCase("store/")) {
					microSDExists = false;
				}

			}

			if (microSDExists) {
				dataFolder = "file:///SDCard/";
			} else {
				// fileconn.dir.photos is the JSR-75 property naming the photos folder URL; a null
				// value leads to the exception below.
				dataFolder = System.getProperty("fileconn.dir.photos");
			}

			if (dataFolder == null) {
				throw new Exception("Unable to get photos folder name");
			}
			String baseName = "", fileName = "";
			savedPath = "";
			game.midlet.mainCanvas.appContext.viewState.recordStorage.prepare();

			baseName = game.midlet.mainCanvas.imageFetcher.baseName;

			// e.g. baseName abc at level 3 gives abclevel3.png under dataFolder.
			fileName = baseName + "level" + GameCanvas.currentLevel;

			savedPath = dataFolder + fileName + ".png";
			fileConn = (FileConnection) Connector.open(savedPath, Connector.READ_WRITE);

			if (!fileConn.exists()) {

				fileConn.create();

				outStream = fileConn.openOutputStream();

				outStream.write(imageBytes, 0, imageBytes.length);
				System.out.println("Video Added Path >> :" + savedPath);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			showAlert("Server Busy", "  No data found... please try later!!!");
			stopTimer();
			game.midlet.mainCanvas.loading = false;
			System.out.println("IO Exception : " + ex.getMessage());
		} catch (SecurityException s) {
			showAlert("Server Busy", "  No data found... please try later!!!");
			stopTimer();
			game.midlet.mainCanvas.loading = false;
			s.printStackTrace();
			System.out.println("Security Exception : " + s.getMessage());
		} catch (Exception ex) {

			ex.printStackTrace();
			showAlert("Server Busy", "  No data found... please try later!!!");
			stopTimer();
			game.midlet.mainCanvas.loading = false;
			System.out.println("Exception occured : " + ex.getMessage());
		} finally {
			// Both streams are fields and are closed here on success and failure alike.
			try {

				if (outStream != null)
					outStream.close();

				if (fileConn != null)
					fileConn.close();

			} catch (Exception exe) {

				showAlert("Server Busy", "  No data found... please try later!!!");
				stopTimer();
				game.midlet.mainCanvas.loading = false;
				exe.printStackTrace();
				System.out.println("Into the Exception block ");
			}
		}

		return savedPath;

	}

	/**
	 * ImageLoader runs on a new thread, so download, file write and RMS update stay off the UI
	 * thread.
	 */
	private void loadFromUrl(final String pUrlPath)
	{
		try
		{

			new Thread(new ImageLoader(this,pUrlPath)).start();
		} catch (Exception e)
		{
			System.out.println("Exception Found in menuList " + e);
		}

	}

	/**
	 * Returns the whole response body, or null if anything fails; every exception is printed and
	 * turned into null.
	 */
	public static byte[] downloadBytes(String targetUrl) {
		try {
			ContentConnection server = null;
			DataInputStream in = null;
			ByteArrayOutputStream baos = null;
			String imageUrl = TextUtil.trimAfter(targetUrl, ' ');
			server = (ContentConnection) Connector.open(imageUrl);
			byte[] data = null;
			try {
				in = server.openDataInputStream();
				int len;
				// getLength gives -1 when the length is unknown: the body is then read a byte at a
				// time to end of stream; otherwise exactly len bytes are read with readFully.
				if ((len = (int) server.getLength()) == -1) {
					baos = new ByteArrayOutputStream();
					int ch;
					while ((ch = in.read()) != -1) {
						baos.write(ch);
					}
					data = baos.toByteArray();
					baos.close();
				} else {
					data = new byte[len];
					in.readFully(data);
				}
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			} finally {
				// An IOException from any close here reaches the outer catch and also yields null.
				if (in != null) {
					in.close();
				}
				if (server != null) {
					server.close();
				}
				if (baos != null) {
					baos.close();
				}
			}
			return data;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} catch (Exception otherEx) {
			otherEx.printStackTrace();
			return null;
		}
	}

	/**
	 * Acts only when the level is finished and no load is running; every key, handled or not, ends
	 * with a repaint.
	 */
	protected final void keyPressed(int keyCode) {
		System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAA");
		if (levelFinished && !game.midlet.mainCanvas.loading)
		{
			System.out.println("BBBBBBBBBBBBBBBBBBBBBBBBBBBBB");
			// -1/-2 are up/down, -5 the select key, -6/-7 the left/right soft keys
			switch (keyCode)
			{
			case -2:
			case '8':
				System.out.println(">>>>>>>>>>>>>adsdown>>>>>>>>......");
				// Down toggles: from no or top selection it selects the bottom ad if one exists,
				// and from the bottom it selects the top ad if one exists.
				if (AdManager.isEnabled()) {
	                // bottomAdOff and bottomAdOn start as true/false, and each switch
	                // swaps both, so at most one is true.
	                if (bottomAdOff) {
	                    if (AdManager.hasBottomAd()) {
	                        AdManager.setBottomAdSelected(true);
	                        AdManager.setTopAdSelected(false);
	                        bottomAdOff = false;
	                        bottomAdOn = true;
	                    }
	                } else if (bottomAdOn) {
	                    if (AdManager.hasTopAd()) {
	                        AdManager.setBottomAdSelected(false);
	                        AdManager.setTopAdSelected(true);
	                        bottomAdOff = true;
	                        bottomAdOn = false;
	                    }
	                }
	            }
	            break;
			case -1:
			case '2':
				// fire this code for ads panel.
	            if (AdManager.isEnabled()) {
	                // topAdOff and topAdOn start as true/false and are always flipped
	                // together.
	                if (topAdOff) {
	                    // Up alternates top and bottom selection without checking that either ad
	                    // exists; its flags are separate from the down key's.
	                    AdManager.setTopAdSelected(true);
	                    AdManager.setBottomAdSelected(false);
	                    topAdOff = false;
	                    topAdOn = true;

	                } else if (topAdOn) {
	                    topAdOff = true;
	                    topAdOn = false;
	                    AdManager.setTopAdSelected(false);
	                    AdManager.setBottomAdSelected(true);
	                }
	            }
	            break;
			case -5:
			case '5':
				// Select opens whichever ad AdManager reports as selected, provided that ad
				// exists.
				if (AdManager.isEnabled()) {
					System.out.println("........................Check there...........................");
	                if (AdManager.isTopSelected()) {
	                    if (AdManager.hasTopAd()) {
	                        System.out.println("----------TOP ADD HIT----------");
	                        AdManager.openTopAd();
	                    }
	                } else if (AdManager.isBottomSelected()) {
	                    if (AdManager.hasBottomAd()) {
	                        System.out.println("----------BOTTOM ADD HIT----------");
	                        AdManager.openBottomAd();
	                    }
	                }
	            }
	        break;

			case -6:

				// The label, not the level number, picks the action, so this follows the last
				// paint's choice.
				if (leftLabel.equals("Next Level"))
				{

					advanceLevel();


				}
				else if (leftLabel.equals("Play Again"))
				{
					confirmReset();
				}
				break;

			case -7:

				// Back and Menu both stop the timer, rebuild the main menu and switch to it; Menu
				// also sets returnToMenu and clears isLevel5.
				if (rightLabel.equals("Back"))
				{if (AdManager.isEnabled()) {
                    AdManager.setBottomAdSelected(false);
                }
					game.midlet.mainCanvas.loading=false;
					stopTimer();
					game.midlet.mainCanvas.buildMenu();

					game.midlet.display.setCurrent(game.midlet.mainCanvas);
				}
				else if (rightLabel.equals("Menu"))
				{
					if (AdManager.isEnabled()) {
	                    AdManager.setBottomAdSelected(false);
	                }
					returnToMenu=true;
					game.isLevel5 = false;
					stopTimer();

					game.midlet.mainCanvas.buildMenu();

					game.midlet.display.setCurrent(game.midlet.mainCanvas);
				}

				break;

			}

			repaint();

		}

	}

	/**
	 * okCommand and backCommand belong to the reset confirmation; yesCommand and noCommand belong
	 * to the save offer.
	 */
	private Command yesCommand;
	private Command noCommand;
	private Alert savePrompt;
	private Alert confirmAlert;
	  private Command okCommand;
	    private Command backCommand;
	
	
	/**
	 * Each call builds new OK and Back commands and replaces the fields, so only the latest
	 * alert's commands are matched.
	 */
	private void confirmReset() 
	{
		okCommand = new Command("OK", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 2);

		confirmAlert = new Alert("Information",
				"All the levels will be reset. Do you want to continue ? ", null, AlertType.CONFIRMATION);

		confirmAlert.setTimeout(Alert.FOREVER);		
		confirmAlert.addCommand(okCommand);
		confirmAlert.addCommand(backCommand);
		confirmAlert.setCommandListener(this);
		game.midlet.display.setCurrent(confirmAlert);

	}


	/**
	 * OK clears the stored levels with clearLevel(0) and restarts from level 1 with the loading
	 * animation. Back dismisses the alert. Yes closes the offer and starts ServerFetchTask with
	 * the refresh timer running. No only closes the offer.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		   if (command == okCommand) 
		   {

               // clearLevel(0) runs before loadLevel(1), and loading is set first so paint shows
               // the animation while level 1 loads.
               game.midlet.levelStore.clearLevel(0);
			   game.midlet.display.setCurrent(this);
			   game.midlet.mainCanvas.loading = true;
			   game.midlet.mainCanvas.startRepaintTimer();

               System.out.println("all level stored are deleted");

               game.midlet.mainCanvas.loadLevel(1);
               
              
			 
           }
           else if (command == backCommand) 
           {
        	   game.midlet.mainCanvas.loading=false;
			   stopTimer();
			   game.midlet.display.setCurrent(this);

           }
		   
		   else if(command== yesCommand){
			   
			   
			   System.out.println(">>>>>>>>>>IMg saved option choosen>>>>>>>>>>>>");
			   // loading blocks keys and touches and shows the animation; saveOffered is cleared
			   // so paint does not raise the offer again.
			   game.midlet.mainCanvas.loading = true;
			   game.midlet.display.setCurrent(this);
			   // show loading screen
			   saveOffered = false;
			   this.startTimer();

			   final String baseLink = "1";
			   final String type = "2";
			   
			   try {
	                new Thread(new ServerFetchTask(this,baseLink,type)).start();
	            } catch (Exception ee) {
	                System.out.println("Exception Found in cityList " + ee);
	            }
			   
			   this.repaint();
			   
			   
		   }
		   else if(command== noCommand){
			   
			   saveOffered=false;
			   game.midlet.display.setCurrent(this);

		   }
		
		
	}
	
	/**
	 * Starting here and stopping in hideNotify tie the refresh timer to the canvas being shown.
	 */
	protected final void showNotify() {
		// When the Canvas is being displayed
		startTimer();
	}

	protected final void hideNotify() {
		// When the canvas is being dismissed
		stopTimer();
	}

	/**
	 * Acts only while the timer exists: it cancels it, clears loading and shows the finished
	 * alert; with no timer nothing happens and loading stays set.
	 */
	public final void onDownloadFinished() {
		if (timer != null) {
			timer.cancel();
			game.midlet.mainCanvas.loading = false;
			showAlert("Image Saved", "Downloading finished.");
			timer = null;
		}
	}

	/**
	 * The null check keeps at most one Timer; RefreshTask first runs after 10 ms, then every 500
	 * ms.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RefreshTask(this), 10, 500);
		}
	}


	/**
	 * The field is nulled after cancel so a later startTimer creates a fresh Timer, since a
	 * cancelled Timer cannot schedule again.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	
    /**
     * Touch position of the last press, read by the hit tests and logged on release.
     */
    private int pointerX,pointerY;
    private boolean rightSoftKeyPressed,leftSoftKeyPressed;
    /**
     * The left hit zone runs from x 1 to the label width. The right zone is the label width plus
     * 10 px from the right edge. Both cover the bottom 40 px. Each press clears both flags before
     * testing the zones, so a release acts only on its own press.
     */
    protected final void pointerPressed(final int x, final int y){
   	 leftSoftKeyPressed = false;
   	 rightSoftKeyPressed = false;
   	 pointerX= x;
   	 pointerY= y;
   	 
		    if(pointerX>0 && pointerX< font.stringWidth(leftLabel)&& pointerY<this.getHeight() && pointerY>this.getHeight() - 40){
   		    	
   		    	leftSoftKeyPressed=true;
   		    	repaint();
   		    }
		    
		    else if(pointerX>this.getWidth()-font.stringWidth(rightLabel)-10 && pointerX<this.getWidth() && pointerY<this.getHeight()&& pointerY>this.getHeight() - 40){
   		    	
   		    	rightSoftKeyPressed=true;
   		    	repaint();
   		    }
   	 
   }

   
    
   /**
    * Unlike the right soft key, the right zone always goes to the menu whatever its label, and it
    * does not touch the ads or returnToMenu.
    */
   protected final void pointerReleased(final int x, final int y) {
	    System.out.println("pointerX  ="+pointerX+"   pointerY="+pointerY);
		System.out.println("leftSoftKeyPressed ="+leftSoftKeyPressed+"  rightSoftKeyPressed= "+rightSoftKeyPressed);
		
	  // A release is ignored while the level is unfinished or a load runs, and the press flags
	  // then stay set.
	  if (levelFinished)
	  {
		  if(!game.midlet.mainCanvas.loading)

		  	{

		    if(leftSoftKeyPressed){
		    	
		    	 if (leftLabel.equals("Play Again"))
					{
							confirmReset();
					}else if (leftLabel.equals("Next Level"))
					{
						advanceLevel();
						repaint();
					}
		    	
		    }
		    
		    else if(rightSoftKeyPressed){
		    	
		    	game.midlet.mainCanvas.loading=false;
				stopTimer();
				game.midlet.mainCanvas.buildMenu();

				game.midlet.display.setCurrent(game.midlet.mainCanvas);
		    	
		    }
			  
			 // Cleared here, so another release without a new press does nothing.
			 leftSoftKeyPressed=false;
			 rightSoftKeyPressed=false;
	  	}
		  
	  }
	   
    
}
}
