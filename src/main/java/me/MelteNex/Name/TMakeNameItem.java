/*
 * Holds a name string, a short score and byte arrays sized four, four and five.
 */
package me.MelteNex.Name;

class TMakeNameItem {
    String cName;

    short iScore;
    byte iWordLen[] = new byte[4];
    byte iWuXing[] = new byte[4];
    byte iWuGe[] = new byte[5];

    byte iSanCai;
}
