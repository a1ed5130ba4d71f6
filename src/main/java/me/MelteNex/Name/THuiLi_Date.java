/*
 * Three int fields for a year, month and day, no checks.
 */
package me.MelteNex.Name;

class THuiLi_Date {
    int Hyear, Hmonth, Hday;       //回历
}
