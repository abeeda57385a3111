/*
 * Wraps one SQLite table of four text columns behind an open/close pair: create the object, call
 * open() for a writable handle, then delete, insert or query through it, then call close(). Every
 * data method uses the db field, so calling one before open() fails. The query methods return raw
 * cursors over the handle opened here.
 */
package appdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppDatabase {
	public String DBNAME = "APPDB";
	public String TABLENM = "appdata";
	public String NO = "no";
	public String NAME = "name";
	public String LINK = "link";
	public String IMAGE = "image";
	SQLiteDatabase db;
	/**
	 * Field initializers run top to bottom, so this statement needs TABLENM and the column names
	 * to be declared above it.
	 */
	public String CREATETAB = "create table " + TABLENM + " (" + NO + " TEXT , " + NAME + " TEXT , " + LINK + " TEXT , " + IMAGE + " TEXT);";
	private Context context;
	DBHelper dbhelper;

	public AppDatabase(Context ctx) {
		context = ctx;
		dbhelper = new DBHelper(context);
	}

	public AppDatabase open() {
		db = dbhelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbhelper.close();
	}

	public void delete() {
		db.execSQL("delete from " + TABLENM + ";");
	}

	// ****************insert***********************

	public void insert(String no, String name, String link, String image) {
		Log.e("", "" + link);
		Log.e("", "" + image);
		// Values are bound as parameters rather than pasted into the SQL. String.valueOf turns a
		// null argument into the text "null".
		db.execSQL("insert into " + TABLENM + " values(?,?,?,?);", new Object[] { String.valueOf(no), String.valueOf(name), String.valueOf(link), String.valueOf(image) });
	}

	/**
	 * Yields the link of every row whose name equals appname: no match gives an empty cursor, and
	 * duplicate names give several rows.
	 */
	public Cursor getlinkbyAppname(String appname) {
		String selectallquery = "select " + LINK + " from " + TABLENM + " where " + NAME + " = ?;";
		Cursor curall = db.rawQuery(selectallquery, new String[] { String.valueOf(appname) });
		return curall;
	}

	public Cursor getimagebyAppname(String appname) {
		String selectallquery = "select " + IMAGE + " from " + TABLENM + " where " + NAME + " = ?;";
		Cursor curall = db.rawQuery(selectallquery, new String[] { String.valueOf(appname) });
		return curall;
	}

	// **************getall****************************

	public Cursor getall() {
		String selectenquery = "select * from " + TABLENM + " ;";
		Cursor curall = db.rawQuery(selectenquery, null);
		return curall;
	}

	public class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context) {
			super(context, DBNAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATETAB);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if Exist");

			onCreate(db);
		}
	}
}
