/*
 * Plays each of the four arithmetic levels under Robolectric, driven by the Level records.
 * answer() reads the two operands, works out the expected text with the level's function, taps a
 * button that matches or doesn't, and presses Evaluate. Each answer's dialog is closed by its OK
 * id, and pass() advances the main looper's clock to move the countdown. Stored scores are read
 * back through DataBaseHandler, and the next started intent shows where a round led.
 */
package com.garmero.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.belnovex.mathlab.MainActivity;
import com.belnovex.mathlab.R;
import com.belnovex.mathlab.ScoreActivity;
import com.rentatix.sql.DataBaseHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/** A level's screen: the ids it shows, the answer it asks for, where it stores and where a win leads. */
	record Level(Class<? extends Activity> type, int first, int second, int[] answers, int evaluate,
			int scoreLine, BiFunction<Integer, Integer, String> answer,
			Function<DataBaseHandler, List<String>> stored, Class<? extends Activity> afterWin) {
	}

	/**
	 * Each record lists the operand ids, the four answer ids, the Evaluate id and the score-line
	 * id; the function performs the operation the level asks for.
	 */
	static final Level FIRST = new Level(FirstLabel.class, R.id.firstno, R.id.second_no,
			new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}, R.id.evaluate, R.id.score_box,
			(a, b) -> String.valueOf(a + b), DataBaseHandler::getLevel1Score, GameActivity.class);
	static final Level SECOND = new Level(SecondLevel.class, R.id.firstno_sub, R.id.second_sub,
			new int[] {R.id.button1_sub, R.id.button2_sub, R.id.button3_sub, R.id.button4_sub}, R.id.evaluate_sub,
			R.id.score_box_sub, (a, b) -> String.valueOf(a - b), DataBaseHandler::getsubtractio, GameActivity.class);
	static final Level THIRD = new Level(ThirdLevel.class, R.id.firstno_mul, R.id.second_mul,
			new int[] {R.id.button1_mul, R.id.button2_mul, R.id.button3_mul, R.id.button4_mul}, R.id.evaluate_mul,
			R.id.score_box_mul, (a, b) -> String.valueOf(a * b), DataBaseHandler::getmultiplication, GameActivity.class);
	/**
	 * The expected quotient is the text of a double, so 6 and 4 give "1.5" and 6 and 3 give "2.0";
	 * the buttons must show answers in that form to be matched. A win here leads to ScoreActivity,
	 * not back to the menu.
	 */
	static final Level FOURTH = new Level(FourthLevel.class, R.id.firstno_div, R.id.second_div,
			new int[] {R.id.button1_div, R.id.button2_div, R.id.button3_div, R.id.button4_div}, R.id.evaluate_div,
			R.id.score_box_div, (a, b) -> String.valueOf((double) a / b), DataBaseHandler::getdivision,
			ScoreActivity.class);
	static final Level[] LEVELS = {FIRST, SECOND, THIRD, FOURTH};

	private static void pass(int seconds) {
		// Moves the paused main looper's clock forward and runs everything due by then, including
		// the level's countdown ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void tapInLatestDialog(int id) {
		// Acts on the dialog shown most recently, so a new dialog must have appeared since the
		// previous tap.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** Picks the button that shows the answer worked out from the operands on screen (or one that doesn't), then Evaluate. */
	private static void answer(Activity activity, Level level, boolean right) {
		// Integer.valueOf needs the operand views to hold whole numbers.
		String expected = level.answer().apply(Integer.valueOf(text(activity, level.first())),
				Integer.valueOf(text(activity, level.second())));
		for (int id : level.answers()) {
			// With right false, the first button whose text differs from the expected answer is
			// tapped; if no button fits, nothing is tapped before Evaluate.
			if (text(activity, id).equals(expected) == right) {
				activity.findViewById(id).performClick();
				break;
			}
		}
		activity.findViewById(level.evaluate()).performClick();
	}

	private static void tenRightAnswersStoreTheScoreAndWinningLeadsOn(Level level) {
		Activity activity = Robolectric.buildActivity(level.type()).setup().get();
		// Ten answers make a round; from the second on, each begins by closing the previous
		// answer's dialog.
		for (int i = 0; i < 10; i++) {
			if (i > 0) {
				tapInLatestDialog(R.id.dialogButtonOK);
			}
			// Each answer comes 5 seconds after its question, which still earns 10 points, so ten
			// right answers add up to the stored 100.
			pass(5);
			answer(activity, level, true);
		}
		// Only the winning total is stored, once, as the text "100".
		assertEquals(List.of("100"), level.stored().apply(new DataBaseHandler(activity)));
		// The win dialog has its own OK id, and tapping it starts afterWin.
		tapInLatestDialog(R.id.w_dialogButtonOK);
		assertEquals(level.afterWin().getName(), started(activity));
	}

	@Test
	public void levelOneWinsWithTenRightSums() {
		tenRightAnswersStoreTheScoreAndWinningLeadsOn(FIRST);
	}

	@Test
	public void levelTwoWinsWithTenRightDifferences() {
		tenRightAnswersStoreTheScoreAndWinningLeadsOn(SECOND);
	}

	@Test
	public void levelThreeWinsWithTenRightProducts() {
		tenRightAnswersStoreTheScoreAndWinningLeadsOn(THIRD);
	}

	@Test
	public void levelFourWinsWithTenRightQuotientsAndLeadsToScores() {
		tenRightAnswersStoreTheScoreAndWinningLeadsOn(FOURTH);
	}

	@Test
	public void sixRightOfTenStoreNothingAndStartTheSameLevelAgainAfresh() {
		for (Level level : LEVELS) {
			// The second round starts from nothing: its one right answer doesn't add to the six before.
			for (int right : new int[] {6, 1}) {
				Activity activity = Robolectric.buildActivity(level.type()).setup().get();
				for (int i = 0; i < 10; i++) {
					if (i > 0) {
						tapInLatestDialog(R.id.dialogButtonOK);
					}
					// The first answers, up to the value of right, are right and the rest wrong,
					// such as 6 right then 4 wrong.
					answer(activity, level, i < right);
				}
				// Six right out of ten stores no score.
				assertEquals(List.of(), level.stored().apply(new DataBaseHandler(activity)));
				// A lost round starts the same level again and finishes this instance.
				assertEquals(level.type().getName(), started(activity));
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void rightAnswersScoreTenSevenOrFiveByTimeLeft() {
		for (Level level : LEVELS) {
			Activity activity = Robolectric.buildActivity(level.type()).setup().get();
			int total = 0;
			// Each pair gives the seconds to wait and the points expected: waits of 0, 11 and 25
			// seconds earn 10, 7 and 5, so the score line ends ": 10", then ": 17", then ": 22".
			for (int[] band : new int[][] {{0, 10}, {11, 7}, {25, 5}}) {
				pass(band[0]);
				answer(activity, level, true);
				total += band[1];
				assertTrue(text(activity, level.scoreLine()).endsWith(": " + total));
				// Closing the dialog deals the next question before the next wait starts.
				tapInLatestDialog(R.id.dialogButtonOK);
			}
		}
	}

	@Test
	public void evaluateWithNothingPickedCountsAsWrong() {
		// match_value is a static field; setting it to null before the level is built means that
		// no answer is selected.
		FirstLabel.match_value = null;
		FirstLabel level = Robolectric.buildActivity(FirstLabel.class).setup().get();
		level.findViewById(R.id.evaluate).performClick();
		assertEquals("You provided wrong answer..",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
		// An Evaluate with no answer picked leaves countcorrentans at zero.
		assertEquals(0, level.countcorrentans);
	}

	@Test
	public void timeUpDealsANewQuestionRestartsTheCountdownAndKeepsTheAnswerCount() {
		FourthLevel level = Robolectric.buildActivity(FourthLevel.class).setup().get();
		List<String> question = new ArrayList<>();
		for (int id : FOURTH.answers()) {
			question.add(text(level, id));
		}
		// Letting the whole 30 seconds pass brings up the time-up dialog, and its OK deals a new
		// question.
		pass(30);
		tapInLatestDialog(R.id.ok_button);
		List<String> dealt = new ArrayList<>();
		for (int id : FOURTH.answers()) {
			dealt.add(text(level, id));
		}
		// After time-up, the four answer texts must differ from those of the first question.
		assertNotEquals(question, dealt);
		pass(1);
		// One second after OK the timer reads 29, which shows the countdown restarted from 30.
		assertEquals("Time remaining 29", text(level, R.id.timer_div));
		for (int i = 0; i < 10; i++) {
			// Nothing starts before the tenth answer, so the timed-out question did not count
			// toward the ten.
			assertNull(shadowOf(level).getNextStartedActivity());
			answer(level, FOURTH, false);
			tapInLatestDialog(R.id.dialogButtonOK);
		}
		// Ten wrong answers lose the round, and FourthLevel starts again.
		assertEquals(FourthLevel.class.getName(), started(level));
	}

	private static AlertDialog pressBack(Activity level) {
		level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		level.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The exit prompt is an AlertDialog, so it is fetched through ShadowAlertDialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backOpensExitPromptWhosePlayAgainStaysAndYesOpensMainMenu() {
		for (Level type : LEVELS) {
			Activity level = Robolectric.buildActivity(type.type()).setup().get();
			AlertDialog prompt = pressBack(level);
			assertEquals("Go to main menu", shadowOf(prompt).getMessage().toString());
			// The negative button closes the prompt and the level keeps running.
			prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(level.isFinishing());
			// A second Back brings up a fresh prompt, whose positive button leads to MainActivity.
			pressBack(level).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(MainActivity.class.getName(), started(level));
		}
	}

	@Test
	public void aClosedLevelShowsNoTimeUpDialog() {
		for (Level level : LEVELS) {
			// destroy() takes the level down to onDestroy before its 30-second countdown can run
			// out.
			Robolectric.buildActivity(level.type()).setup().destroy();
			pass(30);
			// For a destroyed level, no dialog at all appears after 30 seconds.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void levelTwoPutsTheLargerOperandFirst() {
		SecondLevel level = Robolectric.buildActivity(SecondLevel.class).setup().get();
		// Fifty time-ups deal fifty fresh questions, and each must have a first operand no smaller
		// than the second, so the difference is never negative.
		for (int i = 0; i < 50; i++) {
			assertTrue(Integer.parseInt(text(level, R.id.firstno_sub)) >= Integer.parseInt(text(level, R.id.second_sub)));
			pass(30);
			tapInLatestDialog(R.id.ok_button);
		}
	}
}
