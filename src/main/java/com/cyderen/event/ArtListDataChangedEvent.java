/*
 * Value holder with public mutable fields, both set by its only constructor.
 */
package com.cyderen.event;

/**
 * Posted when the collected state of the art at position, whose ArtCode is artCode, has been
 * flipped.
 */
public class ArtListDataChangedEvent {
	public int position;
	public String artCode;

	public ArtListDataChangedEvent(int position, String artCode) {
		this.position = position;
		this.artCode = artCode;
	}
}
