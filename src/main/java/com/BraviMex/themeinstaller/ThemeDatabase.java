package com.BraviMex.themeinstaller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 *@brief Class used for handling the iSenseMusic database access
 *
 * This class is used for accessing and saving info to the iSenseMusic database.
 * This class is used to open the iSenseMusic database, update the themes and config data,
 * delete themes data and also check if the themes data is in the database or not
 *
 */

public class ThemeDatabase 
{	
	static String databaseName = "iSenseMusicdb.db";                                       ///<database file name
	
	static String appPackage = "com.BraviMex.iSenseMusic";   ///<package used
	
	String tableName = "iSenseTable";
	String colorTableName = "iSenseColorTable";
	SQLiteDatabase database;
	Context context;
	
/**
*@brief Constructor
*@param context Application context or package context of iSenseMusic
*
*Constructor. As main parameter there is the instance of Context from which it creates the
*database. If needed the db table is created from here 
*/
	ThemeDatabase(Context context)
	{
			// Opens, creates both tables if absent, then closes, so callers must call open()
			// before any query or write.
			this.context = context;
			open();
//			Create params table
			String myTableCreation = "CREATE TABLE IF NOT EXISTS "+ tableName + " ("+
			columnName(1) +" INTEGER PRIMARY KEY,"+
			columnName(2)+" TEXT,"+
			columnName(3)+" TEXT,"+
			columnName(4)+" INTEGER,"+
			columnName(5)+" INTEGER,"+
			columnName(6)+" INTEGER,"+
			columnName(7)+" INTEGER,"+
			columnName(8)+" INTEGER,"+
			columnName(9)+" INTEGER,"+
			columnName(10)+" INTEGER,"+
			columnName(11)+" INTEGER,"+
			columnName(12)+" INTEGER,"+
			columnName(13)+" INTEGER,"+
			columnName(14)+" INTEGER,"+
			columnName(15)+" INTEGER,"+
			columnName(16)+" INTEGER,"+
			columnName(17)+" INTEGER,"+
			columnName(18)+" INTEGER,"+
			columnName(19)+" INTEGER,"+
			columnName(20)+" INTEGER,"+
			columnName(21)+" INTEGER,"+
			columnName(22)+" INTEGER,"+
			columnName(23)+" INTEGER,"+
			columnName(24)+" INTEGER,"+
			columnName(25)+" FLOAT,"+
			columnName(26)+" INTEGER,"+
			columnName(27)+" INTEGER,"+
			columnName(28)+" INTEGER,"+
			columnName(29)+" FLOAT,"+
			columnName(30)+" FLOAT,"+
			columnName(31)+" INTEGER,"+
			columnName(32)+" INTEGER);";
			// PARAM1 is the primary key that saveRow, deleteRow and checkRowsExist match on.
			database.execSQL(myTableCreation);
				
			String myColorTableCreation  = "CREATE TABLE IF NOT EXISTS "+ colorTableName + " ("+
			columnName(1) +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			columnName(2)+" INTEGER,"+
			columnName(3)+" INTEGER,"+
			columnName(4)+" INTEGER,"+
			columnName(5)+" FLOAT,"+
			columnName(6)+" TEXT);";
			database.execSQL(myColorTableCreation);	
			close();					
	}
/**
*@brief creates column name with the given number appended
*@param columnnumber number appended to the column name
*@result a String with the text to concatenate to a query to obtain
* the column with the number given
*/
	public static String columnName(int columnnumber)
	{
		// For example, columnName(5) gives "PARAM5".
		return "PARAM"+(columnnumber);
	}
	
/**
*@brief opens the database given a valid context
*/
	
		public void open(){
		try{
			database = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
			database.setLocale(Locale.getDefault());
			database.setVersion(1);
		}catch(Exception exc){}
	}
	
 /**
 * Delete a Theme from the database.
*/
		public boolean deleteRow(int paramId) {
			boolean result=false;
			try{
				// Returns true only if at least one row was removed, and any exception gives
				// false.
				if (database.delete(tableName, columnName(1) + "=" + paramId, null) != 0){
			     result= true; //successfully deleted an existing row
				}
			}catch(Exception exce){}
			return result;
			
		}

		
/**
 * Save a Theme to the table if it doesn't exists or update an existing one
 */
		public boolean saveRow(ContentValues row, boolean saveAll) {
 	
			// row must contain PARAM1, because a missing value fails when unboxed to int.
			int paramId = row.getAsInteger(columnName(1));
//			Find out if row exists
			Cursor cur = database.query(tableName, null, columnName(1) + "=" + paramId, null,null,null, null);

			if (cur.getCount() > 0) //this row already exists
			{
				// An existing row with saveAll false is left unchanged and the method returns
				// false.
				if (saveAll){ //update the row
					try{
						database.update(tableName,row, columnName(1) + "=" + paramId, null);
						cur.close();
						return true; //successfully update an existing row
					}catch(Exception excp){}

				}
			} else {//insert the row
				try{
					database.insertOrThrow(tableName, null, row);
					cur.close();
					return true; //successfully inserted a new row
				}catch(Exception excp1){}
			}
			// Reached when the write threw or was skipped, and the cursor is closed on every path.
			cur.close();
			return false; //row not saved
		}
	
/**
*Checks whether the supplied paramId exist in the database.
*
*/
		public boolean[] checkRowsExist(int[] paramIds)
		{
			// paramIds must hold at least one id. For ids {3, 7, 9} the selection is "PARAM1 IN
			// (3,7,9)".
			int n,i;
			int nid= paramIds.length;
			String selectionQuery=columnName(1)+" IN (";
			for(i=0;i<nid-1;i++){
				selectionQuery += paramIds[i]+",";
			}
			selectionQuery += paramIds[nid-1]+")";
			Cursor cur = database.query(tableName, new String[]{columnName(1)}, selectionQuery,null,null,null,null);
			n=cur.getCount();
			boolean[] ids= new boolean[nid];
			int paramid = cur.getColumnIndex(columnName(1));
			// Results follow paramIds order, not cursor order. Each id rescans the cursor, and
			// duplicate ids all get true.
			for(i=0;i<nid;i++){
				ids[i]=false;
				cur.moveToFirst();
				for(int j=0;j<n;j++){
					if(paramIds[i] == cur.getInt(paramid)){
						ids[i]=true;
						break;
						}
					cur.moveToNext();
				}
			}
			cur.close();
			return ids;
	}
	
/**
*Close the database instance used and release it from memory
*
*/
	public void close()
	{	
		try{
			database.close();
		}catch(Exception excp){}
	}
	
}
