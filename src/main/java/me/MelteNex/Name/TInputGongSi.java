/*
 * Plain holder of two strings and two ints, no behaviour.
 */
package me.MelteNex.Name;

class TInputGongSi {
    String strStart;
    String strEnd;
    int iMiddleLen;

    int iWu;
}
