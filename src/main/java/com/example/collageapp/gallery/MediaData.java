/*
 * Holds one image's MediaStore fields, filled through setters. Only id, name, path and bucket name
 * have getters, so key_id, date and bucket_id are written but never read back.
 */
package com.example.collageapp.gallery;

/**
 * One MediaStore image as EffectManager reads it. key_id is its position in the list it was read
 * into; id is its MediaStore row id.
 */
public class MediaData {

	private int key_id;
	/**
	 * Kept as a String because ThumbNailLoder queries and caches by it and compares it with view
	 * tags.
	 */
	private String id;
	private String name;
	private String path;
	private String date;
	private String bucket_id;
	private String bucket_name;

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
}
