/*
 * A byte flag and a long id, no methods.
 */
package me.MelteNex.Name;

class TTextEdit {

    byte isText;
    long id;
}
