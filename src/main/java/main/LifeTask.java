/*
 * Advances the result screen by one second each time the timer fires. Each run adds one to the
 * midlet's running seconds and lets calcSec recompute the larger units. It then replaces the five
 * counter items at positions 2 to 6 of resultForm, the slots commandAction filled in order:
 * months, days, hours, minutes, seconds.
 */
package main;

import java.util.TimerTask;

import javax.microedition.lcdui.StringItem;

/**
 * Used by Midlet to calculate seconds running.
 */

 final class LifeTask extends TimerTask {
	
	private final Midlet midlet;
	
	LifeTask(Midlet mid){
		this.midlet = mid;
	}
	
	public final void run() {
		midlet.totalSec++;
		midlet.calcSec();
		midlet.secondsItem = new StringItem( "Ты живёшь ", midlet.totalSec+"  Секунд");
		midlet.minutesItem = new StringItem( "Твоя жизнь ", midlet.totalMinute+"  Минут ");
		midlet.hoursItem = new StringItem( "Твоя жизнь ", midlet.totalHours+"  Часов ");
		midlet.daysItem = new StringItem( "Твоя жизнь ", midlet.totalDay+"  Дней ");
		midlet.monthsItem = new StringItem( "Твоя жизнь ", midlet.totalMonth+"  Месяцев ");
			
		midlet.resultForm.set(2, midlet.monthsItem);
		midlet.resultForm.set(3, midlet.daysItem);
		midlet.resultForm.set(4, midlet.hoursItem);
		midlet.resultForm.set(5, midlet.minutesItem);
		midlet.resultForm.set(6, midlet.secondsItem);
		
	}

}
