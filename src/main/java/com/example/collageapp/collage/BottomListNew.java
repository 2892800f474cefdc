/*
 * Holds a fixed table of 30 collage layouts and turns it into ColageRect objects. Parallel static
 * tables describe layout index i: row gives its row count, columns the cell count of each row,
 * weights one colon-separated string per row, and subColums one zero-filled int array per row,
 * while collage_thumb holds a thumbnail per index. setColagegrid must run before getColageRect,
 * because getColageRect only reads the shared static colagegrid list that setColagegrid fills.
 */
package com.example.collageapp.collage;

import com.app.pcollage.R;

import java.util.ArrayList;

public class BottomListNew {

	/**
	 * Upper bound for the loop in setColagegrid; every table below has exactly 30 entries, so
	 * raising this past 30 makes row[index] throw ArrayIndexOutOfBoundsException.
	 */
	public static int co_item_count = 30;
	/**
	 * One thumbnail resource per layout index, in the same order as the tables below.
	 */
	public static final int[] collage_thumb = {
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher};
	/**
	 * row[i] equals columns.get(i).length for every index, e.g. index 9 has 3 rows and columns
	 * {1,1,1}.
	 */
	private static final int[] row = { 1, 2, 2, 1, 1, 2, 2, 1, 2, 3, 2, 2, 2,2,
			2, 2, 2, 2, 2, 2, 2, 2,2,2, 3, 2, 2, 2, 2, 3 };



	/**
	 * columns.get(i)[r] is the cell count of row r. Each add(index, ...) in the initializer block
	 * must use the next free index, because ArrayList.add at an index beyond the current size
	 * throws IndexOutOfBoundsException.
	 */
	private static final ArrayList<int[]> columns = new ArrayList<int[]>() {
		{

			add(0, new int[] { 2 });
			add(1, new int[] { 1, 1 });
			add(2, new int[] { 1, 1 });
			add(3, new int[] { 2 });
			add(4, new int[] { 2 });

			add(5, new int[] { 1, 1 });
			add(6, new int[] { 2, 1 });
			add(7, new int[] { 3 });
			add(8, new int[] { 1, 2 });
			add(9, new int[] { 1, 1,1 });

			add(10, new int[] { 2, 1 });
			add(11, new int[] { 1, 2 });
			add(12, new int[] { 2, 2 });
			add(13, new int[] { 2, 2 });
			add(14, new int[] { 2, 2 });
			add(15, new int[] { 1,3 });
			add(16, new int[] { 3, 1 });


			add(17, new int[] { 2, 2 });
			add(18, new int[] { 3, 2 });
			add(19, new int[] { 2, 3 });
			add(20, new int[] { 2, 3 });
			add(21, new int[] { 3, 2 });
			add(22, new int[] { 2, 3 });
			add(23, new int[] { 3, 2 });
			add(24, new int[] { 2,2,2 });
			add(25, new int[] { 2, 4 });
			add(26, new int[] { 4, 2 });
			add(27, new int[] { 3, 3 });
			add(28, new int[] { 3, 3 });
			add(29, new int[] { 2,2,2 });

		}

	};

	/**
	 * Each string has as many colon-separated parts as the matching columns entry has cells, e.g.
	 * index 27 pairs {3,3} with "1:1:2" and "2:1:1"; a bare "1" or "2" goes with a single-cell
	 * row.
	 */
	private static ArrayList<String[]> weights = new ArrayList<String[]>() {
		{
			add(0, new String[] { "1:1" });
            add(1, new String[] { "2", "1" });
			add(2, new String[] { "1", "1" });
			add(3, new String[] { "3:1" });
			add(4, new String[] { "1:3" });
			add(5, new String[] { "1", "2" });
			add(6, new String[] { "1:1", "1" });
            add(7, new String[] { "1:1:1" });
            add(8, new String[] { "1", "1:1" });
            add(9, new String[] { "1", "1" ,"1"});
			add(10, new String[] { "2:1", "1" });
			add(11, new String[] { "1", "2:1" });
            add(12, new String[]{"2:1", "1:2"});
            add(13, new String[]{"1:2", "2:1"});
			add(14, new String[] { "1:1", "1:1" });
			add(15, new String[] { "1", "1:1:1" });
			add(16, new String[] { "1:1:1", "1" });

			add(17, new String[] { "2:1", "2:1" });
			add(18, new String[] { "1:1:1", "1:1" });
			add(19, new String[] { "1:1", "1:1:1" });
			add(20, new String[] { "2:1", "1:1:1" });
			add(21, new String[] { "1:1:1", "2:1" });
            add(22, new String[] { "1:2", "1:1:1" });
            add(23, new String[] { "1:1:1", "1:2" });
            add(24, new String[] { "1:1","1:1", "1:1" });
            add(25, new String[] { "1:1", "1:1:1:1" });
            add(26, new String[] { "1:1:1:1", "1:1" });
			add(27, new String[] { "1:1:2", "2:1:1" });
            add(28, new String[] { "1:1:1", "1:1:1" });
            add(29, new String[] { "1:2","1:1","2:1" });
		}

	};

	/**
	 * subColums.get(i).get(r) has one slot per cell of row r, so index 25 holds arrays of length 2
	 * and 4 to match columns {2,4}; every slot is 0.
	 */
	private static final ArrayList<ArrayList<int[]>> subColums = new ArrayList<ArrayList<int[]>>() {
		{

			add(0,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });

				}
			});
			add(1,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0 });
				}
			});

			add(2,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0 });
				}
			});

			add(3,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });

				}
			});

			add(4,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });

				}
			});

			add(5,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0 });
				}
			});

			add(6,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0 });
				}
			});

			add(7,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0,0 });

				}
			});

			add(8,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(9,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0 });
					add(2, new int[] { 0 });
				}
			});

	        add(10,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });
					add(1, new int[] { 0 });
				}
			});

			add(11,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(12,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });
					add(1, new int[] { 0,0 });
				}
			});
			add(13,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });
					add(1, new int[] { 0,0 });
				}
			});
			add(14,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0 });
					add(1, new int[] { 0,0 });
				}
			});
			add(15,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(16,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0,0 });
					add(1, new int[] { 0 });
				}
			});


			add(17,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(18,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0,0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(19,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(20,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(21,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0,0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(22,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(23,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0,0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(24,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0 });
					add(2, new int[] { 0,0});
				}
			});


			add(25,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0,0,0 });
				}
			});

			add(26,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0,0,0 });
					add(1, new int[] { 0,0 });
				}
			});

			add(27,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0,0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(28,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0,0,0 });
					add(1, new int[] { 0,0,0 });
				}
			});

			add(29,new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0,0 });
					add(2, new int[] { 0,0 });
				}
			});

		}

	};

	/**
	 * Shared by all callers and only ever appended to, so each call of setColagegrid adds another
	 * co_item_count entries after the existing ones.
	 */
	public static ArrayList<ColageRect> colagegrid = new ArrayList<ColageRect>();

	public static ArrayList<ColageRect> setColagegrid() {

		// Copies entry index of each parallel table into one ColageRect; the arrays and lists are
		// assigned by reference, so the ColageRect shares them with these tables.
		for (int index = 0; index < co_item_count; index++) {
			ColageRect obj = new ColageRect();
			obj.row = row[index];
			obj.column = columns.get(index);
			obj.weight = weights.get(index);
			obj.subcolumn=subColums.get(index);
			colagegrid.add(obj);
		}
		return colagegrid;
	}

	public static ColageRect getColageRect(int position) {

		// Throws IndexOutOfBoundsException if setColagegrid has not yet filled colagegrid or if
		// position is out of range.
		return colagegrid.get(position);
	}

}
