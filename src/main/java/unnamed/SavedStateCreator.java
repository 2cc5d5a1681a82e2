package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.evderen.viewlibs.rvrefresh.PullRecyclerView;

/**
 * Parcelable creator for PullRecyclerView.SavedState. createFromParcel and newArray delegate to
 * typed helpers that build a state from the parcel or allocate a typed array of the requested
 * size.
 */
public final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createStateArray(size);
	}

	public PullRecyclerView.SavedState createState(Parcel source) {
		return new PullRecyclerView.SavedState(source);
	}

	public PullRecyclerView.SavedState[] createStateArray(int size) {
		// Every element of the new array starts as null.
		return new PullRecyclerView.SavedState[size];
	}
}
