/*
 * Holds an id and a path set after construction. equals and hashCode use only the id, and the id
 * itself serves as the hash.
 */
package com.example.collageapp.gallery;

/**
 * A picked image. Two picks of the same MediaStore id are equal, so a set keeps one of them.
 */
public class MediaThumb {

	private int id;
	private String path;

	public void setId(int id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MediaThumb && ((MediaThumb) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
