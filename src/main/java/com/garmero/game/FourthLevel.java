/*
 * Runs a timed division quiz. Each round shows a dividend from 50 to 90, a divisor from 10 to 40,
 * four shuffled candidate answers and a 30-second countdown. Tapping an option stores its text in
 * match_value. The evaluate button compares that text with the computed quotient, shows a result
 * dialog and tallies rounds and correct answers. Each dialog's OK button draws a new question and
 * restarts the timer. After ten evaluations, seven or more correct answers save the summed score
 * through DataBaseHandler and lead to the score screen; fewer restart the level.
 */
package com.garmero.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentatix.sql.DataBaseHandler;
import com.belnovex.mathlab.MainActivity;
import com.belnovex.mathlab.R;
import com.belnovex.mathlab.ScoreActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourthLevel extends Activity implements View.OnClickListener {
	private CountDownTimer countDownTimer;
	private Button evalaue_btn, btn1, btn2, btn3, btn4;
	/**
	 * Milliseconds left on the countdown as of the latest tick. Only onTick updates it, so it can
	 * lag real time by up to one interval, and it keeps its last value after the timer is
	 * cancelled.
	 */
	long mili;
	public TextView symbol_txt;
	/**
	 * count rises once per evaluation, right or wrong, and countcorrentans only on correct ones.
	 * Timeouts handled by alertmessage change neither.
	 */
	private int count = 0, countcorrentans = 0;
	public TextView text, fst_txt_value, scnd_txt_value,score_count_div;
	private final long startTime = 30000;
	 Drawable img;
	Drawable img1;
	private final long interval = 1000;
	public double division;
	private String firstvalue;
	private String second_value;
	public static boolean timerHasStarted = false;

	/**
	 * Text of the last tapped option button. It is static and not cleared between rounds, so
	 * pressing evaluate without a new pick compares the previous pick's text. Before any pick it
	 * is null, and the comparison fails.
	 */
	public static String match_value;
	/**
	 * score holds the points for the latest correct answer as set by matchcurrenttime; score_div
	 * is their running sum, shown on screen and saved at the end.
	 */
	int score = 0;
	int score_div=0;
	DataBaseHandler dbHandler;
	AdView ad;


	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fourth);
		initControl();// function for find all the control on the xml layouts
		// One timer object is reused for every round. The dialogs cancel it and restart it with
		// start(), which counts down the full 30000 ms again in 1000 ms ticks.
		countDownTimer = new MyCountDownTimer(startTime, interval);
		countDownTimer.start();
		AdRequest adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);
		// function for get first and second value and symbol of mathematical
		// calculation
		getvaluefordivision();
		// method for calculate the answer
		calculateValue();
		radionButton();
		// img marks the chosen option and img1 the others. Both are loaded before any click can
		// arrive, since clicks are delivered only after onCreate returns.
		img = getApplicationContext().getResources().getDrawable(R.drawable.radio_on);
		img1 = getApplicationContext().getResources().getDrawable(R.drawable.radio_off);
		dbHandler = new DataBaseHandler(this);
	}

	private void getvaluefordivision() {
		// Math.round on random()*40+50 yields whole numbers from 50 to 90 inclusive. The divisor
		// below uses 10 to 40, so it is never zero.
		firstvalue = Long.toString(Math.round((Math.random() * 40.0) + 50.0));

		fst_txt_value.setText(firstvalue);
		second_value = Long.toString(Math.round((Math.random() * 30.0) + 10.0));

		scnd_txt_value.setText(second_value);
		symbol_txt.setText("/");

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}


	private void radionButton() {

		List<Double> objects = new ArrayList<Double>();
		// Builds the options from the current numbers and relies on calculateValue having already
		// set division. With 60 and 15 the options are 60/12 = 5.0, 15/60 = 0.25, the quotient 4.0
		// and its quarter 1.0. Values can coincide: a divisor of 12 makes option1 equal the
		// quotient.
		double last_value = division / 4;
		double option1 = Double.parseDouble(firstvalue) / 12;
		double option2 = Double.parseDouble(second_value)
				/ Double.parseDouble(firstvalue);
		objects.add(option1);
		objects.add(option2);
		objects.add(division);
		objects.add(last_value);

		Collections.shuffle(objects);
		List<Button> btn = new ArrayList<Button>();
		btn.add(btn1);
		btn.add(btn2);
		btn.add(btn3);
		btn.add(btn4);

		// Each button shows Double.toString of its value, such as "4.0" or "4.333333333333333",
		// and the evaluate check relies on this exact text.
		for (int i = 0; i < objects.size(); i++) {
			btn.get(i).setText(objects.get(i).toString());
		}

	}

	@SuppressLint("UseValueOf")
	private void calculateValue() {
		double n1 = Double.parseDouble(firstvalue);
		double n2 = Double.parseDouble(second_value);
		// Dividing as doubles keeps the fractional part, so 70/20 gives 3.5 rather than 3.
		division = (n1 / n2);
		

	}

	private void initControl() {
		text = (TextView) this.findViewById(R.id.timer_div);
		fst_txt_value = (TextView) this.findViewById(R.id.firstno_div);
		scnd_txt_value = (TextView) this.findViewById(R.id.second_div);
		evalaue_btn = (Button) this.findViewById(R.id.evaluate_div);
		symbol_txt = (TextView) this.findViewById(R.id.addSymbl_div);
		score_count_div=(TextView) this.findViewById(R.id.score_box_div);
		btn1 = (Button) findViewById(R.id.button1_div);
		btn2 = (Button) findViewById(R.id.button2_div);
		btn3 = (Button) findViewById(R.id.button3_div);
		btn4 = (Button) findViewById(R.id.button4_div);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		evalaue_btn.setOnClickListener(this);
		ad=(AdView) this.findViewById(R.id.adView);
	}

	@Override
	public void onClick(View view) {
		// The four option cases only record the pick and move the radio_on drawable to the tapped
		// button. All scoring happens in the evaluate case.
		switch (view.getId()) {
		case R.id.button1_div:
			match_value = btn1.getText().toString();
			btn1.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button2_div:
			match_value = btn2.getText().toString();
			btn2.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button3_div:
			match_value = btn3.getText().toString();
			btn3.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button4_div:
			match_value = btn4.getText().toString();
			btn4.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;

		case R.id.evaluate_div:
			// String.valueOf(double) produces the same text as the Double.toString used on the
			// buttons, so picking the quotient's button matches character for character.
			String match=String.valueOf(division);
			if (match.equals(match_value)) {
				countDownTimer.cancel();
				// Dialog.show returns at once, so the tallying below runs while the result dialog
				// is still open.
				showAlertDialogue();
				
				count++;
				countcorrentans++;
				// Must run before adding to score_div, because it sets score from mili. The timer
				// was cancelled just above, so mili still holds the remaining time at the moment
				// of answering.
				matchcurrenttime();
				score_div=score_div+score;
				score_count_div.setText("Level 4 Score is: "+String.valueOf(score_div));
			} else {
				
				countDownTimer.cancel();
				showWrongAlertDialogue();
				count++;
			}
			// Checked only after an evaluation, so the level ends on exactly the tenth answer, and
			// timeouts do not count toward it.
			if (count == 10) {
				// Seven or more correct out of ten passes. Both branches save score_div as a
				// string and show the winning dialog; the first branch lowers a score above 100 by
				// one before saving.
				if (countcorrentans > 6) {
					if(score_div>100){
						score_div=score_div-1;
						String last_score=String.valueOf(score_div);
						dbHandler.Div_Score(last_score);
						winningdialogue();
					}
					else{
					String last_score=String.valueOf(score_div);
					dbHandler.Div_Score(last_score);
					winningdialogue();
					}
				} else {
					Toast.makeText(
							getApplicationContext(),
							"Oops Your quotient is not provide to play next level.Play again",
							Toast.LENGTH_LONG).show();
					// Failing reopens this activity from scratch and finishes the current
					// instance, which resets all per-instance counters. The static match_value
					// keeps its text.
					Intent i = new Intent(FourthLevel.this, FourthLevel.class);
					startActivity(i);
					finish();
				}
			}
			break;

		}

	}

	/**
	 * Shown from the timer's onFinish when a round runs out. Its OK button starts a fresh round
	 * and changes neither count nor score.
	 */
	public void alertmessage() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.warning_msg);
		TextView text = (TextView) dialog.findViewById(R.id.w_text);

		Button dialogButton = (Button) dialog.findViewById(R.id.ok_button);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvaluefordivision();
				calculateValue();
				radionButton();
				countDownTimer.start();
				
			}
		});

		dialog.show();

	}

	/**
	 * Final screen of the level. Its OK button opens ScoreActivity and finishes this activity, so
	 * back does not return to the finished quiz.
	 */
	private void winningdialogue() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.winning);

		TextView text = (TextView) dialog.findViewById(R.id.w_text);
		text.setText("Great Job you finish all level Now check your all score");

		Button dialogButton = (Button) dialog
				.findViewById(R.id.w_dialogButtonOK);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i = new Intent(FourthLevel.this, ScoreActivity.class);
				startActivity(i);
				finish();
			}
		});

		dialog.show();

	}

	/**
	 * Score comes from bands of remaining time: over 20 s up to 30 s gives 10, over 10 s up to 20
	 * s gives 7, and over 1 s up to 10 s gives 5. Outside these bands score keeps its last value,
	 * which starts at 0.
	 */
	private void matchcurrenttime() {
		if ((mili > 20000) && (mili <= startTime)) {
			score = 10;
		}
		if ((mili > 10000) && (mili <= 20000)) {
			score = 7;
		}
		if ((mili > 1000) && (mili <= 10000)) {
			score = 5;
		}
		

	}

	private void showWrongAlertDialogue() {
		final Dialog dialog1 = new Dialog(FourthLevel.this);
		dialog1.setContentView(R.layout.custom_dialogue_wrong);
		TextView text1 = (TextView) dialog1.findViewById(R.id.text);
		text1.setText("You provided wrong answer..");

		ImageView image1 = (ImageView) dialog1.findViewById(R.id.image);
		image1.setImageResource(R.drawable.wrong);

		Button dialogButton1 = (Button) dialog1
				.findViewById(R.id.dialogButtonOK);
		// if button is clicked, close the custom dialog
		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				getvaluefordivision();
				calculateValue();
				radionButton();
				countDownTimer.start();
				btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			}
		});

		dialog1.show();

	}

	private void showAlertDialogue() {
		final Dialog dialog = new Dialog(FourthLevel.this);
		dialog.setContentView(R.layout.custom_dialogue);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		// Elapsed seconds are startTime minus remaining time, truncated by integer division.
		// Answering with 22400 ms left shows (30000 - 22400) / 1000 = 7 seconds.
		text.setText("You provided correct answer in "
				+ (startTime - mili) / 1000 + " seconds");

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.correct);

		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The order matters: calculateValue needs the new numbers from
				// getvaluefordivision, and radionButton needs the new quotient from
				// calculateValue.
				getvaluefordivision();
				calculateValue();
				radionButton();
				countDownTimer.start(); // start timer
				btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
				btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			}
		});

		dialog.show();

	}

	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			alertmessage();

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 29400 ms left displays 29.
			text.setText("Time remaining " + millisUntilFinished / 1000);
			timerHasStarted = true;
			// matchcurrenttime and showAlertDialogue both read this stored value.
			mili=millisUntilFinished;

		}

	}
	@Override
	public boolean onKeyDown(int key_Code, KeyEvent event) {

		
		// Any key, not only back, opens this dialog. "yes" starts MainActivity on top of this one.
		// "Play again" has no listener and only closes the dialog, leaving the round and its timer
		// running.
		new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Exit")
                .setMessage("Go to main menu")
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int which) { 
                    	Intent i = new Intent(FourthLevel.this, MainActivity.class);
        				startActivity(i);

                    }

                })
                .setNegativeButton("Play again", null)

                   .show();

		
		// The key is used up here, so back doesn't close the level behind the dialog.
		return true;

		}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish callbacks, which would otherwise update
		// views or open a dialog for a destroyed activity.
		countDownTimer.cancel();
		super.onDestroy();
	}

}
