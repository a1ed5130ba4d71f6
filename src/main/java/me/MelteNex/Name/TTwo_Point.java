/*
 * Plain holder of four doubles and one int, no methods.
 */
package me.MelteNex.Name;

class TTwo_Point {
    double R1, R2;
    double A, B;
    int n;
}
