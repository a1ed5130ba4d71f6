/*
 * Keeps a 12-digit software serial (Fsoftsn) and a 15-digit registration code (Fregcode) and
 * checks that they match. Create first restores a saved serial and code from the "xa_name"
 * preferences and, when they pass the checks, stamps the saved time onto a file under external
 * storage; it then derives the serial from that file's modification time and reads the code from
 * the registration file given by the caller. ChkNumA, ChkNumB and ChkNumC each turn one five-digit
 * slice of the code, mixed with a SnCal value, into four characters that must equal one four-digit
 * slice of the serial. WriteRegCode stores a new code in the registration file and in the
 * preferences.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Random;

public class CSoftReg {
    public Activity    m_context; // 主Activity

    private static final char[] RegConst = {
    };

    /**
     * Set only by Create; WriteRegCode writes to this path, so Create must be called first.
     */
    private String  m_regPath;      // 存放注册文件的路径

    public  String  Fsoftsn;        // 软件序列号
    public  String  Fregcode;       // 注册码

    public CSoftReg(Activity act)
    {
        m_context = act;
    }

    /**
     * Adds each of the first 12 serial digits times its 1-based position, then mixes in c and
     * keeps the low 16 bits. For serial "123456789012" the sum is 320; with c = 1643, (320 + 1643)
     * << 4 = 31408, 1643 ^ 31408 = 31963, plus 35583 is 67546, whose low 16 bits are 2010. Fsoftsn
     * must hold at least 12 digit characters.
     */
    public long SnCal(long c)
    {
        long Ls = 0;

        // 序列号每一位数字乘以它的位置（从1开始），一共做12次
        int c1 = 0;
        for (c1 = 1; c1 <= 12; c1 ++)
        {
            Ls += (long)((Fsoftsn.charAt(c1 - 1) - '0') * c1);
        }

        Ls = (c ^ ((Ls + c) << 4)) + 35583;
        Ls = Ls & 0xffff; // 只取低16位

        return Ls;
    }

    // 从文件xasoft.dat里面读取前12个字节的软件序列号
    private boolean ReadRandomNumber()
    {
        int c = 0;

        String fn = "";

        char[] snvalue  = new char[13];			// 临时存放软件序列号
        byte[] filevalue = new byte[12];		// 从文件读出的数组
        Random rand = new Random();				// 产生随机数的方法

        fn = m_context.getFilesDir().getAbsolutePath() + "/";

        fn = fn + "xasoft.dat";

        // 如果文件不存在，随机产生12个数字，并将值保存成文件
        if (new File(fn).exists() == false) {
            try {
                RandomAccessFile raf = new RandomAccessFile(fn, "");

                // 随机产生12个数字，放到数组中
                for (c = 0; c < 12; c ++)
                {
                    filevalue[c] = (byte)rand.nextInt(10);
                }

                raf.seek(0);
                raf.write(filevalue, 0, 12);

                raf.close();
            }
            catch (Exception e) {
                return false;
            }
        }
        else
        {
            try {
                RandomAccessFile raf = new RandomAccessFile(fn, "");

                raf.seek(0);
                raf.read(filevalue, 0, 12);

                raf.close();
            }
            catch (Exception e) {
                return false;
            }
        }

        // 如果成功了，继续处理数据
        // 将字节变为字符——加上0x30
        for (c = 0; c < 12; c++)
        {
            snvalue[c] = (char)(filevalue[c] + 0x30);
        }

        // 字符串后面一个0
        snvalue[12] = 0;

        // 自动去掉空格，保存成内部的软件序列号
        Fsoftsn = new String(snvalue).trim();

        return true;
    }

    // 从外部存储的文件里面读取前12个字节，并根据文件的修改时间产生软件序列号
    private boolean ReadRandomNumber_Q()
    {
        // flag drops to 0 when external storage is unusable or a file step fails; either case
        // leaves Fsoftsn empty, which later fails every ChkNum length test, yet the method still
        // returns true.
        int flag = 0;
        int c = 0;
        int i = 0;

        String fn = "";

        char[] snvalue  = new char[13];			// 临时存放软件序列号
        char[] sn2value = new char[13];         // 重新产生的序列号
        byte[] filevalue = new byte[12];		// 从文件读出的数组
        long fileLastDate = 0;                  // 文件的修改日期
        String fileLastDate1 = "";              // 格式化后的文件修改时间
        Random rand = new Random();				// 产生随机数的方法

        // 判断SD卡存在
        flag = 0;
        if( android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) //判断是否存在sd卡
        {
            fn = android.os.Environment.getExternalStorageDirectory().getPath() + "";
            File file = new File(fn);
            if (file.exists() || file.mkdirs()) //判断文件目录是否存在
                flag = 1;
        }

        if (flag == 0)
        {
            // 外存不可用，序列号置空
            Fsoftsn = "";

            return true;
        }

        fn = android.os.Environment.getExternalStorageDirectory().getPath() + "";
        fn = fn + "";

        // 如果文件不存在，随机产生12个数字，并将值保存成文件
        if (new File(fn).exists() == false) {
            try {
                RandomAccessFile raf = new RandomAccessFile(fn, "");

                // 随机产生12个数字，放到数组中
                for (c = 0; c < 12; c ++)
                {
                    filevalue[c] = (byte)rand.nextInt(10);
                }

                raf.seek(0);
                raf.write(filevalue, 0, 12);

                raf.close();
            }
            catch (Exception e) {
                flag = 0;
            }
        }
        else
        {
            try {
                RandomAccessFile raf = new RandomAccessFile(fn, "");

                raf.seek(0);
                raf.read(filevalue, 0, 12);

                raf.close();
            }
            catch (Exception e) {
                flag = 0;
            }
        }

        // 如果成功了，继续处理数据
        // 将字节变为字符——加上0x30
        for (c = 0; c < 12; c++)
        {
            snvalue[c] = (char)(filevalue[c] + 0x30);
        }

        // 字符串后面一个0
        snvalue[12] = 0;

        // 自动去掉空格，保存成内部的软件序列号
        Fsoftsn = new String(snvalue).trim();

        // 尝试从文件获取日期和时间
        try {
            // The serial depends on this timestamp, which RestoreSerial resets to the saved value,
            // so a restored registration reproduces the same serial.
            fileLastDate = new File(fn).lastModified();
            fileLastDate1 = String.format("", fileLastDate);
        }
        catch(Exception e)
        {
            flag = 0;
        }

        // 如果获取失败，序列号置空
        if (flag == 0)
        {
            Fsoftsn = "";

            return true;
        }

        // 产生新的序列号
        fileLastDate = 0;
        // fileLastDate is reused as the sum of the formatted string's character codes; it only
        // feeds the scrambling step below.
        for(c = 0; c < fileLastDate1.length(); c ++)
            fileLastDate += (long)(fileLastDate1.charAt(c));

        // 依次取格式化时间的字符作为序列号
        int i2 = fileLastDate1.length();
        int i3 = 0;
        int iy = 0;

        // Copies at most 12 characters; a longer string is cut, and a shorter one leaves iy below
        // 12 for the fill loop.
        for (i = 0; i < i2; i ++)
        {
            if (i >= 12) break;

            sn2value[i] = fileLastDate1.charAt(i);
        }

        iy = i2;

        // 不足的用后面的有序数字填上
        i2 = i2 - 1;
        // Fills the remaining positions by walking the formatted string backwards from its last
        // character, wrapping to the end, each digit being (code × code) % 10; a '7' (code 55)
        // gives 3025 % 10 = 5.
        while (iy < 12)
        {
            i3 = fileLastDate1.charAt(i2);
            i3 = i3 * i3;
            i3 = i3 % 10;

            sn2value[iy ++] = (char)(i3 + 0x30);

            if (-- i2 < 0) i2 = fileLastDate1.length() - 1;
        }

        // 转换ascii码，增加一下混乱度
        for (i = 0; i < 12; i++)
        {
            // Every position becomes a digit again as (character code + fileLastDate) % 10, so '3'
            // (51) with a sum of 500 gives 551 % 10 = 1. The terminating 0 set next is removed by
            // trim, leaving exactly 12 digits.
            i3 = (int)((sn2value[i] + fileLastDate) % 10);

            sn2value[i] = (char)(i3 + 0x30);
        }

        // 字符串后面一个0
        sn2value[12] = 0;

        // 自动去掉空格，保存成内部的软件序列号
        Fsoftsn = new String(sn2value).trim();

        return true;
    }

    /**
     * Ignores whether ReadRandomNumber_Q worked; a failure shows up only as an empty Fsoftsn.
     */
    public void GetSoftSn()
    {
        // 软件序列号
        ReadRandomNumber_Q();
    }

    /**
     * RestoreSerial runs before GetSoftSn because it resets the timestamp the serial is derived
     * from. Every byte becomes byte + 0x30, so the fifteen 6s prepared for a missing file give
     * fifteen '6' characters, while filevalue starts as zeros, so any byte not filled becomes '0'.
     */
    public void Create(String regFile)
    {
        int c = 0;

        char[] snvalue  = new char[16];			// 临时存放注册码
        byte[] filevalue = new byte[16];		// 从注册文件读出的数组

        // 从SharedPreferences还原注册信息
        RestoreSerial();

        m_regPath = new String(regFile);

        // 获取软件序列号
        GetSoftSn();

        if (new File(m_regPath).exists() == false) {
            try {
                RandomAccessFile raf = new RandomAccessFile(m_regPath, "");

                // 用15个6填充数组
                for (c = 0; c < 15; c ++)
                {
                    filevalue[c] = 0x6;
                }
                filevalue[15] = 0;

                raf.seek(0);
                raf.write(filevalue, 0, 15);

                raf.close();
            }
            catch (Exception e) {
            }
        }
        else
        {
            try {
                RandomAccessFile raf = new RandomAccessFile(m_regPath, "");

                raf.seek(0);
                raf.read(filevalue, 0, 15);

                raf.close();
            }
            catch (Exception e) {
            }
        }

        // 保存读取的注册码，进行转换
        // 将字节变为字符——加上0x30
        for (c = 0; c < 15; c++)
        {
            snvalue[c] = (char)(filevalue[c] + 0x30);
        }

        // 字符串后面一个0
        snvalue[15] = 0;

        // 自动去掉空格，保存成内部的注册码
        Fregcode = new String(snvalue).trim();
    }

    // 将字符串写入到regfile里面
    public void WriteRegCode(String regcode)
    {
        // regcode must have at least 15 characters; each is stored as its code minus 0x30, so '5'
        // becomes byte 5, matching the + 0x30 decoding in Create.
        int i = 0;
        byte[] fregcode = new byte[15];

        // 先复制到内部
        Fregcode = new String(regcode).trim();

        // 将字符串转换为注册码
        for (i = 0; i < 15; i ++)
        {
            fregcode[i] = (byte)(regcode.charAt(i) - 0x30);
        }

        try {
            RandomAccessFile raf = new RandomAccessFile(m_regPath, "");

            raf.seek(0);
            raf.write(fregcode, 0, 15);

            raf.close();
        }
        catch (Exception e) {
        }

        // 保存到sharedpreference里面
        SaveRegInfo();
    }

    // 校验算式A
    public boolean ChkNumA()
    {
        int i = 1;
        long RegSum = 0;
        char[] n = new char[6];
        long i2 = 0;
        long i3 = 0;
        long i4 = 0;

        // Both lengths are checked first because the slices below index straight into the strings;
        // an empty serial fails here.
        if (Fregcode.length() != 15 || Fsoftsn.length() != 12)
        {
            // 注册码或序列号长度不对
            return false;
        }

        i4 = 10000;
        RegSum = 0;

        // Reads code characters 1–5 as one decimal number: i4 runs 10000, 1000, 100, 10, 1, so
        // "12345" gives 12345.
        do
        {
            RegSum = RegSum + ( (long)(Fregcode.charAt(i - 1)) - 0x30) * i4;
            i = i + 1;

            i4 /= 10;
        } while (!(i4 <= 0));

        String i2s = "";
        // Mixes the number with SnCal(1643); the first four characters of the decimal result are
        // compared with serial digits 1–4.
        i2s = String.valueOf(((RegSum ^ SnCal(1643)) + 1643) / 3 - 1643).trim();
        i3 = i2s.length();

        i2s.getChars(0, (int)i3, n, 0);		// 将字符串的内容复制到数组中

        // Right-aligns a short result and zero-pads it to four characters: "57" moves to positions
        // 2–3 and positions 0–1 become '0', giving "0057".
        if (i3 < 4)
        {
            // 不足的话，前面补0
            i4 = i3 - 1;

            for (i2 = i4; i2 >= 0; i2 --)
            {
                n[(int)(i2 + 3 - i4)] = n[(int)i2];
            }
            for (i2 = 0; i2 < 4 - (i4 + 1); i2++)
            {
                n[(int)i2] = '0';
            }

        }

        // 取前4位，比对软件序列号的第1-4位
        for (i2 = 1; i2 <= 4; i2++)
        {
            if (n[(int)(i2 - 1)] != Fsoftsn.charAt((int)(i2 - 1)))
            {
                return false;
            }
        }

        return true;
    }

    // 校验算式B
    public boolean ChkNumB()
    {
        int i = 6;
        long RegSum = 0;
        char[] n = new char[6];
        long i2 = 0;
        long i3 = 0;
        long i4 = 0;

        if (Fregcode.length() != 15 || Fsoftsn.length() != 12)
        {
            // 注册码或序列号长度不对
            return false;
        }

        i4 = 10000;
        RegSum = 0;

        do
        {
            RegSum = RegSum + ( (long)(Fregcode.charAt(i - 1)) - 0x30) * i4;
            i = i + 1;

            i4 /= 10;
        } while (!(i4 <= 0));

        String i2s = "";
        // Same scheme as ChkNumA with code characters 6–10, SnCal(2834), an extra XOR and two
        // halvings; the four characters are compared with serial digits 5–8.
        i2s = String.valueOf(((RegSum ^ SnCal(2834) ^ 0xB12) /2 + 2834) /2 - 2834).trim();
        i3 = i2s.length();

        i2s.getChars(0, (int)i3, n, 0);		// 将字符串的内容复制到数组中

        if (i3 < 4)
        {
            // 不足的话，前面补0
            i4 = i3 - 1;

            for (i2 = i4; i2 >= 0; i2 --)
            {
                n[(int)(i2 + 3 - i4)] = n[(int)i2];
            }
            for (i2 = 0; i2 < 4 - (i4 + 1); i2++)
            {
                n[(int)i2] = '0';
            }

        }

        // 取前4位，比对软件序列号的第5-8位
        for (i2 = 5; i2 <= 8; i2++)
        {
            if (n[(int)(i2 - 5)] != Fsoftsn.charAt((int)(i2 - 1)))
            {
                return false;
            }
        }

        return true;
    }

    // 校验算式C
    public boolean ChkNumC()
    {
        int i = 11;
        long RegSum = 0;
        long NumSum = 0;
        char[] n = new char[6];
        long i2 = 0;
        long i3 = 0;
        long i4 = 0;

        if (Fregcode.length() != 15 || Fsoftsn.length() != 12)
        {
            // 注册码或序列号长度不对
            return false;
        }

        i4 = 10000;
        RegSum = 0;

        do
        {
            RegSum = RegSum + ( (long)(Fregcode.charAt(i - 1)) - 0x30) * i4;
            i = i + 1;

            i4 /= 10;
        } while (!(i4 <= 0));

        // Uses code characters 11–15 and SnCal(1865); serial digits 9–12 are the target.
        RegSum = RegSum ^ SnCal(1865) ^ 0x749;

        // 对RegSum的数值进行拆分，每次拿四位，加0x2a再减0x30，按千百十个位累加
        i4 = 1000;

        // Takes the four 4-bit groups at bits 12, 8, 4 and 0, subtracts 6 from each (+0x2a − 0x30)
        // and weights them 1000, 100, 10, 1: 0x9ABC gives 3, 4, 5, 6 and so 3456. Bits above 15
        // are ignored.
        for (i = 12; i >= 0; i -= 4)
        {
            i2 = (RegSum >> i) & 0x0f;
            i2 += 0x2a;
            i2 -= 0x30;

            NumSum += i2 * i4;

            i4 /= 10;
        }

        String i2s = String.valueOf(NumSum).trim();
        i3 = i2s.length();

        i2s.getChars(0, (int)i3, n, 0);		// 将字符串的内容复制到数组中

        if (i3 < 4)
        {
            // 不足的话，前面补0
            i4 = i3 - 1;

            for (i2 = i4; i2 >= 0; i2 --)
            {
                n[(int)(i2 + 3 - i4)] = n[(int)i2];
            }
            for (i2 = 0; i2 < 4 - (i4 + 1); i2++)
            {
                n[(int)i2] = '0';
            }

        }

        // 取前4位，比对软件序列号的第9-12位
        for (i2 = 9; i2 <= 12; i2++)
        {
            if (n[(int)(i2 - 9)] != Fsoftsn.charAt((int)(i2 - 1)))
            {
                return false;
            }
        }

        return true;
    }

    private void SaveRegInfo()
    {
        /////////////////////////////////////////////////////////////////////
        // 保存注册信息，使用SharedPreferences
        /////////////////////////////////////////////////////////////////////
        SharedPreferences uiSet = m_context.getSharedPreferences("xa_name", 0);
        SharedPreferences.Editor uiEditor = uiSet.edit();

        // 将注册信息保存到SharedPreferences里面
        uiEditor.putString("reg_serial", Fsoftsn);
        uiEditor.putString("reg_code", Fregcode);
        // reg_time records the serial file's modification time, the value RestoreSerial later
        // writes back onto that file so the serial derived from it stays the same.
        uiEditor.putLong("reg_time", new File(SerialFilePath()).lastModified());

        // 提交注册信息
        uiEditor.commit();

    }

    // 返回记录序列号文件的路径
    private String SerialFilePath()
    {
        // Returns an empty string when external storage is not mounted or its directory cannot be
        // made; RestoreSerial turns that into result 3.
        String fn = "";

        //========================================
        // 判断SD卡存在
        //========================================
        boolean flag = false;
        if( android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) //判断是否存在sd卡
        {
            fn = android.os.Environment.getExternalStorageDirectory().getPath() + "";
            File file = new File(fn);
            if (file.exists() || file.mkdirs()) //判断文件目录是否存在
                flag = true;
        } else
            flag = false;

        if (flag == false)
        {
            return "";
        }

        fn = android.os.Environment.getExternalStorageDirectory().getPath() + "";
        return fn + "";
    }

    // 还原注册码的外存的注册状态，检查注册码是否正确，如果正确则还原，如果不正确就不注册
    // 返回值：
    //      0——成功，1——无序列号，2——序列号错误，3——写入文件夹失败（无SDCARD？）
    // 注册信息，回复文件修改时间
    private int RestoreSerial()
    {
        // Reads the values SaveRegInfo stored; any missing one returns 1 before Fsoftsn and
        // Fregcode are touched.
        SharedPreferences uiSet = m_context.getSharedPreferences("xa_name", 0);

        byte[] filevalue = new byte[12];
        String regSn  = uiSet.getString("reg_serial", "");
        String regCodes = uiSet.getString("reg_code", "");
        long regDt = uiSet.getLong("reg_time", -1);

        if (regSn.length() == 0 || regCodes.length() == 0 || regDt == -1)
            return 1;

        // 验证注册码
        this.Fsoftsn = regSn;
        this.Fregcode = regCodes;

        // Fsoftsn and Fregcode keep the saved values even when a check fails; Create then
        // overwrites both.
        if (this.ChkNumA() == false || this.ChkNumB() == false || this.ChkNumC() == false)
            return 2;

        // 将信息写入到序列号文件，用来辨别此用户序列号
        String filepath = this.SerialFilePath();

        if (filepath.length() == 0) return 3;

        File fw = null;
        long fileTime = -1;

        try {
            fw = new File(filepath);
        }
        catch(Exception e)
        {
            return 3;
        }

        if (fw.exists() == false)
        {
            // 如果文件不存在，还原一个
            try {
                Random rand = new Random();
                RandomAccessFile raf = new RandomAccessFile(filepath, "");

                // 随机产生12个数字，放到数组中
                for (int c = 0; c < 12; c ++)
                {
                    filevalue[c] = (byte)rand.nextInt(10);
                }

                raf.seek(0);
                raf.write(filevalue, 0, 12);

                raf.close();
            }
            catch (Exception e) {
                return 3;
            }
        }
        else
            fileTime = fw.lastModified();

        // 修改一下文件时间
        if (fileTime != regDt)
        {
            // fileTime stays -1 when the file was missing, so a freshly created file always gets
            // regDt stamped on it; regDt cannot be -1 here.
            fw.setLastModified(regDt);
        }

        return 0;
    }
}
