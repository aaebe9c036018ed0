/*
 * A ResultReceiver that stores the last result code it gets; getResult waits in 100 ms steps, at
 * most five, and returns -1 when nothing arrived.
 */
package pes.photo.nameonpics;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

public class Brj_IMMResult extends ResultReceiver {
	/**
	 * volatile so a value written by the delivering thread is seen by the polling thread.
	 */
	public volatile int result = -1;

	public Brj_IMMResult() {
		super(null);
	}

	@Override
	public void onReceiveResult(int r, Bundle data) {
		result = r;
	}

	// poll result value for up to 500 milliseconds
	public int getResult() {
		try {
			int sleep = 0;
			while (result == -1 && sleep < 500) {
				Thread.sleep(100);
				sleep += 100;
			}
		} catch (InterruptedException e) {
			Log.e("IMMResult", e.getMessage());
		}
		return result;
	}
}
