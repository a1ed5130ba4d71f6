/*
 * Holds six small fields; CopyData overwrites each of them, he included, from the given instance.
 */
package me.MelteNex.Name;

class TTianEx {
    short he;

    public void CopyData(TTianEx obj) {
        shiShen = obj.shiShen;
        shiShenJ = obj.shiShenJ;
        diShi = obj.diShi;
        wang = obj.wang;
        he = obj.he;
        yong = obj.yong;
    }

    byte shiShen, shiShenJ, diShi;     //十神吉凶 十二神
    byte wang, yong;
}
