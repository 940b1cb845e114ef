/*
 * Robolectric tests for the launcher and the score screen. One clicks each menu button and checks
 * which activity class the started intent names; the other seeds scores through DataBaseHandler
 * and checks the four labels ScoreActivity builds from them.
 */
package com.belnovex.mathlab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.garmero.game.GameActivity;
import com.rentatix.sql.DataBaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String started(Activity activity) {
		// Takes the next queued started intent off the queue, so each call sees the following one;
		// if nothing was started it gets null and fails with a NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void playOpensLevelMenuAndScoreOpensScoreScreen() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.play).performClick();
		assertEquals(GameActivity.class.getName(), started(menu));
		// The Play intent was already taken off the queue by started(), so this check sees only
		// the Score intent.
		menu.findViewById(R.id.score).performClick();
		assertEquals(ScoreActivity.class.getName(), started(menu));
	}

	@Test
	public void scoreScreenShowsEachLevelsStoredScoresApart() {
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		db.Add_Score(40);
		db.Add_Score(70);
		// Only level 1's adder takes an int; the other three levels' adders take the score as a
		// string.
		db.Add_sub_Score("35");
		db.Stroe_multiple("50");
		db.Div_Score("90");
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		// 70 comes before 40 although 40 was added first, because the handler returns the best
		// score first.
		assertEquals("Level 1: 70, 40", ((TextView) scores.findViewById(R.id.level1_scores)).getText().toString());
		assertEquals("Level 2: 35", ((TextView) scores.findViewById(R.id.level2_scores)).getText().toString());
		assertEquals("Level 3: 50", ((TextView) scores.findViewById(R.id.level3_scores)).getText().toString());
		assertEquals("Level 4: 90", ((TextView) scores.findViewById(R.id.level4_scores)).getText().toString());
	}
}
