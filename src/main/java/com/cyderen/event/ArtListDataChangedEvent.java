package com.cyderen.event;

/**
 * Posted when the collected state of the art at position has been flipped.
 */
public class ArtListDataChangedEvent {
	public int position;

	public ArtListDataChangedEvent(int position) {
		this.position = position;
	}
}
