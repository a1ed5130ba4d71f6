/*
 * Subclass of SQLiteOpenHelper whose constructor passes its arguments straight to the superclass.
 * onCreate keeps the database it receives in m_pBase, and TableExists queries that handle, so
 * TableExists works only after onCreate has run on this instance; onUpgrade does nothing.
 */
package me.MelteNex.Name;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public  class  MDictBase  extends  SQLiteOpenHelper
{	
	 public static final int VersionCode = 1001;
	 public static final String BaseName = "ChiWord.db";
	 public static final String SeparStr = " ";
	 public  boolean g_BasebValid;
	 private  SQLiteDatabase m_pBase = null;
	 public String g_sInfo = "";
	 public MDictBase(Context context ,String name,SQLiteDatabase.CursorFactory factory,int version)
	 {		
		super(context, name, factory, version);
	 }
	 /**
	  * Looks in sqlite_master for a table row with this name, passing the name as a bound query
	  * argument rather than in the SQL text, and returns true when at least one row matches.
	  */
	 private boolean TableExists(String sTableName) 
	 {
	 	 String sSQL="select name from sqlite_master where type='table' and name=?;";
		 Cursor  pCursor = m_pBase.rawQuery(sSQL, new String[] { sTableName });
		 return (pCursor.getCount() > 0);
	 }
     /** 当数据库第一次创建时此函数被调用 */
     @Override
     public void  onCreate(SQLiteDatabase  Base)
     {
         m_pBase =  Base;        
     }
     @Override
     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	 {		
	 }	
	
}
