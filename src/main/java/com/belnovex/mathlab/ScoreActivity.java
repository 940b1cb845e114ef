/*
 * Builds the score screen once, in onCreate: it opens a DataBaseHandler and fills four TextViews,
 * each with a level label followed by that level's stored scores joined by ", ", in the order the
 * handler's getters return them.
 */
package com.belnovex.mathlab;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.rentatix.sql.DataBaseHandler;

/**
 * The score screen: the stored best scores of each level, as DataBaseHandler returns them.
 */
public class ScoreActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores);
		// An empty list joins to an empty string, so a level with no scores shows only its label,
		// such as "Level 4: ".
		DataBaseHandler db = new DataBaseHandler(this);
		((TextView) findViewById(R.id.level1_scores)).setText("Level 1: " + TextUtils.join(", ", db.getLevel1Score()));
		((TextView) findViewById(R.id.level2_scores)).setText("Level 2: " + TextUtils.join(", ", db.getsubtractio()));
		((TextView) findViewById(R.id.level3_scores)).setText("Level 3: " + TextUtils.join(", ", db.getmultiplication()));
		((TextView) findViewById(R.id.level4_scores)).setText("Level 4: " + TextUtils.join(", ", db.getdivision()));
	}
}
