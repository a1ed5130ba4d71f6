/*
 * Plain record of four strings and three shorts, no methods.
 */
package me.MelteNex.Name;

class TJiNianBiao {
    short y;
    short iCount;

    String chaoDai;
    String huangDi;
    String chaoHao;
    String nianHao;
    short iY;
}
