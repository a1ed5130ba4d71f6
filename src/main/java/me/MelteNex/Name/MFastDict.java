/*
 * Looks up single characters in the group strings of DictData_0 and in per-group record tables,
 * with a per-character override string kept in g_sEdtWord and saved to and loaded from the file at
 * g_EdtWordPath. A character's value is the index of the first StrWordKx (or StrWordGb) group,
 * searched from 1, whose string contains it; the string methods add these values up per character.
 * WordInfo parses the character's $-separated record into a TChineseWord and then applies any
 * override, so ReadFile_EdtWord must load the file first for overrides to count.
 */
package me.MelteNex.Name;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MFastDict  
{
	//认名字试卷文件
	public String g_sEdtWord = "";
	/**
	 * Path that ReadFile_EdtWord, SaveFile_EdtWord and DeleteFile_EdtWord each turn into a File
	 * when called, so it must be set before any of them.
	 */
	public String g_EdtWordPath = "";
	public MFastDict()
	{
	}
	/**
	 * Returns the index, from 1, of the first StrWordKx group containing Word, or 0 if none does.
	 * When Word also occurs in g_sEdtWord, the two digits right after it replace that index: an
	 * override entry of Word followed by "07" gives 7 whatever the group.
	 */
	public int WordLen(String Word)
	{ 
		int w = 1;
	 	for(;w < DictData_0.StrWordKx.length ; w++)
		{
				if( DictData_0.StrWordKx[w].indexOf( Word ) >= 0 )
				{
					break;
				}
		}
		// w only reaches the array length when no group matched.
		if( w < DictData_0.StrWordKx.length)
		{
			//文字库有此字
			int iPos = g_sEdtWord.indexOf( Word  );
			if( iPos >= 0 )
			{
				//试卷中有此字
				return Integer.parseInt(g_sEdtWord.substring( iPos+1, iPos+3));				
			}
			else
			{	
				//试卷中无此字
				return w;
			}
		}
		//文字库无此字
		return 0;
	}
	/**
	 * Total character count of groups 1 onward, which is also the highest position WordInfo(int,
	 * …) can resolve.
	 */
	public int  AllZiKuLen()
	{
		int  AllLen = 0;
		for(int w = 1;w < DictData_0.StrWordKx.length ; w++)
		{
			AllLen +=  DictData_0.StrWordKx[w].length();
		}
		return  AllLen;
	}
	/**
	 * Sums WordLen over each char of Str; unknown characters add 0, so an empty or all-unknown
	 * string gives 0.
	 */
	public int StringLen( String Str	)
	{
		int Len = 0;
		for( int w = 0 ;w < Str.length() ;w ++)
		{
			Len += WordLen( Str.substring(w,w+1));
		}
		return Len;
	}
	/**
	 * Maps a 1-based position across the non-empty groups laid end to end to its character, then
	 * hands off to WordInfo(String, …). With group 2 holding 3 characters and group 3 holding 2,
	 * positions 1–3 fall in group 2 and 4–5 in group 3, so position 5 is offset 1 of group 3.
	 * Positions below 1 or above AllZiKuLen() find nothing and give false.
	 */
	public boolean WordInfo(int WordIndex,TChineseWord Word)
	{//获取字库中的第 WordIndex(>=1) 个字的字典信息
		int start = 1;
		int end ;
		String DictChinese ="";//找到的汉字
		for( int d = 1 ; d < DictData_0.StrWordKx.length ; d ++)
		{
			if(	DictData_0.StrWordKx[d].length() !=0)
			{
				end = start + DictData_0.StrWordKx[d].length();
				if( WordIndex >= start && WordIndex < end)
				{
					int offset = WordIndex - start;
					DictChinese = DictData_0.StrWordKx[d].substring( offset , offset+1);
					break;
				}
				start = end;
			}
		}
		if( DictChinese.length() > 0)
			return this.WordInfo(  DictChinese,Word	);
		else
			return false;
	}
	
	/**
	 * Finds the character's group w and takes the record at the character's position within that
	 * group from table HZ_w: groups 1–10 come from DictData_0, 11–13 from DictData_1, 14–17 from
	 * DictData_2 and 18–51 from DictData_3. It then parses that record into Info.
	 */
	public boolean WordInfo(String Word,TChineseWord Info)
	{//获取一个字典汉字的的信息
		int w=1;
		for(;w < DictData_0.StrWordKx.length ; w++)
		{
				if( DictData_0.StrWordKx[w].indexOf( Word ) >= 0 )
				{
					break;
				}
		}
		if(w >= DictData_0.StrWordKx.length)
		{
				//无此字
				return false;
		}
		String DictList[];
		switch( w)
		{
			case 1:	{DictList = DictData_0.HZ_1;break;}
			case 2:	{DictList = DictData_0.HZ_2;break;}
			case 3:	{DictList = DictData_0.HZ_3;break;}
			case 4:	{DictList = DictData_0.HZ_4;break;}
			case 5:	{DictList = DictData_0.HZ_5;break;}
			case 6:	{DictList = DictData_0.HZ_6;break;}
			case 7:	{DictList = DictData_0.HZ_7;break;}
			case 8:	{DictList = DictData_0.HZ_8;break;}
			case 9:	{DictList = DictData_0.HZ_9;break;}
			case 10:	{DictList = DictData_0.HZ_10;break;}
			case 11:	{DictList = DictData_1.HZ_11;break;}
			case 12:	{DictList = DictData_1.HZ_12;break;}
			case 13:	{DictList = DictData_1.HZ_13;break;}
			case 14:	{DictList = DictData_2.HZ_14;break;}
			case 15:	{DictList = DictData_2.HZ_15;break;}
			case 16:	{DictList = DictData_2.HZ_16;break;}
			case 17:	{DictList = DictData_2.HZ_17;break;}
			case 18:	{DictList = DictData_3.HZ_18;break;}
			case 19:	{DictList = DictData_3.HZ_19;break;}
			case 20:	{DictList = DictData_3.HZ_20;break;}
			case 21:	{DictList = DictData_3.HZ_21;break;}
			case 22:	{DictList = DictData_3.HZ_22;break;}
			case 23:	{DictList = DictData_3.HZ_23;break;}
			case 24:	{DictList = DictData_3.HZ_24;break;}
			case 25:	{DictList = DictData_3.HZ_25;break;}
			case 26:	{DictList = DictData_3.HZ_26;break;}
			case 27:	{DictList = DictData_3.HZ_27;break;}
			case 28:	{DictList = DictData_3.HZ_28;break;}
			case 29:	{DictList = DictData_3.HZ_29;break;}
			case 30:	{DictList = DictData_3.HZ_30;break;}
			case 31:	{DictList = DictData_3.HZ_31;break;}
			case 32:	{DictList = DictData_3.HZ_32;break;}
			case 33:	{DictList = DictData_3.HZ_33;break;}
			case 34:	{DictList = DictData_3.HZ_34;break;}
			case 35:	{DictList = DictData_3.HZ_35;break;}
			case 36:	{DictList = DictData_3.HZ_36;break;}
			case 37:	{DictList = DictData_3.HZ_37;break;}
			case 38:	{DictList = DictData_3.HZ_38;break;}
			case 39:	{DictList = DictData_3.HZ_39;break;}
			case 40:	{DictList = DictData_3.HZ_40;break;}
			case 41:	{DictList = DictData_3.HZ_41;break;}
			case 42:	{DictList = DictData_3.HZ_42;break;}
			case 43:	{DictList = DictData_3.HZ_43;break;}
			case 44:	{DictList = DictData_3.HZ_44;break;}
			case 45:	{DictList = DictData_3.HZ_45;break;}
			case 46:	{DictList = DictData_3.HZ_46;break;}
			case 47:	{DictList = DictData_3.HZ_47;break;}
			case 48:	{DictList = DictData_3.HZ_48;break;}
			case 49:	{DictList = DictData_3.HZ_49;break;}
			case 50:	{DictList = DictData_3.HZ_50;break;}
			case 51:	{DictList = DictData_3.HZ_51;break;}
			default:{DictList = null;break;}
		}
		// The record index is the character's position in the group string, so each HZ_w table
		// must stay aligned entry for entry with StrWordKx[w].
		int	WordPos = DictData_0.StrWordKx[w].indexOf( Word );
		if( WordPos < 0 )
			return false;
		//找到此汉字的字典位置
		String sInfo = DictList[WordPos];
		int Pos = 0;
		int sPos = 0;
		int eNum = 0;
		String sStr;
		// Info is cleared first, so any field the loop below does not reach keeps its ZeroData
		// value.
		Info.ZeroData();
		int iFieldCount = 14;//汉字信息参数个数
		// Fields are read left to right, each ending at the next '$'. A last field with no closing
		// '$' is not read, and an empty field (eNum == Pos) stops parsing there. Numeric fields go
		// through Byte.parseByte, which throws NumberFormatException on non-numeric or
		// out-of-range text.
		while(sPos < iFieldCount )
		{
			eNum = sInfo.indexOf("$",Pos);
			if( eNum < 0 || eNum <= Pos)
				break;
			sStr = sInfo.substring(Pos,eNum);
			switch( sPos)
			{
				case 0:	{Info.sWord = sStr;break;}
				case 1:	{Info.sTruepY = sStr.trim();break;}
				case 2:	{Info.sPinYin = sStr.trim();break;}
				case 3:	{Info.sBuShou = sStr.trim();break;}
				case 4:	{Info.iBsLen =Byte.parseByte(sStr)	;break;}
				case 5:	{Info.iGbLen =Byte.parseByte(sStr)	;break;}
				case 6:	{Info.iBig5Len = Byte.parseByte(sStr);break;}
				case 7:	{Info.iKxLen = Byte.parseByte(sStr);break;}
				case 8:	{Info.iWx = Byte.parseByte(sStr)   ;break;}
				case 9:	{Info.iJx = Byte.parseByte(sStr)   ;break;}
				case 10:{Info.bSurname = (Byte.parseByte( sStr) == 1);break;}
				case 11:{Info.iSex = Byte.parseByte(sStr);break;}
				case 12:{Info.sBiHua = sStr.trim();break;}
				case 13:{Info.sNameExplain = sStr.trim()	;break;}
			}
			Pos = eNum + 1;//跳过sep符号
			sPos++;
		}
		//修正汉字参数
		Pos = g_sEdtWord.indexOf( Word  );
		// The override entry is read as the character, two digits that replace iKxLen, then one
		// digit that replaces iWx; the character followed by "123" gives iKxLen 12 and iWx 3.
		if( Pos >= 0 )
		{
			Info.iKxLen = (byte)Integer.parseInt(g_sEdtWord.substring( Pos+1, Pos+3));				
			Info.iWx = (byte)Integer.parseInt(g_sEdtWord.substring( Pos+3 , Pos+4));				
		}
		return true;
	}

	/**
	 * Works like WordLen but over StrWordGb and with no g_sEdtWord override: returns the first
	 * matching group index from 1, or 0.
	 */
	public int  WordLenJian(String word)
	{		
		int w = 1;
	 	for(;w < DictData_0.StrWordGb.length ; w++)
		{
				if( DictData_0.StrWordGb[w].indexOf( word ) >= 0 )
				{
					break;
				}
		}
		if( w < DictData_0.StrWordGb.length)
		{//文字库有此字
			return	w;		
		}
		else
		{//文字库无此字
			return	0;	
		}
	}
	/**
	 * Character count of StrWordGb groups 1 onward.
	 */
	public int  AllZiKuLenJian()
	{
		int  AllLen = 0;
		for(int w = 1;w < DictData_0.StrWordGb.length ; w++)
		{
			AllLen +=  DictData_0.StrWordGb[w].length();
		}
		return  AllLen;
	}
	/**
	 * Sums WordLenJian per character; unknown characters add 0.
	 */
	public int StringLenJian( String Str	)
	{
		int Len = 0;
		for( int w = 0 ;w < Str.length() ;w ++)
		{
			Len += WordLenJian( Str.substring(w,w+1));
		}
		return Len;
	}	
	/**
	 * Writes g_sEdtWord in the platform default charset, replacing any existing file; any
	 * exception, such as an unwritable path, gives false.
	 */
	public boolean SaveFile_EdtWord( )
	{		
		File file = new File(g_EdtWordPath);
		try (FileOutputStream fout = new FileOutputStream(file))
		{
			fout.write( g_sEdtWord.getBytes() );
			fout.close();
		} 
		catch (Exception e)
		{
			return false;			
		}
		return true;
	}
	/**
	 * Loads g_sEdtWord from the file. It returns -1 and clears the string when the file does not
	 * exist, returns 1 and clears it on a read error, and returns 0 on success.
	 */
	public int ReadFile_EdtWord( )
	{
		File file = new File(g_EdtWordPath);
		if( !file.exists())
		{ 
			g_sEdtWord = "";
			return -1;
		}
		// One byte more than the file, left zero; trim() below drops trailing zero bytes and
		// whitespace, since it strips every char at or below a space.
		int len = (int)(file.length()+1);
		byte[] Bytes = new byte[len];
		//清零
		for( int c = len-1 ; c >= 0 ; c --) Bytes[c] = 0;
		try (FileInputStream fin = new FileInputStream(file))
		{
			fin.read(Bytes);
			fin.close();
			// Decoded with the platform default charset, matching the getBytes() call in
			// SaveFile_EdtWord.
			g_sEdtWord =new String(Bytes).trim();
		}
		catch (Exception e)
		{
			g_sEdtWord = "";
			return 1;
			}
		return 0;
	}
	/**
	 * Returns false and leaves g_sEdtWord alone when no file exists; otherwise deletes the file,
	 * ignoring delete's result, and clears the override string.
	 */
	public boolean DeleteFile_EdtWord( )
	{
		File file = new File(g_EdtWordPath);
		if(!file.exists())
			  return false;
		file.delete();	
		g_sEdtWord = "";
		return true;
	}
}
