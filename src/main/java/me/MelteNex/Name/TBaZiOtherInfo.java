/*
 * Holds two parallel groups of totals, averages and five-slot float arrays, plus a balance value
 * and a status code; CopyData makes this instance a copy of another.
 */
package me.MelteNex.Name;

class TBaZiOtherInfo {
    public void CopyData(TBaZiOtherInfo obj) {
        // The arrays are copied slot by slot, so each instance keeps its own arrays.
        for (int i = 0; i < 5; i++) {
            wuXing1[i] = obj.wuXing1[i];
            wuXing2[i] = obj.wuXing2[i];
        }
        total1 = obj.total1;
        tongLei1 = obj.tongLei1;
        yiLei1 = obj.yiLei1;
        ave1 = obj.ave1;
        total2 = obj.total2;
        tongLei2 = obj.tongLei2;
        yiLei2 = obj.yiLei2;
        ave2 = obj.ave2;
        yyVal = obj.yyVal;
        tiaoVal = obj.tiaoVal;
    }

    float total1, tongLei1, yiLei1, ave1;
    float total2, tongLei2, yiLei2, ave2;

    float yyVal;    //阴阳平衡
    short tiaoVal;    //调候状况
    float wuXing1[] = new float[5];
    float wuXing2[] = new float[5];
}
