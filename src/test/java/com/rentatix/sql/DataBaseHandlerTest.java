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
		for (int score : new int[] {10, 100, 20, 30, 40, 50}) {
			db.Add_Score(score);
		}
		db.Add_sub_Score("9");
		db.Stroe_multiple("8");
		// The scores are TEXT, so they sort as text: "100" comes after "20".
		assertEquals(List.of("50", "40", "30", "20", "100"), db.getLevel1Score());
		assertEquals(List.of("9"), db.getsubtractio());
		assertEquals(List.of("8"), db.getmultiplication());
		assertEquals(List.of(), db.getdivision());
	}
}
