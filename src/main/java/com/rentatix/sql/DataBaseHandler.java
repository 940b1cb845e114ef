/*
 * Stores level scores in an SQLite database with four tables, one per level, each with an integer
 * id key and one text score column. Each add method opens a writable database, inserts one row
 * into its level's table and closes it. Each get method reads the five highest scores of one table
 * and returns them as strings. Upgrading drops all four tables and creates them anew, so stored
 * scores are lost.
 */
package com.rentatix.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DataBaseHandler extends SQLiteOpenHelper
{
	/**
	 * Database file name given to SQLiteOpenHelper; comparing DATABASE_VERSION with the stored
	 * version decides whether onUpgrade runs.
	 */
	private static final String DATABASE_NAME="MathLab";
	private static final String Level1="MathScoreTable";
	private static final String Level2="MathScoreTable2";
	private static final String Level3="MathScoreTable3";
	private static final String Level4="MathScoreTable4";
	private static final int DATABASE_VERSION=1;
	private static final String KEY_ID="id";
	private static final String Top_score="Score";
	private static final String Top_score2="Score2";
	private static final String Top_score3="Score3";
	private static final String Top_score4="Score4";
	
		ArrayList<String> level1score =new ArrayList<String>();
		
		/**
		 * In SQLite, id INTEGER PRIMARY KEY aliases the rowid, so inserts that leave id out get
		 * the next number automatically.
		 */
		private final String Create_Table_level1="CREATE TABLE "+Level1+" ("+
		        KEY_ID+" INTEGER PRIMARY KEY,"+
		        Top_score+" TEXT"+")";
		
private final String Create_Table_level2="CREATE TABLE "+Level2+" ("+
			        KEY_ID+" INTEGER PRIMARY KEY,"+
			        Top_score2+" TEXT"+")";
private final String Create_Table_level3="CREATE TABLE "+Level3+" ("+
        KEY_ID+" INTEGER PRIMARY KEY,"+
        Top_score3+" TEXT"+")";
private final String Create_Table_level4="CREATE TABLE "+Level4+" ("+
        KEY_ID+" INTEGER PRIMARY KEY,"+
        Top_score4+" TEXT"+")";
				public DataBaseHandler( Context context) 
				     {
				    // The database is opened lazily, and onCreate runs on the first
				    // getWritableDatabase call when the database file doesn't exist yet.
				    super(context, DATABASE_NAME, null, DATABASE_VERSION);
				    }

				@Override
				public void onCreate(SQLiteDatabase db) 
				 {
					// All four tables are made together, so each level's add and get method finds
					// its table from the first open.
					db.execSQL(Create_Table_level1);
					db.execSQL(Create_Table_level2);
					db.execSQL(Create_Table_level3);
					db.execSQL(Create_Table_level4);
				    }

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
				  {
				    // Dropping before calling onCreate keeps CREATE TABLE from failing on a table
				    // that already exists.
				    db.execSQL("DROP TABLE IF EXISTS " + Level1);
				    db.execSQL("DROP TABLE IF EXISTS " + Level2);
				    db.execSQL("DROP TABLE IF EXISTS " + Level3);
				    db.execSQL("DROP TABLE IF EXISTS " + Level4);
				    onCreate(db);
				     }
				
				//inserting the score to sqlite
				public void Add_Score(int scoresum)
				{
					// The int goes into a TEXT column, where SQLite's text affinity stores it as
					// text, so 85 becomes '85'.
					SQLiteDatabase db = this.getWritableDatabase(); 
				 	ContentValues values = new ContentValues();
				 	values.put(Top_score,scoresum);
				 	// Each call adds a new row and older scores stay, so the table keeps a history
				 	// rather than a single best score.
				 	db.insert(Level1, null, values);
				 	db.close();
				}
				//getting the score 
				public ArrayList<String> getLevel1Score() 
                {
					 ArrayList<String> values = new ArrayList<String>();
					 // CAST makes the sort numeric: as text, '9' would rank above '85', but as
					 // integers 85 comes first. LIMIT keeps at most five rows, and an empty table
					 // gives an empty list.
					 String selectQuery="SELECT Score from MathScoreTable ORDER BY CAST(Score AS INTEGER) DESC limit 5";
					 // A writable handle is opened just to read, and it is closed before
					 // returning.
					 SQLiteDatabase db = this.getWritableDatabase();
					 Cursor c = db.rawQuery(selectQuery, null);
					 c.getCount();
					 // moveToFirst returns false when there are no rows, so the loop is skipped
					 // instead of reading an empty cursor.
					 if(c.moveToFirst()) 
					 {
						 
					  do {values.add(c.getString(c.getColumnIndex("Score")));
					  }while (c.moveToNext());
					 }
					 c.close();
					 db.close();
					 return values;
					 
						
					}
				
				//******************Level2 db**********
				 public void Add_sub_Score(String last_score)
					{
						SQLiteDatabase db = this.getWritableDatabase(); // Write Data
					 	ContentValues values = new ContentValues();
					 	// Stored as given; getsubtractio later sorts these values numerically.
					 	values.put(Top_score2, last_score);
					 	db.insert(Level2, null, values);
					 	db.close();
					}
				 public ArrayList<String> getsubtractio() 
	                {
						 ArrayList<String> values2 = new ArrayList<String>();
						 // Same top-five numeric query as level 1, run on Score2 of
						 // MathScoreTable2.
						 String selectQuery="SELECT Score2 from MathScoreTable2 ORDER BY CAST(Score2 AS INTEGER) DESC limit 5";
						 SQLiteDatabase db = this.getWritableDatabase();
						 Cursor c = db.rawQuery(selectQuery, null);
						 c.getCount();
						 if(c.moveToFirst()) 
						 {
							 
						  do {values2.add(c.getString(c.getColumnIndex("Score2")));
						  }while (c.moveToNext());
						 }
						 c.close();
						 db.close();
						 return values2;
						 
							
						}
				 //******************************************multiply
				 public ArrayList<String> getmultiplication() 
	                {
						 ArrayList<String> value3 = new ArrayList<String>();
						 // Top five level-3 scores, sorted as integers.
						 String selectQuery="SELECT Score3 from MathScoreTable3 ORDER BY CAST(Score3 AS INTEGER) DESC limit 5";
						 SQLiteDatabase db = this.getWritableDatabase();
						 Cursor c = db.rawQuery(selectQuery, null);
						 c.getCount();
						 if(c.moveToFirst()) 
						 {
						  do {value3.add(c.getString(c.getColumnIndex("Score3")));
						  }while (c.moveToNext());
						 }
						 c.close();
						 db.close();
						 return value3;
						 
							
						}
				 //******************************************division**********************
				 
				 public ArrayList<String> getdivision() 
	                {
					     ArrayList<String> value4 = new ArrayList<String>();
						 // Top five level-4 scores, sorted as integers.
						 String selectQuery="SELECT Score4 from MathScoreTable4 ORDER BY CAST(Score4 AS INTEGER) DESC limit 5";
						 SQLiteDatabase db = this.getWritableDatabase();
						 Cursor c = db.rawQuery(selectQuery, null);
						 c.getCount();
						 if(c.moveToFirst()) 
						 {
						  do {value4.add(c.getString(c.getColumnIndex("Score4")));
						  }while (c.moveToNext());
						 }
						 c.close();
						 db.close();
						 return value4;
						 
							
						}
				 /**
				  * Level-3 insert, writing one Score3 row into MathScoreTable3 that
				  * getmultiplication reads back.
				  */
				 public void Stroe_multiple(String last_score)
					{
				          SQLiteDatabase db = this.getWritableDatabase(); // Write Data
					     ContentValues values = new ContentValues();
					 	values.put(Top_score3, last_score);
					 	db.insert(Level3, null, values);
					 	db.close();
					}
				 /**
				  * Level-4 insert into MathScoreTable4, whose rows getdivision reads back.
				  */
				 public void Div_Score(String last_score)
					{
				          SQLiteDatabase db = this.getWritableDatabase(); // Write Data
		 			      ContentValues values = new ContentValues();
		 			      values.put(Top_score4, last_score);
		 			      db.insert(Level4, null, values);
					 	  db.close();
		 	
					}
				 
			 }
