package me.MelteNex.Name;

import java.util.Arrays;
import java.util.Calendar;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局的干支、五行、数理表和几个公用函数。
 * 干支序号：天干 1 甲 … 9 壬，0 癸；地支 1 子 … 11 戌，0 亥。六十甲子序号 n 的天干为 n % 10，地支为 n % 12。
 * 五行代码按相生顺序：0 水，1 木，2 火，3 土，4 金；5 表示无五行。
 */
public class Global
{
	//天干，下标为天干序号（0 为癸）
	public static final String[] TianGan = {"癸", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬"};

	//地支，下标为地支序号（0 为亥）
	public static final String[] DiZhi = {"亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"};

	//五行名称，下标为五行代码，5 为无
	public static final String[] WuXingJ = {"水", "木", "火", "土", "金", "无"};

	/**
	 * 天干的五行位：五行代码·2，阳干再加 1。wuXing、wu 等十位数组按此记数，偶数位为阴。
	 * 癸 0，甲 3，乙 2，丙 5，丁 4，戊 7，己 6，庚 9，辛 8，壬 1。
	 */
	public static final byte[] TianGanwx = {0, 3, 2, 5, 4, 7, 6, 9, 8, 1};

	//天干的五行代码
	public static final byte[] TianGanwxJ = {0, 1, 1, 2, 2, 3, 3, 4, 4, 0};

	/**
	 * 地支本气（主气藏干）的天干序号：亥壬、子癸、丑己、寅甲、卯乙、辰戊、巳丙、午丁、未己、申庚、酉辛、戌戊。
	 * 与 MDecName.Bzping 中的 onssenban 相同。
	 */
	public static final byte[] DiBenGan = {9, 0, 6, 1, 2, 5, 3, 4, 6, 7, 8, 5};

	//地支按本气天干取五行位（同 TianGanwx 的记法）
	public static final byte[] DiZhiwx = {1, 0, 6, 3, 2, 7, 5, 4, 6, 9, 8, 7};

	//地支的五行代码
	public static final byte[] DiZhiwxJ = {0, 0, 3, 1, 1, 3, 2, 2, 3, 4, 4, 3};

	//十神五类，下标为与日主五行的相生顺序差
	public static final String[] ShiShenJ = {"比劫", "食伤", "财星", "官杀", "印星"};

	/**
	 * 数字尾数的五行位，除以 2 得五行代码：1、2 木，3、4 火，5、6 土，7、8 金，9、0 水（奇数为阳）。
	 */
	public static final byte[] WuXingNum = {0, 3, 2, 5, 4, 7, 6, 9, 8, 1};

	//数字尾数的五行名称
	public static final String[] WuXing = {"水", "木", "木", "火", "火", "土", "土", "金", "金", "水"};

	//五格名称
	public static final String[] WuGeStr = {"天", "人", "地", "总", "外"};

	//字的吉凶名称，下标为 iJx
	public static final String[] ChJiXiong = {"吉", "凶", "平"};

	/**
	 * 八十一数理吉凶（人名）：0 凶，1 平，2 吉。下标 n 为数 n，下标 0 代表 81；
	 * 另有下标 81 同为 81 数，供直接以五格数（1..81）取值的地方使用。与 R.array.id1201 的说明一致。
	 */
	public static final byte[] Num81 = {
			2,                                  //81
			2, 0, 2, 0, 2, 2, 2, 2, 0, 0,       //1-10
			2, 0, 2, 0, 2, 2, 2, 2, 0, 0,       //11-20
			2, 0, 2, 2, 2, 0, 0, 0, 2, 1,       //21-30
			2, 2, 2, 0, 2, 0, 2, 1, 2, 0,       //31-40
			2, 0, 0, 0, 2, 0, 2, 2, 1, 0,       //41-50
			1, 2, 0, 0, 1, 0, 2, 1, 0, 0,       //51-60
			2, 0, 2, 0, 2, 0, 2, 2, 0, 0,       //61-70
			1, 0, 1, 0, 1, 0, 1, 0, 0, 0,       //71-80
			2};                                 //81

	/**
	 * 八十一数理吉凶（公司名）：2 为公司吉数（即 MDecName.GongSiNumber 所列各数），1 平，0 凶。
	 * 下标同 Num81，下标 0 代表 81。与 R.array.id1101 的说明一致。
	 */
	public static final byte[] Num81Two = {
			2,                                  //81
			2, 0, 2, 0, 2, 2, 2, 2, 0, 0,       //1-10
			2, 0, 2, 0, 2, 2, 2, 2, 0, 0,       //11-20
			1, 0, 2, 2, 2, 0, 0, 0, 2, 1,       //21-30
			2, 2, 2, 0, 2, 0, 2, 1, 2, 0,       //31-40
			2, 0, 0, 0, 2, 0, 2, 2, 1, 0,       //41-50
			1, 2, 0, 0, 1, 0, 1, 1, 0, 0,       //51-60
			1, 0, 1, 0, 2, 0, 2, 2, 0, 0,       //61-70
			1, 0, 2, 0, 1, 0, 1, 0, 0, 0,       //71-80
			2};                                 //81

	/**
	 * 三才配置吉凶：SanCaiNum[天-1][(人-1)·5 + 地-1]，0 凶，1 平，2 吉。
	 * 数字 1 木，2 火，3 土，4 金，5 水。天人、人地两对都相生或比和为吉，一对相克为平，两对都相克为凶。
	 * 与 R.array.id111 的说明一致（下标 (天-1)·25 + (人-1)·5 + 地-1）。
	 */
	public static final byte[][] SanCaiNum = {
			//天木：每五个一组依次为人木、人火、人土、人金、人水，组内为地木火土金水
			{2, 2, 1, 1, 2,  2, 2, 2, 1, 1,  0, 1, 1, 1, 0,  0, 0, 1, 1, 1,  2, 1, 1, 2, 2},
			//天火
			{2, 2, 1, 1, 2,  2, 2, 2, 1, 1,  1, 2, 2, 2, 1,  0, 0, 1, 1, 1,  1, 0, 0, 1, 1},
			//天土
			{1, 1, 0, 0, 1,  2, 2, 2, 1, 1,  1, 2, 2, 2, 1,  1, 1, 2, 2, 2,  1, 0, 0, 1, 1},
			//天金
			{1, 1, 0, 0, 1,  1, 1, 1, 0, 0,  1, 2, 2, 2, 1,  1, 1, 2, 2, 2,  2, 1, 1, 2, 2},
			//天水
			{2, 2, 1, 1, 2,  1, 1, 1, 0, 0,  0, 1, 1, 1, 0,  1, 1, 2, 2, 2,  2, 1, 1, 2, 2}};

	/**
	 * 省份名称：下标 0 为未知地，1..34 为各省区市，其城市表依次为 R.string.id1..id34。
	 */
	public static final String[] ProvName = {"未知地",
			"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
			"上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南",
			"湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州",
			"云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾",
			"香港", "澳门"};

	//取当前时间：年、月、日、时、分
	public static void GetNow(short[] date)
	{
		Calendar c = Calendar.getInstance();
		date[0] = (short) c.get(Calendar.YEAR);
		date[1] = (short) (c.get(Calendar.MONTH) + 1);
		date[2] = (short) c.get(Calendar.DAY_OF_MONTH);
		date[3] = (short) c.get(Calendar.HOUR_OF_DAY);
		date[4] = (short) c.get(Calendar.MINUTE);
	}

	//检查姓名字库是否已打开，没有时提示并返回 false
	public static boolean CheckNameLibrary(Context context)
	{
		boolean bOk = false;
		MNameLibrary dict = main.g_dict;
		if (dict != null)
		{
			if (dict.LibraryKind() == 1)
				bOk = true;	//快速字库内置，总是可用
			else if (dict.LibraryKind() == 0)
			{
				// 已经打开着的数据库不动它；否则试开一次再关上
				boolean bWasOpen = dict.m_db != null && dict.m_db.isOpen();
				bOk = dict.OpenBase();
				if (bOk && !bWasOpen)
					dict.CloseBase();
			}
		}
		if (!bOk)
			Toast.makeText(context, "没有姓名字库，无法使用软件功能！", Toast.LENGTH_LONG).show();
		return bOk;
	}

	//字符串转整数，不能转换时返回缺省值
	public static long StrToIntDef(String s, long iDef)
	{
		if (s == null)
			return iDef;
		try
		{
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e)
		{
			return iDef;
		}
	}

	//字符数组清零
	public static void ZeroCharArray(char[] a)
	{
		if (a != null)
			Arrays.fill(a, '\0');
	}
}
