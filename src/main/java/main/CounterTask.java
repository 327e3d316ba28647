package main;

import java.util.TimerTask;

/**
 * Used by SplashCanvas to determine when the splash image
 * has been drawn on the display long enough.
 */
final class CounterTask extends TimerTask {
	
	private final SplashCanvas canvas;
	
	CounterTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * Runs once per second, so secondsShown counts the seconds shown.
	 */
	public final void run() {  
		++canvas.secondsShown;
	}
	
}
