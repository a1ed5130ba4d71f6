/*
 * Holds a length, two four-slot arrays, one five-slot array, a score and danfu, with methods to
 * clear or copy them.
 */
package me.MelteNex.Name;

class TNameInfo {

    /**
     * Clears every field except danfu, which keeps its previous value.
     */
    public void ZeroData() {
        len = 0;
        for (int i = 0; i < 5; i++) {
            wuge[i] = 0;
            if (i < 4) {
                bihua[i] = 0;
                wuXing[i] = 0;
            }
        }
        score = 0;
    }

    public void CopyData(TNameInfo obj) {
        // One loop of five passes; the i < 4 guard keeps bihua and wuXing within their four slots.
        for (int i = 0; i < 5; i++) {
            wuge[i] = obj.wuge[i];
            if (i < 4) {
                bihua[i] = obj.bihua[i];
                wuXing[i] = obj.wuXing[i];
            }
        }
        danfu = obj.danfu;
        len = obj.len;
        score = obj.score;
    }

    byte danfu;
    short len;

    //字的笔画
    short bihua[] = new short[4];

    //五格
    short wuge[] = new short[5];

    //字的五行
    short wuXing[] = new short[4];

    short score;
}
