/*
 * Gives the program one way to look up and edit Chinese character entries from one of two sources.
 * Library kind 1 answers every lookup from the in-memory MFastDict and DictData_0 tables. Library
 * kind 0 answers from the SQLite file DemoSoft/ChiWord.db on external storage, with the tables
 * word_dict, dict_extra and dict_group. Open must run first: it picks the kind, checks the
 * database and loads the allWord string that maps a character to its row id. Most database calls
 * open and close the connection themselves; the Batch_ calls instead share one connection opened
 * by Batch_Open and closed by Batch_Close.
 */
package me.MelteNex.Name;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class MNameLibrary
{
	/**
	 * Supplies the context that Open passes to MDictBase.
	 */
	private Context m_context;
	/**
	 * Library kind: -1 until Open runs, 1 for the built-in tables, and 0 (or any other value
	 * passed to Open) for the database file.
	 */
	private int m_iLibrary;
	private String m_sStoragePath;
	private String m_sDbDir;
	private String m_sDbPath;
	/**
	 * Set by Open once the database opens and all three tables exist; OpenBase refuses to connect
	 * while it is false.
	 */
	private boolean m_bBaseValid;

	public MDictBase m_base;
	public SQLiteDatabase m_db;

	/**
	 * Static, so every instance shares it; Open sets it from the library kind, and UpdateGroup
	 * scans ids 1 to WordTotal.
	 */
	public static int WordTotal;
	/**
	 * Holds the message from the last failure; calls that succeed do not clear it.
	 */
	public String g_sInfo;

	// 与数据表对应的字段名称
	private final int Field_Count = 22;
	/**
	 * Keeps the column order used by ReadData, StringToData and EditWord, so list index i always
	 * stands for column Field_Name[i].
	 */
	private final String[] Field_Name =
			{"id", "word", "truePy", "pinYin", "buShou", "bsLen", "gbLen", "big5Len", "kxLen", "wx", "jx",
					"isFirst", "useSex", "biHua", "nameExp", "normalExp", "words", "poemExp", "relateWords", "poem",
					"fourWord", "kxExp"};

	// 五行、吉凶、性别的名称
	private final String[] WxName = {"水", "木", "火", "土", "金", "无"};
	/**
	 * StringToData maps text to an array index and EditWord maps it back, so both directions
	 * depend on the order of these arrays.
	 */
	private final String[] JxName = {"吉", "凶", "平"};
	private final String[] SexName = {"无", "男", "女"};

	// 快速查询
	private MFastDict m_fastDict = null;

	/**
	 * Concatenated characters from dict_extra.allWord; a character's 1-based position in it is its
	 * word_dict id.
	 */
	private String m_sAllWord;

	public MNameLibrary(Context context)
	{
		m_base = null;
		m_db = null;
		g_sInfo = "";

		m_iLibrary = -1;
		m_context = context;
		// Keeps the shared fast dictionary from when the object is built; later changes to
		// main.g_fastDict are not seen.
		m_fastDict = main.g_fastDict;
		m_sStoragePath = StoragePath();
	}

	public void DeleteLibrary()
	{
		// The built-in tables have no file, so there is nothing to delete.
		if (m_iLibrary == 1)
			return;
		CloseBase();
		new File(m_sDbPath).delete();
	}

	public boolean Open(int eLibrary)
	{
		// Reopening the current library keeps the existing state and does not reset WordTotal; a
		// database that could not be opened is tried again.
		if (eLibrary == m_iLibrary && (eLibrary == 1 || m_bBaseValid))
			return true;
		switch (eLibrary)
		{
			case 0:
				// These counts are fixed per kind and are not read from the database; any other
				// kind leaves the previous WordTotal in place.
				WordTotal = 20892;
				break;
			case 1:
				WordTotal = 7064;
				break;
		}
		m_iLibrary = eLibrary;

		// 内置字库不需要数据库文件
		if (m_iLibrary == 1)
			return true;

		// 打开数据库文件
		CloseBase();
		String sFileName = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			sFileName = Environment.getExternalStorageDirectory().getPath() + "/DemoSoft/ChiWord.db";
		m_sDbPath = sFileName;
		m_sDbDir = new File(sFileName).getParent();

		if (sFileName.length() != 0)
			try
			{
				m_base = new MDictBase(m_context, sFileName, null, MDictBase.VersionCode);
				// Opening once and closing at once only checks that the file opens; m_bBaseValid
				// must be true before TableComplete, because OpenBase checks it.
				m_db = m_base.getWritableDatabase();
				m_db.close();
				m_bBaseValid = true;
			} catch (SQLException e)
			{
				m_bBaseValid = false;
			}
		else
			m_bBaseValid = false;

		if (m_bBaseValid)
			m_bBaseValid = TableComplete();

		if (!m_bBaseValid)
		{
			g_sInfo = "无法打开数据库！";
			m_sAllWord = "";
		} else
			m_sAllWord = Get_Extra_Field("allWord");

		return m_bBaseValid;
	}

	public int LibraryVersion()
	{
		int iVersion = 0;
		String sAppVer = Get_Extra_Field("verCode");
		try
		{
			// Any failure to parse, including the empty string Get_Extra_Field returns on error,
			// gives version 0.
			iVersion = Integer.parseInt(sAppVer);
		} catch (NumberFormatException e)
		{
		}
		return iVersion;
	}

	// 检查是否是指定的有效字库
	private boolean TableComplete()
	{
		boolean bTable = false;

		OpenBase();
		bTable = TableExists("word_dict");
		// TableExists runs before the && test, so all three queries run even after one table is
		// missing.
		bTable = TableExists("dict_extra") && bTable;
		bTable = TableExists("dict_group") && bTable;
		CloseBase();

		return bTable;
	}

	public boolean OpenBase()
	{
		if (m_iLibrary == 1)
			return true;

		boolean bOpened = false;
		if (m_bBaseValid)
			try
			{
				m_db = m_base.getWritableDatabase();
				bOpened = true;
			} catch (SQLiteException e)
			{
			}
		if (!bOpened)
			g_sInfo = "无法打开数据库！";
		return bOpened;
	}

	public void CloseBase()
	{
		if (m_iLibrary == 1)
			return;
		if (m_db != null && m_db.isOpen())
			m_db.close();
	}

	// 额外字段的查询部分
	private String Get_Extra_Field(String sField)
	{
		Cursor cursor;
		String sValue = "";

		// Opens and closes its own connection, so any connection already open is closed when it
		// returns; UpdateGroup reads commonWord before Batch_Open for this reason.
		if (!OpenBase())
			return "";

		// The column name goes straight into the SQL text, so only fixed names are passed;
		// dict_extra is read as a single row and only its first row counts.
		String sql = String.format("select %s from dict_extra", sField);
		cursor = m_db.rawQuery(sql, null);
		if (cursor.getCount() == 0)
			g_sInfo = "无法读取额外表的主键id！";
		else
		{
			cursor.moveToNext();
			sValue = cursor.getString(cursor.getColumnIndex(sField));
		}
		cursor.close();
		CloseBase();

		return sValue;
	}

	// 检查是否有指定名称的表
	private boolean TableExists(String sTableName)
	{
		// Needs m_db to be open already; TableComplete wraps its calls in OpenBase and CloseBase.
		String sql = "select name from sqlite_master where type='table' and name='" + sTableName + "';";
		Cursor cursor = m_db.rawQuery(sql, null);
		boolean bExists = cursor.getCount() > 0;
		cursor.close();
		return bExists;
	}

	// 获取存储卡路径
	private String StoragePath()
	{
		String sPath= "";

		// Returns "" when no card is mounted; Open works out its own path in the same way.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			sPath = Environment.getExternalStorageDirectory().getPath();

		return sPath;
	}

	private boolean ReadData(int id, ArrayList<String> lks)
	{
		if (!OpenBase())
			return false;

		Cursor cursor;
		String sql = String.format("select * from word_dict" + " where id=%d", id);
		cursor = m_db.rawQuery(sql, null);

		if (cursor.getCount() == 0)
		{
			cursor.close();
			g_sInfo = "找不到这个汉字！";
			CloseBase();
			return false;
		}

		if (cursor.moveToNext())
		{
			// Copies the columns in Field_Name order into a cleared list, as StringToData expects.
			lks.clear();
			for (int i = 0; i < Field_Count; i++)
				lks.add(cursor.getString(cursor.getColumnIndex(Field_Name[i])));
		} else
		{
			cursor.close();
			g_sInfo = "找不到这个案例！";
			CloseBase();
			return false;
		}
		cursor.close();
		// Every exit after a successful OpenBase closes the connection again, so a single lookup
		// leaves no database open.
		CloseBase();
		return true;
	}

	public boolean Batch_Open()
	{
		if (m_iLibrary == 1)
			return true;
		return OpenBase();
	}

	public void Batch_Close()
	{
		if (m_iLibrary == 1)
			return;
		CloseBase();
	}

	/**
	 * Same as ReadData but never opens or closes m_db; it relies on Batch_Open having been called
	 * and leaves the connection open.
	 */
	private boolean Batch_ReadData(int id, ArrayList<String> lks)
	{
		Cursor cursor;
		String sql = String.format("select * from word_dict" + " where id=%d", id);
		cursor = m_db.rawQuery(sql, null);

		if (cursor.getCount() == 0)
		{
			cursor.close();
			g_sInfo = "找不到这个汉字！";
			return false;
		}

		if (cursor.moveToNext())
		{
			lks.clear();
			for (int i = 0; i < Field_Count; i++)
				lks.add(cursor.getString(cursor.getColumnIndex(Field_Name[i])));
		} else
		{
			cursor.close();
			g_sInfo = "找不到这个案例！";
			return false;
		}
		cursor.close();
		return true;
	}

	public boolean Batch_FindWord(int id, TChineseWord Word)
	{
		ArrayList<String> lks = new ArrayList<String>();
		if (m_iLibrary == 1)
			return m_fastDict.WordInfo(id, Word);

		// Cleared first so that a specific message set by Batch_ReadData is kept and the generic
		// one fills in only when none was set.
		g_sInfo = "";
		if (!Batch_ReadData(id, lks))
		{
			if (g_sInfo.length() == 0)
				g_sInfo = "找不到这个汉字的数据！";
			return false;
		}
		StringToData(lks, Word);
		return true;
	}

	public boolean Batch_FindWord(String sWord, TChineseWord Word)
	{
		if (m_iLibrary == 1)
			return m_fastDict.WordInfo(sWord, Word);

		int id = WordToId(sWord);
		if (id < 1)
		{
			g_sInfo = "字库里面没有这个汉字！";
			return false;
		}

		return Batch_FindWord(id, Word);
	}

	// 把字段内容转换为汉字数据
	private void StringToData(ArrayList<String> lks, TChineseWord Word)
	{
		// lks 中的内容和 Field_Name 中是一一对应的
		Word.iId = (int) Global.StrToIntDef(lks.get(0), 0);
		Word.sWord = lks.get(1);
		Word.sTruepY = lks.get(2);
		Word.sPinYin = lks.get(3);
		Word.sBuShou = lks.get(4);
		// Numbers are parsed with 0 as the fallback and cast to byte, so only values from -128 to
		// 127 keep their value.
		Word.iBsLen = (byte) Global.StrToIntDef(lks.get(5), 0);
		Word.iGbLen = (byte) Global.StrToIntDef(lks.get(6), 0);
		Word.iBig5Len = (byte) Global.StrToIntDef(lks.get(7), 0);
		Word.iKxLen = (byte) Global.StrToIntDef(lks.get(8), 0);
		// 找不到时为"无"
		Word.iWx = 5;
		// For example, a wx column of "木" matches index 1; text that matches none of the first
		// five names leaves 5, the "无" entry.
		for (int i = 0; i < 5; i++)
			if (lks.get(9).equals(WxName[i]))
			{
				Word.iWx = (byte) i;
				break;
			}
		// 找不到时为"平"
		Word.iJx = 2;
		for (byte i = 0; i < 3; i++)
			if (lks.get(10).equals(JxName[i]))
			{
				Word.iJx = i;
				break;
			}
		// Only the exact text "是" marks a surname; anything else counts as false.
		Word.bSurname = (lks.get(11).equals("是"));
		// 找不到时为"无"
		Word.iSex = 0;
		for (byte i = 0; i < 3; i++)
			if (lks.get(12).equals(SexName[i]))
			{
				Word.iSex = i;
				break;
			}
		Word.sBiHua = lks.get(13);
		Word.sNameExplain = lks.get(14);
		Word.sNormalExplain = lks.get(15);
		Word.sWords = lks.get(16);
		Word.sPoemExplain = lks.get(17);
		Word.sRelateWords = lks.get(18);
		Word.sPoem = lks.get(19);
		Word.sFourWord = lks.get(20);
		Word.sKxExplain = lks.get(21);
	}

	public boolean FindWord(int id, TChineseWord Word)
	{
		ArrayList<String> lks = new ArrayList<String>();
		if (m_iLibrary == 1)
			return m_fastDict.WordInfo(id, Word);

		g_sInfo = "";
		if (!ReadData(id, lks))
		{
			if (g_sInfo.length() == 0)
				g_sInfo = "找不到这个汉字的数据！";
			return false;
		}
		StringToData(lks, Word);

		return true;
	}

	private int WordToId(String sWord)
	{
		// For example, with allWord "一二三", the character "二" is found at index 1 and gets id 2; a
		// character that is not found gives -1, which callers reject as below 1.
		int iId = m_sAllWord.indexOf(sWord);
		if(iId >= 0)
			iId += 1;
		return iId;
	}

	public boolean FindWord(String sWord, TChineseWord Word)
	{
		if (m_iLibrary == 1)
			return m_fastDict.WordInfo(sWord, Word);

		int id = WordToId(sWord);
		if (id < 1)
		{
			g_sInfo = "字库里面没有这个汉字！";
			return false;
		}

		return FindWord(id, Word);
	}

	public boolean EditWord(TChineseWord Word)
	{
		ArrayList<String> lks = new ArrayList<String>();
		ContentValues cv = new ContentValues();

		if (m_iLibrary == 1)
			return false;
		if (!OpenBase())
			return false;

		lks.clear();
		lks.add(String.format("%d", Word.iId));
		lks.add(Word.sWord);
		lks.add(Word.sTruepY);
		lks.add(Word.sPinYin);
		lks.add(Word.sBuShou);
		lks.add(String.format("%d", Word.iBsLen));
		lks.add(String.format("%d", Word.iGbLen));
		lks.add(String.format("%d", Word.iBig5Len));
		lks.add(String.format("%d", Word.iKxLen));
		// iWx, iJx and iSex index the name arrays directly, so they must stay in the ranges
		// StringToData produces: 0–5, 0–2 and 0–2.
		lks.add(WxName[Word.iWx]);
		lks.add(JxName[Word.iJx]);
		lks.add(Word.bSurname ? "是" : "否");
		lks.add(SexName[Word.iSex]);
		lks.add(Word.sBiHua);
		lks.add(Word.sNameExplain);
		lks.add(Word.sNormalExplain);
		lks.add(Word.sWords);
		lks.add(Word.sPoemExplain);
		lks.add(Word.sRelateWords);
		lks.add(Word.sPoem);
		lks.add(Word.sFourWord);
		lks.add(Word.sKxExplain);

		cv.clear();
		// Starts at index 2, so the id and word columns are never rewritten; the row is matched by
		// Word.iId alone.
		for (int i = 2; i < lks.size(); ++i)
			cv.put(Field_Name[i], lks.get(i));

		String whereClause = String.format("id = %d", Word.iId);
		int iChange = m_db.update("word_dict", cv, whereClause, null);
		CloseBase();
		// A zero count means no row has that id; the connection is already closed before this
		// check.
		if (iChange <= 0)
		{
			g_sInfo = "无法修改案例！";
			return false;
		} else
			return true;
	}

	public boolean UpdateGroup()
	{
		ArrayList<String> KX_WordGp1 = new ArrayList<String>();
		ArrayList<String> GB_WordGp1 = new ArrayList<String>();
		ArrayList<String> KX_WordGp2 = new ArrayList<String>();
		ArrayList<String> GB_WordGp2 = new ArrayList<String>();
		ArrayList<String> WordGp1 = new ArrayList<String>();
		TChineseWord Word = new TChineseWord();

		if (m_iLibrary == 1)
			return false;
		String sCommonWord = Get_Extra_Field("commonWord");
		if (sCommonWord.length() == 0)
			return false;

		// Each list has 100 slots, where slot n-1 collects the characters whose length field is n;
		// for example, a character with iKxLen 12 is appended to KX slot 11.
		for (int i = 0; i < 100; ++i)
		{
			KX_WordGp1.add("");
			GB_WordGp1.add("");
			KX_WordGp2.add("");
			GB_WordGp2.add("");
		}
		Batch_Open();
		for (int i = 1; i <= WordTotal; i++)
		{
			// One Word object is reused, which works because StringToData overwrites every field;
			// ids that fail the lookup are skipped.
			if (Batch_FindWord(i, Word))
			{
				KX_WordGp1.set(Word.iKxLen - 1, KX_WordGp1.get(Word.iKxLen - 1) + Word.sWord);
				GB_WordGp1.set(Word.iGbLen - 1, GB_WordGp1.get(Word.iGbLen - 1) + Word.sWord);
				if (sCommonWord.indexOf(Word.sWord) >= 0)
				{
					KX_WordGp2.set(Word.iKxLen - 1, KX_WordGp2.get(Word.iKxLen - 1) + Word.sWord);
					GB_WordGp2.set(Word.iGbLen - 1, GB_WordGp2.get(Word.iGbLen - 1) + Word.sWord);
				}
			}
		}
		Batch_Close();

		ContentValues cv = new ContentValues();
		int iId = 0;
		OpenBase();
		// Writes dict_group rows 1–400 in four blocks of 100: KX all, GB all, KX common, GB
		// common. For example, i=215 takes KX_WordGp2 slot 15 and updates row 216.
		for (int i = 0; i < 100 * 4; ++i)
		{
			switch (i / 100)
			{
				case 0:
					WordGp1 = KX_WordGp1;
					break;
				case 1:
					WordGp1 = GB_WordGp1;
					break;
				case 2:
					WordGp1 = KX_WordGp2;
					break;
				case 3:
					WordGp1 = GB_WordGp2;
					break;
			}
			iId = i % 100;
			String sWord = WordGp1.get(iId);
			// The length is taken before an empty group is replaced by one space, so such a row
			// stores " " with groupLen 0.
			cv.put("groupLen", String.format("%d", sWord.length()));
			if (sWord.length() == 0)
				sWord = " ";
			cv.put("wordGroup", sWord);
			String whereClause = String.format("id = %d", i + 1);
			m_db.update("dict_group", cv, whereClause, null);
		}
		CloseBase();

		return true;
	}

	// 分组
	private boolean WordGroup_Fast(byte iWordKind, ArrayList<Integer> iGpLen, ArrayList<String> sWordGroup)
	{
		String[] sWords;
		// Kinds 1 and 3 use the KX table and all other kinds use GB, which matches the block order
		// UpdateGroup writes.
		if (iWordKind == 1 || iWordKind == 3)
			sWords = DictData_0.StrWordKx;
		else
			sWords = DictData_0.StrWordGb;
		sWordGroup.clear();
		iGpLen.clear();
		// Element 0 is skipped, so element i goes to list position i-1, and i is recorded in
		// iGpLen only when it is not empty.
		for (int i = 1; i < sWords.length; i++)
		{
			sWordGroup.add(sWords[i]);
			if (sWords[i].length() > 0)
				iGpLen.add(i);
		}
		return true;
	}

	public boolean WordGroup(byte iWordKind, ArrayList<Integer> iGpLen, ArrayList<String> sWordGroup)
	{
		String[] sFieldName = {"id", "groupLen", "wordGroup"};
		ArrayList<String> lks = new ArrayList<String>();
		Cursor cursor;

		if (m_iLibrary == 1)
			return WordGroup_Fast(iWordKind, iGpLen, sWordGroup);

		if (!OpenBase())
			return false;

		sWordGroup.clear();
		iGpLen.clear();

		// Selects the block UpdateGroup wrote for this kind; for example, kind 2 starts at row 101
		// and reads rows 101–200.
		int iIndex = (iWordKind - 1) * 100 + 1;
		int i;
		for (i = 0; i < 100; i++)
		{
			String sql = String.format("select * from dict_group" + " where id=%d", iIndex++);
			cursor = m_db.rawQuery(sql, null);
			if (cursor.getCount() == 0 || !cursor.moveToNext())
			{
				cursor.close();
				break;
			}

			lks.clear();
			for (int j = 0; j < 3; j++)
				lks.add(cursor.getString(cursor.getColumnIndex(sFieldName[j])));
			cursor.close();

			// Trimming removes the single-space placeholder that UpdateGroup stores for an empty
			// group.
			sWordGroup.add(lks.get(2).trim());
			int iCount = (int) Global.StrToIntDef(lks.get(1), 0);
			// Records the 1-based slot of each group whose groupLen is positive, the same
			// numbering WordGroup_Fast uses.
			if (iCount > 0)
				iGpLen.add(i + 1);
		}
		CloseBase();

		// The loop stops at the first missing row, so the result is true only when all 100 rows
		// were read.
		return i >= 100;
	}

	public String AllBuShou()
	{
		// The built-in tables carry no radical list, so kind 1 always returns an empty string.
		if (m_iLibrary == 1)
			return "";
		return Get_Extra_Field("buShou");
	}

	public int LibraryKind()
	{
		// Returns -1 until Open has been called.
		return m_iLibrary;
	}

}
