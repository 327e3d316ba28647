package main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Displays a splash image for a few seconds, counted by a CounterTask timer,
 * then switches the display to the given form.
 */

public final class SplashCanvas extends GameCanvas implements Runnable {
	
	private Image image;
	
	private Timer timer;
	
	int secondsShown;
	
	private MIDlet midlet;
	
	private Form form;
	
	public SplashCanvas(MIDlet midlet,Form form) {
		// false keeps normal key event delivery to this canvas.
		super(false);
		this.setFullScreenMode(true);
	     try{
	  		image = Image.createImage("/Images/acilis.png");	//Image to be displayed
	    } catch(IOException e) { e.printStackTrace(); }
		
		this.midlet = midlet;
		this.form = form;		
		this.secondsShown = 0;
		timer = new Timer();
		timer.schedule(new CounterTask(this),1000,1000);				// counts the seconds the splash has been shown
	}

	/**
	 * secondsShown is compared with ==. The 33 ms repaint loop paints many times per second, so the
	 * value 4 is seen before the next tick.
	 */
	public final void paint(Graphics g) {
		g.drawImage(image,0,0, Graphics.TOP | Graphics.LEFT);	
		if (this.secondsShown==4) {										// after 4 seconds leave the splash
			timer.cancel();												// timer cancel
			Display.getDisplay(midlet).setCurrent(form);			}		// show the main form
	}								    
	/**
	 * Repaints about 30 times a second to poll secondsShown.
	 */
	public final void run() {      				
		while(true) {
			repaint();
			try {  Thread.sleep(33); } catch (InterruptedException e) { e.printStackTrace(); }
		}
	} 
}
