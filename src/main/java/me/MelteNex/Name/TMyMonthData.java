/*
 * Plain holder of five int fields, no methods.
 */
package me.MelteNex.Name;

class TMyMonthData {
    int Bd0;
    int m;
    int y, dn, Bdn;
}
