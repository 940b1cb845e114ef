/*
 * Runs a timed multiplication quiz in an Android activity. Each round shows two random operands
 * from 10 to 100, stores their product in mul, and puts four shuffled choices on four buttons
 * while a 30-second countdown runs. Tapping a choice stores its text in match_value, and Evaluate
 * compares that text with mul and opens a result dialog whose OK button starts the next round and
 * restarts the timer. After ten evaluations, more than six correct answers stores the score
 * through DataBaseHandler and shows a winning dialog, and fewer restarts the level. Answers score
 * more points the sooner they come, based on the remaining time kept in mili.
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

public class ThirdLevel extends Activity implements View.OnClickListener{
	
	public TextView fst_txt_value,scnd_txt_value,symbol_txt,text;
	private String firstvalue,second_value;
	private Button evalaue_btn;
	/**
	 * count holds the number of evaluations in this game and countcorrentans the number that were
	 * correct; the level ends when count reaches 10.
	 */
	private int count=0,countcorrentans=0;
	private Button btn1,btn2,btn3,btn4;
	public static boolean timerHasStarted = false;
    /**
     * The countdown lasts 30000 ms and ticks every 1000 ms, so onTick runs about once a second.
     */
    private final long startTime = 30000;
    private final long interval = 1000;
    private CountDownTimer countDownTimer;
    /**
     * Holds the text of the last choice button tapped; it is static and is not cleared between
     * rounds.
     */
    public  static String match_value; 
    /**
     * img is the selected radio icon and img1 the unselected one, applied to the left of each
     * choice button.
     */
    Drawable img,img1; 
    /**
     * score_mul is the running level total; score holds the points set by matchcurrenttime for the
     * latest correct answer.
     */
    int score_mul=0, score;
    public int mul;
    /**
     * Milliseconds left as of the last tick, read when scoring and when reporting the answer time.
     */
    long mili;
    TextView scorecount_mul;
    AdView ad;
    DataBaseHandler dbHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdlevel);
		initControl();
		// The views must be bound before the timer starts, because onTick writes to the timer text
		// view.
		countDownTimer = new MyCountDownTimer(startTime, interval);
        countDownTimer.start();
        ad.loadAd(new AdRequest.Builder().build());
		// calculateValue must run after the operands are shown because it parses the text views,
		// and radionButton needs the mul that calculateValue sets.
		getvalueformultiplication();
		calculateValue();
	    radionButton();
        img = getApplicationContext().getResources().getDrawable( R.drawable.radio_on );
        img1= getApplicationContext().getResources().getDrawable( R.drawable.radio_off );
        dbHandler = new DataBaseHandler(this);

    }
	private void getvalueformultiplication() {
    	
    	// Math.random() is in [0,1), so the rounded value runs from 10 to 100; for example 0.5
    	// gives 45+10 = 55.
    	firstvalue = Long.toString(Math.round((Math.random()*90)+10));
		fst_txt_value.setText(firstvalue);
		second_value = Long.toString(Math.round((Math.random()*90)+10));
		scnd_txt_value.setText(second_value);
		symbol_txt.setText("X");
		
		
	    }
	 protected void onResume()
	    {
	        super.onResume();
	    };	   
	/**
	 * Builds four choices: two random values, the product, and the product times ten, then
	 * shuffles them onto the buttons. For example 12 x 15 gives 180 and 1800 plus two randoms.
	 * value1 falls in 100..600 and value2 in 100..1000, so either can equal mul; the two buttons
	 * then show the same text and either one passes the string comparison.
	 */
	private void radionButton()
	    {
	    	List<Integer> objects = new ArrayList<Integer>();
	        int val=Integer.valueOf(mul);
	    	int last_value=val*10;
	    	Long value1 = Math.round((Math.random()*500)+100);
	    	Long value2= Math.round((Math.random()*900)+100);
	    	objects.add(Integer.valueOf(value1.toString()));
	    	objects.add(Integer.valueOf(value2.toString()));
	    	objects.add(Integer.valueOf(mul));
	    	objects.add(Integer.valueOf(last_value));
	    	Collections.shuffle(objects);
	    	List<Button> buttons = new ArrayList<Button>();

	    	buttons.add(btn1);
	    	buttons.add(btn2);
	    	buttons.add(btn3);
	    	buttons.add(btn4);
	    
	    	// Both lists have exactly four entries, so index i reaches every button once.
	    	for (int i = 0; i < objects.size(); i++) {
	    		buttons.get(i).setText(objects.get(i).toString());
	    	}
	    	
	    }
	 /**
	  * Parses the operands shown on screen rather than the strings from getvalueformultiplication,
	  * so the text views must hold plain digits.
	  */
	 @SuppressLint("UseValueOf")
	        private void calculateValue() {
	    	
	    	int n1=new Integer(fst_txt_value.getText().toString());
	    	int n2=new Integer(scnd_txt_value.getText().toString());
	    	mul=n1*n2;	
	    }
	        
	  /**
	   * Binds the views and registers this activity as the click listener for the four choices and
	   * the Evaluate button.
	   */
	  private void initControl() {
		  text=(TextView)findViewById(R.id.timer_mul);
		  fst_txt_value=(TextView)findViewById(R.id.firstno_mul);
		  scnd_txt_value=(TextView)findViewById(R.id.second_mul);
		  evalaue_btn=(Button)findViewById(R.id.evaluate_mul);
		  symbol_txt=(TextView)findViewById(R.id.addSymbl_mul);
		  scorecount_mul=(TextView)findViewById(R.id.score_box_mul);
		  btn1=(Button)findViewById(R.id.button1_mul );
		  btn2=(Button)findViewById(R.id.button2_mul );
		  btn3=(Button)findViewById(R.id.button3_mul );
		  btn4=(Button)findViewById(R.id.button4_mul );
		  btn1.setOnClickListener(this);
		  btn2.setOnClickListener(this);
		  btn3.setOnClickListener(this);
		  btn4.setOnClickListener(this);
		  evalaue_btn.setOnClickListener(this);
		  ad=(AdView)findViewById(R.id.adView);
	  }

	@Override
	public void onClick(View v) {
		 
		 // Choice buttons only record their text and mark themselves selected, leaving the other
		 // three unselected; scoring happens only on Evaluate.
		 int id = v.getId();
		 switch(id){
		 case R.id.button1_mul:
			 match_value=btn1.getText().toString();
			 btn1.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	        	btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		break;
	    	case R.id.button2_mul:
	    		match_value=btn2.getText().toString();
	    		btn2.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	    		btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		break;
	    	case R.id.button3_mul:
	    		match_value=btn3.getText().toString();
	    		btn3.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	    		btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		break;
	    	case R.id.button4_mul:
	    		match_value=btn4.getText().toString();
	    		btn4.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
	    		btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
	    		break;
		 case R.id.evaluate_mul:
	// mul is turned into a decimal string to match the button text, which also came from
	// Integer.toString, so 180 matches "180".
	String match=String.valueOf(mul);
			
	    	if(match.equals(match_value))
	    	{
	    	// The timer is cancelled first so onFinish cannot open the time-out dialog over the
	    	// result dialog; the dialog's OK button restarts it.
	    	countDownTimer.cancel();
	        showAlertDialogue();
	    	count++;
	    	countcorrentans++;
	    	// matchcurrenttime must run before score is added; with 25000 ms left it sets score to
	    	// 10, which is then added to score_mul.
	    	matchcurrenttime();
	    	score_mul=score_mul+score;
    	    scorecount_mul.setText("Level 3 Score is: "+String.valueOf(score_mul));
	        }
	    	else{
	    		countDownTimer.cancel();
	    		showWrongAlertDialogue();
	    		count++;
	    	  }
	    	 if(count==10)
	    		 {
	    		 // More than six correct means at least 7 of the 10 answers.
	    		 if(countcorrentans>6){
	    			if(score_mul>100)
	 	    		 {
	    				// A total above 100 is lowered by one before it is stored.
	    				score_mul=score_mul-1;
	    						 String last_score=String.valueOf(score_mul);
	    						dbHandler.Stroe_multiple(last_score);
	    						winningdialogue();
	    					}
	    			else
	    			{
	    			String last_score=String.valueOf(score_mul);
	    			dbHandler.Stroe_multiple(last_score);
	   	     	    winningdialogue();
	    			} 
	    		      }
    			else{
	    			   // A new instance of this activity is started and the current one finished,
	    			   // so counts and score begin again from zero.
	    			   Toast.makeText(getApplicationContext(), "Oops Your quotient is not provide to play next level.Play again", Toast.LENGTH_LONG).show();
	    				 Intent intent=new Intent(ThirdLevel.this, ThirdLevel.class);
	    			     startActivity(intent);
	    			     finish();
	    			   }
	    		    }	
			break;
		 }
		
	}
	
	/**
	 * Shown when the countdown runs out; OK starts a new round without counting the missed
	 * question as an evaluation, and unlike the result dialogs it leaves the choice icons as they
	 * were.
	 */
	public void alertMessgae()
	{
		 final Dialog dialog = new Dialog(this);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.warning_msg);
		Button dialogButton = (Button) dialog.findViewById(R.id.ok_button);
                 dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
			  public void onClick(View v) {
                  dialog.dismiss();
                  getvalueformultiplication();
              	calculateValue();
          	    radionButton();
          	    // start() on this CountDownTimer begins again from the full 30 seconds.
          	    countDownTimer.start();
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
	      alertMessgae();
	        }

	        @Override
	        public void onTick(long millisUntilFinished) {
	        	// Integer division shows whole seconds, so 29500 ms left displays as 29.
	        	text.setText("Time remaining" + millisUntilFinished / 1000);
	            timerHasStarted = true;
	            // mili changes only on ticks, so the time used for scoring is accurate to about a
	            // second.
	            mili=millisUntilFinished;
	            }  
	        }
	  private void winningdialogue()
	  {
		  final Dialog dialog = new Dialog(this);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialog.setContentView(R.layout.winning);
			 
			 TextView text = (TextView) dialog.findViewById(R.id.w_text);
			 text.setText("Whoaa you cleard level third .Now play next level.");
			 
		    Button dialogButton = (Button) dialog.findViewById(R.id.w_dialogButtonOK);
	            dialogButton.setOnClickListener(new View.OnClickListener() {
	          @Override
  			   public void onClick(View v) {
	           dialog.dismiss();
	           // OK opens GameActivity without finishing this activity.
	           Intent intent=new Intent(ThirdLevel.this, GameActivity.class);
	   	       startActivity(intent);
		      }
		  });			 
			dialog.show(); 
	       
        }
	    
	    // Points for a correct answer depend on the time left on the timer
	    private void matchcurrenttime()
	  	{
	  		// 20001..30000 ms left gives 10 points, 10001..20000 gives 7, and 1001..10000 gives 5.
	  		// Other values of mili leave score at its previous value.
	  		if(mili>20000 &&mili<=startTime)
			{
	  			score=10;
			}
	  		if(mili>10000 &&mili<=20000)
	  			{score=7;}
	  		if(mili>1000 &&mili<=10000)
	  			{score=5;}
	  	}	 
	  private void showWrongAlertDialogue()
	  {
		  final Dialog dialog = new Dialog(this);
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 dialog.setContentView(R.layout.custom_dialogue_wrong);
	           TextView text = (TextView) dialog.findViewById(R.id.text);
                 text.setText("You provided wrong answer..");
                 ImageView iv = (ImageView) dialog.findViewById(R.id.image);
                 iv.setImageResource(R.drawable.wrong);
                 Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                 dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
			  public void onClick(View v) {
                  dialog.dismiss();
                  getvalueformultiplication();
              	calculateValue();
          	    radionButton();
        	    countDownTimer.start();
        	    // Clearing the icons makes no choice appear selected, though match_value still
        	    // holds the previous selection's text.
        	    btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
        	    btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
        	    btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
        	    btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
                 }
                 });
		 
		 dialog.show();	  
  
	  }
	 
	  
        private void showAlertDialogue()
        {
        	final Dialog dialog = new Dialog(this);
   		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
   		 dialog.setContentView(R.layout.custom_dialogue);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        // Elapsed seconds are the full time minus what is left; mili of 21400 gives
        // (30000-21400)/1000 = 8.
        text.setText("You provided correct answer in " + (startTime - mili) / 1000 +" seconds");
        ImageView iv = (ImageView) dialog.findViewById(R.id.image);
        iv.setImageResource(R.drawable.correct);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
           dialogButton.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
            dialog.dismiss();
            getvalueformultiplication();
        	calculateValue();
    	    radionButton();
    	    countDownTimer.start();
    	    btn1.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
    	    btn2.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
    	    btn3.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
    	    btn4.setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);
           }
       });		 
		 dialog.show();
        }
/**
 * Every key press, not only back, opens the exit prompt; "yes" starts MainActivity without
 * finishing this one, and "play again" only closes the prompt while the timer keeps running.
 */
public boolean onKeyDown(int keyCode, KeyEvent event)
{
	new AlertDialog.Builder(this)
    .setIcon(android.R.drawable.ic_dialog_alert)
    .setTitle("Exit")
    .setMessage("Go to main menu")
    .setPositiveButton("yes",new DialogInterface.OnClickListener() {
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(ThirdLevel.this,MainActivity.class);			          					  
		startActivity(intent);
	}
	})
    .setNegativeButton("play again",null)
    .show();
	// The key is used up here, so back doesn't close the level behind the prompt.
	return true;
	}
	protected void onDestroy()
	{
		// Cancelling stops pending tick and finish callbacks from touching the views or opening
		// dialogs after the activity is destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}
              }
