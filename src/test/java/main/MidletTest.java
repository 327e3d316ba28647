/*
 * Runs the age-counter MIDlet end to end under MicroEmulator's headless launcher. Each test boots
 * a fresh instance and waits out the splash until a Form is current. It then fills the date fields
 * and fires commands, checking the result form, the ticking totals, the alert and exit. Every
 * helper works on the shared midlet field.
 */
package main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, as the phone would, and runs each
 * job through the commands.
 */
public class MidletTest {

	private Midlet midlet;
	private Displayable splash;
	private long splashMillis;

	@Before
	public void start() throws Exception {
		long started = System.currentTimeMillis();
		Headless.main(new String[] {"--appclassloader", "system", "main.Midlet"});
		midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
		// Read about 200 ms after launch and before the wait loop, so this captures the first
		// screen shown, the splash.
		splash = current();
		// Each pass sleeps 200 ms inside current(), so this polls until a Form appears or 8
		// seconds pass; splashMillis then measures the splash.
		while (!(current() instanceof Form) && System.currentTimeMillis() - started < 8000) { }
		splashMillis = System.currentTimeMillis() - started;
	}

	/** Display.setCurrent is carried out on the emulator's event thread: give it a moment. */
	private Displayable current() throws InterruptedException {
		Thread.sleep(200);
		return Display.getDisplay(midlet).getCurrent();
	}

	private void fire(String name) throws Exception {
		// The commands are private fields of Midlet, so reflection with setAccessible is needed to
		// reach them.
		Field field = Midlet.class.getDeclaredField(name);
		field.setAccessible(true);
		midlet.commandAction((Command) field.get(midlet), current());
	}

	private static Date date(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1; the time is fixed at noon so only the
		// day matters.
		calendar.set(year, month - 1, day, 12, 0, 0);
		return calendar.getTime();
	}

	private void count(Date birth, Date now) throws Exception {
		midlet.birthField.setDate(birth);
		midlet.curDateField.setDate(now);
		fire("countCommand");
	}

	private String text(int index) {
		return ((StringItem) midlet.resultForm.get(index)).getText();
	}

	@Test
	public void startShowsSplashThenMainForm() throws Exception {
		assertTrue(splash instanceof SplashCanvas);
		assertTrue(splashMillis > 3500);
		Form main = (Form) current();
		assertEquals("Age Counter", main.getTitle());
		// The first ten characters of Date.toString hold weekday, month and day, so the time of
		// day is ignored.
		assertEquals(date(1970, 1, 1).toString().substring(0, 10), midlet.birthField.getDate().toString().substring(0, 10));
	}

	@Test
	public void countFillsResultFormAndTicks() throws Exception {
		count(date(1970, 1, 1), date(2026, 12, 18));
		assertSame(midlet.resultForm, current());
		assertEquals(7, midlet.resultForm.size());
		// 1970-01-01 to 2026-12-18 gives 56 years, 11 months, 17 days, and 56 × 12 + 11 = 683
		// months.
		assertEquals("56 Годов  11  Месяц  17  День", text(1));
		assertEquals("683  Месяцев ", text(2));
		String seconds = text(6);
		Thread.sleep(1200);
		assertNotEquals(seconds, text(6));
		fire("backCommand");
		count(date(1950, 1, 1), date(2026, 12, 18));
		assertTrue(text(4), text(4).startsWith("674352  Часов"));
	}

	private void assertAge(int years, int months, int days) {
		assertEquals(years + " " + months + " " + days, midlet.ageYear + " " + midlet.ageMonth + " " + midlet.ageDay);
	}

	@Test
	public void calculateAgeBorrowsMonthsAndYears() {
		midlet.calculateAge(6, 10, 1990, 3, 17, 2026, 31);
		assertAge(35, 9, 7);
		// The days go 17 − 20 = −3, so 31 is added to give 28; the borrowed month makes the months
		// negative, so a year is borrowed too.
		midlet.calculateAge(12, 20, 1990, 12, 17, 2026, 31);
		assertAge(35, 11, 28);
		midlet.calculateAge(6, 20, 1990, 1, 10, 2026, 31);
		assertAge(35, 6, 21);
		midlet.calculateAge(3, 20, 1990, 5, 10, 2026, 31);
		assertAge(36, 1, 21);
	}

	@Test
	public void birthYearAfterCurrentYearShowsAlert() throws Exception {
		count(date(2030, 1, 1), date(2026, 12, 18));
		assertTrue(current() instanceof Alert);
		assertEquals(0, midlet.resultForm.size());
	}

	@Test
	public void backEmptiesResultFormAndStopsTotals() throws Exception {
		count(date(1970, 1, 1), date(2026, 12, 18));
		fire("backCommand");
		assertEquals(0, midlet.resultForm.size());
		Displayable shown = current();
		assertTrue(shown instanceof Form && shown != midlet.resultForm);
		long seconds = midlet.totalSec;
		Thread.sleep(1200);
		// An unchanged total after 1.2 s shows back stopped the ticking.
		assertEquals(seconds, midlet.totalSec);
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		fire("exitCommand");
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
