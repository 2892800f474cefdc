/*
 * Single process-wide holder that passes a MediaData list between screens; it keeps the reference
 * it is given and returns null before setList.
 */
package com.example.collageapp.gallery;

import java.util.List;

public class DataPasser {
	private List<MediaData> images;
	private static DataPasser dataPasser = new DataPasser();

	private DataPasser() {

	}

	public static DataPasser getInstance() {
		return dataPasser;
	}

	public void setList(List<MediaData> images) {
		this.images = images;
	}

	public List<MediaData> getList() {
		return images;
	}
}
