/*
 * Holds a set of options, mostly bytes and strings; CopyData overwrites every field from another
 * instance.
 */
package me.MelteNex.Name;

class TSetName {
    public void CopyData(TSetName obj) {
        iLibrary = obj.iLibrary;
        xing = obj.xing;
        wordlen = obj.wordlen;
        sex = obj.sex;
        oneword = obj.oneword;
        wuxing = obj.wuxing;
        ji = obj.ji;
        decStr = obj.decStr;
        iSel = obj.iSel;
        iCharset = obj.iCharset;
        // shuli is copied slot by slot into this instance's own six-slot array, while strings are
        // assigned by reference.
        for (int i = 0; i < 6; i++) {
            shuli[i] = obj.shuli[i];
        }
        pian = obj.pian;
        cExclude = obj.cExclude;
        iShow = obj.iShow;
    }

    byte iLibrary;

    String xing;
    byte wordlen;
    byte sex;
    String oneword;
    short wuxing;
    byte ji;
    String decStr;
    byte iSel;

    byte iCharset;
    byte shuli[] = new byte[6];
    String pian;

    String cExclude;
    byte iShow;

}
