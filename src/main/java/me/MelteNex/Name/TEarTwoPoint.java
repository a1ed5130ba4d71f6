/*
 * Plain holder of eight double fields, with no methods.
 */
package me.MelteNex.Name;

class TEarTwoPoint {

    double x, y, z;

    double J;
    double D;
    double R1, R2;
    double W;
}
