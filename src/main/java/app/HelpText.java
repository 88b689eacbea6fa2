package app;

import unnamed.AdManager;

public final class HelpText {
	
	
	/**
	 * Built once, when HelpText is first initialised, so AdManager.getAppName() is read only at that
	 * moment and later changes to it are not reflected.
	 */
	public static final String helpText =" >     "+AdManager.getAppName()+" Help :   > -   Numbers will appear on the screen, you need to press those numbers on your keypad to uncover the image. " +
			" >       > -   Each correct number will clear a block on the screen." +
			" >       > -   If you press a wrong digit, one opened block will be closed again." +
			" >       > -  You must not press a red coloured number, it will cover one opened block in the first level. " +
			" >       > -   Number of block covered by red digit will increase by one with each passing level. " +
			" >       > -   You need to uncover 60% area of the image to clear the first level, likewise you need to clear 70% , 80%, 90%, & 100% area respectively in the next four levels." +
			" >       > -   You can save an image after completing a level in your phone gallery, this image will not be fetched from the server next time you play the same level." +
			"  > -     > -   "
			;
}
