/*
 * Checks DataBaseHandler against Robolectric's SQLite: each level's scores are read back only
 * through that level's getter, five at most, best first, and adding still works after onUpgrade.
 */
package com.rentatix.sql;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

	@Test
	public void eachLevelKeepsItsOwnScoresAndReturnsFiveBestFirstAsText() {
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		// Six level-1 scores are added, so the lowest, 10, is left out of the five returned.
		for (int score : new int[] {10, 100, 20, 30, 40, 50}) {
			db.Add_Score(score);
		}
		db.Add_sub_Score("9");
		db.Add_sub_Score("10");
		db.Stroe_multiple("8");
		db.Stroe_multiple("100");
		// The scores are kept as text but sort as numbers: "100" comes before "50".
		assertEquals(List.of("100", "50", "40", "30", "20"), db.getLevel1Score());
		assertEquals(List.of("10", "9"), db.getsubtractio());
		assertEquals(List.of("100", "8"), db.getmultiplication());
		// A level with nothing stored returns an empty list.
		assertEquals(List.of(), db.getdivision());
		db.Div_Score("7");
		db.Div_Score("10");
		assertEquals(List.of("10", "7"), db.getdivision());
	}

	@Test
	public void anUpgradedDatabaseStillStoresScores() {
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		// onUpgrade is called directly on the open database, going from version 1 to 2, and the
		// handler is used again at once.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		db.Add_Score(40);
		assertEquals(List.of("40"), db.getLevel1Score());
	}
}
