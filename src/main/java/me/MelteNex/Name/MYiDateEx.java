/*
 * Converts between Gregorian dates, Chinese lunar dates, solar terms and sexagenary day numbers.
 * Gregorian dates go through integer Julian day numbers and minute counts, so adding an offset in
 * minutes carries over days, months and years on its own. Solar terms come from an iterative
 * search on the Sun's apparent longitude, which is built from the series tables plus nutation and
 * aberration and then moved from dynamical time to universal time by DeltaT. Lunar dates come from
 * ICU's ChineseCalendar unless a day falls in the NlFix table. Instances hold no fields; every
 * method works only on its arguments.
 */
package me.MelteNex.Name;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

/**
 * 历法：公历、农历互换，二十四节气，干支，真太阳时与地方时。
 * 日期一律为short[5] {年, 月, 日, 时, 分}，未特别说明者为北京时间(UTC+8)。
 * 干支序号按Global：n%10为天干(1甲..9壬,0癸)，n%12为地支(1子..11戌,0亥)，1甲子..59壬戌,0癸亥。
 */
public class MYiDateEx
{
	/**
	 * Julian date of 2000-01-01 12:00, the epoch for τ (thousands of years) and T (centuries);
	 * Jdn(2000, 1, 1) returns this same number.
	 */
	private static final double J2000 = 2451545.0;
	private static final double RAD = Math.PI / 180.0;
	//平均回归年(日)
	private static final double YEAR_DAYS = 365.2422;
	//ChineseCalendar的EXTENDED_YEAR减去此数即公历年份
	private static final int CHN_YEAR0 = 2637;
	private static final String HzNum = "〇一二三四五六七八九";

	/*
	 * 地球日心黄经、距离：VSOP87D(黄道、分点为当日)截断后的周期项，
	 * 每三个数为一项 A, B, C，值 = Σ A·cos(B + C·τ)，τ为J2000起的儒略千年，单位1e-8弧度(距离为1e-8天文单位)。
	 */
	private static final double[] EL0 = {
			175347046, 0, 0, 3341656, 4.6692568, 6283.0758500, 34894, 4.62610, 12566.15170,
			3497, 2.7441, 5753.3849, 3418, 2.8289, 3.5231, 3136, 3.6277, 77713.7715,
			2676, 4.4181, 7860.4194, 2343, 6.1352, 3930.2097, 1324, 0.7425, 11506.7698,
			1273, 2.0371, 529.6910, 1199, 1.1096, 1577.3435, 990, 5.233, 5884.927,
			902, 2.045, 26.298, 857, 3.508, 398.149, 780, 1.179, 5223.694,
			753, 2.533, 5507.553, 505, 4.583, 18849.228, 492, 4.205, 775.523,
			357, 2.920, 0.067, 317, 5.849, 11790.629, 284, 1.899, 796.298,
			271, 0.315, 10977.079, 243, 0.345, 5486.778, 206, 4.806, 2544.314,
			205, 1.869, 5573.143, 202, 2.458, 6069.777, 156, 0.833, 213.299,
			132, 3.411, 2942.463, 126, 1.083, 20.775, 115, 0.645, 0.980,
			103, 0.636, 4694.003, 102, 0.976, 15720.839, 102, 4.267, 7.114,
			99, 6.21, 2146.17, 98, 0.68, 155.42, 86, 5.98, 161000.69,
			85, 1.30, 6275.96, 85, 3.67, 71430.70, 80, 1.81, 17260.15,
			79, 3.04, 12036.46, 75, 1.76, 5088.63, 74, 3.50, 3154.69,
			74, 4.68, 801.82, 70, 0.83, 9437.76, 62, 3.98, 8827.39,
			61, 1.82, 7084.90, 57, 2.78, 6286.60, 56, 4.39, 14143.50,
			56, 3.47, 6279.55, 52, 0.19, 12139.55, 52, 1.33, 1748.02,
			51, 0.28, 5856.48, 49, 0.49, 1194.45, 41, 5.37, 8429.24,
			41, 2.40, 19651.05, 39, 6.17, 10447.39, 37, 6.04, 10213.29,
			37, 2.57, 1059.38, 36, 1.71, 2352.87, 36, 1.78, 6812.77,
			33, 0.59, 17789.85, 30, 0.44, 83996.85, 30, 2.74, 1349.87,
			25, 3.16, 4690.48};
	private static final double[] EL1 = {
			628331966747.0, 0, 0, 206059, 2.678235, 6283.07585, 4303, 2.6351, 12566.1517,
			425, 1.590, 3.523, 119, 5.796, 26.298, 109, 2.966, 1577.344,
			93, 2.59, 18849.23, 72, 1.14, 529.69, 68, 1.87, 398.15,
			67, 4.41, 5507.55, 59, 2.89, 5223.69, 56, 2.17, 155.42,
			45, 0.40, 796.30, 36, 0.47, 775.52, 29, 2.65, 7.11,
			21, 5.34, 0.98, 19, 1.85, 5486.78, 19, 4.97, 213.30,
			17, 2.99, 6275.96, 16, 0.03, 2544.31, 16, 1.43, 2146.17,
			15, 1.21, 10977.08, 12, 2.83, 1748.02, 12, 3.26, 5088.63,
			12, 5.27, 1194.45, 12, 2.08, 4694.00, 11, 0.77, 553.57,
			10, 1.30, 6286.60, 10, 4.24, 1349.87, 9, 2.70, 242.73,
			9, 5.64, 951.72, 8, 5.30, 2352.87, 6, 2.65, 9437.76,
			6, 4.67, 4690.48};
	private static final double[] EL2 = {
			52919, 0, 0, 8720, 1.0721, 6283.0758, 309, 0.867, 12566.152,
			27, 0.05, 3.52, 16, 5.19, 26.30, 16, 3.68, 155.42,
			10, 0.76, 18849.23, 9, 2.06, 77713.77, 7, 0.83, 775.52,
			5, 4.66, 1577.34, 4, 1.03, 7.11, 4, 3.44, 5573.14,
			3, 5.14, 796.30, 3, 6.05, 5507.55, 3, 1.19, 242.73,
			3, 6.12, 529.69, 3, 0.31, 398.15, 3, 2.28, 553.57,
			2, 4.38, 5223.69, 2, 3.75, 0.98};
	private static final double[] EL3 = {
			289, 5.844, 6283.076, 35, 0, 0, 17, 5.49, 12566.15,
			3, 5.20, 155.42, 1, 4.72, 3.52, 1, 5.30, 18849.23, 1, 5.97, 242.73};
	private static final double[] EL4 = {114, 3.142, 0, 8, 4.13, 6283.08, 1, 3.84, 12566.15};
	private static final double[] EL5 = {1, 3.14, 0};
	//距离只用于光行差，取主要几项即可
	private static final double[] ER0 = {
			100013989, 0, 0, 1670700, 3.0984635, 6283.0758500, 13956, 3.05525, 12566.15170,
			3084, 5.1985, 77713.7715, 1628, 1.1739, 5753.3849, 1576, 2.8469, 7860.4194};
	private static final double[] ER1 = {103019, 1.10749, 6283.07585, 1721, 1.0644, 12566.1517, 702, 3.142, 0};

	//章动表(IAU1980前13项)：D, M, M', F, Ω的倍数，Δψ系数及其每世纪变化(0.0001角秒)
	private static final double[] NUT = {
			0, 0, 0, 0, 1, -171996, -174.2, -2, 0, 0, 2, 2, -13187, -1.6, 0, 0, 0, 2, 2, -2274, -0.2,
			0, 0, 0, 0, 2, 2062, 0.2, 0, 1, 0, 0, 0, 1426, -3.4, 0, 0, 1, 0, 0, 712, 0.1,
			-2, 1, 0, 2, 2, -517, 1.2, 0, 0, 0, 2, 1, -386, -0.4, 0, 0, 1, 2, 2, -301, 0,
			-2, -1, 0, 2, 2, 217, -0.5, -2, 0, 1, 0, 0, -158, 0, -2, 0, 0, 2, 1, 129, 0.1,
			0, 0, -1, 2, 2, 123, 0};

	/*
	 * ChineseCalendar自算的新月、中气有数分钟之差，遇在半夜前后时会错一日或错置闰月。
	 * 以下为1900至2100年间与精确历算(1929年前用北京地方时，后用东经120度标准时)不合的月份，
	 * 每五个数为一月：初一的儒略日数, 农历年, 月, 是否闰月, 天数。
	 */
	private static final int[] NlFix = {
			2417324, 1906, 4, 0, 30, 2421311, 1917, 2, 1, 29, 2421340, 1917, 3, 0, 30,
			2423231, 1922, 5, 1, 29, 2423260, 1922, 6, 0, 30, 2434777, 1954, 1, 0, 30,
			2435161, 1955, 2, 0, 30, 2447003, 1987, 6, 1, 29, 2447032, 1987, 7, 0, 30,
			2451196, 1998, 12, 0, 30, 2456157, 2012, 7, 0, 30, 2458401, 2018, 9, 0, 30,
			2458431, 2018, 10, 0, 29, 2461443, 2027, 1, 0, 30, 2462506, 2029, 12, 0, 30,
			2462536, 2030, 1, 0, 29, 2477183, 2070, 2, 0, 30, 2487164, 2097, 6, 0, 30,
			2487194, 2097, 7, 0, 29};

	//2005, 2010, 2015, 2020, 2025年初的ΔT(秒)
	private static final double[] DT5 = {64.85, 66.07, 67.64, 69.36, 69.14};

	public MYiDateEx()
	{
	}

	//某一组周期项之和
	private static double VsopSum(double[] a, double t)
	{
		double s = 0;
		// Terms are read in triples, so each table's length must be a multiple of three.
		for(int i = 0; i < a.length; i += 3)
			s += a[i] * Math.cos(a[i + 1] + a[i + 2] * t);
		return s;
	}

	//太阳视黄经(度, 0..360)，jde为力学时儒略日
	private static double SunLon(double jde)
	{
		double t = (jde - J2000) / 365250.0;
		// Horner form of L0 + τ·L1 + τ²·L2 + … + τ⁵·L5, with every series summed at the same τ.
		double L = VsopSum(EL0, t) + t * (VsopSum(EL1, t) + t * (VsopSum(EL2, t)
				+ t * (VsopSum(EL3, t) + t * (VsopSum(EL4, t) + t * VsopSum(EL5, t)))));
		double R = (VsopSum(ER0, t) + t * VsopSum(ER1, t)) / 1e8;
		// Dividing by 1e8 gives radians and dividing by RAD gives degrees; adding 180° turns the
		// Earth's heliocentric longitude into the Sun's geocentric longitude.
		double lon = L / 1e8 / RAD + 180.0;
		//章动(0.0001角秒)：IAU1980章动表的前13项，变量为D, M, M', F, Ω
		double T = t * 10;
		double[] arg = {297.85036 + 445267.111480 * T, 357.52772 + 35999.050340 * T,
				134.96298 + 477198.867398 * T, 93.27191 + 483202.017538 * T, 125.04452 - 1934.136261 * T};
		double dpsi = 0;
		for(int i = 0; i < NUT.length; i += 7)
		{
			double a = 0;
			for(int j = 0; j < 5; j++)
				a += NUT[i + j] * arg[j];
			// A NUT row has seven numbers: five multipliers that sum to one angle in degrees, then
			// a coefficient plus its change per century, weighting the sine of that angle.
			dpsi += (NUT[i + 5] + NUT[i + 6] * T) * Math.sin(a * RAD);
		}
		//光行差 -20.4898"/R；VSOP87的岁差比IAU2006每世纪多0.29965"，减去
		lon += (dpsi / 1e4 - 20.4898 / R - 0.29965 * T) / 3600.0;
		// Java's % keeps the sign of the dividend, so a negative remainder is lifted back into
		// 0..360.
		lon %= 360.0;
		if(lon < 0) lon += 360.0;
		return lon;
	}

	//ΔT = TT - UT (秒)，y为小数年；2005年前为Espenak与Meeus的分段多项式
	private static double DeltaT(double y)
	{
		double t;
		// Ranges are tested in rising order, so each polynomial covers the span from the previous
		// bound up to its own; each centres t on its own year, and the 1941–1961 span uses 1950.
		if(y < 1900)
		{
			t = y - 1860;
			return 7.62 + 0.5737 * t - 0.251754 * t * t + 0.01680668 * t * t * t
					- 0.0004473624 * t * t * t * t + t * t * t * t * t / 233174;
		}
		if(y < 1920)
		{
			t = y - 1900;
			return -2.79 + 1.494119 * t - 0.0598939 * t * t + 0.0061966 * t * t * t - 0.000197 * t * t * t * t;
		}
		if(y < 1941)
		{
			t = y - 1920;
			return 21.20 + 0.84493 * t - 0.076100 * t * t + 0.0020936 * t * t * t;
		}
		if(y < 1961)
		{
			t = y - 1950;
			return 29.07 + 0.407 * t - t * t / 233 + t * t * t / 2547;
		}
		if(y < 1986)
		{
			t = y - 1975;
			return 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
		}
		if(y < 2005)
		{
			t = y - 2000;
			return 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
					+ 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
		}
		//2005至2025年用实测值(每5年一值)，以后按缓慢增长外推
		if(y < 2025)
		{
			// Example: y = 2012.5 gives i = 1 and 66.07 + 1.57·2.5/5 ≈ 66.86 s; because y < 2025,
			// i stays within 0..3.
			int i = (int)((y - 2005) / 5);
			return DT5[i] + (DT5[i + 1] - DT5[i]) * (y - 2005 - 5 * i) / 5;
		}
		t = y - 2025;
		return DT5[4] + 0.1693 * t + 0.002027 * t * t;
	}

	//公历(格里历)日期的儒略日数(该日正午)
	private static int Jdn(int y, int m, int d)
	{
		// Counts years from March so that the leap day comes last. For 2000-01-01: a = 1, y =
		// 6799, m = 10, and 1 + 306 + 2481635 + 1699 − 67 + 16 − 32045 = 2451545.
		int a = (14 - m) / 12;
		y = y + 4800 - a;
		m = m + 12 * a - 3;
		return d + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	//由儒略日数求年月日，时分不变
	private static void JdnToDate(int jdn, short[] date)
	{
		// Inverse of Jdn, using the same March-based year; m / 10 is 1 only for January and
		// February, which moves them into the next calendar year.
		int a = jdn + 32044;
		int b = (4 * a + 3) / 146097;
		int c = a - 146097 * b / 4;
		int d = (4 * c + 3) / 1461;
		int e = c - 1461 * d / 4;
		int m = (5 * e + 2) / 153;
		date[2] = (short)(e - (153 * m + 2) / 5 + 1);
		date[1] = (short)(m + 3 - 12 * (m / 10));
		date[0] = (short)(100 * b + d - 4800 + m / 10);
	}

	//自儒略日数0起的分钟数
	private static long DateToMinute(short[] date)
	{
		// Minute 0 is the midnight that starts day number 0, which is the same count that (jd +
		// 0.5)·1440 gives in GetJieQiDate.
		return (long)Jdn(date[0], date[1], date[2]) * 1440 + date[3] * 60 + date[4];
	}

	private static void MinuteToDate(long min, short[] date)
	{
		// floorDiv keeps the remainder within 0..1439 even for negative counts, so the hour and
		// minute always come out valid.
		int jdn = (int)Math.floorDiv(min, 1440L);
		int r = (int)(min - (long)jdn * 1440);
		JdnToDate(jdn, date);
		date[3] = (short)(r / 60);
		date[4] = (short)(r % 60);
	}

	private static int MonthDays(int y, int m)
	{
		if(m == 2)
			return ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) ? 29 : 28;
		return (m == 4 || m == 6 || m == 9 || m == 11) ? 30 : 31;
	}

	//公历日期时间是否存在
	public boolean ChkDate(short[] date)
	{
		if(date == null || date.length < 5) return false;
		if(date[0] < 1 || date[1] < 1 || date[1] > 12) return false;
		if(date[2] < 1 || date[2] > MonthDays(date[0], date[1])) return false;
		return date[3] >= 0 && date[3] < 24 && date[4] >= 0 && date[4] < 60;
	}

	//北京时间所表示时刻的儒略日(世界时，即减去8小时)
	public double Cal2Julian(short[] date)
	{
		// Subtracting 480 minutes removes UTC+8, and −0.5 moves the day's start from noon to
		// midnight. For 2000-01-01 20:00 the result is 2451544.5 + 720/1440 = 2451545.0, which is
		// noon UT.
		return Jdn(date[0], date[1], date[2]) - 0.5 + (date[3] * 60 + date[4] - 480) / 1440.0;
	}

	//日期加一天，时分不变
	public void IncDay(short[] date)
	{
		JdnToDate(Jdn(date[0], date[1], date[2]) + 1, date);
	}

	//均时差(分钟)，真太阳时 = 地方平太阳时 + 均时差
	private static double EquationOfTime(double jd)
	{
		double T = (jd - J2000) / 36525.0;
		double l0 = (280.46646 + 36000.76983 * T) * RAD;
		double m = (357.52911 + 35999.05029 * T) * RAD;
		double e = 0.016708634 - 0.000042037 * T;
		double y = Math.tan((23.439291 - 0.0130042 * T) * RAD / 2);
		y *= y;
		// y is tan²(ε/2) from the mean obliquity, e is the orbital eccentricity, and l0 and m are
		// the Sun's mean longitude and mean anomaly.
		double E = y * Math.sin(2 * l0) - 2 * e * Math.sin(m) + 4 * e * y * Math.sin(m) * Math.cos(2 * l0)
				- 0.5 * y * y * Math.sin(4 * l0) - 1.25 * e * e * Math.sin(2 * m);
		// E is in radians; converted to degrees and multiplied by four minutes per degree, it
		// becomes minutes.
		return E / RAD * 4;
	}

	/**
	 * 北京时间就地转换：mode 1为真太阳时(地方平太阳时加均时差)，其他为地方平太阳时；
	 * 经度每差1度差4分钟(以东经120度为准)，结果取到整分，可跨日、跨年。
	 */
	public void DateConvert(float longitude, short[] date, byte mode)
	{
		// Example: 104°04′ is about 104.067, so off ≈ −63.7 and rounds to −64, and 17:30 becomes
		// 16:26. In mode 1 the equation of time at that Beijing instant is added before rounding.
		double off = (longitude - 120.0) * 4;
		if(mode == 1)
			off += EquationOfTime(Cal2Julian(date));
		MinuteToDate(DateToMinute(date) + Math.round(off), date);
	}

	//某日(儒略日数)的农历年、月、日，返回是否闰月
	private static boolean NongOfJdn(int jdn, short[] lunar)
	{
		// Correction entries take precedence over ICU. A day matches an entry if it lies from that
		// month's first day up to its length, and the lunar day is the offset plus 1.
		for(int i = 0; i < NlFix.length; i += 5)
			if(jdn >= NlFix[i] && jdn < NlFix[i] + NlFix[i + 4])
			{
				lunar[0] = (short)NlFix[i + 1];
				lunar[1] = (short)NlFix[i + 2];
				lunar[2] = (short)(jdn - NlFix[i] + 1);
				return NlFix[i + 3] == 1;
			}
		ChineseCalendar cal = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
		//取北京时间当日正午，避开时区历史上的地方时与夏令时
		cal.setTimeInMillis(((long)jdn - 2440588) * 86400000L + 4 * 3600000L);
		lunar[0] = (short)(cal.get(ChineseCalendar.EXTENDED_YEAR) - CHN_YEAR0);
		lunar[1] = (short)(cal.get(ChineseCalendar.MONTH) + 1);
		lunar[2] = (short)cal.get(ChineseCalendar.DAY_OF_MONTH);
		return cal.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	//公历转农历：lunar得农历年、月、日，时分照抄；返回该月是否闰月
	public boolean Gong_Nong(short[] solar, short[] lunar)
	{
		lunar[3] = solar[3];
		lunar[4] = solar[4];
		return NongOfJdn(Jdn(solar[0], solar[1], solar[2]), lunar);
	}

	//农历(year, month, day)的儒略日数；不存在时返回-1
	private static int NongJdn(int y, int m, int d, boolean leap)
	{
		if(m < 1 || m > 12 || d < 1 || d > 30) return -1;
		// An entry that matches the year, month and leap flag decides on its own, and a day beyond
		// that entry's length gives −1 without consulting ICU.
		for(int i = 0; i < NlFix.length; i += 5)
			if(NlFix[i + 1] == y && NlFix[i + 2] == m && (NlFix[i + 3] == 1) == leap)
				return d <= NlFix[i + 4] ? NlFix[i] + d - 1 : -1;
		ChineseCalendar cal = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
		cal.clear();
		cal.set(ChineseCalendar.EXTENDED_YEAR, y + CHN_YEAR0);
		cal.set(ChineseCalendar.MONTH, m - 1);
		cal.set(ChineseCalendar.IS_LEAP_MONTH, leap ? 1 : 0);
		cal.set(ChineseCalendar.DAY_OF_MONTH, d);
		cal.set(ChineseCalendar.HOUR_OF_DAY, 12);
		// Adding 8 hours gives the Beijing calendar day of that noon, and the epoch days are then
		// turned back into a day number.
		int jdn = (int)Math.floorDiv(cal.getTimeInMillis() + 8 * 3600000L, 86400000L) + 2440588;
		//宽松模式会进位到下月，且须合订正表：转回农历比较即知日期是否存在
		short[] l = new short[3];
		// Example: the 30th of a 29-day month rolls over to the next month's 1st, so the month and
		// day read back differ and −1 is returned; a leap flag for a year with no such leap month
		// fails the same way.
		if(NongOfJdn(jdn, l) != leap || l[0] != y || l[1] != m || l[2] != d)
			return -1;
		return jdn;
	}

	//农历转公历，时分照抄；该农历日期或闰月不存在时返回false，原因写入msg
	public boolean Nong_Gong(short[] lunar, short[] solar, boolean leap, StringBuffer msg)
	{
		int jdn = NongJdn(lunar[0], lunar[1], lunar[2], leap);
		msg.setLength(0);
		if(jdn < 0)
		{
			// The second call probes day 1 of the leap month. If even day 1 fails, the year has no
			// such leap month; otherwise only the day is too large.
			if(lunar[1] < 1 || lunar[1] > 12 || lunar[2] < 1 || lunar[2] > 30)
				msg.append("农历日期错误");
			else if(leap && NongJdn(lunar[0], lunar[1], 1, true) < 0)
				msg.append(String.format("农历%d年没有闰%d月", lunar[0], lunar[1]));
			else
				msg.append(String.format("农历%d年%s%d月没有%d日", lunar[0], leap ? "闰" : "", lunar[1], lunar[2]));
			return false;
		}
		JdnToDate(jdn, solar);
		solar[3] = lunar[3];
		solar[4] = lunar[4];
		return true;
	}

	//节气时刻(世界时儒略日)：term 0小寒 1大寒 2立春 … 23冬至，太阳视黄经 285° + 15°·term
	private static double JieQiJulian(int year, int term)
	{
		double target = (285.0 + 15.0 * term) % 360.0;
		//以春分约在3月20日起估
		double jd = Jdn(year, 3, 20) + (15.0 * term - 75.0) * YEAR_DAYS / 360.0;
		for(int i = 0; i < 20; i++)
		{
			double d = target - SunLon(jd);
			// Wrapping d into −180..180 makes the step take the short way across 0/360°. Each step
			// converts the error to days at about 1.0146 days per degree.
			d -= 360.0 * Math.floor(d / 360.0 + 0.5);
			jd += d * YEAR_DAYS / 360.0;
			if(Math.abs(d) < 1e-8) break;
		}
		// The loop works in dynamical time because SunLon expects it; subtracting ΔT for the
		// decimal year, in days, gives universal time.
		return jd - DeltaT(2000.0 + (jd - J2000) / 365.25) / 86400.0;
	}

	//节气的日期时刻，取到整分(四舍五入)；bBeijing为true时为北京时间，否则为世界时
	public void GetJieQiDate(short year, short term, boolean bBeijing, short[] date)
	{
		double jd = JieQiJulian(year, term) + (bBeijing ? 8.0 / 24 : 0);
		// Adding 0.5 makes the count start at midnight, and rounding to whole minutes lets
		// GetYue_SanJieQi compare against the same minute that is shown.
		MinuteToDate(Math.round((jd + 0.5) * 1440), date);
	}

	/**
	 * 日期所在节令月的地支(2丑 3寅 … 11戌 0亥 1子)，以节为界(立春起寅月)，与GetJieQiDate同样取到整分比较；
	 * terms[0]为该月的节，terms[1]为其中气，terms[2]为下一个节(北京时间)。
	 */
	public int GetYue_SanJieQi(short[] date, short[][] terms)
	{
		double jd = Cal2Julian(date);
		short[] tmp = new short[5];
		int y = date[0], k = -1;
		// Checks the even terms 22 down to 0 of the date's own year and keeps the latest one that
		// is not after the date.
		for(int j = 11; j >= 0; j--)
		{
			GetJieQiDate((short)y, (short)(2 * j), true, tmp);
			if(jd >= Cal2Julian(tmp))
			{
				k = 2 * j;
				break;
			}
		}
		//在当年小寒之前，属上一年大雪起的子月
		if(k < 0)
		{
			y--;
			k = 22;
		}
		if(terms != null)
		{
			GetJieQiDate((short)y, (short)k, true, terms[0]);
			GetJieQiDate((short)y, (short)(k + 1), true, terms[1]);
			if(k == 22)
				GetJieQiDate((short)(y + 1), (short)0, true, terms[2]);
			else
				GetJieQiDate((short)y, (short)(k + 2), true, terms[2]);
		}
		// k = 0 (小寒) gives 2 丑, k = 2 (立春) gives 3 寅, and k = 22 (大雪) gives 13 % 12 = 1 子.
		return (k / 2 + 2) % 12;
	}

	//由天干(0..9)、地支(0..11)求六十甲子序号，阴阳不合时返回-1
	public short EncGanZhi(short gan, short zhi)
	{
		// Both 10 and 12 are even, so a match exists only when gan and zhi have the same parity:
		// (1, 1) gives 1 and (1, 2) gives −1.
		for(short n = 0; n < 60; n++)
			if(n % 10 == gan % 10 && n % 12 == zhi % 12)
				return n;
		return -1;
	}

	//日柱：该公历日的六十甲子序号(2000-01-01为55戊午)
	public int GetRiZhu(short[] date)
	{
		// For 2000-01-01, 2451545 + 50 = 2451595, which leaves 55 mod 60.
		return (Jdn(date[0], date[1], date[2]) + 50) % 60;
	}

	//数字转汉字：三位以上逐位写(年份，如二〇二四)，以下按十进位写(如十一、二十、三十)
	public String NumToHz(int num)
	{
		StringBuilder sb = new StringBuilder();
		// Examples: 2024 gives 二〇二四, 0 gives 〇, 11 gives 十一, 20 gives 二十 and 35 gives 三十五.
		if(num >= 100 || num < 0)
		{
			String s = String.valueOf(Math.abs(num));
			for(int i = 0; i < s.length(); i++)
				sb.append(HzNum.charAt(s.charAt(i) - '0'));
			return sb.toString();
		}
		if(num < 10) return String.valueOf(HzNum.charAt(num));
		if(num >= 20) sb.append(HzNum.charAt(num / 10));
		sb.append('十');
		if(num % 10 != 0) sb.append(HzNum.charAt(num % 10));
		return sb.toString();
	}

	//四舍五入到digits位小数
	public double Round(double value, int digits)
	{
		double p = Math.pow(10, digits);
		// Rounds half away from zero by working on the magnitude: Round(−2.5, 0) = −3 and
		// Round(2.345, 1) = 2.3.
		return Math.signum(value) * Math.floor(Math.abs(value) * p + 0.5) / p;
	}
}
