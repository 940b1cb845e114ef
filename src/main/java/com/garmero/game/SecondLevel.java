/*
 * Runs the second level of a timed subtraction quiz as an Android activity: each round shows two
 * numbers, larger first, with four answer buttons and a 30-second countdown. onCreate builds a
 * round with getvalueforsubtraction, calculateValue and radionButton in that order, since each
 * reads what the one before it wrote. The correct-answer, wrong-answer and time-up dialogs repeat
 * that sequence and restart the timer. Timer ticks store the remaining time in mili, which the
 * evaluate button uses to score a correct answer. After the tenth evaluation, more than six
 * correct answers save the level total through DataBaseHandler and offer the next level; fewer
 * restart this level.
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

public class SecondLevel extends Activity implements View.OnClickListener{
	
	private Button btn1,btn2,btn3,btn4,evalaue_btn;
	public  TextView text,fst_txt_value,scnd_txt_value,symbol_txt;
	TextView scorecount_sub;
	/**
	 * Counts evaluations so far, right or wrong; the level result is decided only when it equals
	 * exactly 10.
	 */
	private int count=0;
	/**
	 * Counts correct evaluations; more than 6 of the 10 passes the level.
	 */
	private int countcorrentans=0;
	/**
	 * Holds the correct answer of the current round, the first shown number minus the second.
	 */
	public int sum;
	private String firstvalue,second_value;
	Drawable img,img1;
	/**
	 * Remaining time in ms from the latest timer tick, read for scoring and for the elapsed-time
	 * message.
	 */
	long mili;
	/**
	 * Holds the text of the answer button last chosen. It is static, so there is one value for the
	 * class. It stays null until a button is picked, and then evaluate counts as wrong.
	 */
	public static String match_value;
	private CountDownTimer countDownTimer;
	
	/**
	 * Gives each round 30 s, ticking once a second.
	 */
	private final long startTime = 30 * 1000;
    private final long interval = 1 * 1000;
    public static boolean timerHasStarted = false;
  /**
   * score is the points for the latest correct answer; score_sub is the running level total.
   */
  int score,score_sub=0;
    Long value1;
   Long value2;
   DataBaseHandler dbHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
			setContentView(R.layout.secondlevel);
		
		// Must run first, because it binds the views and the ad field that the next steps use.
		initControl();
		countDownTimer = new MyCountDownTimer(startTime, interval);
			countDownTimer.start();
			ad.loadAd(new AdRequest.Builder().build());
			// Round order matters here: calculateValue parses the texts set by this call, and
			// radionButton needs sum and the decoys value1 and value2.
			getvalueforsubtraction();
		calculateValue();		
		radionButton();
		img=getApplicationContext().getResources().getDrawable(R.drawable.radio_on);
		img1=getApplicationContext().getResources().getDrawable(R.drawable.radio_off);
		dbHandler=new DataBaseHandler(this);
		
	}
	
	private void getvalueforsubtraction() {
		Long fst = Math.round((Math.random() * 90) + 10);
		Long scnd = Math.round((Math.random() * 90) + 10);
		// Sets the decoys for the answer buttons: value1 in 10..99 and value2 in 100..150, while
		// fst and scnd fall in 10..100.
		value1= Math.round((Math.random() * 89) + 10);
		value2= Math.round((Math.random() * 50) + 100);
		
		// The answer is computed later from the texts set here, not from these locals. Both
		// branches put the larger operand first, e.g. fst 25 and scnd 60 show "60 - 25".
		if (fst > scnd) {
			firstvalue = Long.toString(fst);
			second_value = Long.toString(scnd);
			fst_txt_value.setText(firstvalue);
			scnd_txt_value.setText(second_value);
		} else {
			firstvalue = Long.toString(fst);
			second_value = Long.toString(scnd);
			fst_txt_value.setText(second_value);
			scnd_txt_value.setText(firstvalue);
			
		}
		
		symbol_txt.setText("-");
	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	// Puts the correct answer and three decoys on the buttons in random order
	private void radionButton() {
		List<Integer> objects= new ArrayList<Integer>();
		int val= Integer.valueOf(sum);
		// The third decoy lies 3 below the answer, e.g. answer 35 gives 32.
		int last_value=val - 3; 
		objects.add(Integer.valueOf(value1.toString()));
		objects.add(Integer.valueOf(value2.toString()));
		objects.add(Integer.valueOf(sum));
		objects.add(Integer.valueOf(last_value));
		
		// Shuffling moves the answer to a random one of the four buttons; the loop below pairs the
		// four values with the four buttons by index.
		Collections.shuffle(objects);
		List<Button> buttons=new ArrayList<Button>();
		buttons.add(btn1);
		buttons.add(btn2);
		buttons.add(btn3);
		buttons.add(btn4);
		for(int i=0;i<objects.size();i++){
			buttons.get(i).setText(objects.get(i).toString());
		}

	} 

	@SuppressLint("UseValueOf")
	private void calculateValue() {
		// Parses the shown texts, so sum follows the display order. Because the larger number is
		// shown first, sum is 0 or more, e.g. "60" and "25" give 35.
		int n1 = new Integer(fst_txt_value.getText().toString());
		int n2 = new Integer(scnd_txt_value.getText().toString());
		sum = n1 - n2;
	}

	private void initControl() {
		text = (TextView) findViewById(R.id.timer_sub);
		fst_txt_value = (TextView) findViewById(R.id.firstno_sub);
		scnd_txt_value = (TextView) findViewById(R.id.second_sub);
		evalaue_btn = (Button) findViewById(R.id.evaluate_sub);
		symbol_txt = (TextView) findViewById(R.id.addSymbl_sub);
		scorecount_sub=(TextView) findViewById(R.id.score_box_sub);
		btn1 = (Button) findViewById(R.id.button1_sub);
		btn2 = (Button) findViewById(R.id.button2_sub);
		btn3 = (Button) findViewById(R.id.button3_sub);
		btn4 = (Button) findViewById(R.id.button4_sub);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		evalaue_btn.setOnClickListener(this);
		ad=(AdView) findViewById(R.id.adView);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each answer button records its text as the choice and shows radio_on on itself and
		// radio_off on the other three.
		case R.id.button1_sub:
			match_value = btn1.getText().toString();
			btn1.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button2_sub:
			match_value = btn2.getText().toString();
			btn2.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button3_sub:
			match_value = btn3.getText().toString();
			btn3.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			break;
		case R.id.button4_sub:
			match_value= btn4.getText().toString();
			btn4.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
			btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
			btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

			break;

		case R.id.evaluate_sub:
			// Compares as text, e.g. sum 35 matches a chosen "35".
			String match=String.valueOf(sum);
			if(match.equals(match_value) ){
				// Stops the timer while the result dialog is up; the dialog's OK button starts it
				// again for the next round.
				countDownTimer.cancel();
					showAlertDialogue();
					count++;
					countcorrentans++;
					Toast.makeText(this.getApplicationContext(), "matched", Toast.LENGTH_SHORT).show();
					// Uses mili from the last tick to set score before score is added to the
					// total.
					matchcurrenttime();
					score_sub=score_sub+score;
					scorecount_sub.setText("Level 2 Score is: "+String.valueOf(score_sub));
					
				}
				else{
					countDownTimer.cancel();
					Toast.makeText(this.getApplicationContext(), "unmatched", Toast.LENGTH_SHORT).show();
					showWrongAlertDialogue();
					count++;
				}
				// Checked after every evaluation but true only once, at the tenth.
				if(count==10){
					if(countcorrentans > 6){
						// A total above 100 is stored one lower; any other total is stored as it
						// is, e.g. 7 correct at 10 points saves 70.
						if(score_sub>100){
							score_sub=score_sub-1;
							String last_score=String.valueOf(score_sub);
							dbHandler.Add_sub_Score(last_score);
							winningdialogue();
						}
						else{
							String last_score=String.valueOf(score_sub);
							dbHandler.Add_sub_Score(last_score);
							winningdialogue();
						}
					}
					else{
						Toast.makeText(this.getApplicationContext(), "Oops Your quotient is not provide to play next level.Play again", Toast.LENGTH_LONG).show();
						// Starts a fresh SecondLevel in place of this one.
						Intent intent = new Intent(SecondLevel.this,SecondLevel.class);
						startActivity(intent);
						finish();
					}
				}
				break;
		}

	}
	public void alertMessage() {	
		final Dialog dialog = new Dialog(SecondLevel.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.warning_msg); 
		Button dialogButton = (Button) dialog.findViewById(R.id.ok_button);
		dialogButton.setOnClickListener(new View.OnClickListener() { @Override
		public void onClick(View v) { dialog.dismiss(); 
		// Time ran out, so a new round starts without changing count or the score.
		getvalueforsubtraction();
		calculateValue();
		radionButton();
		countDownTimer.start(); 
		} }); 
		dialog.show();  
		}
	private void winningdialogue() {
		final Dialog dialog = new Dialog(SecondLevel.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.winning);
		TextView text = (TextView) dialog.findViewById(R.id.w_text);
		text.setText("Whoaa you cleard level Second .Now play next level.");		
		Button dialogButton = (Button) dialog.findViewById(R.id.w_dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Starts GameActivity while this activity stays open.
				Intent intent = new Intent(SecondLevel.this, GameActivity.class);
				startActivity(intent);
			}
		});
		
		dialog.show();
	
		
	}
	private void matchcurrenttime() {
		// mili is the time left in ms. Example: 15000 gives 7. Values outside these ranges, such
		// as 800, leave score as it was, which is 0 before any match.
		if(mili > 20000 && mili <=startTime){
			score=10;
		}
		 // The ranges don't overlap, so at most one of these three assignments runs.
		 if(mili > 10000 && mili <=20000){
				score=7;
			}
		 if(mili > 1000 && mili <=10000){
				score=5;
			}
		
	}

	private void showWrongAlertDialogue() {
		final Dialog dialog = new Dialog(SecondLevel.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialogue_wrong);
		dialog.setTitle("Math Lab");
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("You provided wrong answer..");
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.wrong);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvalueforsubtraction();
				calculateValue();
				radionButton();
				// start() counts down from the full 30 s again.
				countDownTimer.start();
				// Clears the radio marks left from the last choice.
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

		dialog.show();

	}
 
	private void showAlertDialogue() {
		final Dialog dialog = new Dialog(SecondLevel.this);	
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialogue);
		dialog.setTitle("Math Lab.");
		
		TextView text = (TextView) dialog.findViewById(R.id.text);
		// Gives elapsed whole seconds by integer division, e.g. mili 17400 gives (30000 - 17400) /
		// 1000 = 12.
		text.setText("You provided correct answer in " + (startTime - mili) / 1000 + " seconds");
		
		
		ImageView image = (ImageView) dialog.findViewById(R.id.image);
		image.setImageResource(R.drawable.correct);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getvalueforsubtraction();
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

		dialog.show();

	}
	
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Every key press, not only Back, opens this dialog and is consumed by returning true;
			// "Play again" only closes the dialog.
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Exit")
			.setMessage("Go to main menu")
			.setPositiveButton("yes", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(SecondLevel.this,
							MainActivity.class);
					startActivity(intent);
					
				}
			})
			.setNegativeButton("Play again", null)
			.show();
			
			return true;
		}

	@Override
	protected void onDestroy() {
		// Cancelling stops tick and finish callbacks from touching views or opening a dialog after
		// the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
	/**
	 * An inner class, so its callbacks can reach the timer text, mili and alertMessage of the
	 * enclosing activity.
	 */
	public class MyCountDownTimer extends CountDownTimer {
	
	    public MyCountDownTimer(long startTime, long interval) {
	        super(startTime, interval);
	    }
	
	    @Override
	    public void onFinish() {
	        // Shows the time-up dialog, whose OK button starts the next round.
	        alertMessage() ;
	
	    }
	
	    @Override
	    public void onTick(long millisUntilFinished) {
	        // Integer division floors the seconds, e.g. 29950 ms shows 29.
	        text.setText("Time remaining "
	                + millisUntilFinished / 1000);
	        timerHasStarted = true;
	        mili = millisUntilFinished;
	        
	    }
	
	}
	
	/**
	 * Set in initControl; onCreate loads an ad into it only after that call.
	 */
	AdView ad;
}
