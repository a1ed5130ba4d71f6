/*
 * Plain holder of one string and sixteen doubles, no methods.
 */
package me.MelteNex.Name;

class THourAngle {
    String sm;
    double H, h, c;
    double H0, H2, c2;
    double H1;
    double H3;
    double H4;
    double h2, h3, c3;

    double x, z, j, s;
}
