/*
 * Drives the app by hand: activity holds the one screen being shown, and each input line acts on
 * the top window, which is a showing dialog of that activity if there is one, else the activity
 * itself. After each line the main looper runs its pending tasks. Then either the next started
 * intent is built into a fresh activity or the current screen is printed again. Each toast is
 * reported once, by comparing Robolectric's shown count with toasts.
 */
package com.belnovex.mathlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the host that lets a person play Math Lab from a terminal under Robolectric (see the
 * README). It starts the launcher activity, prints the screen, and reads standard input a line at
 * a time: the text or id name of a view to tap, "key" for the back key, or "wait N" to let N
 * seconds pass.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalPlay {

	/**
	 * Replaced in open() when the current activity starts another, and never cleared, so a
	 * finished activity stays current and prints as closed until something else starts.
	 */
	private Activity activity;
	/**
	 * Number of toasts already reported; print() shows only the latest toast, and only when the
	 * total has grown past this.
	 */
	private int toasts;

	@Test
	public void play() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Starts from whichever activity the manifest declares as this package's launcher.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.equals("key")) {
				// Picked once, so the down and up events reach the same window even if the first
				// event changes what is on top.
				Window.Callback focused = top();
				focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (line.startsWith("wait ")) {
				// Runs the timers due within N seconds of simulated time; text after "wait " that
				// is not a whole number makes parseLong throw and ends the session.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(line.substring(5).trim())));
			} else if (!line.isEmpty() && !tap(topView(), line)) {
				System.out.println("Nothing on screen shows " + line);
			}
			// Runs the tasks posted by the tap or key, such as dialog dismissals, before looking
			// for a new activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				open(started);
			} else {
				print();
			}
		}
	}

	private void open(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component that is an Activity subclass, or asSubclass
		// throws ClassCastException.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are printed.
		activity = Robolectric.buildActivity(type, intent).setup().get();
		print();
	}

	/** The latest dialog of the current activity that still shows, or null. */
	private Dialog dialog() {
		Dialog latest = null;
		// Each later match replaces the earlier one, so the last still-showing dialog in the list
		// wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && ownedByActivity(dialog.getContext())) {
				latest = dialog;
			}
		}
		return latest;
	}

	private boolean ownedByActivity(Context context) {
		// Walks down the ContextWrapper chain, because a dialog's context may wrap the activity
		// rather than be the activity.
		return context == activity || context instanceof ContextWrapper
				&& ownedByActivity(((ContextWrapper) context).getBaseContext());
	}

	private Window.Callback top() {
		Dialog dialog = dialog();
		return dialog != null ? dialog : activity;
	}

	private View topView() {
		Dialog dialog = dialog();
		// When a dialog shows, taps search only the dialog, so activity buttons beneath it can't
		// be hit.
		return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}

	private void print() {
		// "(closed)" marks an activity that has finished but stays current because it started
		// nothing.
		System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
		print(activity.getWindow().getDecorView());
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// A hidden view is skipped together with all of its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			// Clickable text is printed in brackets, meaning that typing the text taps it.
			System.out.println(view.isClickable() ? "[" + text + "]" : text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Taps the first clickable view that shows this text or has this id name. */
	private static boolean tap(View view, String name) {
		if (!view.isShown()) {
			return false;
		}
		// Text is compared ignoring case, but an id name must match exactly; a clickable view that
		// is not a TextView can be tapped only by its id name.
		if (view.isClickable() && (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(name)
				|| view.getId() != View.NO_ID && name.equals(view.getResources().getResourceEntryName(view.getId())))) {
			// The first match ends the search even when performClick reports that no listener took
			// the click.
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Searches depth first in child order, so the first match in layout order is the
				// one tapped.
				if (tap(((ViewGroup) view).getChildAt(i), name)) {
					return true;
				}
			}
		}
		return false;
	}
}
