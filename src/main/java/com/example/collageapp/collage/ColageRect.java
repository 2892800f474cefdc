/*
 * Plain holder for one layout: row count, cells per row, weight strings and sub-column slots.
 */
package com.example.collageapp.collage;

import java.util.ArrayList;

public class ColageRect {


	public int row;
	public int[] column;
	public String[] weight;
    public ArrayList<int[]> subcolumn;
	
	
	
}
