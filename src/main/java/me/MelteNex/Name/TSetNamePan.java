/*
 * Holds a date byte, four flags and a word length; CopyData overwrites all six from another
 * instance.
 */
package me.MelteNex.Name;

class TSetNamePan {
    public void CopyData(TSetNamePan objPan) {
        iDate = objPan.iDate;
        congGe = objPan.congGe;
        zishi = objPan.zishi;
        score = objPan.score;
        bianGe = objPan.bianGe;
        iWordLen = objPan.iWordLen;
    }

    byte iDate;
    boolean congGe;
    boolean zishi;
    boolean score;
    boolean bianGe;
    byte iWordLen;
}
