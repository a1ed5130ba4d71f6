/*
 * Holds a ten-slot and a five-slot short array plus two scalars. It is serializable and has plain
 * accessors and a copy method.
 */
package me.MelteNex.Name;

import java.io.Serializable;

class TCustomBaZiInfo implements Serializable {

    /**
     * The copy runs the other way from most CopyData methods in this package: this instance is the
     * source and ccInfo is the target.
     */
    public void CopyData(TCustomBaZiInfo ccInfo) {//十神
        for (int i = 0; i < 10; i++) {//十神
            ccInfo.Ssheng[i] = Ssheng[i];
            // wushen has only five slots, so it is copied only on the first five passes.
            if (i < 5)
                ccInfo.wushen[i] = wushen[i];
        }
        ccInfo.riyuan = riyuan;
        ccInfo.rigan = rigan;
    }


    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setSsheng(short[] ssheng) {
        this.Ssheng = ssheng;
    }

    public short[] getSsheng() {
        return Ssheng;
    }

    public void setWushen(short[] wushen) {
        this.wushen = wushen;
    }

    public short[] getWushen() {
        return wushen;
    }


    public void setRiyuan(byte rizhu) {
        this.riyuan = rizhu;
    }

    public byte getRiyuan() {
        return riyuan;
    }

    public void setRigan(short rigan) {
        this.rigan = rigan;
    }

    public short getRigan() {
        return rigan;
    }

    short Ssheng[] = new short[10];
    short wushen[] = new short[5];
    byte riyuan;
    short rigan;

}
