/*
 * Serializable holder for one video entry, filled through setters and read through getters; each
 * string field starts null and menu starts at 0.
 */
package com.alvevia.geometrydashhack;

import java.io.Serializable;

public class Post implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String created;
	private String preview;
	private String imageURL;
	private String link;
	private String streamURL;
	private String thumbnail;
	private String duration;
	private String downloadURL;
	private int menu;

	public String getCreated() {
		return this.created;
	}

	public String getDownloadURL() {
		return this.downloadURL;
	}

	public String getDuration() {
		return this.duration;
	}

	/**
	 * PostFactory stores the feed's thumbnail_360_url here; it leaves the thumbnail field unset.
	 */
	public String getImageURL() {
		return this.imageURL;
	}

	/**
	 * PostFactory stores the entry's id here, not a full URL.
	 */
	public String getLink() {
		return this.link;
	}

	public int getMenu() {
		return this.menu;
	}

	public String getPreview() {
		return this.preview;
	}

	public String getStreamURL() {
		return this.streamURL;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMenu(int menu) {
		this.menu = menu;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public void setStreamURL(String streamURL) {
		this.streamURL = streamURL;

	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
