/*
 * Runs the first level of an addition quiz: each question shows two random two-digit numbers, four
 * answer buttons (one of them holds the sum) and a 30-second countdown. Picking a button stores
 * its text in match_value and marks it with the on icon. The evaluate button compares that text to
 * sum, stops the timer, scores by the time left and opens a right or wrong dialog. The OK button
 * on each of those dialogs, and the time-up dialog, draw a new question and restart the timer.
 * After ten evaluated answers, enough right ones save the score through DataBaseHandler and open
 * GameActivity, while too few start the level over.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentatix.sql.DataBaseHandler;
import com.belnovex.mathlab.MainActivity;
import com.belnovex.mathlab.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("UseValueOf")
public class FirstLabel extends Activity implements View.OnClickListener {

	/**
	 * Countdown label, rewritten on each timer tick with the whole seconds left.
	 */
	public TextView text;
	public TextView fst_txt_value;
	public TextView scnd_txt_value;
	private Button evalaue_btn, btn1, btn2, btn3, btn4;
	public TextView symbol_txt;
	/**
	 * Text of the last answer button picked. It is static, so every instance shares it, and it is
	 * not cleared when a new question is drawn. It stays null until a button is clicked, and
	 * evaluate then counts the answer as wrong.
	 */
	public static String match_value;
	private CountDownTimer countDownTimer;
	/**
	 * Answers evaluated this round, right or wrong; the level ends when it reaches 10, and
	 * time-ups don't add to it.
	 */
	private int count = 0;
	/**
	 * Each question's countdown length in milliseconds, ticking once a second per the interval
	 * below.
	 */
	private final long startTime = 30 * 1000;
	private final long interval = 1 * 1000;
	Drawable img;
	Drawable img1;
	private String firstvalue;
	private String second_value;
	/**
	 * Right answers of this round only: a level started again counts from 0.
	 */
	public int countcorrentans = 0;
	AdView ad;
	/**
	 * Points for the latest right answer, set by matchcurrenttime from mili.
	 */
	int score;
	/**
	 * Milliseconds left at the timer's last tick; it keeps that value after cancel, so scoring and
	 * the "answered in" text read the time the answer was given.
	 */
	long mili;
	/**
	 * Set true on the first tick; nothing in this class sets it back.
	 */
	public  static boolean timerHasStarted = false;
	DataBaseHandler dbHandler;
	TextView scorecount;
	/**
	 * Running level total, the sum of score over each right answer.
	 */
	int scoresum=0;
	/**
	 * Right answer of the current question, set by calculateValue.
	 */
	public int sum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level1);
		// Views must be bound first, since the question code and the timer's ticks write to them.
		initControl();

		// create a instance of Countdowntimer class
		countDownTimer = new MyCountDownTimer(startTime, interval);
		countDownTimer.start(); // invoke the start() method to start counter
		ad.loadAd(new AdRequest.Builder().build());
		// Order matters: calculateValue parses the numbers this shows, and radionButton needs the
		// sum that calculateValue computes.
		getvalueforaddtion();
		calculateValue();
		radionButton();
		img = getApplicationContext().getResources().getDrawable(
				R.drawable.radio_on);
		img1 = getApplicationContext().getResources().getDrawable(
				R.drawable.radio_off);
		dbHandler = new DataBaseHandler(this);

	}

	private void getvalueforaddtion() {
		// Math.random() times 89 plus 10, rounded, gives 10 to 99; for example 0.5 gives 54.5,
		// which rounds to 55.
		firstvalue = Long.toString(Math.round(((Math.random() * (99 - 10))) + 10));// random number for the first operand
		fst_txt_value.setText(firstvalue);
		second_value = Long
				.toString(Math.round(((Math.random() * (99 - 10)) + 10)));// random number for the second operand
		scnd_txt_value.setText(second_value);
		symbol_txt.setText("+");

	}

	

	@Override
	protected void onResume() {
		super.onResume();

	}

	


	private void radionButton() {
		List<Integer> objects = new ArrayList<Integer>();
		// Options are one random value from 10 to 110, one from 100 to 150, the sum and sum+1; a
		// sum of 63 puts 63 and 64 beside the two random values.
		int val = sum;
		int last_value = val + 1;

		Long value1 = Math
				.round(((Math.random() * (110 - 10)) + 10));// minimum range
		Long value2 = Math.round(((Math.random() * (150 - 100)) + 100));// maxium range

		objects.add(Integer.valueOf(value1.toString()));
		objects.add(Integer.valueOf(value2.toString()));


		objects.add(sum);
		objects.add(last_value);

		// Shuffling puts the right answer on a random button, since the list fills btn1 to btn4 in
		// order.
		Collections.shuffle(objects);

		List<Button> buttons = new ArrayList<Button>();
		buttons.add(btn1);
		buttons.add(btn2);
		buttons.add(btn3);
		buttons.add(btn4);
		// display radiobutton
		for (int i = 0; i < objects.size(); i++) {
			buttons.get(i).setText(objects.get(i).toString());
		}
	}

	

	@SuppressLint("UseValueOf")
	private void calculateValue() {
		// Reads the operands back from the TextViews, so getvalueforaddtion must run first; 47 and
		// 38 give sum 85.
		int n1 = new Integer(fst_txt_value.getText().toString());
		int n2 = new Integer(scnd_txt_value.getText().toString());
		sum = n1 + n2;

	}

	private void initControl() {
		text = (TextView) findViewById(R.id.timer);
		fst_txt_value = (TextView) findViewById(R.id.firstno);
		scnd_txt_value = (TextView) findViewById(R.id.second_no);
		evalaue_btn = (Button) findViewById(R.id.evaluate);
		symbol_txt = (TextView) findViewById(R.id.addSymbl);
		scorecount=(TextView) findViewById(R.id.score_box);
		btn1 = (Button) findViewById(R.id.button1);
		btn2 = (Button) findViewById(R.id.button2);
		btn3 = (Button) findViewById(R.id.button3);
		btn4 = (Button) findViewById(R.id.button4);
		btn1.setOnClickListener(this);// to enable button
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		evalaue_btn.setOnClickListener(this);
		ad = (AdView) findViewById(R.id.adView);

	}

	/**
	 * Answer buttons only record a choice and swap icons; nothing is judged until evaluate is
	 * pressed.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The chosen button gets the on icon and the other three get the off icon, so exactly
			// one option looks selected.
			match_value = btn1.getText().toString();
			btn1.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;

		case R.id.button2:
			match_value = btn2.getText().toString();
			btn2.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			break;

		case R.id.button3:
			match_value = btn3.getText().toString();

			btn3.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			break;

		case R.id.button4:
			match_value = btn4.getText().toString();

			btn4.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			break;

		case R.id.evaluate:
			// Compared as strings because match_value holds button text; a null match_value makes
			// equals return false.
			String match = String.valueOf(sum);

			if (match.equals(match_value)) {
				// Cancelling first freezes mili at the time left when the answer was given, which
				// both scoring and the dialog text use.
				countDownTimer.cancel();
				count++;
				countcorrentans++;
				// Must run before score is added below, or the previous answer's points would be
				// counted.
				matchcurrenttime();
				showAlertDialogue();

				scoresum += score;
				scorecount.setText("Level 1 Score is: " + String.valueOf(scoresum));
			} else {
				countDownTimer.cancel();
				showWrongAlertDialogue();
				// A wrong answer counts toward the ten but not toward countcorrentans.
				count++;

			}
			// With more than 6 of the 10 right and a total of 100 or less, the total goes into the
			// level-1 table and the winning dialog opens. Six or fewer right answers restart this
			// activity.
			if (count == 10) {
				if (countcorrentans > 6) {
					if(scoresum >100)
					{
						scoresum--;
					} else 
					{

				
					    dbHandler.Add_Score(scoresum);
					winningdialogue(); 
					}

				
				} else {

					Toast.makeText(
							getApplicationContext(),
							"Oops Your quotient is not provide to play next level.Play again",
							Toast.LENGTH_LONG).show();
					// A fresh instance starts with count, countcorrentans and scoresum at 0, and
					// finish takes this one off the back stack.
					Intent intent = new Intent(FirstLabel.this, FirstLabel.class);
					startActivity(intent);
					finish();

				}

			}

			break;

		}

	}

	/**
	 * Time-up dialog opened by the timer's onFinish; OK draws a new question and restarts the
	 * countdown without touching count or the score.
	 */
	public void alertmessage() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.warning_msg);
		dialog.setCanceledOnTouchOutside(false);
		Button dialogButton = (Button) dialog.findViewById(R.id.ok_button);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvalueforaddtion();
				calculateValue();
				radionButton();
				countDownTimer.start();

			}

		});
		dialog.show();
	}

	private void winningdialogue() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.winning);
		dialog.setCanceledOnTouchOutside(false);
		TextView text = (TextView) dialog.findViewById(R.id.w_text);
		text.setText("Whoooa You won the level first. Level 2 is unlocked play....");

		Button dialogButton = (Button) dialog.findViewById(R.id.w_dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Moves on to GameActivity and finishes this level so back doesn't return to it.
				Intent intent = new Intent(FirstLabel.this, GameActivity.class);
				startActivity(intent);
				finish();
			}

		});
		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	/**
	 * For example, an answer with 23000 ms left scores 10 and one with 12000 ms left scores 7.
	 */
	private void matchcurrenttime() {
		// Bands use the milliseconds left at the last tick: above 20000 up to 30000 gives 10,
		// above 10000 up to 20000 gives 7, and above 1000 up to 10000 gives 5. A value outside
		// them, such as 800, keeps the previous score, which is 0 before the first match.
		if (mili > 20000 && mili <= startTime) {
			score = 10;
		}
		if (mili > 10000 && mili <= 20000) {
			score = 7;
		}
		if (mili > 1000 && mili <= 10000) {
			score = 5;
		}

	}

	/**
	 * Wrong-answer dialog; its OK draws a new question, restarts the countdown and sets all four
	 * buttons back to the off icon.
	 */
	private void showWrongAlertDialogue() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialogue_wrong);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("You provided wrong answer..");

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.wrong);

		dialog.setCanceledOnTouchOutside(false);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvalueforaddtion();
				calculateValue();
				radionButton();
				countDownTimer.start();
				btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);

			}

		});
		// now that the dialog is set up, it's time to show it
		dialog.show();

	}

	private void showAlertDialogue() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialogue);
		dialog.setCanceledOnTouchOutside(false);

		TextView text = (TextView) dialog.findViewById(R.id.text);
		// Seconds used are startTime minus mili; 30000 − 23000 = 7000 ms shows as 7.
		text.setText("You provided correct answer in " + (startTime-mili) / 1000
				+ " seconds");

		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.correct);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvalueforaddtion();
				calculateValue();
				radionButton();
				// Calling start again on the cancelled timer counts down once more from the full
				// 30 s.
				countDownTimer.start();
				btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);
				btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null,
						null);

			}

		});
		// now that the dialog is set up, it's time to show it
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Exit")
				.setMessage("Go to main menu")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Route to the main menu
								Intent intent = new Intent(FirstLabel.this,MainActivity.class);
								startActivity(intent);
							}
						}).setNegativeButton("Play again", null).show();

		// The key is used up here, so back doesn't close the level behind the dialog.
		return true;
	}

	@Override
	protected void onDestroy() {
		// The countdown would otherwise run on and open its time-up dialog on a closed screen.
		countDownTimer.cancel();
		super.onDestroy();
	}

	// CountDownTimer class
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
	
			// When time runs out only the time-up dialog opens; count and the score stay as they
			// were.
			FirstLabel.this.alertmessage();
		}

		@Override
		public void onTick(long millisUntilFinished) {
	
			text.setText("Time remaining " + millisUntilFinished / 1000);// display the remaining time on screen
			timerHasStarted = true;
			// The last tick before evaluate decides the scoring band in matchcurrenttime.
			mili = millisUntilFinished;
		}
	}

}
