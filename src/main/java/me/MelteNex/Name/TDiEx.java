/*
 * Groups byte and short fields with two three-slot byte arrays; CopyData overwrites this instance
 * from another.
 */
package me.MelteNex.Name;

class TDiEx {
    public void CopyData(TDiEx obj) {
        // Slot-by-slot copy, so each instance keeps its own arrays.
        for (int i = 0; i < 3; i++) {
            shiShen2[i] = obj.shiShen2[i];
            shiShen2J[i] = obj.shiShen2J[i];
        }
        shiShen = obj.shiShen;
        shiShenJ = obj.shiShenJ;
        wang = obj.wang;
        yong = obj.yong;
        chong = obj.chong;
        xing = obj.xing;
        hai = obj.hai;

        liuHe = obj.liuHe;
        sanHe = obj.sanHe;
        sanHe2 = obj.sanHe2;
        sanHui = obj.sanHui;
        sanXing = obj.sanXing;
    }


    byte shiShen2[] = new byte[3];       //地十神 2
    byte shiShen2J[] = new byte[3];      //地十神 2 吉凶

    byte shiShen, shiShenJ;               //地十神
    byte wang, yong;

    /**
     * These are shorts rather than bytes, so they can hold values above 127.
     */
    short chong, xing, hai;              //冲 刑 害 合

    short liuHe, sanHe, sanHe2, sanHui, sanXing;

}
