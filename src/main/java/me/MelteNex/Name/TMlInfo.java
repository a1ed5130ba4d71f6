/*
 * Holds one serializable record of fixed-length char arrays, a five-slot short array, flags, two
 * shorts, two floats and a byte. CopyData fills this record from another. ZeroData restores
 * defaults, and the getters and setters expose most fields one by one.
 */
package me.MelteNex.Name;

import java.io.Serializable;

class TMlInfo implements Serializable {
    public void CopyData(TMlInfo obj) {
        // A single pass of 21 steps fills all four arrays. diname uses every index, while
        // className, name and date stop at 7, 6 and 5, matching their lengths.
        for (int i = 0; i < 21; i++) {
            diname[i] = obj.diname[i];
            if (i < 7) className[i] = obj.className[i];
            if (i < 6) name[i] = obj.name[i];
            if (i < 5) date[i] = obj.date[i];
        }
        // The scalars, including weidu, which has no accessor, are copied after the loop.
        nlorgl = obj.nlorgl;
        nlrun = obj.nlrun;
        sex = obj.sex;
        sheng = obj.sheng;
        shi = obj.shi;
        jingdu = obj.jingdu;
        weidu = obj.weidu;
        danfu = obj.danfu;
    }

    public void ZeroData() {
        // Each char array is handed to Global.ZeroCharArray; date is cleared here by hand.
        Global.ZeroCharArray(className);
        Global.ZeroCharArray(name);
        Global.ZeroCharArray(diname);
        for (int i = 0; i < 5; i++) {
            date[i] = 0;
        }

        nlorgl = false;
        nlrun = false;
        // After ZeroData the record is not all zero: sex is true, jingdu is 120.0, weidu is 30.0
        // and danfu is 1.
        sex = true;
        sheng = 0;
        shi = 0;
        jingdu = 120.0f;
        weidu = 30.0f;
        danfu = 1;
    }


    /**
     * The setters keep the caller's array object itself. Later changes made by the caller show
     * through, and the lengths 7, 6, 21 and 5 declared below are not enforced.
     */
    public void setClassName(char[] classname) {
        this.className = classname;
    }

    public char[] getClassName() {
        return className;
    }

    public void setName(char[] name) {
        this.name = name;
    }

    public char[] getName() {
        return name;
    }

    public void setdiname(char[] diname) {
        this.diname = diname;
    }

    public char[] getdiname() {
        return diname;
    }

    /**
     * The same reference rule applies here: date becomes the caller's array, whatever its length.
     */
    public void setDate(short[] date) {
        this.date = date;
    }

    public short[] getDate() {
        return date;
    }

    public void setNlorgl(boolean nlorgl) {
        this.nlorgl = nlorgl;
    }

    public boolean getNlorgl() {
        return nlorgl;
    }

    public void setNlrun(boolean nlrun) {
        this.nlrun = nlrun;
    }

    public boolean getNlrun() {
        return nlrun;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public boolean getSex() {
        return sex;
    }

    public void setSheng(short sheng) {
        this.sheng = sheng;
    }

    public short getSheng() {
        return sheng;
    }

    public void setShi(short shi) {
        this.shi = shi;
    }

    public short getShi() {
        return shi;
    }

    public void setJingdu(float jingdu) {
        this.jingdu = jingdu;
    }

    public float getJingdu() {
        return jingdu;
    }

    public void setdanfu(byte danfu) {
        this.danfu = danfu;
    }

    public byte getdanfu() {
        return danfu;
    }


    char className[] = new char[7];
    char name[] = new char[6];
    char diname[] = new char[21];
    short date[] = new short[5];
    boolean nlorgl;
    boolean nlrun;

    boolean sex;

    short sheng;
    short shi;
    float jingdu;
    float weidu;
    byte danfu;
}
