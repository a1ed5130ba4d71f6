/*
 * Generates candidate given names for a surname from stroke-count arithmetic. GenerateFormulaName
 * opens the dictionary and reads preferences. It gets stroke counts and stroke-grouped characters
 * from the dictionary, then has MakeFormula build stroke combinations, which GoodName may filter.
 * For each combination it computes the grids with QiuWuGe2, and passes characters that clear
 * exclusion, Calc_MatchSet and (when iSel is 2) MatchNumber to m_nameCalc for scoring; ScoreSort
 * inserts them into the caller's list. Progress goes to a Handler, StopGenerate ends the loop
 * early, and SetNameInit must supply the settings first.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;

public class MSearchName
{
    /**
     * Activity whose private preferences ReadSet reads.
     */
    private Activity m_activi;
    /**
     * Dictionary shared through main.g_dict; it supplies stroke counts, character attributes and
     * the stroke-grouped character lists used during generation.
     */
    private MNameLibrary m_dict;
    /**
     * Search settings copied in by SetNameInit and read throughout generation: surname, name
     * length, filters, iSel and the fixed character.
     */
    private TSetName m_setName = new TSetName();
    /**
     * Preference values refreshed by ReadSet; iWordLen 0 selects Kangxi stroke counts, any other
     * value the GB stroke counts.
     */
    private TSetNamePan m_set = new TSetNamePan();
    /**
     * Error text set whenever a method returns false because of a failed lookup; it is not cleared
     * on success.
     */
    public String g_sErr;
    /**
     * Readable report built by GenerateFormulaName: a header line followed by one entry per stroke
     * group that produced at least one name.
     */
    public ArrayList<String> g_strText = new ArrayList<String>();
    public MNameCalc m_nameCalc = new MNameCalc();

    public MSearchName(Activity activi)
    {
        m_activi = activi;
        m_dict = main.g_dict;
    }

    public void ReadSet()
    {
        SharedPreferences sp = m_activi.getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
        m_set.zishi = sp.getBoolean("zishi", false);
        m_set.bianGe = sp.getBoolean("biange", true);
        // Stored as int in preferences and narrowed to byte here, as is iwordlen below.
        m_set.iDate = (byte) sp.getInt("idate", 0);
        m_set.score = sp.getBoolean("score", false);
        m_set.iWordLen = (byte) sp.getInt("iwordlen", 0);
    }

    /**
     * Computes the five grids from a name string by looking up each character's strokes, then
     * applies the same arithmetic as QiuWuGe2; at most four characters are read.
     */
    private boolean QiuWuGe(byte nChar, String sNames, short[] geMng, short[] wordBslen)//求五格的通用算法
    {
        TChineseWord wordInfo = new TChineseWord();
        short sLen = (short) sNames.length();
        for (int i = 0; i < 4; i++) {
            wordBslen[i] = 0;//初始不含笔画
            if (i < sLen) {
                String sWord = sNames.substring(i, i + 1);
                m_dict.FindWord(sWord, wordInfo);
                if (m_set.iWordLen == 0)
                    wordBslen[i] = wordInfo.iKxLen;//康熙笔画
                else
                    wordBslen[i] = wordInfo.iGbLen;//总笔画
                // A zero stroke count means the character has no stroke data, so the grids cannot
                // be computed and the method stops with g_sErr set.
                if (wordBslen[i] == 0) {
                    g_sErr = "找不到其中一个汉字的笔划";
                    return false;
                }
            }
        }
        // nChar is 1 for a one-character surname, which gets an implied extra stroke for 天格; a
        // compound surname sums its two characters instead.
        geMng[0] = (short) (nChar == 1 ? (wordBslen[0] + 1) : (wordBslen[0] + wordBslen[1])); /*天格*/
        // 地格 sums the last two given-name characters when the name has two, otherwise adds the
        // implied 1 to the single given-name character.
        geMng[2] = (short) ((nChar == 1 && sLen == 3) ||
                (nChar == 0 && sLen == 4) ? (wordBslen[sLen - 1] + wordBslen[sLen - 2]) : (wordBslen[sLen - 1] + 1));//地格
        // 人格 joins the last surname character to the first given-name character: indexes 0 and 1
        // for a single surname, 1 and 2 for a compound one.
        geMng[1] = (short) (nChar == 0 ? (wordBslen[1] + wordBslen[2]) : (wordBslen[0] + wordBslen[1]));//人格
        int total = 0;//计算总格
        for (int i = 0; i < sLen; i++)
            total += wordBslen[i];
        geMng[3] = (short) total;
        // 外格 is the total plus the implied strokes minus 人格; e.g. single surname with strokes
        // 7,10,12: 天格 8, 人格 17, 地格 22, 总格 29, total becomes 30, no second increment at length 3,
        // so 外格 is 30 − 17 = 13.
        if (nChar == 1) total++;
        geMng[4] = (short) ((total = ((nChar == 1 && sLen == 2)
                || (nChar == 0 && sLen == 3)) ? total + 1 : total) - geMng[1]);//外格
        for (int i = 0; i < 5; i++) {
            // Values above 81 wrap back down: 82 becomes (82−81)%80+1 = 2 and 161 becomes 1.
            if (geMng[i] > 81)
                geMng[i] = (short) ((geMng[i] - 81) % 80 + 1);
        }
        return true;
    }

    /**
     * Same grid arithmetic as QiuWuGe but over strokes already in wordBslen, so no dictionary is
     * needed and it always returns true; geMng needs at least five slots and wordBslen at least
     * sLen entries.
     */
    public boolean QiuWuGe2(byte nChar, short[] geMng, short[] wordBslen, short sLen)//见上面解释
    {
        geMng[0] = (short) (nChar == 1 ? (wordBslen[0] + 1) : (wordBslen[0] + wordBslen[1])); /*天格*/
        geMng[2] = (short) ((nChar == 1 && sLen == 3) ||
                (nChar == 0 && sLen == 4) ? (wordBslen[sLen - 1] + wordBslen[sLen - 2]) : (wordBslen[sLen - 1] + 1));//地格
        geMng[1] = (short) (nChar == 0 ? (wordBslen[1] + wordBslen[2]) : (wordBslen[0] + wordBslen[1]));//人格
        int total = 0;//计算总格
        for (int i = 0; i < sLen; i++)
            total += wordBslen[i];
        geMng[3] = (short) total;
        if (nChar == 1) total++;
        geMng[4] = (short) ((total = ((nChar == 1 && sLen == 2)
                || (nChar == 0 && sLen == 3)) ? total + 1 : total) - geMng[1]);//外格
        for (int i = 0; i < 5; i++) {
            if (geMng[i] > 81)
                geMng[i] = (short) ((geMng[i] - 81) % 80 + 1);
        }
        return true;
    }

    /*初始化参数*/
    public void SetNameInit(TSetName lpSet)
    {
        // GenerateFormulaName reads every search setting from m_setName, so this must be called
        // before it.
        m_setName.CopyData(lpSet); //用参数刷新默认数据
    }

    /**
     * nChar is 1 for a one-character surname. geMng has 6 slots
     * because index 5 holds the 三才 value.
     */
    private boolean GoodName(short[] wordBs, short nChar, short lenAll, int iGm)//判断五格数理与三才是否符合iGm的要求
    {
        // Accepts a stroke combination when its 三才 rating and count of grids rating 2 fit iGm;
        // wordBs is read for lenAll entries.
        short all, d1;
        short[] geMng = new short[6];
        short[] cDigit = new short[3];
        QiuWuGe2((byte) nChar, geMng, wordBs, lenAll);
        // Each of 天格, 人格 and 地格 is reduced to a group 1..5 by its last digit: an odd digit rounds
        // up, the result is halved, and 0 becomes 5, so 1/2→1, 3/4→2, 5/6→3, 7/8→4, 9/0→5.
        cDigit[0] = (short) (geMng[0] % 10);
        d1 = (short) (cDigit[0] % 2);
        if (d1 == 1) cDigit[0] = (short) (++cDigit[0] % 10);
        cDigit[0] /= 2;
        if (cDigit[0] == 0) cDigit[0] = 5;
        cDigit[1] = (short) (geMng[1] % 10);
        d1 = (short) (cDigit[1] % 2);
        if (d1 == 1) cDigit[1] = (short) (++cDigit[1] % 10);
        cDigit[1] /= 2;
        if (cDigit[1] == 0) cDigit[1] = 5;
        cDigit[2] = (short) (geMng[2] % 10);
        d1 = (short) (cDigit[2] % 2);
        if (d1 == 1) cDigit[2] = (short) (++cDigit[2] % 10);
        cDigit[2] /= 2;
        if (cDigit[2] == 0) cDigit[2] = 5;
        // Person and earth groups fold into a column 0..24 of SanCaiNum, whose row is the heaven
        // group; grids 8, 17, 22 give groups 4, 4, 1, so row 3, column 15.
        cDigit[2] = (short) ((cDigit[1] - 1) * 5 + cDigit[2] - 1);
        geMng[5] = (short) Global.SanCaiNum[cDigit[0] - 1][cDigit[2]];
        all = 0;
        for (int i = 0; i < 5; i++) {
            if (Global.Num81[geMng[i] % 81] == 2) all++;
        }
        // iGm 0 needs a 三才 rating of 2 and at least three grids rated 2; iGm 1 needs a nonzero 三才
        // rating and at least two; any other iGm accepts every combination.
        return iGm == 0 ? (geMng[5] == 2 && all >= 3) :
                ((iGm != 1) || (!(geMng[5] == 0 || all < 2)));
    }

    /*判断是否符合条件的数理*/
    private boolean MatchNumber(short[] score)
    {
        // Checks grids against m_setName.shuli, where slots 0–4 are the five grids and slot 5 is
        // 三才, and a flag of 1 demands a rating of 2; score is only read, the copy sc is
        // overwritten with ratings.
        short i, d1;
        short[] cDigit = new short[3];
        short[] sc = new short[6];
        boolean result;
        for (i = 0; i < 5; i++)
            sc[i] = score[i];
        cDigit[0] = (short) (sc[0] % 10);
        d1 = (short) (cDigit[0] % 2);
        if (d1 == 1) cDigit[0] = (short) (++cDigit[0] % 10);
        cDigit[0] /= 2;
        if (cDigit[0] == 0) cDigit[0] = 5;
        cDigit[1] = (short) (sc[1] % 10);
        d1 = (short) (cDigit[1] % 2);
        if (d1 == 1) cDigit[1] = (short) (++cDigit[1] % 10);
        cDigit[1] /= 2;
        if (cDigit[1] == 0) cDigit[1] = 5;
        cDigit[2] = (short) (sc[2] % 10);
        d1 = (short) (cDigit[2] % 2);
        if (d1 == 1) cDigit[2] = (short) (++cDigit[2] % 10);
        cDigit[2] /= 2;
        if (cDigit[2] == 0) cDigit[2] = 5;
        cDigit[2] = (short) ((cDigit[1] - 1) * 5 + cDigit[2] - 1);
        sc[5] = (short) Global.SanCaiNum[cDigit[0] - 1][cDigit[2]];
        for (i = 0, result = false; i < 6; i++) {
            // Grid values are replaced by their Num81 ratings; sc[5] is already a SanCaiNum rating
            // and is compared as it is.
            if (i < 5) sc[i] = (short) Global.Num81[sc[i] % 81];
            if (m_setName.shuli[i] == 1 && sc[i] != 2)
                result = true;
            if (result) break;
        }
        return !result;
    }

    /**
     * Fills fmlaBs with stroke lists (surname strokes, then given-name strokes), one per
     * combination of counts from bs; with sel 2 nothing is filtered here, otherwise GoodName
     * decides. It returns false only when a surname character is missing.
     */
    private boolean MakeFormula(ArrayList<Integer> bs, int sel, ArrayList<ArrayList<Integer>> fmlaBs)//建立多层排列公式
    {
        short[] tmpBslen = new short[4];
        TChineseWord wordInfo = new TChineseWord();
        boolean checked;
        short nChar, bs_pos, i, j, k, fmlaLen, tryOneWord;
        checked = (sel != 2);
        String sXing = m_setName.xing;
        for (i = 0; i < sXing.length(); i++) {
            if (!m_dict.FindWord(sXing.substring(i, i + 1), wordInfo)) {
                g_sErr = "没有这个姓的汉字数据！";
                return false;
            }
            if (m_set.iWordLen == 0)
                tmpBslen[i] = wordInfo.iKxLen;
            else
                tmpBslen[i] = wordInfo.iGbLen;
        }
        nChar = (short) (sXing.length() == 1 ? 1 : 0); //单姓则第1字从位置1填充，复姓则第1个字从位置2填充
        // fmlaLen is the total character count: 2 or 3 for a single surname, 3 or 4 for a compound
        // one.
        fmlaLen = (short) (m_setName.wordlen + 1);//建立各层公式
        if (nChar == 0) fmlaLen++;
        bs_pos = (short) (nChar == 1 ? 1 : 2);
        // With a fixed first character, its own stroke count fills position bs_pos and one pass
        // over the second character is enough, hence the early return after the inner loop.
        tryOneWord = (short) ((sel == 2 && m_setName.wordlen == 2
                && m_setName.oneword.length() > 0) ? 1 : 0); //指定一个字填充
        fmlaBs.clear(); //清空原有公式
        for (j = 0; j < bs.size(); j++) {
            if (tryOneWord != 0) {
                m_dict.FindWord(m_setName.oneword, wordInfo);
                k = (short) (m_set.iWordLen == 0 ? wordInfo.iKxLen : wordInfo.iGbLen);
            } else
                k = bs.get(j).shortValue();
            tmpBslen[bs_pos] = k;//第1个字符取值
            if (m_setName.wordlen == 2) {
                for (i = 0; i < bs.size(); i++) {
                    tmpBslen[bs_pos + 1] = bs.get(i).shortValue();
                    if (!checked || GoodName(tmpBslen, nChar, fmlaLen, sel)) {
                        ArrayList<Integer> tmp = new ArrayList<Integer>();
                        tmp.clear();
                        // The list holds bs_pos+2 strokes, e.g. surname, first and second
                        // character for a single surname.
                        for (k = 0; k <= (bs_pos + 1); k++)
                            tmp.add(Integer.valueOf(tmpBslen[k]));
                        fmlaBs.add(tmp);
                    }
                }
                if (tryOneWord != 0)
                    return true;
            } else if (!checked || GoodName(tmpBslen, nChar, fmlaLen, sel)) {
                ArrayList<Integer> tmp = new ArrayList<Integer>();
                tmp.clear();
                for (k = 0; k <= bs_pos; k++)
                    tmp.add(Integer.valueOf(tmpBslen[k]));
                fmlaBs.add(tmp);
            }
        }
        return true;
    }

    /**
     * Rejects a character on each configured filter in turn: ji 0 allows only iJx 0, sex 1 or 2
     * must equal iSex, bit iWx of the wuxing mask must be set, and a non-empty pian must contain
     * the character's radical.
     */
    private boolean Calc_MatchSet(TChineseWord wordInfo)//判断是否符合设置的字条件，当前字在匹配设置姓名参数中
    {
        if (m_setName.ji == 0 && wordInfo.iJx != 0) return false;
        if ((m_setName.sex == 2 && wordInfo.iSex != 2)
                || (m_setName.sex == 1 && wordInfo.iSex != 1))
            return false;
        int lTmp;
        lTmp = wordInfo.iWx;
        // E.g. iWx 2 passes only when bit 2 (value 4) of the mask is set.
        lTmp = m_setName.wuxing >> lTmp;
        lTmp &= 1;
        if (lTmp == 0) return false;
        if ((m_setName.pian.length() > 0) && (m_setName.pian.indexOf(wordInfo.sBuShou) < 0))
            return false;
        return true;
    }

    /* 生成名字列表 */
    public boolean GenerateFormulaName(LinkedList<TMakeNameItem> result, Handler hand)//生成名字组合方法。
    {
        // Runs the whole search, refilling result in descending score order and g_strText with the
        // report; the Handler receives 5001 with the formula count, 5000 with 1-based progress per
        // formula and 5002 at the end.
        ArrayList<Integer> bs = new ArrayList<Integer>();
        ArrayList<Integer> bs_other = new ArrayList<Integer>();
        ArrayList<ArrayList<Integer>> fmlaBs = new ArrayList<ArrayList<Integer>>();//数组+排列公式，组成五格三才及笔画结组
        ArrayList<String> wordGroup = new ArrayList<String>();//排列公式需要的汉字组合
        String[] wg = new String[2];//wg：存取组成的名字，最多2个字
        String[] wc = new String[2];//当前取出的单字
        String sTmp, w2;
        TChineseWord wordInfo = new TChineseWord();
        short[] ge = new short[4], score = new short[6], wuxing = new short[4];
        Message msg;
        short i, j, k, cFmlaType, sel, nChar, nGeLen, tryOneWord;
        int group;
        m_dict.Open(m_setName.iLibrary);
        /*查询名字数据库的笔画结组汉字*/
        ReadSet();
        // cFmlaType joins the stroke system with the charset: iCharset 0 adds 3, otherwise 1, so
        // Kangxi strokes with iCharset 0 give 3.
        i = (short) (m_setName.iCharset == 0 ? 3 : 1);
        cFmlaType = (short) (m_set.iWordLen + i);
        // WordGroup fills bs with stroke counts and wordGroup with character strings, which are
        // indexed below by stroke count minus one.
        if (!m_dict.WordGroup((byte) cFmlaType, bs, wordGroup)) {
            g_sErr = m_dict.g_sInfo;
            return false;
        }
        sel = (short) m_setName.iSel;
        if (!MakeFormula(bs, sel, fmlaBs))
            return false; /*建立排列公式*/
        String sXing = m_setName.xing;
        nChar = (short) (sXing.length() == 1 ? 1 : 0);
        nGeLen = (short) (m_setName.wordlen + 1);//根据公式可知确切笔画结组长度。
        if (nChar == 0) nGeLen++;//数理长度
        k = (short) (sXing.length() == 1 ? 1 : 2);//名字第1个字的起始位置
        m_nameCalc.SetNameDanFu(nChar); //初始化对象
        // Surname elements fill wuxing from index 0; 5 is stored when a character is not found.
        for (i = j = 0; i < sXing.length(); i++) {
            if (m_dict.FindWord(sXing.substring(i, i + 1), wordInfo))
                wuxing[j] = (short) wordInfo.iWx;
            else wuxing[j] = 5;
            j++;
        }
        String sExclude = m_setName.cExclude;
        msg = Message.obtain();
        msg.what = 5001;
        msg.arg1 = fmlaBs.size();
        hand.sendMessage(msg);
        tryOneWord = (short) ((sel == 2 && m_setName.wordlen == 2
                && m_setName.oneword.length() > 0) ? 1 : 0);//两层姓名，指定1个字，尝试
        // Reset here so a stop requested during an earlier run does not end this one.
        m_bStopGenerate = false;//停止标志复位
        // Batch_FindWord calls are bracketed by Batch_Open and Batch_Close; the close runs after
        // the loop even when it breaks.
        m_dict.Batch_Open();
        sTmp = String.format("贵姓：%s，经过分析可以取以下名：\n", m_setName.xing);
        g_strText.clear();
        g_strText.add(sTmp);
        group = 0;
        result.clear();

        sTmp = "";
        for (int b = 0; b < fmlaBs.size(); b++) {
            msg = Message.obtain();
            msg.what = 5000;
            msg.arg1 = b + 1;
            hand.sendMessage(msg);
            // Checked only before each formula, so a stop takes effect at the next formula and the
            // list can end above 50000 names.
            if (m_bStopGenerate || (result.size() > 50000)) break;//限50000
            ArrayList<Integer> data = fmlaBs.get(b);
            for (int m = 0; m < data.size(); m++) {
                ge[m] = data.get(m).shortValue();
            }//排列组合结果数据，转到数组
            QiuWuGe2((byte) nChar, score, ge, nGeLen);
            /*五格*/
            w2 = "";
            // w2 becomes this formula's group header, the strokes joined by 、 followed by the five
            // grids, and is emptied once the group's first name is written.
            for (j = 0; j < nGeLen; j++) {
                w2 = w2 + String.format("%d", ge[j]);
                if (j < (nGeLen - 1))
                    w2 = w2 + "、";
            }
            w2 = w2 + String.format("，天格%d、人格%d、地格%d、总格%d、外格%d。\n  "
                    , score[0], score[1], score[2], score[3], score[4]);

			/*取两个字*/
            if (m_setName.wordlen == 1)//一字名
            {
					// The last stroke in ge selects the candidate characters for the last name
					// position.
					wg[0] = wordGroup.get((int) ge[nGeLen - 1] - 1);
					wg[1] = "";
            }
            else{    //两字名注意位置不同
                if (tryOneWord != 0)
                    wg[0] = m_setName.oneword;//指定1个字
                else
                    wg[0] = wordGroup.get(ge[nGeLen - 2] - 1);
                wg[1] = wordGroup.get(ge[nGeLen - 1] - 1);
            }

			/*找名字*/
            for (i = 0; i < wg[0].length(); i++) //第一个字
            {	/*判断第1个字是否排除*/
                wc[0] = wg[0].substring(i, i + 1);
                if (tryOneWord == 0) {
                    // With oneword fixed, the first character skips exclusion and setting checks;
                    // it is only looked up for its element.
                    if ((sExclude.indexOf(wc[0]) >= 0) || (!m_dict.Batch_FindWord(wc[0], wordInfo)))
                        continue;
						wuxing[k] = (short) wordInfo.iWx;
						if (!Calc_MatchSet(wordInfo)) /* 不符合要求的字不要*/
							continue;
                } else if (m_dict.Batch_FindWord(wc[0], wordInfo))
                    wuxing[k] = (short) wordInfo.iWx;
                /*第1个字和数理符合条件,计算好数据后放进列表*/

                /*检查第2个字*/
                if (m_setName.wordlen == 2)
                    for (j = 0; j < wg[1].length(); j++)//第2个字
                    {
				    /*判断是否排除的字*/
						wc[1] = wg[1].substring(j, j + 1);
						if ((sExclude.indexOf(wc[1]) >= 0) || (!m_dict.Batch_FindWord(wc[1], wordInfo)))
                            continue;
						wuxing[k + 1] = (short) wordInfo.iWx;
						if (!Calc_MatchSet(wordInfo)) /* 不符合要求的字不要*/
							continue;/*第2个字符合条件*/
				    	/*查询是否符合数理条件*/
						if ((sel == 2) && (!MatchNumber(score)))
							continue;

				   	/*先放入序号*/
						if (w2.length() > 0) //本组第一个名字，先放入分组信息
						{
                            // Starting a new group flushes the previous group's text into
                            // g_strText; every group after the first starts with a line break.
                            if (sTmp.length() > 0) g_strText.add(sTmp);
                            if (group > 0)
                                sTmp = "\n";
                            else
                                sTmp = "";
                            group++;
                            sTmp += String.format("第 %d 组：笔画", group);
                            sTmp += w2;
                            w2 = "";
                        }
                    /*两个字的名关键字*/
                        sTmp = sTmp + String.format("%s%s ", wc[0], wc[1]);
                    /*排好名组成数组字*/
                        m_nameCalc.Run(sXing + wc[0] + wc[1], ge, wuxing, score);
                        TMakeNameItem tmp = new TMakeNameItem();
						m_nameCalc.GetNameInfo(tmp);
						ScoreSort(result, tmp);
                    }
                else {
				    /*查询是否符合数理条件*/
                    if ((sel == 2) && (!MatchNumber(score)))
                        continue;
				    /*先放入序号*/
                    if (w2.length() > 0) {
                        if (sTmp.length() > 0) g_strText.add(sTmp);
                        if (group > 0)
                            sTmp = "\n";
                        else
                            sTmp = "";
                        group++;
                        sTmp += String.format("第 %d 组：笔画", group);
                        sTmp += w2;
                        w2 = "";
                    }
				    /*一个字的名*/
                    sTmp += String.format("%s ", wc[0]);
				    /*排好名组成数组字*/
                    m_nameCalc.Run(sXing + wc[0], ge, wuxing, score);
                    TMakeNameItem tmp = new TMakeNameItem();
                    m_nameCalc.GetNameInfo(tmp);
                    ScoreSort(result, tmp);
                }
            }
        }
        m_dict.Batch_Close();
        // Flushes the last group, which no later group start has written.
        if (sTmp.length() > 0) g_strText.add(sTmp);
        msg = Message.obtain();
        msg.what = 5002;
        hand.sendMessage(msg);
        return true;
    }

    /**
     * Polled by the formula loop; set by StopGenerate and reset at the start of
     * GenerateFormulaName.
     */
    private boolean m_bStopGenerate;

    public void StopGenerate()
    {
        m_bStopGenerate = true;
    }

    /**
     * Binary search where equal scores move right, so the new item goes after existing items with
     * its score; inserting 85 into 90,85,85,70 ends with low 3 and places it before 70.
     */
    private void ScoreSort(LinkedList<TMakeNameItem> result, TMakeNameItem item)//二分查找插入位置，按分数从高到低排列
    {
        int low, high, mid;
        TMakeNameItem midItem;
        for (low = mid = 0, high = result.size() - 1; low <= high; ) {
            mid = (low + high) / 2;
            midItem = result.get(mid);
            if (item.iScore <= midItem.iScore)
                low = mid + 1;
            else
                high = mid - 1;
        }
        result.add(low, item);
    }

    /**
     * Reports every stroke count 1–30 per given-name character whose grids and 三才 all rate 2,
     * using lpSet's surname and name length and m_set.iWordLen from the last ReadSet; returns ""
     * when a surname character has zero strokes.
     */
    public String Good_Formula(TSetName lpSet)
    {
        int i = 0, k, cnt, secondPos;
        short[] wordBs = new short[4];
        short[] geMng = new short[6];
        String txt = "";
        String t1, t2;
        TChineseWord word = new TChineseWord();
        int lenXing = lpSet.xing.length();
        short nChar = (short) (lenXing == 1 ? 1 : 0);
        if (nChar == 1) {
            m_dict.FindWord(lpSet.xing, word);
            k = m_set.iWordLen == 0 ? word.iKxLen : word.iGbLen;
            if (k == 0) return "";
            wordBs[0] = (short) k;
            t1 = String.format("%s(%d)", lpSet.xing, k);
            i = 1;
        } else {
            t1 = lpSet.xing.substring(0, 1);
            m_dict.FindWord(t1, word);
            k = m_set.iWordLen == 0 ? word.iKxLen : word.iGbLen;
            if (k == 0) return "";
            wordBs[0] = (short) k;
            t1 = String.format("%s(%d)　", t1, k);
            t2 = lpSet.xing.substring(1, 2);
            m_dict.FindWord(t2, word);
            k = m_set.iWordLen == 0 ? word.iKxLen : word.iGbLen;
            if (k == 0) return "";
            wordBs[1] = (short) k;
            t1 += String.format("%s(%d)", t2, k);
            i = 2;
        }
        // k is the total character count; the first given-name character sits at i and the second
        // at i+1.
        k = i + lpSet.wordlen; /*姓名的总字数*/
        cnt = 0;
        t2 = String.format("贵姓：%s，", lpSet.xing);
        t2 += lpSet.wordlen == 1 ? "一字名，" : "二字名，";
        t2 += "有以下姓名笔画组合可以构成五格、三才配置全吉。\n\n";
        // One-character names try 30 counts, two-character names 900 pairs, each numbered in the
        // report by cnt.
        for (int b = 1; b <= 30; b++) {
            secondPos = i + 1;
            wordBs[i] = (short) b;
            if (lpSet.wordlen == 1) {
                if (Is_GoodNumber((byte) nChar, geMng, wordBs, (short) k)) {
                    cnt++;
                    txt += String.format("%d：%s　名(%d)\n\n", cnt, t1, b);
                }
            } else
                for (int a = 1; a <= 30; a++) {
                    wordBs[secondPos] = (short) a;
                    if (Is_GoodNumber((byte) nChar, geMng, wordBs, (short) k)) {
                        cnt++;
                        txt += String.format("%d：%s　名(%d)　名(%d)\n\n", cnt, t1, b, a);
                    }
                }
        }
        if (cnt == 0) txt += "【找不到数理全吉的姓名笔画组合！】\n\n";

        return t2 + txt; //返回列表列表信息
    }

    /**
     * Stricter than GoodName: every grid must rate 2 in Num81 before 三才 is computed, and 三才 must
     * also rate 2; geMng[5] receives that rating.
     */
    private boolean Is_GoodNumber(byte nChar, short[] geMng, short[] wBs, short nLen)//五格数理与三才是否全吉
    {
        short c1, d1;
        int[] c = new int[3];
        QiuWuGe2(nChar, geMng, wBs, nLen);
        for (c1 = 0; c1 < 5; c1++) {
            if (Global.Num81[geMng[c1] % 81] != 2) break;
        }
        if (c1 < 5) return false;

        c[0] = geMng[0] % 10;
        d1 = (short) (c[0] % 2);
        if (d1 == 1) c[0] = ++c[0] % 10;
        c[0] /= 2;
        if (c[0] == 0) c[0] = 5;
        c[1] = geMng[1] % 10;
        d1 = (short) (c[1] % 2);
        if (d1 == 1) c[1] = ++c[1] % 10;
        c[1] /= 2;
        if (c[1] == 0) c[1] = 5;
        c[2] = geMng[2] % 10;
        d1 = (short) (c[2] % 2);
        if (d1 == 1) c[2] = ++c[2] % 10;
        c[2] /= 2;
        if (c[2] == 0) c[2] = 5;
        c[2] = (c[1] - 1) * 5 + c[2] - 1;
        geMng[5] = (short) Global.SanCaiNum[c[0] - 1][c[2]];
        return geMng[5] == 2;
    }
}
