package com.belnovex.mathlab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garmero.game.GameActivity;

/**
 * The main menu and launcher: Play opens the level menu, Score opens the score screen.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.score).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play:
			startActivity(new Intent(this, GameActivity.class));
			break;
		case R.id.score:
			startActivity(new Intent(this, ScoreActivity.class));
			break;
		}
	}
}
