/*
 * Robolectric tests of the level menu: level 1 always starts FirstLabel, while level 2 stays
 * locked until level 1 has a stored score above thirty.
 */
package com.garmero.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.belnovex.mathlab.R;
import com.rentatix.sql.DataBaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void levelOneAlwaysOpens() {
		GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
		menu.findViewById(R.id.level1).performClick();
		assertEquals(FirstLabel.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void levelTwoOpensAndLosesItsLockOnlyAfterLevelOneScoresAboveThirty() {
		GameActivity menu = Robolectric.buildActivity(GameActivity.class).setup().get();
		Button level2 = menu.findViewById(R.id.level2);
		// Index 2 is the right-hand compound drawable, which is present while level 2 is locked.
		assertNotNull(level2.getCompoundDrawables()[2]);
		level2.performClick();
		// A tap on a locked level shows this toast and starts nothing.
		assertEquals("First Clear Previous Level", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		// 40 is above the threshold of thirty; the menu is built again so that it sees the new
		// score.
		new DataBaseHandler(menu).Add_Score(40);
		menu = Robolectric.buildActivity(GameActivity.class).setup().get();
		level2 = menu.findViewById(R.id.level2);
		// With the score stored, the right-hand drawable is gone and the tap starts SecondLevel.
		assertNull(level2.getCompoundDrawables()[2]);
		level2.performClick();
		assertEquals(SecondLevel.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
