/*
 * Holds a grid cell's letter and a three-entry highlight array.
 */
package com.ralrozo.an.wordswipe;

public class Cell {

    int[] highlights = new int[3];
    char letter;
}
