/*
 * Scores one candidate name against data copied in by Init, which fills objects this instance
 * owns. Run loads the name's characters, per-character values and five wuge numbers into
 * m_nameInfo and scores them with NameScore. GetNameInfo then copies the name, score, sancai code
 * and table lookups into a TMakeNameItem. SetNameDanFu changes m_input.danfu, which Run copies, so
 * it must come after Init and before Run.
 */
package me.MelteNex.Name;

public class MNameCalc
{   
	public String g_sErr;
	private int m_iSanCai;
	private TMlInfo m_input;//用户输入信息
	private TBaZiInfo m_info;//用户八字结果
	private TNameInfo m_nameInfo;//名字信息
	private TSetNamePan m_set;//起名方案
public MNameCalc()
{
	m_input = new TMlInfo();
	m_info = new TBaZiInfo();
	m_nameInfo = new TNameInfo();
	m_set = new TSetNamePan();
}
public void Init(TBaZiInfo bazi, TMlInfo input,TSetNamePan set)
{
	m_info.CopyData( bazi );  //八字信息
	m_input.CopyData( input );  //计算的名字
	m_set.CopyData( set ); //起名方案
}
public void GetMingData( TMlInfo ming)
{
	ming.CopyData( m_input );
}
/**
 * Derives five wuge values from per-character counts. For iShuLiang 1 and counts {5,8,10} of a
 * 3-char name: wuge0 = 6, wuge1 = 13, wuge2 = 18, wuge3 = 23, and wuge4 = 24 - 13 = 11. Values
 * over 81 fold to 1+(v-81)%80, so 90 becomes 10.
 */
private boolean QiuWuGe(byte iShuLiang,  //数量
									 String  ml,  //名字
									 short[] wuge,
									 short[] bihua)
{
	int len = ml.length();
	wuge[0]=(short)((iShuLiang == 1)? (bihua[0] + 1):
			(bihua[0] + bihua[1]));
	wuge[2]= (short)(((iShuLiang == 1 && len == 3 ) ||( iShuLiang == 0 && len == 4 ))? 
			(bihua[len - 1] + bihua[len - 2]) :
			(bihua[len - 1] + 1));
	int st = (iShuLiang == 0)?(bihua[1]+bihua[2]):
			                                                 (bihua[0]+bihua[1]);
	wuge[1]= (short)st;
	int iSum = 0;
	for(int c = 0 ;c < len ;c ++)
		{
			iSum += bihua[c];
		}
		wuge[3] = (short)iSum;
		iSum += ((iShuLiang == 1)? 1:0);
		wuge[4] = (short)(
			(((  iShuLiang == 1&& len == 2)||( iShuLiang == 0 && len == 3))?
					(iSum + 1):iSum ) - st );//总格
		for(int c = 0 ;c < 5 ;c ++)
		{
			if( wuge[c] > 81 )
			{//修正
				wuge[c] = (short)(1 + (wuge[c] - 81)%80);				
			}
		}		
		return true;
}

/**
 * Each character earns 45/len times the weight for its rank in m_info.wsYong[0], with rank 5
 * (weight 0.5) when it is absent. Each wuge earns 4 times the weight of its last digit's
 * Global.WuXingNum value halved, plus Global.Num81 at wuge%81 plus 1. A sancai bonus comes last,
 * and m_set.score selects weightLevel1 and the larger bonuses.
 */
private short NameScore()
{//计算评分
	double weightLevel0[] = { 1.0 , 0.9 , 0.5 , 0.7 , 0.8 , 0.5 };
	double weightLevel1[] = {  1.0 , 0.96, 0.6 , 0.8 , 0.9 , 0.5  };
	float wNum = 0;
	float fScore = (float)(45.0/(float)m_nameInfo.len);//每个字根据所占的汉字数占有的总分不同
	int levelIn = 0;
	for(int c = 0 ;c < m_nameInfo.len;c ++)
	{
		for(levelIn = 0 ;levelIn < 5;levelIn ++)
		{
			if( m_nameInfo.wuXing[c] == m_info.wsYong[0][levelIn])
			{
				break;
			}
		} 
		wNum += fScore *((m_set.score)? weightLevel1[levelIn]:weightLevel0[levelIn]) ;
	}	
	for(int c = 0 ;c < 5;c ++)
	{
		int wx = Global.WuXingNum[m_nameInfo.wuge[c]%10]/2;
		for(levelIn = 0 ;levelIn < 5;levelIn ++) if(wx == m_info.wsYong[0][levelIn]) break; 
		wNum += 4.0*((m_set.score)?weightLevel1[levelIn]:weightLevel0[levelIn]) ;
	} 
	for(int c = 0 ;c < 5;c ++)
	{
		wNum += (Global.Num81[m_nameInfo.wuge[c]%81] + 1);
	}
	// Last digits pair up into codes: 1,2→1; 3,4→2; 5,6→3; 7,8→4; 9,0→5.
	int wge = m_nameInfo.wuge[0]%10;
	wge +=((wge%2 == 1)?1:0);wge %= 10;
	int wge1 = wge/2;wge1=(wge1==0?5:wge1);
	wge = m_nameInfo.wuge[1]%10;
	wge +=((wge%2 == 1)?1:0);wge %= 10;
	int wge2 = wge/2;wge2=(wge2==0?5:wge2);
	wge = m_nameInfo.wuge[2]%10;
	wge +=((wge%2 == 1)?1:0);wge %= 10;
	wge /=2;
	wge=(wge==0?5:wge);
	// The wuge[1] and wuge[2] codes make a column from 0 to 24 and wuge[0]'s code picks the row,
	// so SanCaiNum needs 5 rows of 25; GetNameInfo later reads m_iSanCai.
	wge = ( wge2   - 1)*5 +  wge - 1;
	m_iSanCai = Global.SanCaiNum[wge1 - 1][wge];//三才
	switch( m_iSanCai )//三才评分
	{
	case 0:wNum += ((m_set.score)? 16:13);break;
	case 1:wNum += ((m_set.score)? 18:16);break;
	case 2:wNum += 20 ;break;
	default:break;
	}
	return (short)wNum;
}
public boolean Run( String ml,//名字
		                     short[] bihua,//笔画数
		                     short[] wxBihua,//五行
		                     short[] wuge  //五格数
	                             )
{
	// Clears the first _M slots so a shorter name keeps no characters of the previous one;
	// GetNameInfo trims the trailing '\0's.
	final int _M = 6;//名字的最大长度
	for(int c = 0 ;c < _M;c ++)
	{
		 m_input.name[c] = '\0';
	}
	ml.getChars(0, ml.length(), m_input.name , 0 ); 
	m_nameInfo.ZeroData();
	m_nameInfo.len = (short) ml.length() ;
	m_nameInfo.danfu = m_input.danfu;
	// Only the first four characters are copied; unused slots get 10 and 0, the same padding
	// GetNameInfo writes.
	for(int c = 0 ;c <4;c ++)
	{
		if(c<   m_nameInfo.len)
	     {
		   	m_nameInfo.wuXing[c] = wxBihua[c];
		    	m_nameInfo.bihua[c] = bihua[c];
		}
		else
	      {
			m_nameInfo.wuXing[c] = 10;
			m_nameInfo.bihua[c] = 0;
		}
	}
	for(int c = 0 ;c <5;c ++)
	{
		m_nameInfo.wuge[c]  = wuge[c];
	}		
	m_nameInfo.score = NameScore();
	return true;
}
/**
 * Call after Run: iWuGe receives the Global.Num81 lookup of each wuge, not the raw number.
 */
public void GetNameInfo(TMakeNameItem item)
{
	item.cName =( new String(m_input.name)).trim();
	item.iSanCai = (byte)(m_iSanCai);
	item.iScore = m_nameInfo.score;
	for(int c = 0 ;c <4;c ++)
	{
		if(c<   m_nameInfo.len)
	     {
		   	item.iWuXing[c] = (byte)(m_nameInfo.wuXing[c]);
		   	item.iWordLen[c] = (byte)(m_nameInfo.bihua[c]);
		}
		else
	      {
		    item.iWuXing[c] = 10;
			item.iWordLen[c] = 0;
		}
	}
	for(int c = 0 ;c <5;c ++)
	{
		item.iWuGe[c]  = Global.Num81[m_nameInfo.wuge[c]%81];
	}	
}

public void SetNameDanFu(int danfu)
{
	 m_input.danfu = (byte)danfu;
}
}
