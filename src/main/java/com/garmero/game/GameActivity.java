/*
 * Level menu that unlocks levels 2 to 4 from stored scores. onCreate reads one saved score per
 * earlier level from DataBaseHandler into forlevel2, forlevel3 and forlevel4, and clears a level
 * button's compound drawables once its score is above 30. onClick opens a level only when that
 * same threshold is met, while level 1 is always open.
 */
package com.garmero.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.rentatix.sql.DataBaseHandler;
import com.belnovex.mathlab.MainActivity;
import com.belnovex.mathlab.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GameActivity extends MainActivity implements View.OnClickListener {

	public Button label2_btn;
	private Button label1_btn;
	

	AdView ad;

	DataBaseHandler db;
	/**
	 * Each unlock field stays 0 when its list is empty, so a level with no saved score stays
	 * locked.
	 */
	ArrayList<String> scoredb;
	int forlevel2;
	private Button label3_btn;
	ArrayList<String> scoredb1;
	int forlevel3;
	private Button label4_btn;
	ArrayList<String> scoredb2;
	int forlevel4;

	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamemenu);
		ad = (AdView) this.findViewById(R.id.adView);
		label1_btn = (Button) this.findViewById(R.id.level1);
		label2_btn = (Button) this.findViewById(R.id.level2);
		label3_btn = (Button) this.findViewById(R.id.level3);
		label4_btn = (Button) this.findViewById(R.id.level4);
		label1_btn.setOnClickListener(this);
		label2_btn.setOnClickListener(this);
		label3_btn.setOnClickListener(this);
		label4_btn.setOnClickListener(this);

		AdRequest adRequest = new AdRequest.Builder().build();
	    ad.loadAd(adRequest);
		db = new DataBaseHandler(GameActivity.this);

		// Only the first entry of each list is read, and it must parse as an int; Integer.parseInt
		// throws NumberFormatException otherwise.
		scoredb = db.getLevel1Score();
		if (scoredb.size() > 0) {
			forlevel2 = Integer.parseInt(scoredb.get(0));
			// Above 30, when the level opens, the button's compound drawables are cleared.
			if (forlevel2 > 30) {
				label2_btn.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}
		// Level 3 is gated by the score from getsubtractio and level 4 by getmultiplication, each
		// read the same way as level 2's.
		scoredb1 = db.getsubtractio();
		if (scoredb1.size() > 0) {
			forlevel3 = Integer.parseInt(scoredb1.get(0));
			if (forlevel3 > 30) {
				label3_btn.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}
		scoredb2 = db.getmultiplication();
		if (scoredb2.size() > 0) {
			forlevel4 = Integer.parseInt(scoredb2.get(0));
			if (forlevel4 > 30) {
				label4_btn.setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
			}
		}
	}

	public void onClick(View v) {
		// The click goes to MainActivity's onClick first, then to the level cases here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.level2:
			// Uses the same strictly-greater-than-30 rule as onCreate, so a stored 30 still shows
			// the toast.
			if (forlevel2 > 30) {
				Intent i = new Intent(GameActivity.this, SecondLevel.class);
				startActivity(i);
				finish();
			} else {
				Toast.makeText(GameActivity.this, "First Clear Previous Level",
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.level1:
			// Level 1 has no gate. Every level start also finishes this menu.
			Intent j = new Intent(GameActivity.this, FirstLabel.class);
			startActivity(j);
			finish();
			break;
		case R.id.level3:
			if (forlevel3 > 30) {
				Intent k = new Intent(GameActivity.this, ThirdLevel.class);
				startActivity(k);
				finish();
			} else {
				Toast.makeText(GameActivity.this, "First Clear Previous Level",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.level4:
			if (forlevel4 > 30) {
				Intent l = new Intent(GameActivity.this, FourthLevel.class);
				startActivity(l);
				finish();
			} else {
				Toast.makeText(GameActivity.this, "First Clear Previous Level",
						Toast.LENGTH_LONG).show();
			}
			break;
		}

	}
}
