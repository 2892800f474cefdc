/*
 * Builds a white TableLayout of stacked rows, asking the given CollageRowNew for each row and
 * giving every row the same height and width. CollageRowNew calls it for the two halves of a
 * sub-column, with margin_add false.
 */
package com.example.collageapp.collage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;

public abstract class ViewSelfieFactory {

	/**
	 * tableLayout is contain all other rows So all row added to tableLayout
	 * here we add number of columns in row.
	 */
	public static ViewGroup SelfieaddNewView(CollageRowNew collageRow, Context context,
			int row, int[] column, String[] weight,
			ArrayList<int[]> subcolumn, int height, int width,
			boolean margin_add) {
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setShrinkAllColumns(true);
		for (int i = 0; i < row; i++) {

			// A weight string is colon-separated: "1:2" gives {1, 2}; column[i] sizes the array,
			// and a non-numeric part makes parseInt throw.
			String weight_column[] = weight[i].split(":");
			int[] col_weight = new int[column[i]];
			for (int j = 0; j < weight_column.length; j++) {
				col_weight[j] = Integer.parseInt(weight_column[j]);
			}
			System.out.println("<<<height"+height);
			View v = collageRow.createRow(column[i], col_weight,
					subcolumn.get(i), height, width);
			// With margin_add, the first row gets 20 px above and below and later rows 20 px
			// below; without it only the first row is padded.
			if (margin_add) {
				if (i == 0) {
					v.setPadding(1, 20, 1, 20);
				} else if (i >= 1) {
					v.setPadding(1, 1, 1, 20);
				}
			} else {
				if (i == 0) {
					v.setPadding(1, 1, 1, 20);
				}
			}

			tableLayout.addView(v);
		}
		return tableLayout;
	}

}
