/*
 * Callbacks reporting fetched frame names or a missing network.
 */
package pes.photo.nameonpics;

public interface Brj_FrameDataLoaded {
	public void onFrameLoaded(String[] frameNames);
	public void isOnline(boolean isAvailable);
}
