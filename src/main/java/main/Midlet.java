/*
 * Lets the user pick a birth date and a current date, then shows the age in years, months and
 * days, plus running totals in months, days, hours, minutes and seconds. The constructor shows a
 * SplashCanvas first, and startApp starts that canvas's repaint thread, which later switches to
 * mainForm. On the count command, getDateInf parses both dates and calls calculateAge, then
 * results are appended to resultForm and a LifeTask timer keeps the seconds counting. The back
 * command cancels that timer and clears the form so the next count can rebuild it.
 */
package main;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener{
    
	private Form mainForm;
	/**
	 * Package-visible so LifeTask can replace items by index, which relies on the append order in
	 * commandAction.
	 */
	Form resultForm ;
	
	private Spacer spacer;

	
    public TextField itemT;
    public DateField birthField;
    public DateField curDateField;
    public DateField item3;
    
    private Command exitCommand=null;
    private Command countCommand=null;
    private Command backCommand=null;
    
    private Date date;
    /**
     * Written only by switchMonth; if no month name matches, the value from the previous call is
     * returned.
     */
    private int monthNumber;
    
    public Ticker ticker;
    
public Calendar calend = Calendar.getInstance();
    
    public Image imageOpen;
    public ImageItem imageItemAcilis;
    
    public String acilisStr;
    public String birthStr;
    public String curDateStr;
    public String yourAge;
    public String dataString;
    
    private String birthMonthStr;
    private String birthDayStr;
    private String birthYearStr;
    
    private String curMonthStr;
    private String curDayStr;
    private String curYearStr;
    
    private int birthDay;
    private int birthMonth;
    private int birthYear;
    
    private int curDay;
    private int curMonth;
    private int curYear;
    
    public int ageDay;
    public int ageMonth;
    public int ageYear;
    /**
     * Set as a side effect of switchMonth. getDateInf parses the current date last, so this holds
     * the current month's length (for example 29 for February 2024), and both calculateAge and
     * calcSec use it.
     */
    public int totalDayInMonth;
    /**
     * Derived once in commandAction, then incremented by LifeTask each second.
     */
    public long totalSec;
    public long totalMinute;
    public long totalHours;
    public int totalDay;
    public int totalMonth;
    
    public Alert alert;
    
    private StringItem ageItem;
    /**
     * This and the other package-visible counter items are rebuilt by LifeTask on every tick.
     */
    StringItem secondsItem;
    public Timer timer;
    StringItem minutesItem;
    StringItem monthsItem;
    StringItem hoursItem;
    StringItem daysItem;
    
    public SplashCanvas canvas;
    private Thread thread;
    
	
	public Midlet() {
		
	    mainForm = new Form("Age Counter");
		canvas=new SplashCanvas(this,mainForm);
		Display.getDisplay(this).setCurrent(canvas);		
		resultForm = new Form("Твой Возраст");
		acilisStr = "/Images/acilis.png";
		birthStr = "/Images/birth.png";
		curDateStr = "/Images/curDay.png";
		yourAge = "/Images/yourAge.png";
		ticker = new Ticker("Visit apps.example for free download");
		spacer = new Spacer(mainForm.getWidth(),mainForm.getHeight()/5);
		exitCommand = new Command("Выход", Command.EXIT, 0);
		countCommand = new Command("Считать", Command.ITEM, 0);
		backCommand = new Command("Назад", Command.BACK, 0);
        
        date = new Date();
        
    	calend = Calendar.getInstance();
    	// The birth field defaults to 1 January 1970; the current-date field below defaults to
    	// now.
    	calend.set(Calendar.DATE, 1);
    	calend.set(Calendar.MONTH, 0);
    	calend.set(Calendar.YEAR, 1970);
    	date=calend.getTime();
	    

	    
        birthField = new DateField("", DateField.DATE);
        birthField.setDate(date);
        curDateField = new DateField("", DateField.DATE);
        curDateField.setDate(new Date(System.currentTimeMillis()));

        mainForm.addCommand(exitCommand);
        mainForm.addCommand(countCommand);
        mainForm.append(spacer);	
        mainForm.append(loadImage(birthStr));
        mainForm.append(birthField);
        mainForm.append(loadImage(curDateStr));
        mainForm.append(curDateField);
        mainForm.setTicker(ticker);
	    mainForm.setCommandListener(this);
	    
	    
	    
	}
	

	public void startApp() {
		// The null check keeps a resumed midlet from starting a second repaint loop.
		if(thread==null) {thread = new Thread(canvas); thread.start();}
	}

	public void pauseApp() { }
	
	public void destroyApp(boolean unconditional) {
	
	}
	
	/**
	 * On IOException this returns whatever the imageOpen field held from the last successful load,
	 * or null if nothing has loaded yet.
	 */
	public Image loadImage(String str) {
		try{
			imageOpen = Image.createImage(str);		
		} catch(IOException e1) {
			e1.printStackTrace();
		}
		return imageOpen;
	}
	

	
	/**
	 * Matches the three-letter English month names found in Date.toString text. February gets 29
	 * days whenever the year is divisible by 4, so 2024 gives 29 and 2023 gives 28.
	 */
	public int switchMonth (String month,int year) {
		if(month.equals("Jan")) {monthNumber = 1; totalDayInMonth = 31;}
		else if(month.equals("Feb")) {monthNumber = 2; if(year%4==0) totalDayInMonth = 29; else totalDayInMonth = 28;}
		else if(month.equals("Mar")) {monthNumber = 3; totalDayInMonth = 31;}
		else if(month.equals("Apr")) {monthNumber = 4; totalDayInMonth = 30;}
		else if(month.equals("May")) {totalDayInMonth = 31; monthNumber = 5;}
		else if(month.equals("Jun")) {monthNumber = 6; totalDayInMonth = 30;}
		else if(month.equals("Jul")) {monthNumber = 7; totalDayInMonth = 31;}
		else if(month.equals("Aug")) {monthNumber = 8; totalDayInMonth = 31;}
		else if(month.equals("Sep")) {monthNumber = 9; totalDayInMonth = 30;}
		else if(month.equals("Oct")) {monthNumber = 10; totalDayInMonth = 31;}
		else if(month.equals("Nov")) {monthNumber = 11; totalDayInMonth = 30;}
		else if(month.equals("Dec")) {monthNumber = 12; totalDayInMonth = 31;}
		
		return monthNumber;
	}
	
	/**
	 * Slices each date's toString text: characters 4 to 6 give the month name, 8 to 9 the day and
	 * 30 to 33 the year. A text layout that puts other characters there makes parseInt throw
	 * NumberFormatException, or substring throw StringIndexOutOfBoundsException.
	 */
	public void getDateInf() {
		birthMonthStr = birthField.getDate().toString().substring( 4,  7);
		birthDayStr = birthField.getDate().toString().substring( 8,  10);
		birthYearStr = birthField.getDate().toString().substring( 30,  34);
		
		birthYear = Integer.parseInt(birthYearStr);
		birthMonth = switchMonth(birthMonthStr,birthYear);
		birthDay = Integer.parseInt(birthDayStr);
		
		curMonthStr = curDateField.getDate().toString().substring( 4,  7);
		curDayStr = curDateField.getDate().toString().substring( 8,  10);
		curYearStr = curDateField.getDate().toString().substring( 30,  34);
		
		curYear = Integer.parseInt(curYearStr);
		curMonth = switchMonth(curMonthStr,curYear);
		curDay = Integer.parseInt(curDayStr);
		
		calculateAge( birthMonth,  birthDay,  birthYear,  curMonth,  curDay,  curYear,  totalDayInMonth);

	}
	
	/**
	 * Chooses one of four cases by whether the birth day and birth month exceed the current ones.
	 * Every case requires birthYear not above curYear; otherwise no branch runs and the age fields
	 * keep old values. For example, born 20 March 1990 with current date 5 March 2024 and 31 days
	 * in the month: ageDay=(31-20)+5=16, ageMonth=11, ageYear=33.
	 */
	public void calculateAge(int birthMonth,int birthDay,int birthYear,int curMonth,int curDay,int curYear,int daysInMonth) {
	
		if(birthDay<=curDay && birthMonth<=curMonth && birthYear<=curYear) {ageDay=curDay-birthDay;ageMonth=curMonth-birthMonth;ageYear=curYear-birthYear;}
		if(birthDay>curDay && birthMonth<=curMonth && birthYear<=curYear) {ageDay=(daysInMonth-birthDay)+curDay; if(curMonth==birthMonth) {ageMonth=11;ageYear=curYear-birthYear-1;} else {ageMonth=(curMonth-birthMonth)-1; ageYear=curYear-birthYear;}}
		if(birthDay<=curDay && birthMonth>curMonth && birthYear<=curYear) {ageDay=curDay-birthDay; ageMonth=(curMonth+12)-birthMonth;ageYear=curYear-birthYear-1;}
		if(birthDay>curDay && birthMonth>curMonth && birthYear<=curYear) {ageDay=(daysInMonth-birthDay)+curDay; ageMonth=(curMonth+12)-birthMonth-1;ageYear=curYear-birthYear-1;}
	}
	
	/**
	 * Minutes and hours come from totalSec by integer division. Days count 365 per year, one extra
	 * per four years and the current month's length per month. For 33 years, 11 months and 16 days
	 * with 31: 12045+341+16+8=12410 days, and totalMonth=33*12+11=407.
	 */
	public void calcSec() {
		totalMinute = totalSec/60;
		totalHours = totalSec/60/60;
		totalDay = ageYear*365+ageMonth*totalDayInMonth+ageDay+ageYear/4;
		totalMonth = ageYear*12+ageMonth;
	}
	
	public void calcSecInTimer() {
		// A fresh Timer is made on each call. Its zero delay means the first LifeTask tick adds a
		// second immediately.
		timer = new Timer();
		timer.schedule(new LifeTask(this), 0, 1000);
	}


	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {			
            try{
          	  this.platformRequest("http://apps.example");
            }catch(ConnectionNotFoundException e){
          	  e.printStackTrace();
            }
        	destroyApp(true); notifyDestroyed();	        	
		}
		
		if(c == countCommand) {
			getDateInf();
			// getDateInf has already run calculateAge by this point, so the year check only
			// decides whether to show results.
			if(birthYear>curYear) {
				alert = new Alert("", "Введите год ещё раз, только не меньше текущего", null, AlertType.WARNING);
				Display.getDisplay(this).setCurrent(alert);
			} else {
			Display.getDisplay(this).setCurrent(resultForm);
			
			resultForm.addCommand(backCommand);
			resultForm.addCommand(exitCommand);
			resultForm.setCommandListener(this);
			
			// The image goes in at index 0 and ageItem at 1, so the five counters land at 2 to 6,
			// the indexes LifeTask overwrites.
			resultForm.append(loadImage(yourAge));
			
			ageItem = new StringItem( "", ageYear+" Годов  "+ageMonth+"  Месяц  "+ageDay+"  День");
			resultForm.append(ageItem);
			
			// 365L makes the year term long arithmetic; the month and day terms stay int and fit,
			// since 11*31*86400 is 29,462,400. For 33 years, 11 months and 16 days with 31:
			// 1,040,688,000+29,462,400+1,382,400=1,071,532,800 seconds.
			totalSec = ageYear*365L*24*60*60+ageMonth*totalDayInMonth*24*60*60+ageDay*24*60*60;
			
			calcSec();
			
			secondsItem = new StringItem( "Твоя Жизнь", totalSec+"  Секунд ");
			minutesItem = new StringItem( "Твоя Жизнь", totalMinute+"  Минут");
			hoursItem = new StringItem( "Твоя Жизнь", totalHours+"  Часов");
			daysItem = new StringItem( "Твоя Жизнь", totalDay+"  Дней");
			monthsItem = new StringItem( "Твоя Жизнь", totalMonth+"  Месяцев ");
			
			resultForm.append(monthsItem);
			resultForm.append(daysItem);
			resultForm.append(hoursItem);
			resultForm.append(minutesItem);
			resultForm.append(secondsItem);
			
			calcSecInTimer();
			
			resultForm.setTicker(ticker);
			}
		}		
		
		if(c == backCommand) {
			// Cancelling the timer first stops LifeTask writing to indexes that no longer exist.
			// Clearing the form lets the next count rebuild items from index 0.
			if(timer!=null) timer.cancel();
			if(resultForm!=null) resultForm.deleteAll();
			Display.getDisplay(this).setCurrent(mainForm);
		}
		
	}
	
	}
