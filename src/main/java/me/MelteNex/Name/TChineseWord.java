/*
 * Holds one character's record: text fields, an id, byte-sized lengths and codes, and flags.
 * CopyData takes another record's values, and ZeroData blanks every field.
 */
package me.MelteNex.Name;

class TChineseWord {
    /**
     * Overwrites every field of this record from obj. Strings are assigned by reference, which is
     * harmless because Java strings are immutable.
     */
    public void CopyData(TChineseWord obj) {
        sWord = obj.sWord;
        iId = obj.iId;
        sTruepY = obj.sTruepY;
        sPinYin = obj.sPinYin;
        sBuShou = obj.sBuShou;

        iBsLen = obj.iBsLen;
        iGbLen = obj.iGbLen;
        iBig5Len = obj.iBig5Len;
        iKxLen = obj.iKxLen;

        iWx = obj.iWx;
        iJx = obj.iJx;

        bSurname = obj.bSurname;
        iSex = obj.iSex;

        sBiHua = obj.sBiHua;
        sNameExplain = obj.sNameExplain;

        sNormalExplain = obj.sNormalExplain;
        sWords = obj.sWords;

        sPoemExplain = obj.sPoemExplain;
        sRelateWords = obj.sRelateWords;

        sPoem = obj.sPoem;
        sFourWord = obj.sFourWord;

        sKxExplain = obj.sKxExplain;
    }

    /**
     * Resets strings to empty rather than null, so callers can read them afterwards without a null
     * check. Numbers go to zero and bSurname to false.
     */
    public void ZeroData() {
        sWord = "";
        iId = 0;
        sTruepY = "";
        sPinYin = "";
        sBuShou = "";

        iBsLen = 0;
        iGbLen = 0;
        iBig5Len = 0;
        iKxLen = 0;

        iWx = 0;
        iJx = 0;

        bSurname = false;
        iSex = 0;

        sBiHua = "";
        sNameExplain = "";

        sNormalExplain = "";
        sWords = "";

        sPoemExplain = "";
        sRelateWords = "";

        sPoem = "";
        sFourWord = "";

        sKxExplain = "";


    }

    String sWord;            //字
    int iId;

    String sTruepY;
    String sPinYin;          //拼音
    String sBuShou;

    /**
     * These are bytes, so each holds only values from -128 to 127.
     */
    byte iBsLen, iGbLen, iBig5Len, iKxLen;

    byte iWx;
    byte iJx;

    boolean bSurname;          //姓
    byte iSex;                //性别


    String sBiHua;              //笔画
    String sNameExplain;

    String sNormalExplain;       //常规解释
    String sWords;               //组词

    String sPoemExplain;         //诗词解释
    String sRelateWords;         //相关词

    String sPoem;                //诗词
    String sFourWord;            //成语

    String sKxExplain;

}
