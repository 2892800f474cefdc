/*
 * Checks BottomListNew's static layout tables, and the row builders that turn a layout into views,
 * outside any activity. Every layout number must give a ColageRect whose per-row column counts,
 * weight strings and sub-column arrays agree, with as many cells as its picker's photo count.
 * ViewSelfieFactoryNew.addNewView must parse weights and pad rows, and CollageRowNew must number
 * cells from 0 across rows.
 */
package com.example.collageapp.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.example.collageapp.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The layout tables and the grid builders that the editor rests on. */
public class CollageRulesTest extends AppTestBase {

	@Test
	public void everyLayoutsTablesAgreeAndItsCellsMatchItsPickersPhotoCount() {
		// colagegrid is static and filled on demand, so another test may already have filled it.
		if (BottomListNew.colagegrid.isEmpty()) {
			BottomListNew.setColagegrid();
		}
		for (int type = 0; type < BottomListNew.co_item_count; type++) {
			// column[r] is the cell count of row r, weight[r] a colon-separated string and
			// subcolumn.get(r) an array, each needing one entry per cell.
			ColageRect rect = BottomListNew.getColageRect(type);
			assertEquals("rows of " + type, rect.row, rect.column.length);
			assertEquals("rows of " + type, rect.row, rect.weight.length);
			assertEquals("rows of " + type, rect.row, rect.subcolumn.size());
			int cells = 0;
			for (int r = 0; r < rect.row; r++) {
				assertEquals("weights of " + type, rect.column[r], rect.weight[r].split(":").length);
				assertEquals("sub-columns of " + type, rect.column[r], rect.subcolumn.get(r).length);
				cells += rect.column[r];
			}
			// Six layouts per photo count, starting at two: type 13 gives 13 / 6 + 2 = 4 cells.
			assertEquals("cells of " + type, type / 6 + 2, cells);
		}
		// One thumbnail per layout.
		assertEquals(BottomListNew.co_item_count, BottomListNew.collage_thumb.length);
	}

	@Test
	public void setColagegridGrowsTheListAndKeepsEachPositionsLayout() {
		int before = BottomListNew.colagegrid.size();
		BottomListNew.setColagegrid();
		// Each call appends 30 entries instead of replacing the list, and the entry 7 past the old
		// end shares its column array with entry 7, so the added entries repeat the same layouts.
		assertEquals(before + 30, BottomListNew.colagegrid.size());
		assertSame(BottomListNew.getColageRect(before + 7).column, BottomListNew.getColageRect(7).column);
	}

	@Test
	public void addNewViewParsesEachRowsWeightsAndPadsTheRows() {
		final List<int[]> parsed = new ArrayList<int[]>();
		CollageRowNew recorder = new CollageRowNew(RuntimeEnvironment.getApplication()) {
			@Override
			public View createRow(int columns, int[] weight, int[] subcolumn, int height, int width) {
				parsed.add(weight);
				return new View(RuntimeEnvironment.getApplication());
			}
		};
		ArrayList<int[]> sub = new ArrayList<int[]>(Arrays.asList(new int[3], new int[1]));
		ViewGroup table = ViewSelfieFactoryNew.addNewView(recorder, RuntimeEnvironment.getApplication(), 2,
				new int[] { 3, 1 }, new String[] { "1:2", "3" }, sub, 100, 300, true);
		// fewer parts than cells leave the last cells at weight 0
		assertArrayEquals(new int[] { 1, 2, 0 }, parsed.get(0));
		assertArrayEquals(new int[] { 3 }, parsed.get(1));
		// The first row gets 20 at the top, later rows 1, and the last row 20 at the bottom.
		assertEquals(20, table.getChildAt(0).getPaddingTop());
		assertEquals(1, table.getChildAt(1).getPaddingTop());
		assertEquals(20, table.getChildAt(1).getPaddingBottom());
	}

	@Test
	public void cellIdsRunFromZeroAcrossRowsAndNameTheirCells() {
		CollageRowNew row = new CollageRowNew(RuntimeEnvironment.getApplication());
		// Ids go on from row to row: two cells then one give 0, 1 and 2.
		row.createRow(2, new int[] { 1, 2 }, new int[] { 0, 0 }, 100, 300);
		row.createRow(1, new int[] { 1 }, new int[] { 0 }, 100, 300);
		assertEquals(Arrays.asList(0, 1, 2), new ArrayList<Integer>(row.selfiedroplist.keySet()));
		for (int id = 0; id < 3; id++) {
			CollageRowNew.ViewHolder holder = (CollageRowNew.ViewHolder) row.selfiedroplist.get(id).getTag();
			// The image view's view id is its cell id, and both buttons carry that image view as
			// their tag.
			assertEquals(id, holder.imageViewSelfie.getId());
			assertSame(holder.imageViewSelfie, holder.add_button.getTag());
			assertSame(holder.imageViewSelfie, holder.imButton.getTag());
		}
	}
}
